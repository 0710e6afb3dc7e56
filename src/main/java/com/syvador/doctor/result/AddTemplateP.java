/*
 * Parameter bean for a doctor's named template: a doctor id, a template name and an ordered list
 * of TemplateItemAdd steps. Each TemplateItemAdd is built from a
 * DiagnoseModelDetailResult.DiagnoseModelDetailItem, which supplies its content and time-point
 * fields, plus a position that the caller passes in.
 */
package com.syvador.doctor.result;

import java.util.List;

public class AddTemplateP {

	private int doctor_id;

	private String doctor_template_name;

	private List<TemplateItemAdd> doctor_templates;

	public int getDoctor_id() {
		return doctor_id;
	}

	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}

	public String getDoctor_template_name() {
		return doctor_template_name;
	}

	public void setDoctor_template_name(String doctor_template_name) {
		this.doctor_template_name = doctor_template_name;
	}

	public List<TemplateItemAdd> getDoctor_templates() {
		return doctor_templates;
	}

	public void setDoctor_templates(List<TemplateItemAdd> doctor_templates) {
		this.doctor_templates = doctor_templates;
	}

	public static class TemplateItemAdd {

		private String content;
		private int time_point;
		private int time_point_unit;
		private int sort_index;

		/**
		 * Copies content, time_point and time_point_unit from item only once, at construction, so
		 * later edits to item do not show here. A null item throws NullPointerException.
		 * sort_index is stored as given, so callers must number the steps themselves.
		 */
		public TemplateItemAdd(DiagnoseModelDetailResult.DiagnoseModelDetailItem item, int sort_index) {
			content = item.getContent();
			time_point = item.getTime_point();
			time_point_unit = item.getTime_point_unit();
			this.sort_index = sort_index;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getTime_point() {
			return time_point;
		}

		public void setTime_point(int time_point) {
			this.time_point = time_point;
		}

		public int getTime_point_unit() {
			return time_point_unit;
		}

		public void setTime_point_unit(int time_point_unit) {
			this.time_point_unit = time_point_unit;
		}

		public int getSort_index() {
			return sort_index;
		}

		public void setSort_index(int sort_index) {
			this.sort_index = sort_index;
		}

	}
}
