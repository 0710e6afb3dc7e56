/*
 * Data holder for one weekly schedule slot, kept in the schedules list of DoctorScheduleResult;
 * only the week getter adds logic.
 */
package com.syvador.doctor.result.arrange;

public class DoctorScheduleOutputData {
	int schedule_id;
	int zuozhen_id;
	int duty_code;
	int week;
	int available_number;
	int dispatch_type;

	public int getSchedule_id() {
		return schedule_id;
	}

	public void setSchedule_id(int schedule_id) {
		this.schedule_id = schedule_id;
	}

	public int getZuozhen_id() {
		return zuozhen_id;
	}

	public void setZuozhen_id(int zuozhen_id) {
		this.zuozhen_id = zuozhen_id;
	}

	public int getDuty_code() {
		return duty_code;
	}

	public void setDuty_code(int duty_code) {
		this.duty_code = duty_code;
	}

	/**
	 * A zero week, the default before any set, becomes 1 and is stored back, so an unset slot
	 * reports 1 from then on; nonzero values are returned as set.
	 */
	public int getWeek() {
		if(week == 0)
			week = 1;
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public int getAvailable_number() {
		return available_number;
	}

	public void setAvailable_number(int available_number) {
		this.available_number = available_number;
	}

	public int getDispatch_type() {
		return dispatch_type;
	}

	public void setDispatch_type(int dispatch_type) {
		this.dispatch_type = dispatch_type;
	}
}
