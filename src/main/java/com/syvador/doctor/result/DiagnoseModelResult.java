/*
 * Carries a flat list of templates, each an id with a name. getData never returns null: the first
 * read of a missing list creates and keeps an empty one, so added items stay in the result, and
 * after setData(null) the next read starts a fresh empty list.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseModelResult extends BaseResult {


    private List<DiagnoseModelItem> data;


    public List<DiagnoseModelItem> getData() {
        if (data==null)
            data=new ArrayList<DiagnoseModelItem>();
        return data;
    }

    public void setData(List<DiagnoseModelItem> data) {
        this.data = data;
    }


    public static class DiagnoseModelItem {


        private int ci_template_id;

        private String ci_template_name;

        public int getCi_template_id() {
            return ci_template_id;
        }

        public void setCi_template_id(int ci_template_id) {
            this.ci_template_id = ci_template_id;
        }

        public String getCi_template_name() {
            return ci_template_name;
        }

        public void setCi_template_name(String ci_template_name) {
            this.ci_template_name = ci_template_name;
        }

    }


}
