/*
 * Holds endpoints for patient buddy lists and groups, notice templates, sending a text message,
 * and doctors' chart records. The buddy and notice fields are reassignable static strings, while
 * the chart fields are final. All are computed from baseUrl when the class initializes, so
 * reassigning baseUrl afterwards leaves them unchanged.
 */
package com.syvador.doctor.url;

public class MyPatientUrls extends BaseUrl {

    /**
     * Every path from here through group_sort shares pdoctor/buddy/, so a change to that root
     * touches each of them.
     */
    public static String patient_list = baseUrl + "pdoctor/buddy/list.json";

    public static String group_list = baseUrl + "pdoctor/buddy/groups.json";

    public static String add_group = baseUrl + "pdoctor/buddy/addGroup.json";

    public static String add_group_member = baseUrl + "pdoctor/buddy/addBuddy.json";

    public static String del_group_member = baseUrl + "pdoctor/buddy/deleteBuddy.json";

    public static String modify_group = baseUrl + "pdoctor/buddy/setGroupName.json";

    public static String group_list_notingroup = baseUrl + "pdoctor/buddy/ungroupedBuddies.json";

    public static String patient_list_bygroup = baseUrl + "pdoctor/buddy/groupBuddies.json";

    public static String group_del = baseUrl + "pdoctor/buddy/deleteGroup.json";

    public static String group_sort = baseUrl + "pdoctor/buddy/sortGroupIndex.json";

    /**
     * The list and detail templates each have a Common variant, listCommon and detailCommon, at a
     * separate path.
     */
    public static String notice_list_clected = baseUrl + "pdoctor/notice/template/list.json";

    public static String notice_list_common = baseUrl + "pdoctor/notice/template/listCommon.json";

    public static String notice_collect = baseUrl + "pdoctor/notice/template/booking.json";

    public static String notice_add = baseUrl + "pdoctor/notice/template/save.json";

    public static String notice_modify = baseUrl + "pdoctor/notice/template/modify.json";

    public static String notice_detail = baseUrl + "pdoctor/notice/template/detail.json";

    public static String notice_detail_commen = baseUrl + "pdoctor/notice/template/detailCommon.json";

    public static String send_message = baseUrl + "im/sendTextMessage.json";

    //病历
    public static final String get_cases = baseUrl + "chart/doctorsChartList.json";//获取病历列表

    /**
     * Same path as PersonalUrl.patient_case_collect.
     */
    public static final String save_case = baseUrl + "chart/doctorSave.json";//收藏标记病历

    public static final String cancel_case = baseUrl + "chart/doctorCancelSaving.json";//取消标记病历

    public static final String get_cases_detail = baseUrl + "chart/doctorsChartDetail.json";//获取某个患者的病历详情

    public static final String del_cases = baseUrl + "chart/doctorDelete.json";//删除病历

    public static final String get_patient_detail = baseUrl + "chart/doctorsChartUserInfo.json";//获取患者的基本信息

    /**
     * Uses chart/detail.json rather than the doctors-prefixed chart paths above.
     */
    public static final String get_patient_cases_detail = baseUrl + "chart/detail.json";//获取患者的病历详情
}
