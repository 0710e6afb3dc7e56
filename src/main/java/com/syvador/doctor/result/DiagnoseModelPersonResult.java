/*
 * Holds the users linked to a template, each with a name, photo, gender, visit id, the next
 * template name and a status code with its display name. getData and getTemplate_users never
 * return null: each creates and stores an empty object on first read. Both nested types are
 * non-static inner classes, so every instance is tied to an enclosing object and must be created
 * through one (outer.new ...).
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseModelPersonResult  extends BaseResult{


    private DiagnoseModelPersonData data;

    public DiagnoseModelPersonData getData() {
        if (data==null)
            data=new DiagnoseModelPersonData();
        return data;
    }

    public void setData(DiagnoseModelPersonData data) {
        this.data = data;
    }

    public class DiagnoseModelPersonData{

        private List<DiagnoseModelPersonItem> template_users;

        /**
         * Creates and keeps an empty list on first read, so users added through the returned list
         * persist.
         */
        public List<DiagnoseModelPersonItem> getTemplate_users() {
            if (template_users==null)
                template_users=new ArrayList<DiagnoseModelPersonItem>();
            return template_users;
        }

        public void setTemplate_users(List<DiagnoseModelPersonItem> template_users) {
            this.template_users = template_users;
        }
    }

    public class DiagnoseModelPersonItem{

        private String head_photo;

        private String true_name;

        private int template_visit_id;

        private String next_template_name;

        /**
         * stauts holds the numeric status and stauts_name its display text. They are set
         * independently, and nothing here keeps them matched.
         */
        private int stauts;

        private String stauts_name;

        private int user_gender;


        public int getUser_gender() {
            return user_gender;
        }

        public void setUser_gender(int user_gender) {
            this.user_gender = user_gender;
        }

        public String getHead_photo() {
            return head_photo;
        }

        public void setHead_photo(String head_photo) {
            this.head_photo = head_photo;
        }

        public String getTrue_name() {
            return true_name;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public int getTemplate_visit_id() {
            return template_visit_id;
        }

        public void setTemplate_visit_id(int template_visit_id) {
            this.template_visit_id = template_visit_id;
        }

        public String getNext_template_name() {
            return next_template_name;
        }

        public void setNext_template_name(String next_template_name) {
            this.next_template_name = next_template_name;
        }

        public int getStauts() {
            return stauts;
        }

        public void setStauts(int stauts) {
            this.stauts = stauts;
        }

        public String getStauts_name() {
            return stauts_name;
        }

        public void setStauts_name(String stauts_name) {
            this.stauts_name = stauts_name;
        }
    }

}
