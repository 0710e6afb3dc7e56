/*
 * Result wrapper for a ci template: an id, a name and a list of steps. Each step sits at a
 * time_point counted in a time unit. A step can render that offset as text with getCiTime or
 * getTimeName, and can turn it into a calendar date from a start date with getDateTime. The
 * transient isChecked and isSetContent flags keep per-step state beside the stored fields.
 */
package com.syvador.doctor.result;

import com.syvador.doctor.consts.Enums;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DiagnoseModelDetailCiResult extends BaseResult {

	private DiagnoseModelCiDetail data;

	public DiagnoseModelCiDetail getData() {
		return data;
	}

	public void setData(DiagnoseModelCiDetail data) {
		this.data = data;
	}

	public static class DiagnoseModelCiDetail {
		private List<DiagnoseModelDetailCiItem> ci_template_steps;
		private int ci_template_id;
		private String ci_template_name;

		public int getCi_template_id() {
			return ci_template_id;
		}

		public void setCi_template_id(int ci_template_id) {
			this.ci_template_id = ci_template_id;
		}

		public String getCi_template_name() {
			return ci_template_name;
		}

		public void setCi_template_name(String ci_template_name) {
			this.ci_template_name = ci_template_name;
		}

		public List<DiagnoseModelDetailCiItem> getCi_template_steps() {
			return ci_template_steps;
		}

		public void setCi_template_steps(List<DiagnoseModelDetailCiItem> ci_template_steps) {
			this.ci_template_steps = ci_template_steps;
		}

	}

	public static class DiagnoseModelDetailCiItem {
		// 病案计划模板中就诊步骤id
		private int ci_template_step_id = -1;
		// 病案就诊步骤相对首次病案天数
		private int time_point;
		// 病案就诊步骤相对首次病案天数名称
		private String time_point_name;
		// 时间单位 0.天 1.周 2.月
		private int time_point_unit = Enums.TimeUnit.DAY.getIndex();
		// 病案内容
		private String content = "";

		public transient boolean isChecked;

		public transient boolean isSetContent;

		public int getCi_template_step_id() {
			return ci_template_step_id;
		}

		public void setCi_template_step_id(int ci_template_step_id) {
			this.ci_template_step_id = ci_template_step_id;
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

		public String getTime_point_name() {
			return time_point_name;
		}

		public void setTime_point_name(String time_point_name) {
			this.time_point_name = time_point_name;
		}

		/**
		 * Joins the number and the unit name with no separator between them. For example,
		 * time_point 3 with the WEEK unit gives 3 followed by the WEEK name.
		 */
		public String getCiTime() {
			return time_point + Enums.TimeUnit.getName(time_point_unit);
		}

		/**
		 * A value of 0 gives the "first time" label, a positive value gives getCiTime's text
		 * followed by "after", and a negative value gives a "choose time" prompt. A new step has
		 * time_point 0, so it starts with the first-time label.
		 */
		public String getTimeName() {
			return time_point == 0 ? "首次" : time_point > 0 ? (time_point + Enums.TimeUnit.getName(time_point_unit) + "后")
					: "选择时间";
		}

		/**
		 * Adds time_point units of the chosen kind to beginDate and formats the result as
		 * yyyy-MM-dd. Any unit other than DAY or WEEK counts as months. For example, 2 with the
		 * WEEK unit adds two weeks. A null beginDate makes Calendar.setTime throw.
		 */
		public String getDateTime(Date beginDate) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(beginDate);
			if (time_point_unit == Enums.TimeUnit.DAY.getIndex()) {
				cal.add(Calendar.DATE, time_point);
			} else if (time_point_unit == Enums.TimeUnit.WEEK.getIndex()) {
				cal.add(Calendar.WEEK_OF_MONTH, time_point);
			} else {
				cal.add(Calendar.MONTH, time_point);
			}
			return DateUtils.format(cal.getTime(), "yyyy-MM-dd");
		}
	}
}
