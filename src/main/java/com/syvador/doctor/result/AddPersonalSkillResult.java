/*
 * Result wrapper whose data is a list of PersonalSkillsResult.PersonalSkillItem entries. data
 * stays null until setData runs.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.List;

public class AddPersonalSkillResult extends BaseResult {

	private List<PersonalSkillsResult.PersonalSkillItem> data;

	public List<PersonalSkillsResult.PersonalSkillItem> getData() {
		return data;
	}

	public void setData(List<PersonalSkillsResult.PersonalSkillItem> data) {
		this.data = data;
	}

}
