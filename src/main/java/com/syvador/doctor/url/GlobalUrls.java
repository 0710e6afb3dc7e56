/*
 * Holds endpoints for shared reference lists: hobbies, fees, deadlines, symptoms, titles and
 * disease levels. It also holds department and hospital search and one xg action. The fields are
 * reassignable static strings derived from baseUrl once the class initializes.
 */
package com.syvador.doctor.url;

public class GlobalUrls extends BaseUrl {

	/**
	 * 获得不良嗜好列表
	 */
	public static String bad_hobbies_list = baseUrl + "pglobal/getBadHobbies.json";
	
	
	public static String consultation_fees = baseUrl + "consultation/feeList.json";
	
	/**
	 * Duplicates a DoctorPersonalUrls path, as set_free_deadlines does, so both copies must be
	 * kept in step when a path changes.
	 */
	public static String set_consultation_fees = baseUrl + "pdoctor/basic/setConsultationFee.json";


	public static String free_deadlines = baseUrl + "consultation/freeFeeList.json";

	public static String timelimit = baseUrl + "consultation/expireTimeList.json";
	
	public static String set_free_deadlines = baseUrl + "pdoctor/basic/setFreeDeadline.json";
					
		
	/*
	 * 症状列表
	 */
	public static String Symptoms_list = baseUrl + "ci/symptomList.json";
	/*
	 * 职称列表
	 */
	public static String Titles_list = baseUrl + "pdoctor/titleList.json";
	
	/*
	 * 科室查询
	 */
	public static String Department_search = baseUrl + "pdepartment/search.json";
	/*
	 * 查询医院
	 */
	public static String Hospital_search = baseUrl + "phospital/search.json";
	
	/*
	 * C1级疾病列表
	 */
	public static String C1_Disease_list = baseUrl + "ci/ci1list.json";
	
	/*
	 * C3级疾病列表
	 */
	public static String C3_Disease_list = baseUrl + "ci/searchCI3Listd.json";
	
	public static String XG_Act = baseUrl + "xg/act.json";
	
}
