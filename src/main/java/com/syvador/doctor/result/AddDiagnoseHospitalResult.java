/*
 * Result wrapper that adds one ViewHospitalManageItem payload, held in data, to what BaseResult
 * supplies.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

public class AddDiagnoseHospitalResult extends BaseResult {

	private ViewHospitalManageItem data;

	public ViewHospitalManageItem getData() {
		return data;
	}

	public void setData(ViewHospitalManageItem data) {
		this.data = data;
	}
	
	
}
