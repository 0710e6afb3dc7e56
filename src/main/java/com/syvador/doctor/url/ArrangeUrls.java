/*
 * Holds the scheduling endpoint addresses, each built once by appending a relative path to the
 * inherited baseUrl when the class is first initialized. Java initializes BaseUrl before this
 * subclass, so every field takes the prefix's value at that moment. A later reassignment of
 * baseUrl does not change any field here.
 */
package com.syvador.doctor.url;

public class ArrangeUrls extends BaseUrl {

	public static final String view_arrange = baseUrl + "pdoctor/duty/recentAllDuties.json";//最近的排班
	
	public static final String plus_arrange = baseUrl + "pdoctor/duty/dutiesOfOrderPlus.json";//追加接诊排班信息接口
	
	public static final String confirm_addnum = baseUrl + "pdoctor/order/plusPassConfirm.json";//确认增加指定日期接诊名额
	
	/**
	 * Same path as DoctorPlusUrls.plus_refuse, so both names reach one endpoint; a change to this
	 * path must be made in both places.
	 */
	public static final String refuse_addnum = baseUrl + "pdoctor/order/plusRefuse.json";//拒绝追加
	
	/**
	 * Same path as PatientApplyUrls.Apply_refuse.
	 */
	public static final String refuse_patientapply = baseUrl + "pdoctor/order/applyRefuse.json";//拒绝患者加号申请
	
	public static final String set_arrange = baseUrl + "pdoctor/duty/scheduleInfo.json";//读取排班信息。
	
	public static final String post_set_arrange = baseUrl + "pdoctor/duty/schedule.json";//提交排班信息。
	
	public static final String today_ycnumber = baseUrl + "pdoctor/duty/todayYcNumber.json";//获取今日接诊数量信息
	
	public static final String stop_diagnose = baseUrl + "pdoctor/duty/offDuty.json";//停诊时获取停诊信息
	
	public static final String stop_diagnose_confirm = baseUrl + "pdoctor/duty/offDutyConfirm.json";//确认停诊

	public static final String list_diagnose_hospital = baseUrl + "pdoctor/zuozhenList.json";//获取坐诊点列表
	
	public static final String add_diagnose_hospital = baseUrl + "pdoctor/addZuozhen.json";//添加一个坐诊点
	
	public static final String edit_diagnose_hospital = baseUrl + "pdoctor/setZuozhen.json";//修改一个坐诊点
	
	public static final String del_diagnose_hospital = baseUrl + "pdoctor/deleteZuozhen.json";//删除一个坐诊点
	
	public static final String set_deault_diagnose_hospital = baseUrl + "pdoctor/dsZuozhen.json";//设置默认的坐诊点
	
	public static final String set_SchedulePeriod = baseUrl + "pdoctor/duty/setSchedulePeriod.json";//设置排班周期
	

}
