/*
 * Plain holder for one application; each field has a getter and setter under the same underscore
 * name, and nothing is checked or computed.
 */
package com.syvador.doctor.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 向另一位医生申请加号的请求体。apply_doctor_id 是申请人(当前医生), doctor_id 是被申请的医生。
 */
public class AddDoctorPlusApplyP {

	/**
	 * Int fields default to 0 when unset, so a missing id or age cannot be told apart from 0.
	 */
	private int apply_doctor_id;

	private int doctor_id;

	private String patient_name;

	private String patient_gender;

	private int patient_age;

	private String ci_name;

	private String ci_desc;

	private String message;

	/**
	 * 病历图片地址。一开始就是空列表, 调用方直接往里加。
	 */
	private List<String> medical_charts = new ArrayList<String>();

	public int getApply_doctor_id() {
		return apply_doctor_id;
	}

	public void setApply_doctor_id(int apply_doctor_id) {
		this.apply_doctor_id = apply_doctor_id;
	}

	public int getDoctor_id() {
		return doctor_id;
	}

	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}

	public String getPatient_name() {
		return patient_name;
	}

	public void setPatient_name(String patient_name) {
		this.patient_name = patient_name;
	}

	public String getPatient_gender() {
		return patient_gender;
	}

	public void setPatient_gender(String patient_gender) {
		this.patient_gender = patient_gender;
	}

	public int getPatient_age() {
		return patient_age;
	}

	public void setPatient_age(int patient_age) {
		this.patient_age = patient_age;
	}

	public String getCi_name() {
		return ci_name;
	}

	public void setCi_name(String ci_name) {
		this.ci_name = ci_name;
	}

	public String getCi_desc() {
		return ci_desc;
	}

	public void setCi_desc(String ci_desc) {
		this.ci_desc = ci_desc;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Returns the live list, which starts empty, so callers can add to it without a null check and
	 * the additions change this object.
	 */
	public List<String> getMedical_charts() {
		return medical_charts;
	}

	/**
	 * Replaces the list outright; passing null makes later additions through getMedical_charts
	 * throw.
	 */
	public void setMedical_charts(List<String> medical_charts) {
		this.medical_charts = medical_charts;
	}

}
