/*
 * Carries a list of ViewHospitalManageItem records as the BaseResult payload; the list is null
 * until setData runs.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.List;

public class ViewHospitalManageResult extends BaseResult {
    private List<ViewHospitalManageItem> data;

    public List<ViewHospitalManageItem> getData() {
        return data;
    }

    public void setData(List<ViewHospitalManageItem> data) {
        this.data = data;
    }
}
