/*
 * Holds the data part of a login response: the outer result extends BaseResult and carries one
 * nested LoginResultData. That nested class is a flat bean of the logged-in doctor's profile, ids,
 * counters, image paths, login token and easymob credentials. Nothing is computed: each field is
 * read and written only through its own getter and setter, and no method checks or converts a
 * value.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

public class LoginResult extends BaseResult{

		/**
		 * Starts as null, and getData returns it as is. Unlike the lazily created data in
		 * MyPatientGroupListResult, callers must check for null before reading the nested fields.
		 */
		private LoginResultData data;

		public LoginResultData getData() {
			return data;
		}

		public void setData(LoginResultData data) {
			this.data = data;
		}

		
		/**
		 * Static nested bean, so it can be created without an outer LoginResult instance. Int
		 * fields left unset read as 0 and String fields as null, so a 0 id or count cannot be told
		 * apart from a value that was never set.
		 */
		public static class LoginResultData {

			/**
			 * Accessor names follow the field names exactly, underscores and mixed case included
			 * (getDoctor_id, getDepartment_groupId). Renaming a field without its getter and
			 * setter splits the property in two.
			 */
			private int doctor_id;

			private String doctor_name;

			private String mobile_number;

			/**
			 * Kept as a plain String exactly as set; no method here masks or alters it.
			 */
			private String password;

			private int  hospital_id;

			private int  department_groupId;

			private int department_id;

			private int sd_firstId;

			private int sd_secondId;

			/**
			 * money, flower and banner are plain int counters with no range check, so the setters
			 * store negatives as given.
			 */
			private int money;

			private int flower;

			private int banner;

			/**
			 * doctor_title holds a numeric code, while doctor_title_name below holds text. The two
			 * are set separately and nothing here keeps them in step.
			 */
			private int doctor_title;

			private int gender;

			private String portrait;

			private String introduction;

			private String contact_details;

			/**
			 * is_certificate and is_authority are int flags, not booleans, so any int the setter
			 * receives is stored, not only 0 or 1.
			 */
			private int is_certificate;

			private String certificate_portrait;

			private int is_authority;

			private String front_authority_portrait;

			private String back_authority_portrait;

			/**
			 * createTime is kept as a String, so no date parsing or time zone handling takes place
			 * in this class.
			 */
			private String createTime;

			
			/**
			 * hospital_name, department_name and doctor_title_name sit beside the matching ids
			 * above, but nothing ties a name to its id.
			 */
			private String hospital_name;
			private String department_name;
			private String doctor_title_name;
			
			private int free_deadlineId;

			private int consultation_feeId;
			/**
			 * login_token is stored and returned as given; this class neither creates nor checks
			 * it.
			 */
			private String login_token;
			
			/**
			 * The accessors for easymob_id and easymob_password are declared first in the class,
			 * ahead of the others, but they behave like every other field.
			 */
			private String easymob_id;
			private String easymob_password;
			
			/**
			 * head_photo and portrait are separate String fields; setting one leaves the other
			 * unchanged.
			 */
			private String head_photo;
			
			
			public String getEasymob_id() {
				return easymob_id;
			}

			public void setEasymob_id(String easymob_id) {
				this.easymob_id = easymob_id;
			}

			public String getEasymob_password() {
				return easymob_password;
			}

			public void setEasymob_password(String easymob_password) {
				this.easymob_password = easymob_password;
			}

			public int getDoctor_id() {
				return doctor_id;
			}

			public void setDoctor_id(int doctor_id) {
				this.doctor_id = doctor_id;
			}

			public String getDoctor_name() {
				return doctor_name;
			}

			public void setDoctor_name(String doctor_name) {
				this.doctor_name = doctor_name;
			}

			public String getMobile_number() {
				return mobile_number;
			}

			public void setMobile_number(String mobile_number) {
				this.mobile_number = mobile_number;
			}

			public String getPassword() {
				return password;
			}

			public void setPassword(String password) {
				this.password = password;
			}

			public int getHospital_id() {
				return hospital_id;
			}

			public void setHospital_id(int hospital_id) {
				this.hospital_id = hospital_id;
			}

			public int getDepartment_groupId() {
				return department_groupId;
			}

			public void setDepartment_groupId(int department_groupId) {
				this.department_groupId = department_groupId;
			}

			public int getDepartment_id() {
				return department_id;
			}

			public void setDepartment_id(int department_id) {
				this.department_id = department_id;
			}

			public int getSd_firstId() {
				return sd_firstId;
			}

			public void setSd_firstId(int sd_firstId) {
				this.sd_firstId = sd_firstId;
			}

			public int getSd_secondId() {
				return sd_secondId;
			}

			public void setSd_secondId(int sd_secondId) {
				this.sd_secondId = sd_secondId;
			}

			public int getMoney() {
				return money;
			}

			public void setMoney(int money) {
				this.money = money;
			}

			public int getFlower() {
				return flower;
			}

			public void setFlower(int flower) {
				this.flower = flower;
			}

			public int getBanner() {
				return banner;
			}

			public void setBanner(int banner) {
				this.banner = banner;
			}

			public int getDoctor_title() {
				return doctor_title;
			}

			public void setDoctor_title(int doctor_title) {
				this.doctor_title = doctor_title;
			}

			

			public int getGender() {
				return gender;
			}

			public void setGender(int gender) {
				this.gender = gender;
			}

			public String getPortrait() {
				return portrait;
			}

			public void setPortrait(String portrait) {
				this.portrait = portrait;
			}

			public String getIntroduction() {
				return introduction;
			}

			public void setIntroduction(String introduction) {
				this.introduction = introduction;
			}

			public String getContact_details() {
				return contact_details;
			}

			public void setContact_details(String contact_details) {
				this.contact_details = contact_details;
			}

			public int getIs_certificate() {
				return is_certificate;
			}

			public void setIs_certificate(int is_certificate) {
				this.is_certificate = is_certificate;
			}

			public String getCertificate_portrait() {
				return certificate_portrait;
			}

			public void setCertificate_portrait(String certificate_portrait) {
				this.certificate_portrait = certificate_portrait;
			}

			public int getIs_authority() {
				return is_authority;
			}

			public void setIs_authority(int is_authority) {
				this.is_authority = is_authority;
			}

			public String getFront_authority_portrait() {
				return front_authority_portrait;
			}

			public void setFront_authority_portrait(String front_authority_portrait) {
				this.front_authority_portrait = front_authority_portrait;
			}

			public String getBack_authority_portrait() {
				return back_authority_portrait;
			}

			public void setBack_authority_portrait(String back_authority_portrait) {
				this.back_authority_portrait = back_authority_portrait;
			}

			public int getFree_deadlineId() {
				return free_deadlineId;
			}

			public void setFree_deadlineId(int free_deadlineId) {
				this.free_deadlineId = free_deadlineId;
			}

			public int getConsultation_feeId() {
				return consultation_feeId;
			}

			public void setConsultation_feeId(int consultation_feeId) {
				this.consultation_feeId = consultation_feeId;
			}

			public String getCreateTime() {
				return createTime;
			}

			public void setCreateTime(String createTime) {
				this.createTime = createTime;
			}

			public String getHospital_name() {
				return hospital_name;
			}

			public void setHospital_name(String hospital_name) {
				this.hospital_name = hospital_name;
			}

			public String getDepartment_name() {
				return department_name;
			}

			public void setDepartment_name(String department_name) {
				this.department_name = department_name;
			}

			public String getDoctor_title_name() {
				return doctor_title_name;
			}

			public void setDoctor_title_name(String doctor_title_name) {
				this.doctor_title_name = doctor_title_name;
			}

			public String getLogin_token() {
				return login_token;
			}

			public void setLogin_token(String login_token) {
				this.login_token = login_token;
			}

			public String getHead_photo() {
				return head_photo;
			}

			public void setHead_photo(String head_photo) {
				this.head_photo = head_photo;
			}
			
			

		}

}
