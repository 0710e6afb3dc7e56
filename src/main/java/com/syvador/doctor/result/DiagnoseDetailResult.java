/*
 * Result wrapper for a list of visit rows. getData and getTemplate_visits create an empty holder
 * or list when none is set, so neither ever returns null. Setting null only clears the value until
 * the next get recreates it. DiagnoseDetailItem also carries a transient type that marks each row
 * as an item, a title or a spacer.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseDetailResult extends BaseResult {

	private DiagnoseDetailList data;

	/**
	 * Creates the holder lazily and keeps it, so repeated calls return the same object.
	 */
	public DiagnoseDetailList getData() {
		if (data == null) {
			data = new DiagnoseDetailList();
		}
		return data;
	}

	public void setData(DiagnoseDetailList data) {
		this.data = data;
	}

	public static class DiagnoseDetailList {

		private List<DiagnoseDetailItem> template_visits;

		public List<DiagnoseDetailItem> getTemplate_visits() {
			if (template_visits == null) {
				template_visits = new ArrayList<DiagnoseDetailResult.DiagnoseDetailItem>();
			}
			return template_visits;
		}

		public void setTemplate_visits(List<DiagnoseDetailItem> template_visits) {
			this.template_visits = template_visits;
		}

	}

	public static class DiagnoseDetailItem {
		/**
		 * The allowed values for type. Each constructor sets type from its argument, which
		 * replaces the TYPE_ITEM default.
		 */
		public static final int TYPE_ITEM = 0;
		public static final int TYPE_TITLE = 1;
		public static final int TYPE_SPACE = 2;

		// 约诊计划模板中就诊步骤id
		private int visit_step_id;
		// 就诊步骤日期
		private String step_date;
		// 就诊时间
		private String visit_time;
		// 就诊状态 0已关闭 1待开始 2就诊中 3已就诊
		private int status;
		// 就诊状态名称
		private String status_name;
		// 就诊人名称
		private String true_name;

		private String content;// 单个更换需要

		/**
		 * Declared transient, so Java serialization skips it. It is public and can also be reached
		 * through getType and setType.
		 */
		public transient int type = TYPE_ITEM;

		/**
		 * Builds a row from a type, a date, a status and a status name. visit_step_id stays 0, and
		 * visit_time, true_name and content stay null.
		 */
		public DiagnoseDetailItem(int type, String step_date, int status, String status_name) {
			this.type = type;
			this.step_date = step_date;
			this.status = status;
			this.status_name = status_name;
		}

		/**
		 * Sets only type. For example, new DiagnoseDetailItem(TYPE_SPACE) gives a row whose other
		 * fields are all 0 or null.
		 */
		public DiagnoseDetailItem(int type) {
			this.type = type;
		}

		public int getVisit_step_id() {
			return visit_step_id;
		}

		public void setVisit_step_id(int visit_step_id) {
			this.visit_step_id = visit_step_id;
		}

		public String getStep_date() {
			return step_date;
		}

		public void setStep_date(String step_date) {
			this.step_date = step_date;
		}

		public String getVisit_time() {
			return visit_time;
		}

		public void setVisit_time(String visit_time) {
			this.visit_time = visit_time;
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

		public String getTrue_name() {
			return true_name;
		}

		public void setTrue_name(String true_name) {
			this.true_name = true_name;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

	}
}
