/*
 * Holds a list of doctor skills, each pairing a doctor_skill_id with a ci2_id, a ci2_name and an
 * is_complex int. Unlike the lazy getData in several classes of this package, getData here returns
 * null until set. The inner list starts empty, but getDoctor_skills returns null after
 * setDoctor_skills(null).
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class DoctorSkillsResult extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<DoctorSkill> doctor_skills = new ArrayList<>();

        public List<DoctorSkill> getDoctor_skills() {
            return doctor_skills;
        }

        public void setDoctor_skills(List<DoctorSkill> doctor_skills) {
            this.doctor_skills = doctor_skills;
        }
    }

    public static class DoctorSkill {
        private int ci2_id;
        private int doctor_skill_id;
        private String ci2_name;
        /**
         * Stored as an int, and the class puts no limit on its value.
         */
        private int is_complex;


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

        public int getDoctor_skill_id() {
            return doctor_skill_id;
        }

        public void setDoctor_skill_id(int doctor_skill_id) {
            this.doctor_skill_id = doctor_skill_id;
        }

        public int getIs_complex() {
            return is_complex;
        }

        public void setIs_complex(int is_complex) {
            this.is_complex = is_complex;
        }

    }
}
