/*
 * Parameter bean for applying a doctor template to a set of users. It holds the doctor and
 * template ids, a start time as text, the user ids, the reminder flags, the interval and lead-day
 * values, and an explicit list of UserStepItem visit steps. Every field is a plain holder, and no
 * value is checked or derived here.
 */
package com.syvador.doctor.result;

import java.util.List;

public class AddTemplateUserP {

	private int doctor_id;

	/**
	 * Kept as a String, so its format is whatever the caller writes; nothing here parses it.
	 */
	private String start_time;

	private List<Integer> user_ids;

	private int doctor_template_id;

	// 约诊计划中病患就诊步骤列表
	private List<UserStepItem> visit_steps;

	/**
	 * Flags stored as int; if no setter is called, both remain 0.
	 */
	private int is_remind_patient;

	private int is_remind_doctor;

	private int time_point;//间隔天数

	private int early_day;//提前[]天再开始模板

	public int getDoctor_id() {
		return doctor_id;
	}

	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public List<Integer> getUser_ids() {
		return user_ids;
	}

	public void setUser_ids(List<Integer> user_ids) {
		this.user_ids = user_ids;
	}

	public int getDoctor_template_id() {
		return doctor_template_id;
	}

	public void setDoctor_template_id(int doctor_template_id) {
		this.doctor_template_id = doctor_template_id;
	}

	public List<UserStepItem> getVisit_steps() {
		return visit_steps;
	}

	public void setVisit_steps(List<UserStepItem> visit_steps) {
		this.visit_steps = visit_steps;
	}

	public int getIs_remind_patient() {
		return is_remind_patient;
	}

	public void setIs_remind_patient(int is_remind_patient) {
		this.is_remind_patient = is_remind_patient;
	}

	public int getIs_remind_doctor() {
		return is_remind_doctor;
	}

	public void setIs_remind_doctor(int is_remind_doctor) {
		this.is_remind_doctor = is_remind_doctor;
	}

	public int getTime_point() {
		return time_point;
	}

	public void setTime_point(int time_point) {
		this.time_point = time_point;
	}

	public int getEarly_day() {
		return early_day;
	}

	public void setEarly_day(int early_day) {
		this.early_day = early_day;
	}

	/**
	 * One visit step with its own date text and an order index, rather than the relative time
	 * point used by template items.
	 */
	public static class UserStepItem {

		private String content;

		private String step_date;

		private int sort_index;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getStep_date() {
			return step_date;
		}

		public void setStep_date(String step_date) {
			this.step_date = step_date;
		}

		public int getSort_index() {
			return sort_index;
		}

		public void setSort_index(int sort_index) {
			this.sort_index = sort_index;
		}

	}
}
