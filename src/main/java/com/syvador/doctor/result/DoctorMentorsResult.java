/*
 * Response wrapper for a mentor list kept under data.famous_mentors. Each mentor carries an id, a
 * name, a hospital, a department, skill text and a portrait. isSelected is a public field with no
 * accessor and defaults to false. Nothing in this class keeps only one mentor selected, so the
 * code that sets it must clear the others.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐导师(和导师搜索)的结果: data.famous_mentors
 */
public class DoctorMentorsResult extends BaseResult {

    /**
     * Null until set; only the inner list has a default.
     */
    private DoctorMentorsData data;

    public DoctorMentorsData getData() {
        return data;
    }

    public void setData(DoctorMentorsData data) {
        this.data = data;
    }

    public static class DoctorMentorsData {
        /**
         * Empty by default, so data without mentors yields an empty list.
         */
        private List<DoctorMentor> famous_mentors = new ArrayList<DoctorMentor>();

        public List<DoctorMentor> getFamous_mentors() {
            return famous_mentors;
        }

        public void setFamous_mentors(List<DoctorMentor> famous_mentors) {
            this.famous_mentors = famous_mentors;
        }
    }

    public static class DoctorMentor {
        /**
         * 0 when not set.
         */
        private int mentor_id;
        private String mentor_name;
        private String hospital_name;
        private String department_name;
        private String doctor_skill_detail;
        private String portrait;
        /**
         * 只在界面上用: 列表中被选中的那一个
         */
        public boolean isSelected;

        public int getMentor_id() {
            return mentor_id;
        }

        public void setMentor_id(int mentor_id) {
            this.mentor_id = mentor_id;
        }

        public String getMentor_name() {
            return mentor_name;
        }

        public void setMentor_name(String mentor_name) {
            this.mentor_name = mentor_name;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public String getDoctor_skill_detail() {
            return doctor_skill_detail;
        }

        public void setDoctor_skill_detail(String doctor_skill_detail) {
            this.doctor_skill_detail = doctor_skill_detail;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }
    }
}
