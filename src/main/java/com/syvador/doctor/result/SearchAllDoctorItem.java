/*
 * A BaseResult response wrapper whose data field holds one PDoctorTitleGroupsOutputData object,
 * stored and returned unchanged.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

public class SearchAllDoctorItem extends BaseResult {
    private PDoctorTitleGroupsOutputData data;

    public PDoctorTitleGroupsOutputData getData() {
        return data;
    }

    public void setData(PDoctorTitleGroupsOutputData data) {
        this.data = data;
    }
}
