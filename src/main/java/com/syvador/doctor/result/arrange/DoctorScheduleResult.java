/*
 * Response for a doctor's schedule: one DoctorScheduleData groups a DoctorZuozhenOutputData, the
 * DoctorScheduleOutputData slots, and period, period_unit and start_date.
 */
package com.syvador.doctor.result.arrange;

import com.raltetia.cm.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取医生排班信息
 */
public class DoctorScheduleResult extends BaseResult {
	private DoctorScheduleData data;

	public DoctorScheduleData getData() {
		return data;
	}

	public void setData(DoctorScheduleData data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so building one in code needs an enclosing result, as in result.new
	 * DoctorScheduleData().
	 */
	public class DoctorScheduleData {
		private DoctorZuozhenOutputData zuozhen_info;
		private List<DoctorScheduleOutputData> schedules;
		private int period;
		private int period_unit;
		private String start_date;

		/**
		 * Never returns null: a missing list is replaced by a new empty ArrayList that is kept in
		 * the field, so items added to the returned list stay in the data.
		 */
		public List<DoctorScheduleOutputData> getSchedules() {
			if (schedules == null)
				schedules = new ArrayList<DoctorScheduleOutputData>();
			return schedules;
		}

		public void setSchedules(List<DoctorScheduleOutputData> schedules) {
			this.schedules = schedules;
		}

		public int getPeriod() {
			return period;
		}

		public void setPeriod(int period) {
			this.period = period;
		}

		public int getPeriod_unit() {
			return period_unit;
		}

		public void setPeriod_unit(int period_unit) {
			this.period_unit = period_unit;
		}

		public String getStart_date() {
			return start_date;
		}

		public void setStart_date(String start_date) {
			this.start_date = start_date;
		}

		public DoctorZuozhenOutputData getZuozhen_info() {
			return zuozhen_info;
		}

		public void setZuozhen_info(DoctorZuozhenOutputData zuozhen_info) {
			this.zuozhen_info = zuozhen_info;
		}
	}

}
