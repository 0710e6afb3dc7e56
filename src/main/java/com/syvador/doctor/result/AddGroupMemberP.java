/*
 * Parameter bean holding a doctor id, a source group id, a target group id and a list of user ids.
 * It only stores these values and checks none of them.
 */
package com.syvador.doctor.result;

import java.util.List;

public class AddGroupMemberP {

	private int doctor_id;

	private int source_group_id;

	/**
	 * Null until setUser_ids is called. getUser_ids returns this same list object rather than a
	 * copy.
	 */
	private List<Integer> user_ids;

	private int target_group_id;

	public int getDoctor_id() {
		return doctor_id;
	}

	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}

	public int getSource_group_id() {
		return source_group_id;
	}

	public void setSource_group_id(int source_group_id) {
		this.source_group_id = source_group_id;
	}

	public int getTarget_group_id() {
		return target_group_id;
	}

	public void setTarget_group_id(int target_group_id) {
		this.target_group_id = target_group_id;
	}

	public List<Integer> getUser_ids() {
		return user_ids;
	}

	public void setUser_ids(List<Integer> user_ids) {
		this.user_ids = user_ids;
	}

}
