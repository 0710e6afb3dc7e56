/*
 * Response for setting an arrangement: the result holds one SetArrangeData with duty entries,
 * zuozhen entries, a start_date and a period.
 */
package com.syvador.doctor.result.arrange;

import com.raltetia.cm.bean.BaseResult;

import java.util.List;

public class SetArrangeResult extends BaseResult {
	private SetArrangeData data;

	public SetArrangeData getData() {
		return data;
	}

	public void setData(SetArrangeData data) {
		this.data = data;
	}

	/**
	 * Non-static inner class; code creating one needs an enclosing SetArrangeResult. Its lists
	 * start null and are returned as stored, so callers check before iterating.
	 */
	public class SetArrangeData {
		private List<DoctorDutyOutputData> duties;
		private List<DoctorZuozhenOutputData> zuozhen_infos;
		String start_date;
		int period;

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

	}

}
