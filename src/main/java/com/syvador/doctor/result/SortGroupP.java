/*
 * Plain request body that pairs a doctor_id with a group_ids list. The list is null until set, and
 * its order is the order the request carries.
 */
package com.syvador.doctor.result;

import java.util.List;

/**
 * 分组排序的请求体: group_ids 按新的顺序排列。
 */
public class SortGroupP {

	private int doctor_id;

	private List<Integer> group_ids;

	public int getDoctor_id() {
		return doctor_id;
	}

	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}

	public List<Integer> getGroup_ids() {
		return group_ids;
	}

	public void setGroup_ids(List<Integer> group_ids) {
		this.group_ids = group_ids;
	}

}
