/*
 * Carries a mentor text and a list of doctor labels, each with an id, content, a type code and a
 * mentor id. getData creates and stores an empty holder on first access. That holder starts with
 * mentor_content as "" and an empty label list, and its label getter re-creates the list if a
 * setter stored null. The label type declares six fixed type codes, 1 to 6.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class DoctorLableResult extends BaseResult{

    private DoctorLableList data;

    public DoctorLableList getData() {
        if (data==null)
            data=new DoctorLableList();
        return data;
    }

    public void setData(DoctorLableList data) {
        this.data = data;
    }

    public static class DoctorLableList{

        /**
         * Starts as an empty string, but setMentor_content accepts null, and the getter then
         * returns null unchanged.
         */
        private String mentor_content="";

        public String getMentor_content() {
            return mentor_content;
        }

        public void setMentor_content(String mentor_content) {
            this.mentor_content = mentor_content;
        }

        private List<DoctorLable> doctor_lables=new ArrayList<>();

        public List<DoctorLable> getDoctor_lables() {
            if (doctor_lables==null)
                doctor_lables=new ArrayList<>();
            return doctor_lables;
        }

        public void setDoctor_lables(List<DoctorLable> doctor_lables) {
            this.doctor_lables = doctor_lables;
        }
    }

    public static class DoctorLable{

        /**
         * Codes 1 through 6, one per label kind. setLable_type accepts any int, so lable_type is
         * not limited to these values.
         */
        public static final int LABLE_MENTOR=1;
        public static final int LABLE_TITLE=2;
        public static final int LABLE_AWARDS=3;
        public static final int LABLE_COLLEGE=4;
        public static final int LABLE_ACHIEVEMENTS=5;
        public static final int LABLE_OTHER=6;


        private int doctor_lable_id;

        private String lable_content;

        private int lable_type;

        private int doctor_mentor_id;

        public int getDoctor_lable_id() {
            return doctor_lable_id;
        }

        public void setDoctor_lable_id(int doctor_lable_id) {
            this.doctor_lable_id = doctor_lable_id;
        }

        public String getLable_content() {
            return lable_content;
        }

        public void setLable_content(String lable_content) {
            this.lable_content = lable_content;
        }

        public int getLable_type() {
            return lable_type;
        }

        public void setLable_type(int lable_type) {
            this.lable_type = lable_type;
        }

        public int getDoctor_mentor_id() {
            return doctor_mentor_id;
        }

        public void setDoctor_mentor_id(int doctor_mentor_id) {
            this.doctor_mentor_id = doctor_mentor_id;
        }
    }
}
