/*
 * Carries a list of application summaries as the payload of a BaseResult response. data holds
 * PatientApplyItem entries directly. The inner PatientApplyData type wraps the same item type
 * under items, but it is not the type of data. Each item stores its fields as given, except
 * patient gender, which its getter turns from null into an empty string.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.List;

public class PatientApplyResult extends BaseResult {
    /**
     * A list of items rather than a wrapper object, so getData().get(i) reaches an item directly.
     * It stays null until setData runs.
     */
    private List<PatientApplyItem> data;

    public List<PatientApplyItem> getData() {
        return data;
    }

    public void setData(List<PatientApplyItem> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing PatientApplyResult instance, as
     * in outer.new PatientApplyData().
     */
    public class PatientApplyData{
        private List<PatientApplyItem> items;

        public List<PatientApplyItem> getItems() {
            return items;
        }

        public void setItems(List<PatientApplyItem> items) {
            this.items = items;
        }
    }

    /**
     * Static nested, so it can be built on its own. Unlike
     * PatientApplyDetailResult.PatientApplyDetail, it carries apply_status_name and has no age,
     * symptom lists or diagnosis fields.
     */
    public static class PatientApplyItem{
        int ci1_id;
        String ci1_name;
        String head_photo;

        int has_fixed;
        int duty_code;

        int ci2_id;
        String ci2_name;

        int apply_id;
        int duty_source_id;
        String patient_name;
        String patient_gender;
        int apply_type;
        String apply_type_name;
        String duty_time;
        String apply_status_name;

        public String getPatient_gender() {

            // A null gender is replaced with an empty string and written back into the field, so
            // this getter changes state. After the first call the field stays non-null until
            // setPatient_gender(null) is called again. For example, a record with no gender
            // returns "" and can be concatenated or compared without a null check.
            if (patient_gender == null) {
                patient_gender = "";
            }

            return patient_gender;
        }

        public void setPatient_gender(String patient_gender) {
            this.patient_gender = patient_gender;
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

        public String getApply_status_name() {
            return apply_status_name;
        }

        public void setApply_status_name(String apply_status_name) {
            this.apply_status_name = apply_status_name;
        }
    }
}
