/*
 * Carries one settings record as a BaseResult payload. SettingsData pairs each setting's int id
 * with a name string for fee, expiry time and free fee. It also holds a doctor id and a
 * consultation status. The getters and setters only store and return these values.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

public class SettingsResult extends BaseResult {
    private SettingsData data;

    public SettingsData getData() {
        return data;
    }

    public void setData(SettingsData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so building one needs an enclosing SettingsResult, as in result.new
     * SettingsData().
     */
    public class SettingsData{
        int doctor_id;
        /**
         * Each id field has a matching name field, but nothing here keeps the two in step. Setting
         * fee_id alone leaves fee_name as it was.
         */
        int fee_id;
        String fee_name;
        int expire_time_id;
        String expire_time_name;
        int free_fee_id;
        String free_fee_name;
        /**
         * An int with no range check, so an unset status reads as 0.
         */
        int consultation_status;

        public int getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(int doctor_id) {
            this.doctor_id = doctor_id;
        }

        public int getFee_id() {
            return fee_id;
        }

        public void setFee_id(int fee_id) {
            this.fee_id = fee_id;
        }

        public String getFee_name() {
            return fee_name;
        }

        public void setFee_name(String fee_name) {
            this.fee_name = fee_name;
        }

        public int getExpire_time_id() {
            return expire_time_id;
        }

        public void setExpire_time_id(int expire_time_id) {
            this.expire_time_id = expire_time_id;
        }

        public String getExpire_time_name() {
            return expire_time_name;
        }

        public void setExpire_time_name(String expire_time_name) {
            this.expire_time_name = expire_time_name;
        }

        public int getFree_fee_id() {
            return free_fee_id;
        }

        public void setFree_fee_id(int free_fee_id) {
            this.free_fee_id = free_fee_id;
        }

        public String getFree_fee_name() {
            return free_fee_name;
        }

        public void setFree_fee_name(String free_fee_name) {
            this.free_fee_name = free_fee_name;
        }

        public int getConsultation_status() {
            return consultation_status;
        }

        public void setConsultation_status(int consultation_status) {
            this.consultation_status = consultation_status;
        }
    }
}
