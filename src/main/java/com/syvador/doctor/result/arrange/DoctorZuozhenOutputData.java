/*
 * Data holder describing one zuozhen entry by id, address, fee, hospital and department names,
 * icon_type, yc_number and zuozhen_status; it is embedded in DoctorScheduleResult and listed in
 * SetArrangeResult and ViewArrangeResult.
 */
package com.syvador.doctor.result.arrange;

public class DoctorZuozhenOutputData {
	/**
	 * Package-private fields: code in this package may bypass the accessors.
	 */
	int zuozhen_id;
	String zuozhen_address;
	/**
	 * Held as an int, unlike the double fee of ConsultationFee.
	 */
	int zuozhen_fee;
	String zuozhen_hospital_name;
	String zuozhen_department_name;
	int icon_type;
	int yc_number;
	int zuozhen_status;

	public int getZuozhen_id() {
		return zuozhen_id;
	}

	public void setZuozhen_id(int zuozhen_id) {
		this.zuozhen_id = zuozhen_id;
	}

	public String getZuozhen_address() {
		return zuozhen_address;
	}

	public void setZuozhen_address(String zuozhen_address) {
		this.zuozhen_address = zuozhen_address;
	}

	public int getZuozhen_fee() {
		return zuozhen_fee;
	}

	public void setZuozhen_fee(int zuozhen_fee) {
		this.zuozhen_fee = zuozhen_fee;
	}

	public String getZuozhen_hospital_name() {
		return zuozhen_hospital_name;
	}

	public void setZuozhen_hospital_name(String zuozhen_hospital_name) {
		this.zuozhen_hospital_name = zuozhen_hospital_name;
	}

	public String getZuozhen_department_name() {
		return zuozhen_department_name;
	}

	public void setZuozhen_department_name(String zuozhen_department_name) {
		this.zuozhen_department_name = zuozhen_department_name;
	}

	/**
	 * Unlike DoctorDutyOutputData, this getter applies no default, so an unset icon_type reads 0
	 * here.
	 */
	public int getIcon_type() {
		return icon_type;
	}

	public void setIcon_type(int icon_type) {
		this.icon_type = icon_type;
	}

	public int getYc_number() {
		return yc_number;
	}

	public void setYc_number(int yc_number) {
		this.yc_number = yc_number;
	}

	public int getZuozhen_status() {
		return zuozhen_status;
	}

	public void setZuozhen_status(int zuozhen_status) {
		this.zuozhen_status = zuozhen_status;
	}

}
