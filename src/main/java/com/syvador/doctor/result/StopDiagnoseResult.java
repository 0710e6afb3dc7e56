/*
 * Carries a BaseResult payload that holds a list of patient names inside StopDiagnoseData. The
 * inner class is non-static, so it needs an enclosing StopDiagnoseResult. The list is null until
 * it is set.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.List;

public class StopDiagnoseResult extends BaseResult {
    private StopDiagnoseData data;

    public StopDiagnoseData getData() {
        return data;
    }

    public void setData(StopDiagnoseData data) {
        this.data = data;
    }

    public class StopDiagnoseData{
        List<String> effect_patient_names;

        public List<String> getEffect_patient_names() {
            return effect_patient_names;
        }

        public void setEffect_patient_names(List<String> effect_patient_names) {
            this.effect_patient_names = effect_patient_names;
        }
    }
}
