/*
 * Wraps a list of templates, each with an id, a name and two int values, visiting and visited.
 * Both getData and getDoctor_templates create and store an empty object on first access. A caller
 * can therefore chain getData().getDoctor_templates() without a null check, even when nothing was
 * set.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseResult extends BaseResult {

    private DiagnoseData  data;

    public DiagnoseData getData() {
        if( data == null ) {
            data = new DiagnoseData();
        }

        return data;
    }

    public void setData(DiagnoseData data) {
        this.data = data;
    }

    public static class DiagnoseData {

        /**
         * The field is package-private, so classes in this package can read or assign it directly,
         * bypass the lazy getter and see null.
         */
        List< DiagnoseItem > doctor_templates;

        public List<DiagnoseItem> getDoctor_templates() {
            if( doctor_templates == null ) {
                doctor_templates = new ArrayList<>();
            }

            return doctor_templates;
        }

        public void setDoctor_templates(List<DiagnoseItem> doctor_templates) {
            this.doctor_templates = doctor_templates;
        }
    }

    /**
     * DiagnoseItem is a non-static inner class: each instance keeps a reference to an enclosing
     * DiagnoseResult and must be created through one.
     */
    public class DiagnoseItem{

        private int doctor_template_id;
        private String doctor_template_name;
        private int visiting;
        private int visited;

        public int getDoctor_template_id() {
            return doctor_template_id;
        }

        public void setDoctor_template_id(int doctor_template_id) {
            this.doctor_template_id = doctor_template_id;
        }

        public String getDoctor_template_name() {
            return doctor_template_name;
        }

        public void setDoctor_template_name(String doctor_template_name) {
            this.doctor_template_name = doctor_template_name;
        }

        public int getVisiting() {
            return visiting;
        }

        public void setVisiting(int visiting) {
            this.visiting = visiting;
        }

        public int getVisited() {
            return visited;
        }

        public void setVisited(int visited) {
            this.visited = visited;
        }
    }
}
