/*
 * Data holder for one duty entry, listed in the duties of SetArrangeResult and ViewArrangeResult;
 * only the icon_type getter does more than read or write a field.
 */
package com.syvador.doctor.result.arrange;

public class DoctorDutyOutputData {
	int yc_number;
	int duty_code;
	String duty_date;
	int zuozhen_id;
	int icon_type;
	int duty_source_id;
	int status;
	String status_name;

	public int getYc_number() {
		return yc_number;
	}

	public void setYc_number(int yc_number) {
		this.yc_number = yc_number;
	}

	public int getDuty_code() {
		return duty_code;
	}

	public void setDuty_code(int duty_code) {
		this.duty_code = duty_code;
	}

	public String getDuty_date() {
		return duty_date;
	}

	public void setDuty_date(String duty_date) {
		this.duty_date = duty_date;
	}

	public int getZuozhen_id() {
		return zuozhen_id;
	}

	public void setZuozhen_id(int zuozhen_id) {
		this.zuozhen_id = zuozhen_id;
	}

	/**
	 * A zero icon_type, the default before any set, is turned into 1 and stored, so later reads
	 * give 1; any other value, negatives included, passes through.
	 */
	public int getIcon_type() {
		if(icon_type == 0)
			icon_type = 1;
		return icon_type;
	}

	public void setIcon_type(int icon_type) {
		this.icon_type = icon_type;
	}

	public int getDuty_source_id() {
		return duty_source_id;
	}

	public void setDuty_source_id(int duty_source_id) {
		this.duty_source_id = duty_source_id;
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

}
