/*
 * Models a doctor's base profile response. data carries the display names of the title, department
 * and hospital together with their numeric ids. Names and ids are separate fields, so this class
 * never derives one from the other.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

/**
 * 医生基本信息(baseInfo / setBaseInfo 的返回)
 */
public class PersonalInfoResult extends BaseResult {

    /**
     * Null until setData is called, so readers must check it before touching the profile.
     */
    private PersonalInfoData data;

    public PersonalInfoData getData() {
        return data;
    }

    public void setData(PersonalInfoData data) {
        this.data = data;
    }

    /**
     * Each *_name string pairs with the *_id int of the same subject. Unset strings read null and
     * unset ids read 0.
     */
    public static class PersonalInfoData {
        private String doctor_name;
        private String doctor_title_name;
        private String department_name;
        private String hospital_name;
        private String doctor_introduction;
        /**
         * The ids are plain ints with no checks here, so nothing in this class tells an id of 0
         * apart from one that was never set.
         */
        private int hospital_id;
        private int department_id;
        private int doctor_title_id;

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

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public String getDoctor_introduction() {
            return doctor_introduction;
        }

        public void setDoctor_introduction(String doctor_introduction) {
            this.doctor_introduction = doctor_introduction;
        }

        public int getHospital_id() {
            return hospital_id;
        }

        public void setHospital_id(int hospital_id) {
            this.hospital_id = hospital_id;
        }

        public int getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(int department_id) {
            this.department_id = department_id;
        }

        public int getDoctor_title_id() {
            return doctor_title_id;
        }

        public void setDoctor_title_id(int doctor_title_id) {
            this.doctor_title_id = doctor_title_id;
        }
    }
}
