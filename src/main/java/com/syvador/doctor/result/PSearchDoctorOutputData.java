/*
 * Flat bean describing one doctor in search output: id, name, department, title, hospital,
 * portrait and gender, plus a toString that lists them all.
 */
package com.syvador.doctor.result;

public class PSearchDoctorOutputData {
	/**
	 * Package-private fields, so any class in this package can access them without the accessors.
	 * Unset ints read 0 and unset Strings read null.
	 */
	int doctor_id;
	String doctor_name;
	String doctor_department_name;
	String doctor_title_name;
	String doctor_hospital_name;
	String doctor_portrait;
	int doctor_gender;
	public int getDoctor_id() {
		return doctor_id;
	}
	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}
	public String getDoctor_name() {
		return doctor_name;
	}
	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}
	public String getDoctor_department_name() {
		return doctor_department_name;
	}
	public void setDoctor_department_name(String doctor_department_name) {
		this.doctor_department_name = doctor_department_name;
	}
	public String getDoctor_title_name() {
		return doctor_title_name;
	}
	public void setDoctor_title_name(String doctor_title_name) {
		this.doctor_title_name = doctor_title_name;
	}
	
	public String getDoctor_portrait() {
		return doctor_portrait;
	}
	public void setDoctor_portrait(String doctor_portrait) {
		this.doctor_portrait = doctor_portrait;
	}
	public int getDoctor_gender() {
		return doctor_gender;
	}
	public void setDoctor_gender(int doctor_gender) {
		this.doctor_gender = doctor_gender;
	}
	public String getDoctor_hospital_name() {
		return doctor_hospital_name;
	}
	public void setDoctor_hospital_name(String doctor_hospital_name) {
		this.doctor_hospital_name = doctor_hospital_name;
	}
	
	@Override
	public String toString() {
		// Prints the fields in a fixed order, with hospital before portrait and gender last. Null
		// Strings appear as the text null, so a bean with only id 7 set prints doctor_id=7,
		// doctor_name=null and so on, ending with doctor_gender=0.
		return "PSearchDoctorOutputData [doctor_id=" + doctor_id
				+ ", doctor_name=" + doctor_name
				+ ", doctor_department_name=" + doctor_department_name
				+ ", doctor_title_name=" + doctor_title_name
				+ ", doctor_hospital_name=" + doctor_hospital_name
				+ ", doctor_portrait=" + doctor_portrait + ", doctor_gender="
				+ doctor_gender + "]";
	}
	
}
