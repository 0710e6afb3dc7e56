/*
 * Holds one detailed application record as the payload of a BaseResult response. The outer class
 * carries a single PatientApplyDetail in data. The nested class stores patient, schedule, category
 * and diagnosis fields plus four string lists. Nothing is computed: every getter returns the
 * stored value or reference as it stands. Unset fields keep Java defaults, which are 0 for int and
 * null for String and List.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.List;

public class PatientApplyDetailResult extends BaseResult {
    /**
     * Null until setData is called, so code reading getData on a freshly built result must handle
     * null.
     */
    private PatientApplyDetail data;

    public PatientApplyDetail getData() {
        return data;
    }

    public void setData(PatientApplyDetail data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer PatientApplyDetailResult
     * instance. Most fields have package access, so code in com.syvador.doctor.result can read or
     * write them directly and skip the setters. The four private fields (complications, symptoms,
     * bad_hobbies and easymob_id) are reachable only through their accessors.
     */
    public static class PatientApplyDetail{
        int apply_id;
        int duty_source_id;
        String patient_name;
        int apply_type;
        String apply_type_name;
        String duty_time;

        /**
         * Held as an int with no range check, so any integer set is returned unchanged, and an
         * unset value reads as 0.
         */
        int has_fixed;
        int duty_code;
        /**
         * An unset age reads as 0, which looks the same here as a real value of 0.
         */
        int patient_age;
        String patient_gender;
        int ci1_id;
        String ci1_name;
        String head_photo;
        int ci2_id;
        String ci2_name;
        String ci_desc;
        /**
         * These list fields start as null, not empty, and so does medical_charts. A caller
         * iterating getComplications, getSymptoms, getBad_hobbies or getMedical_charts before the
         * matching setter runs gets null.
         */
        private List<String> complications;
        private List<String> symptoms;
        private List<String> bad_hobbies;
        List<String> medical_charts;
        int has_diagnosis;
        int diagnosis_type;
        String diagnosis_type_name;
        /**
         * Private like the three lists above and set only through setEasymob_id; the value is
         * stored as given with no trimming or check.
         */
        private String easymob_id;



        public String getEasymob_id() {
            return easymob_id;
        }

        public void setEasymob_id(String easymob_id) {
            this.easymob_id = easymob_id;
        }

        public int getApply_id() {
            return apply_id;
        }

        public void setApply_id(int apply_id) {
            this.apply_id = apply_id;
        }

        public int getDuty_source_id() {
            return duty_source_id;
        }

        public void setDuty_source_id(int duty_source_id) {
            this.duty_source_id = duty_source_id;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public int getApply_type() {
            return apply_type;
        }

        public void setApply_type(int apply_type) {
            this.apply_type = apply_type;
        }

        public String getApply_type_name() {
            return apply_type_name;
        }

        public void setApply_type_name(String apply_type_name) {
            this.apply_type_name = apply_type_name;
        }

        public String getDuty_time() {
            return duty_time;
        }

        public void setDuty_time(String duty_time) {
            this.duty_time = duty_time;
        }

        public int getHas_fixed() {
            return has_fixed;
        }

        public void setHas_fixed(int has_fixed) {
            this.has_fixed = has_fixed;
        }

        public int getDuty_code() {
            return duty_code;
        }

        public void setDuty_code(int duty_code) {
            this.duty_code = duty_code;
        }

        public int getPatient_age() {
            return patient_age;
        }

        public void setPatient_age(int patient_age) {
            this.patient_age = patient_age;
        }

        public String getPatient_gender() {
            return patient_gender;
        }

        public void setPatient_gender(String patient_gender) {
            this.patient_gender = patient_gender;
        }

        public int getCi1_id() {
            return ci1_id;
        }

        public void setCi1_id(int ci1_id) {
            this.ci1_id = ci1_id;
        }

        public String getCi1_name() {
            return ci1_name;
        }

        public void setCi1_name(String ci1_name) {
            this.ci1_name = ci1_name;
        }

        public String getHead_photo() {
            return head_photo;
        }

        public void setHead_photo(String head_photo) {
            this.head_photo = head_photo;
        }

        public int getCi2_id() {
            return ci2_id;
        }

        public void setCi2_id(int ci2_id) {
            this.ci2_id = ci2_id;
        }

        public String getCi2_name() {
            return ci2_name;
        }

        public void setCi2_name(String ci2_name) {
            this.ci2_name = ci2_name;
        }

        public String getCi_desc() {
            return ci_desc;
        }

        public void setCi_desc(String ci_desc) {
            this.ci_desc = ci_desc;
        }

        public List<String> getMedical_charts() {
            return medical_charts;
        }

        /**
         * The setter keeps the caller's list reference and the getter hands back that same
         * reference. Adding to or clearing the returned list therefore changes this object's
         * content.
         */
        public void setMedical_charts(List<String> medical_charts) {
            this.medical_charts = medical_charts;
        }

        public int getHas_diagnosis() {
            return has_diagnosis;
        }

        public void setHas_diagnosis(int has_diagnosis) {
            this.has_diagnosis = has_diagnosis;
        }

        public int getDiagnosis_type() {
            return diagnosis_type;
        }

        public void setDiagnosis_type(int diagnosis_type) {
            this.diagnosis_type = diagnosis_type;
        }

        public String getDiagnosis_type_name() {
            return diagnosis_type_name;
        }

        public void setDiagnosis_type_name(String diagnosis_type_name) {
            this.diagnosis_type_name = diagnosis_type_name;
        }

        public List<String> getBad_hobbies() {
            return bad_hobbies;
        }

        public void setBad_hobbies(List<String> bad_hobbies) {
            this.bad_hobbies = bad_hobbies;
        }

        public List<String> getSymptoms() {
            return symptoms;
        }

        public void setSymptoms(List<String> symptoms) {
            this.symptoms = symptoms;
        }

        public List<String> getComplications() {
            return complications;
        }

        public void setComplications(List<String> complications) {
            this.complications = complications;
        }
    }
}
