/*
 * Response wrapper with one data object describing a chat partner: name, gender, age and a
 * consultation switch.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

/**
 * 聊天对方(患者)的信息和咨询开关
 */
public class IMUserInfoResult extends BaseResult {

    /**
     * Null until set, so callers check it before reading any patient field.
     */
    private IMUserInfoData data;

    public IMUserInfoData getData() {
        return data;
    }

    public void setData(IMUserInfoData data) {
        this.data = data;
    }

    public static class IMUserInfoData {
        private String patient_true_name;
        private String patient_gender;
        /**
         * 0 when not set.
         */
        private int patient_age;
        /**
         * 1 开, 2 关
         */
        private int consultation_status;

        public String getPatient_true_name() {
            return patient_true_name;
        }

        public void setPatient_true_name(String patient_true_name) {
            this.patient_true_name = patient_true_name;
        }

        public String getPatient_gender() {
            return patient_gender;
        }

        public void setPatient_gender(String patient_gender) {
            this.patient_gender = patient_gender;
        }

        public int getPatient_age() {
            return patient_age;
        }

        public void setPatient_age(int patient_age) {
            this.patient_age = patient_age;
        }

        /**
         * An unset value stays 0, which is neither of the two documented states, 1 and 2.
         */
        public int getConsultation_status() {
            return consultation_status;
        }

        public void setConsultation_status(int consultation_status) {
            this.consultation_status = consultation_status;
        }
    }
}
