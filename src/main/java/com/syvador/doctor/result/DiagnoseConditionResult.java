/*
 * Result wrapper for one set of doctor intake conditions. It records which patients are accepted
 * and which fields a patient must fill in, the accepted gender, age, height and weight ranges, and
 * free-form extra text. DiagnoseConditionData holds all of it. The flags are ints that use 1 and 0
 * as the field comments give. Every field is read and written through plain accessors with no
 * checks.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.io.Serializable;

public class DiagnoseConditionResult extends BaseResult {

	private DiagnoseConditionData data;

	public DiagnoseConditionData getData() {
		return data;
	}

	public void setData(DiagnoseConditionData data) {
		this.data = data;
	}

	/**
	 * Declared Serializable, but as a non-static inner class it keeps a hidden reference to the
	 * enclosing DiagnoseConditionResult. Java serialization writes that outer reference too, so
	 * the outer object must also be serializable for an instance to serialize.
	 */
	public class DiagnoseConditionData implements Serializable{

		private int doctor_id;

        /**
         * No allowed values for this field are listed here; the value is stored and returned
         * unchanged.
         */
        private int doctor_receiving_type;

		private int is_first_time_patient; // 是否接受初诊用户 1:接受 0:不接受

		private int is_complicate; // 是否接受并发症 1:接受 0:不接受

		private int is_need_bad_hobby; // 是否填写不良嗜好 1:是 0:否

		private int is_need_medical_charts; // 是否填写病案资料 1:是 0:否

		private int is_need_ci_desc; // 是否填写病例资料 1:是 0:否

		/**
		 * Because -1 means any gender, 0 here means a gender, not unset. An object on which no
		 * setter has been called reads as 0.
		 */
		private int patient_gender; // 指定接受的患者性别 0:男 1:女, -1:不限

		/**
		 * Age bounds are ints, while the height and weight bounds are doubles. All of them default
		 * to 0, and nothing checks that a minimum is below its maximum.
		 */
		private int patient_min_age; // 指定接受患者年龄区间
		private int patient_max_age;

		private double patient_min_height;// 指定接受患者身高区间
		private double patient_max_height;

		private double patient_min_weight;// 指定接受患者体重区间
		private double patient_max_weight;

		/**
		 * Free text; null until it is set.
		 */
		private String extra; // 选择自定义接受的类型内容

		public int getDoctor_id() {
			return doctor_id;
		}

		public void setDoctor_id(int doctor_id) {
			this.doctor_id = doctor_id;
		}

        public int getDoctor_receiving_type() {
            return doctor_receiving_type;
        }

        public void setDoctor_receiving_type(int doctor_receiving_type) {
            this.doctor_receiving_type = doctor_receiving_type;
        }

		public int getIs_first_time_patient() {
			return is_first_time_patient;
		}

		public void setIs_first_time_patient(int is_first_time_patient) {
			this.is_first_time_patient = is_first_time_patient;
		}

		public int getIs_complicate() {
			return is_complicate;
		}

		public void setIs_complicate(int is_complicate) {
			this.is_complicate = is_complicate;
		}

		public int getIs_need_bad_hobby() {
			return is_need_bad_hobby;
		}

		public void setIs_need_bad_hobby(int is_need_bad_hobby) {
			this.is_need_bad_hobby = is_need_bad_hobby;
		}

		public int getIs_need_medical_charts() {
			return is_need_medical_charts;
		}

		public void setIs_need_medical_charts(int is_need_medical_charts) {
			this.is_need_medical_charts = is_need_medical_charts;
		}

		public int getIs_need_ci_desc() {
			return is_need_ci_desc;
		}

		public void setIs_need_ci_desc(int is_need_ci_desc) {
			this.is_need_ci_desc = is_need_ci_desc;
		}

		public int getPatient_gender() {
			return patient_gender;
		}

		public void setPatient_gender(int patient_gender) {
			this.patient_gender = patient_gender;
		}

		public int getPatient_min_age() {
			return patient_min_age;
		}

		public void setPatient_min_age(int patient_min_age) {
			this.patient_min_age = patient_min_age;
		}

		public int getPatient_max_age() {
			return patient_max_age;
		}

		public void setPatient_max_age(int patient_max_age) {
			this.patient_max_age = patient_max_age;
		}

		public double getPatient_min_height() {
			return patient_min_height;
		}

		public void setPatient_min_height(double patient_min_height) {
			this.patient_min_height = patient_min_height;
		}

		public double getPatient_max_height() {
			return patient_max_height;
		}

		public void setPatient_max_height(double patient_max_height) {
			this.patient_max_height = patient_max_height;
		}

		public double getPatient_min_weight() {
			return patient_min_weight;
		}

		public void setPatient_min_weight(double patient_min_weight) {
			this.patient_min_weight = patient_min_weight;
		}

		public double getPatient_max_weight() {
			return patient_max_weight;
		}

		public void setPatient_max_weight(double patient_max_weight) {
			this.patient_max_weight = patient_max_weight;
		}

		public String getExtra() {
			return extra;
		}

		public void setExtra(String extra) {
			this.extra = extra;
		}

	}
}
