/*
 * Carries a list of application entries, each with the doctor's name, title, photo and hospital,
 * an application type and its name, a has_fixed value, a time, a gender string and a status name.
 * The list starts empty, and getData re-creates an empty one if setData stored null, so getData
 * never returns null. The gender accessors are named getPatient_gender and setPatient_gender, but
 * they read and write the doctor_gender field.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class DoctorOrderPlusResult  extends BaseResult {

    private List<DoctorOrderPlusItem> data=new ArrayList<>();

    public List<DoctorOrderPlusItem> getData() {
        if (data==null)
            data=new ArrayList<>();
        return data;
    }

    public void setData(List<DoctorOrderPlusItem> data) {
        this.data = data;
    }


    public static class DoctorOrderPlusItem{

        /**
         * The fields are package-private with no initializers: ints default to 0 and strings to
         * null, and same-package code may set them directly.
         */
        int apply_id;
        String doctor_name;
        String doctor_title_name;
        String head_photo;
        String doctor_hospital_name;
        int apply_type;
        String apply_type_name;
        int has_fixed;
        String apply_time;

        /**
         * Reached only through getPatient_gender and setPatient_gender; no accessor carries this
         * field's own name.
         */
        String doctor_gender;
        /**
         * Only the status display text is kept here, with no numeric status beside it.
         */
        String apply_status_name;

        /**
         * Turns a null doctor_gender into "" and stores it. This read and later reads return a
         * non-null string until setPatient_gender(null) is called again.
         */
        public String getPatient_gender() {
            if (doctor_gender==null)
                doctor_gender="";
            return doctor_gender;
        }

        public void setPatient_gender(String doctor_gender) {
            this.doctor_gender = doctor_gender;
        }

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

        public String getApply_status_name() {
            return apply_status_name;
        }

        public void setApply_status_name(String apply_status_name) {
            this.apply_status_name = apply_status_name;
        }
    }

}
