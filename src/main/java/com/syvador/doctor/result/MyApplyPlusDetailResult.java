/*
 * Carries the detail of one apply record as the data of a result extending BaseResult. It holds
 * the doctor and hospital side, the duty slot, status, offer details, the patient and a list of
 * medical chart strings. The nested MyApplyPlusDetail is a plain bean whose accessors only store
 * and return fields.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.List;

public class MyApplyPlusDetailResult extends BaseResult{

	/**
	 * Null until setData is called. getData does not create a default, so callers check for null.
	 */
	private MyApplyPlusDetail data;

	public MyApplyPlusDetail getData() {
		return data;
	}

	public void setData(MyApplyPlusDetail data) {
		this.data = data;
	}
	
	
	
	
	public static class MyApplyPlusDetail {
		
		/**
		 * Fields have package-private access, so code in com.syvador.doctor.result can read and
		 * write them directly, bypassing the setters.
		 */
		int apply_id;
		String doctor_name;
		String doctor_title_name;
		String hospital_name;
		String duty_date;
		/**
		 * duty_code, status, has_fixed and offer_code are ints stored without range checks. status
		 * and status_name are separate fields that nothing keeps consistent.
		 */
		int  duty_code;
		int  status;
		String  status_name;
		int  has_fixed;
		String doctor_message;
		String offer_address;
		/**
		 * offer_date and duty_date are Strings, so no date parsing happens here.
		 */
		String  offer_date;
		int offer_code;
		String patient_name;
		/**
		 * patient_age is an int while patient_gender is a String, unlike the int gender fields of
		 * MyPlusNumItem and PSearchDoctorOutputData.
		 */
		int  patient_age;
		String patient_gender;
		String ci_name;
		String ci_desc;
		/**
		 * Stays null until set. setMedical_charts stores the caller's list reference, so later
		 * changes to that list show through getMedical_charts.
		 */
		List<String> medical_charts;
		
		public int getApply_id() {
			return apply_id;
		}
		public void setApply_id(int apply_id) {
			this.apply_id = apply_id;
		}
		public String getDoctor_name() {
			return doctor_name;
		}
		public void setDoctor_name(String doctor_name) {
			this.doctor_name = doctor_name;
		}
		
		public String getDoctor_title_name() {
			return doctor_title_name;
		}
		public void setDoctor_title_name(String doctor_title_name) {
			this.doctor_title_name = doctor_title_name;
		}
		public String getHospital_name() {
			return hospital_name;
		}
		public void setHospital_name(String hospital_name) {
			this.hospital_name = hospital_name;
		}
		public String getDuty_date() {
			return duty_date;
		}
		public void setDuty_date(String duty_date) {
			this.duty_date = duty_date;
		}
		public int getDuty_code() {
			return duty_code;
		}
		public void setDuty_code(int duty_code) {
			this.duty_code = duty_code;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public String getStatus_name() {
			return status_name;
		}
		public void setStatus_name(String status_name) {
			this.status_name = status_name;
		}
		public int getHas_fixed() {
			return has_fixed;
		}
		public void setHas_fixed(int has_fixed) {
			this.has_fixed = has_fixed;
		}
		public String getDoctor_message() {
			return doctor_message;
		}
		public void setDoctor_message(String doctor_message) {
			this.doctor_message = doctor_message;
		}
		public String getOffer_address() {
			return offer_address;
		}
		public void setOffer_address(String offer_address) {
			this.offer_address = offer_address;
		}
		public String getOffer_date() {
			return offer_date;
		}
		public void setOffer_date(String offer_date) {
			this.offer_date = offer_date;
		}
		public int getOffer_code() {
			return offer_code;
		}
		public void setOffer_code(int offer_code) {
			this.offer_code = offer_code;
		}
		
		public String getPatient_name() {
			return patient_name;
		}
		public void setPatient_name(String patient_name) {
			this.patient_name = patient_name;
		}
		public int getPatient_age() {
			return patient_age;
		}
		public void setPatient_age(int patient_age) {
			this.patient_age = patient_age;
		}
		public String getPatient_gender() {
			return patient_gender;
		}
		public void setPatient_gender(String patient_gender) {
			this.patient_gender = patient_gender;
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
		public List<String> getMedical_charts() {
			return medical_charts;
		}
		public void setMedical_charts(List<String> medical_charts) {
			this.medical_charts = medical_charts;
		}

		
		
		
		
		
	}

}
