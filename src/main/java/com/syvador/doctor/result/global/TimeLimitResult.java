/*
 * Response listing expiry time options: the result holds a TimeLimitData with a
 * doctor_expire_time_id and TimeLimitItem entries, which NormalItem callers see through
 * expire_time_id and expire_time_name.
 */
package com.syvador.doctor.result.global;

import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.bean.NormalItem;

import java.util.ArrayList;
import java.util.List;

public class TimeLimitResult extends BaseResult {
	private TimeLimitData data;

	public TimeLimitData getData() {
		return data;
	}

	public void setData(TimeLimitData data) {
		this.data = data;
	}

	public static class TimeLimitData {
		/**
		 * Package-private and kept apart from expire_times; this class does not tie it to any
		 * entry.
		 */
		int doctor_expire_time_id;
		/**
		 * Initialized empty, so reading before any set yields zero items rather than null.
		 */
		private List<TimeLimitItem> expire_times = new ArrayList<>();

		public List<TimeLimitItem> getExpire_times() {
			return expire_times;
		}

		public void setExpire_times(List<TimeLimitItem> expire_times) {
			this.expire_times = expire_times;
		}

		public int getDoctor_expire_time_id() {
			return doctor_expire_time_id;
		}

		public void setDoctor_expire_time_id(int doctor_expire_time_id) {
			this.doctor_expire_time_id = doctor_expire_time_id;
		}

	}

	public static class TimeLimitItem extends NormalItem {
		int expire_time_id;
		String expire_time_name;

		public int getExpire_time_id() {
			return expire_time_id;
		}

		public void setExpire_time_id(int expire_time_id) {
			this.expire_time_id = expire_time_id;
		}

		public String getExpire_time_name() {
			return expire_time_name;
		}

		public void setExpire_time_name(String expire_time_name) {
			this.expire_time_name = expire_time_name;
		}

		/**
		 * Maps the id and name of NormalItem onto expire_time_id and expire_time_name.
		 */
		@Override
		public int getId() {
			return expire_time_id;
		}

		@Override
		public String getName() {
			return expire_time_name;
		}
	}

}
