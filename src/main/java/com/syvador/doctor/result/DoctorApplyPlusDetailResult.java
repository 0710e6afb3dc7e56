/*
 * Holds the detail of one application. It records the applying doctor's name, title, photo and
 * hospital, an application type with its name, a has_fixed value, the time and a message, the
 * patient's name, age and gender, a ci name and description, and a list of chart strings. Unlike
 * the lazy getters elsewhere in this package, getData and getMedical_charts return whatever was
 * stored, so both give null until set.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.List;

public class DoctorApplyPlusDetailResult extends BaseResult {

    private DoctorApplyPlusDetail data;

    public DoctorApplyPlusDetail getData() {
        return data;
    }

    public void setData(DoctorApplyPlusDetail data) {
        this.data = data;
    }

    public static class DoctorApplyPlusDetail{

        /**
         * The fields are package-private with no initializers, so ints start at 0 and the strings
         * and the list at null. Code in the same package can assign them without the setters.
         */
        int apply_id;
        String doctor_name;
        String doctor_title_name;
        String head_photo;
        String doctor_hospital_name;
        /**
         * apply_type keeps the numeric type and apply_type_name its display text. They are set
         * separately, and nothing here keeps them matched.
         */
        int apply_type;
        String apply_type_name;
        /**
         * Stored as an int, and the class puts no limit on its value.
         */
        int has_fixed;
        /**
         * The time is kept as the text supplied, with no parsing or format check.
         */
        String apply_time;
        String doctor_message;

        String patient_name;
        /**
         * Reads as 0 when never set.
         */
        int patient_age;
        /**
         * Gender is a String here, whereas DiagnoseModelPersonItem keeps user_gender as an int.
         */
        String patient_gender;

        String ci_name;
        String ci_desc;

        List<String> medical_charts;


        public int getApply_id() {
            return apply_id;
        }

        public void setApply_id(int apply_id) {
            this.apply_id = apply_id;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getDoctor_title_name() {
            return doctor_title_name;
        }

        public void setDoctor_title_name(String doctor_title_name) {
            this.doctor_title_name = doctor_title_name;
        }

        public String getHead_photo() {
            return head_photo;
        }

        public void setHead_photo(String head_photo) {
            this.head_photo = head_photo;
        }

        public String getDoctor_hospital_name() {
            return doctor_hospital_name;
        }

        public void setDoctor_hospital_name(String doctor_hospital_name) {
            this.doctor_hospital_name = doctor_hospital_name;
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

        public int getHas_fixed() {
            return has_fixed;
        }

        public void setHas_fixed(int has_fixed) {
            this.has_fixed = has_fixed;
        }

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public String getDoctor_message() {
            return doctor_message;
        }

        public void setDoctor_message(String doctor_message) {
            this.doctor_message = doctor_message;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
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

        public String getCi_name() {
            return ci_name;
        }

        public void setCi_name(String ci_name) {
            this.ci_name = ci_name;
        }

        public String getCi_desc() {
            return ci_desc;
        }

        public void setCi_desc(String ci_desc) {
            this.ci_desc = ci_desc;
        }

        /**
         * Returns the stored list itself, or null when none was set, so changes made through it
         * alter this object.
         */
        public List<String> getMedical_charts() {
            return medical_charts;
        }

        public void setMedical_charts(List<String> medical_charts) {
            this.medical_charts = medical_charts;
        }
    }
}
