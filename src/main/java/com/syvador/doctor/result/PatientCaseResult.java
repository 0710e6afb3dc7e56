/*
 * Holds a response whose payload is a list of case records. Each record has an id, name, creation
 * time, preview, description and two string lists. The list getter in PatientCaseData and the list
 * fields of PatientCaseItem are set up so that, by default, callers get an empty list rather than
 * null.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatientCaseResult extends BaseResult {
    PatientCaseData data;

    public PatientCaseData getData() {
        return data;
    }

    public void setData(PatientCaseData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing PatientCaseResult. The outer data
     * field itself stays null until setData runs.
     */
    public class PatientCaseData {
        List<PatientCaseItem> medical_charts;

        public List<PatientCaseItem> getMedical_charts() {
            // Creates and stores an empty list on first read, so repeated calls return the same
            // list and items added to it stay. Passing null to the setter undoes this, and the
            // next read makes a fresh empty list.
            if (medical_charts == null) {
                medical_charts = new ArrayList<PatientCaseItem>();
            }
            return medical_charts;
        }

        public void setMedical_charts(List<PatientCaseItem> medical_charts) {
            this.medical_charts = medical_charts;
        }
    }

    /**
     * Static nested and Serializable. ci_symptoms and ci_references start as empty ArrayLists, so
     * their getters return non-null lists until a setter stores null.
     */
    public static class PatientCaseItem implements Serializable {
        int id;
        String name;
        String create_time;
        String preview;

        String ci_desc;
        List<String> ci_symptoms = new ArrayList<String>();
        List<String> ci_references = new ArrayList<String>();


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public String getCi_desc() {
            return ci_desc;
        }

        public void setCi_desc(String ci_desc) {
            this.ci_desc = ci_desc;
        }

        public List<String> getCi_symptoms() {
            return ci_symptoms;
        }

        public void setCi_symptoms(List<String> ci_symptoms) {
            this.ci_symptoms = ci_symptoms;
        }

        public List<String> getCi_references() {
            return ci_references;
        }

        public void setCi_references(List<String> ci_references) {
            this.ci_references = ci_references;
        }
    }
}
