/*
 * Carries a list of skills as a BaseResult payload. data holds PersonalSkillData, whose
 * doctor_skills list holds PersonalSkillItem entries. Values are stored and returned without
 * conversion, and the list is null until set.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.List;

public class PersonalSkillsResult extends BaseResult {
    PersonalSkillData data;

    public PersonalSkillData getData() {
        return data;
    }

    public void setData(PersonalSkillData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so constructing it needs an enclosing PersonalSkillsResult.
     * PersonalSkillItem below is static and can be made on its own.
     */
    public class PersonalSkillData{
        List<PersonalSkillItem> doctor_skills;

        public List<PersonalSkillItem> getDoctor_skills() {
            return doctor_skills;
        }

        public void setDoctor_skills(List<PersonalSkillItem> doctor_skills) {
            this.doctor_skills = doctor_skills;
        }
    }

    public static class PersonalSkillItem {
        /**
         * ci3_id is a String, while ci1_id and ci2_id in the other result types are ints.
         * Comparing it with those int ids needs a conversion.
         */
        String ci3_id;
        String ci3_name;
        int doctor_skill_id;//表示医生的个人技能id
        int is_complex;//表示是否复杂

        public String getCi3_id() {
            return ci3_id;
        }

        public void setCi3_id(String ci3_id) {
            this.ci3_id = ci3_id;
        }

        public String getCi3_name() {
            return ci3_name;
        }

        public void setCi3_name(String ci3_name) {
            this.ci3_name = ci3_name;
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
