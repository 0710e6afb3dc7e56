/*
 * Returns one ViewHospitalManageItem as the BaseResult payload; ViewHospitalManageResult carries
 * the same item type as a list.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

public class SetHospitalDefaultResult extends BaseResult {
    private ViewHospitalManageItem data;

    public ViewHospitalManageItem getData() {
        return data;
    }

    public void setData(ViewHospitalManageItem data) {
        this.data = data;
    }
}
