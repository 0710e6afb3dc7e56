/*
 * Result wrapper whose C1DiseaseData holds a list of C1DiseaseItem entries. Each entry exposes its
 * ci1 fields through NormalItem's getId and getName.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.bean.NormalItem;

import java.util.List;

public class C1DiseaseResult extends BaseResult {

	private C1DiseaseData data;

	public C1DiseaseData getData() {
		return data;
	}

	public void setData(C1DiseaseData data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so it can only be instantiated through an enclosing
	 * C1DiseaseResult.
	 */
	public class C1DiseaseData {

		List<C1DiseaseItem> ci1_list;

		public List<C1DiseaseItem> getCi1_list() {
			return ci1_list;
		}

		public void setCi1_list(List<C1DiseaseItem> ci1_list) {
			this.ci1_list = ci1_list;
		}
	}

	public static class C1DiseaseItem extends NormalItem {

		int ci1_id;
		String ci1_name;

		public int getCi1_id() {
			return ci1_id;
		}

		public void setCi1_id(int ci1_id) {
			this.ci1_id = ci1_id;
		}

		public String getCi1_name() {
			return ci1_name;
		}

		public void setCi1_name(String ci1_name) {
			this.ci1_name = ci1_name;
		}

		/**
		 * getId and getName return ci1_id and ci1_name, so code that works on NormalItem sees
		 * these two values.
		 */
		@Override
		public int getId() {
			return ci1_id;
		}

		@Override
		public String getName() {
			return ci1_name;
		}
	}

}
