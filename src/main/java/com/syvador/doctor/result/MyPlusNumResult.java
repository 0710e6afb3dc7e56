/*
 * Holds a list of MyPlusNumItem summaries as the data of a result extending BaseResult. Each item
 * is a flat bean of one apply record's doctor, hospital, duty slot and status. Its fields overlap
 * MyApplyPlusDetailResult.MyApplyPlusDetail but add doctor photo and gender, and leave out offer
 * and patient details.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.List;

public class MyPlusNumResult extends BaseResult{

	/**
	 * No lazy default here: getData returns null until setData runs, unlike the patient list
	 * results in this package.
	 */
	private List<MyPlusNumItem> data;


	public List<MyPlusNumItem> getData() {
		return data;
	}

	public void setData(List<MyPlusNumItem> data) {
		this.data = data;
	}

	
	public static class MyPlusNumItem {
		/**
		 * Package-private fields, so code in the same package can set them without the setters.
		 */
		int apply_id;
		String doctor_name;
		String doctor_title_name;
		String hospital_name;
		String duty_date;
		int  duty_code;
		/**
		 * status and status_name are stored independently, so setting one does not update the
		 * other.
		 */
		int  status;
		String  status_name;
		int  has_fixed;
		String doctor_head_photo;
		/**
		 * doctor_gender is an int here, while MyApplyPlusDetail keeps patient_gender as a String.
		 */
		int doctor_gender;
		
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
		
		public String getDoctor_head_photo() {
			return doctor_head_photo;
		}
		public void setDoctor_head_photo(String doctor_head_photo) {
			this.doctor_head_photo = doctor_head_photo;
		}
		public int getDoctor_gender() {
			return doctor_gender;
		}
		public void setDoctor_gender(int doctor_gender) {
			this.doctor_gender = doctor_gender;
		}

		
		
	}

}
