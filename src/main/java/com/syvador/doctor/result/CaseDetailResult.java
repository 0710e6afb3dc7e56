/*
 * Result wrapper for one case record. CaseDetailData bundles the record's ids, a save flag, and
 * the three ci levels, typed as the item classes of C1DiseaseResult, C2DiseaseResult and
 * C3DiseaseResult. It also holds symptom texts, a description and references.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class CaseDetailResult extends BaseResult {

	private CaseDetailData data;

	public CaseDetailData getData() {
		return data;
	}

	public void setData(CaseDetailData data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so new instances need an enclosing CaseDetailResult.
	 */
	public class CaseDetailData {

		int id;// 病案id

		int is_saved;// '0:临时保存,1:正式保存

		int doctor_id;// 医生id

		int user_id;// 用户id

		/**
		 * ci1, ci2 and ci3 start as null and are filled only through their setters.
		 */
		C1DiseaseResult.C1DiseaseItem ci1;// 一级疾病类型

		C2DiseaseResult.C2DiseaseItem ci2;// 二级疾病类型

		C3DiseaseResult.C3DiseaseData ci3;// 三级疾病类型

		/**
		 * Both lists start empty rather than null, so the getters return a usable list until a
		 * setter replaces it. Passing null to a setter makes the getter return null.
		 */
		List<String> ci_symptoms = new ArrayList<String>();// 症状描述

		String ci_desc;// 病案要求

		/**
		 * References are held as plain strings, and no format is applied to them here.
		 */
		List<String> ci_references = new ArrayList<String>();

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getIs_saved() {
			return is_saved;
		}

		public void setIs_saved(int is_saved) {
			this.is_saved = is_saved;
		}

		public int getDoctor_id() {
			return doctor_id;
		}

		public void setDoctor_id(int doctor_id) {
			this.doctor_id = doctor_id;
		}

		public int getUser_id() {
			return user_id;
		}

		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}

		public C1DiseaseResult.C1DiseaseItem getCi1() {
			return ci1;
		}

		public void setCi1(C1DiseaseResult.C1DiseaseItem ci1) {
			this.ci1 = ci1;
		}

		public C2DiseaseResult.C2DiseaseItem getCi2() {
			return ci2;
		}

		public void setCi2(C2DiseaseResult.C2DiseaseItem ci2) {
			this.ci2 = ci2;
		}

		public C3DiseaseResult.C3DiseaseData getCi3() {
			return ci3;
		}

		public void setCi3(C3DiseaseResult.C3DiseaseData ci3) {
			this.ci3 = ci3;
		}

		public List<String> getCi_symptoms() {
			return ci_symptoms;
		}

		public void setCi_symptoms(List<String> ci_symptoms) {
			this.ci_symptoms = ci_symptoms;
		}

		public String getCi_desc() {
			return ci_desc;
		}

		public void setCi_desc(String ci_desc) {
			this.ci_desc = ci_desc;
		}

		public List<String> getCi_references() {
			return ci_references;
		}

		public void setCi_references(List<String> ci_references) {
			this.ci_references = ci_references;
		}

	}
}
