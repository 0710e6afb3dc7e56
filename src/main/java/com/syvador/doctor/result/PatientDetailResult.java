/*
 * Wraps one patient profile as the payload of a BaseResult response. PatientDetailItem stores
 * personal, contact and physical details of one patient. Each value sits behind a plain getter and
 * setter, with no checks or conversion.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

public class PatientDetailResult extends BaseResult {
    private PatientDetailItem data;

    public PatientDetailItem getData() {
        return data;
    }

    public void setData(PatientDetailItem data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance. Its fields have package
     * access and can be set directly from this package without the setters.
     */
    public static class PatientDetailItem {
        String patient_portrait;//      患者头像
        String patient_gender;//female / male
        String patient_true_name;//    患者真实姓名
        /**
         * An unset age reads as 0, which looks the same here as a real age of 0.
         */
        int patient_age;//                     患者年龄
        String patient_card_number;//  患者身份证号码
        String patient_mobile_number;//          患者联系方式
        /**
         * Weight and height are Strings, not numbers, and nothing here parses or checks them. Code
         * doing arithmetic on them must parse the text itself and handle null or non-numeric
         * values.
         */
        String patient_weight;//      体重
        String patient_height;//      身高
        String patient_address;//      住址

        public String getPatient_mobile_number() {
            return patient_mobile_number;
        }

        public void setPatient_mobile_number(String patient_mobile_number) {
            this.patient_mobile_number = patient_mobile_number;
        }

        public String getPatient_card_number() {
            return patient_card_number;
        }

        public void setPatient_card_number(String patient_card_number) {
            this.patient_card_number = patient_card_number;
        }

        public String getPatient_true_name() {
            return patient_true_name;
        }

        public void setPatient_true_name(String patient_true_name) {
            this.patient_true_name = patient_true_name;
        }

        public String getPatient_portrait() {
            return patient_portrait;
        }

        public void setPatient_portrait(String patient_portrait) {
            this.patient_portrait = patient_portrait;
        }

        public String getPatient_gender() {
            return patient_gender;
        }

        public void setPatient_gender(String patient_gender) {
            this.patient_gender = patient_gender;
        }

        public String getPatient_weight() {
            return patient_weight;
        }

        public void setPatient_weight(String patient_weight) {
            this.patient_weight = patient_weight;
        }

        public String getPatient_height() {
            return patient_height;
        }

        public void setPatient_height(String patient_height) {
            this.patient_height = patient_height;
        }

        public String getPatient_address() {
            return patient_address;
        }

        public void setPatient_address(String patient_address) {
            this.patient_address = patient_address;
        }

        public int getPatient_age() {
            return patient_age;
        }

        public void setPatient_age(int patient_age) {
            this.patient_age = patient_age;
        }
    }

}
