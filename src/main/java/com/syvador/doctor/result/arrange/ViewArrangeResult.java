/*
 * Response for viewing an arrangement: the result holds one ViewArrangeData with the same duties,
 * zuozhen_infos, start_date and period as the data of SetArrangeResult, plus
 * today_yc_total_number.
 */
package com.syvador.doctor.result.arrange;

import com.raltetia.cm.bean.BaseResult;

import java.util.List;

public class ViewArrangeResult extends BaseResult {
	private ViewArrangeData data;

	public ViewArrangeData getData() {
		return data;
	}

	public void setData(ViewArrangeData data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so instances made in code need an enclosing ViewArrangeResult.
	 */
	public class ViewArrangeData {
		private List<DoctorDutyOutputData> duties;
		private List<DoctorZuozhenOutputData> zuozhen_infos;
		private String start_date;
		private int period;
		private int today_yc_total_number;

		/**
		 * No lazy default: duties and zuozhen_infos stay null until set, unlike the schedules of
		 * DoctorScheduleData.
		 */
		public List<DoctorDutyOutputData> getDuties() {
			return duties;
		}

		public void setDuties(List<DoctorDutyOutputData> duties) {
			this.duties = duties;
		}

		public List<DoctorZuozhenOutputData> getZuozhen_infos() {
			return zuozhen_infos;
		}

		public void setZuozhen_infos(List<DoctorZuozhenOutputData> zuozhen_infos) {
			this.zuozhen_infos = zuozhen_infos;
		}

		public String getStart_date() {
			return start_date;
		}

		public void setStart_date(String start_date) {
			this.start_date = start_date;
		}

		public int getPeriod() {
			return period;
		}

		public void setPeriod(int period) {
			this.period = period;
		}

		/**
		 * Kept as a separate int, not computed from the duties list.
		 */
		public int getToday_yc_total_number() {
			return today_yc_total_number;
		}

		public void setToday_yc_total_number(int today_yc_total_number) {
			this.today_yc_total_number = today_yc_total_number;
		}
	}

}
