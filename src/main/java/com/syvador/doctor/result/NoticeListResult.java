/*
 * Holds a list of NoticeItem templates as the data of a result extending BaseResult; each template
 * has ids, a name and content.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.List;

public class NoticeListResult extends BaseResult{

	/**
	 * Returned as is, so it is null until setData is called.
	 */
	private List<NoticeItem> data;

	public List<NoticeItem> getData() {
		return data;
	}

	public void setData(List<NoticeItem> data) {
		this.data = data;
	}
	
	
	public static class NoticeItem{
		
		/**
		 * An unset template_id or doctor_id reads as 0, the int default.
		 */
		private int template_id;
		private int doctor_id;
		private String template_name;
		private String template_content;
		public int getTemplate_id() {
			return template_id;
		}
		public void setTemplate_id(int template_id) {
			this.template_id = template_id;
		}
		public int getDoctor_id() {
			return doctor_id;
		}
		public void setDoctor_id(int doctor_id) {
			this.doctor_id = doctor_id;
		}
		public String getTemplate_name() {
			return template_name;
		}
		public void setTemplate_name(String template_name) {
			this.template_name = template_name;
		}
		public String getTemplate_content() {
			return template_content;
		}
		public void setTemplate_content(String template_content) {
			this.template_content = template_content;
		}
		
		
		
	}
}
