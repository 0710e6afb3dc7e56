/*
 * Wraps a single ViewHospitalManageItem as the payload, and getData returns null until setData is
 * called.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

public class EditDiagnoseHospitalResult extends BaseResult {


    private ViewHospitalManageItem data;

    public ViewHospitalManageItem getData() {
        return data;
    }

    public void setData(ViewHospitalManageItem data) {
        this.data = data;
    }



}
