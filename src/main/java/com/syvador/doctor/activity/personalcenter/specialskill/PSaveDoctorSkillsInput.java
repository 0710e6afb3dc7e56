/*
 * Gathers what a save of doctor skills carries: the doctor id, an is_complex int and a list of
 * PDoctorSkillInput entries, each read and written through a plain getter and setter.
 */
package com.syvador.doctor.activity.personalcenter.specialskill;

import java.io.Serializable;
import java.util.List;

public class PSaveDoctorSkillsInput implements Serializable {
	/**
	 * The fields have package access, so other classes in this package can read and write them
	 * without going through the accessors.
	 */
	int doctor_id;
	/**
	 * Null until setDoctor_skills runs, and toString then prints "null"; the setter stores the
	 * caller's list itself and the getter hands back that same list, so later changes to it show
	 * up here.
	 */
	List<PDoctorSkillInput> doctor_skills;
	int is_complex;

	/**
	 * @return the doctor_id
	 */
	public int getDoctor_id() {
		return doctor_id;
	}

	/**
	 * @param doctor_id
	 *            the doctor_id to set
	 */
	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}

	/**
	 * @return the doctor_skills
	 */
	public List<PDoctorSkillInput> getDoctor_skills() {
		return doctor_skills;
	}

	/**
	 * @param doctor_skills
	 *            the doctor_skills to set
	 */
	public void setDoctor_skills(List<PDoctorSkillInput> doctor_skills) {
		this.doctor_skills = doctor_skills;
	}

	public int getIs_complex() {
		return is_complex;
	}

	public void setIs_complex(int is_complex) {
		this.is_complex = is_complex;
	}

	@Override
	public String toString() {
		return "PSaveDoctorSkillsInput [doctor_id=" + doctor_id + ", doctor_skills=" + doctor_skills + ", is_complex=" + is_complex + "]";
	}

}
