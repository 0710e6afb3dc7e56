/*
 * Carries the int doctor_template_id as a BaseResult payload through TemplateSaveData. That nested
 * class is static, so it can be created on its own. An unset id reads as 0.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

public class TemplateSaveResult extends BaseResult {
    private TemplateSaveData data;

    public TemplateSaveData getData() {
        return data;
    }

    public void setData(TemplateSaveData data) {
        this.data = data;
    }

    public static class TemplateSaveData {
        private int doctor_template_id;

        public int getDoctor_template_id() {
            return doctor_template_id;
        }

        public void setDoctor_template_id(int doctor_template_id) {
            this.doctor_template_id = doctor_template_id;
        }
    }
}
