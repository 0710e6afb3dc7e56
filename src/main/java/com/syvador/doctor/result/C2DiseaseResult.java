/*
 * Result wrapper whose C2DiseaseData holds a list of C2DiseaseItem entries. Each entry maps its
 * ci2 fields onto NormalItem's getId and getName.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.bean.NormalItem;

import java.util.List;

public class C2DiseaseResult extends BaseResult {

	private C2DiseaseData data;

	public C2DiseaseData getData() {
		return data;
	}

	public void setData(C2DiseaseData data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, like C1DiseaseData. Its list is still named ci1_list even though
	 * it holds C2DiseaseItem entries, so its accessors are getCi1_list and setCi1_list.
	 */
	public class C2DiseaseData {

		List<C2DiseaseItem> ci1_list;

		public List<C2DiseaseItem> getCi1_list() {
			return ci1_list;
		}

		public void setCi1_list(List<C2DiseaseItem> ci1_list) {
			this.ci1_list = ci1_list;
		}

	}

	public static class C2DiseaseItem extends NormalItem {

		int ci2_id;

		String ci2_name;

		public int getCi2_id() {
			return ci2_id;
		}

		public void setCi2_id(int ci2_id) {
			this.ci2_id = ci2_id;
		}

		public String getCi2_name() {
			return ci2_name;
		}

		public void setCi2_name(String ci2_name) {
			this.ci2_name = ci2_name;
		}

		/**
		 * getId and getName return ci2_id and ci2_name, which lets NormalItem callers handle these
		 * items the same way as the C1 ones.
		 */
		@Override
		public int getId() {
			return ci2_id;
		}

		@Override
		public String getName() {
			return ci2_name;
		}

	}

}
