/*
 * Holds the list of PDoctorTitleGroupOutputData entries; it is null until setTitle_groups is
 * called, with no lazy default.
 */
package com.syvador.doctor.result;

import java.util.List;

public class PDoctorTitleGroupsOutputData {
	List<PDoctorTitleGroupOutputData> title_groups;

	public List<PDoctorTitleGroupOutputData> getTitle_groups() {
		return title_groups;
	}

	public void setTitle_groups(List<PDoctorTitleGroupOutputData> title_groups) {
		this.title_groups = title_groups;
	}
}
