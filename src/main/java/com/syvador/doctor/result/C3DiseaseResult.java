/*
 * Result wrapper whose data is a list of C3DiseaseData items directly, with no inner holder object
 * as in C1DiseaseResult and C2DiseaseResult.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.bean.NormalItem;

import java.util.List;

public class C3DiseaseResult extends BaseResult {

	private List<C3DiseaseData> data;

	public List<C3DiseaseData> getData() {
		return data;
	}

	public void setData(List<C3DiseaseData> data) {
		this.data = data;
	}

	public static class C3DiseaseData extends NormalItem {

		/**
		 * Stored beside the item's own ci3_id. getId does not use it; getId returns ci3_id.
		 */
		int ci2_id;

		int ci3_id;

		String ci3_name;

		public int getCi2_id() {
			return ci2_id;
		}

		public void setCi2_id(int ci2_id) {
			this.ci2_id = ci2_id;
		}

		public int getCi3_id() {
			return ci3_id;
		}

		public void setCi3_id(int ci3_id) {
			this.ci3_id = ci3_id;
		}

		public String getCi3_name() {
			return ci3_name;
		}

		public void setCi3_name(String ci3_name) {
			this.ci3_name = ci3_name;
		}

		/**
		 * Through NormalItem, getId gives ci3_id and getName gives ci3_name.
		 */
		@Override
		public int getId() {
			return ci3_id;
		}

		@Override
		public String getName() {
			return ci3_name;
		}

	}

}
