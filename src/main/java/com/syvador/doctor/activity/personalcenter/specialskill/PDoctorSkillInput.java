/*
 * Holds one skill entry as three int ids, ci1_id, ci2_id and ci3_id, each 0 until its setter runs;
 * a list of these is carried in the doctor_skills field of PSaveDoctorSkillsInput, whose toString
 * prints each entry through the toString here.
 */
package com.syvador.doctor.activity.personalcenter.specialskill;

public class PDoctorSkillInput {
	private int ci1_id;
	private int ci2_id;
	private int ci3_id;

	public int getCi1_id() {
		return ci1_id;
	}

	public void setCi1_id(int ci1_id) {
		this.ci1_id = ci1_id;
	}

	public int getCi2_id() {
		return ci2_id;
	}

	public void setCi2_id(int ci2_id) {
		this.ci2_id = ci2_id;
	}

	public int getCi3_id() {
		return ci3_id;
	}

	public void setCi3_id(int ci3_id) {
		this.ci3_id = ci3_id;
	}

	@Override
	public String toString() {
		return "PDoctorSkillInput [ci1_id=" + ci1_id + ", ci2_id=" + ci2_id + ", ci3_id=" + ci3_id + "]";
	}

}
