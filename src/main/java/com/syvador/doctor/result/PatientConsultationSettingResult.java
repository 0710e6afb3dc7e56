/*
 * Wraps the consultation status returned after the switch is changed. data stays null until set,
 * and an unset consultation_status reads as the int default 0, which is neither the on value nor
 * the off value.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

/**
 * 设置某患者咨询开关后的返回
 */
public class PatientConsultationSettingResult extends BaseResult {

    private PatientConsultationSettingData data;

    public PatientConsultationSettingData getData() {
        return data;
    }

    public void setData(PatientConsultationSettingData data) {
        this.data = data;
    }

    public static class PatientConsultationSettingData {
        /**
         * 1 开, 2 关
         */
        private int consultation_status;

        public int getConsultation_status() {
            return consultation_status;
        }

        public void setConsultation_status(int consultation_status) {
            this.consultation_status = consultation_status;
        }
    }
}
