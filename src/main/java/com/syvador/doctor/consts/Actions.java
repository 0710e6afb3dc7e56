/*
 * Defines the action strings that parts of the app share as names for events such as login,
 * logout, profile or head image changes, added cases and add-number replies; a sender and a
 * receiver match only when both use the same value.
 */
package com.syvador.doctor.consts;

public class Actions {
    public static final String ACTION_EXIT_APPLICATION = "ACTION_EXIT_APPLICATION";
    //登录成功
    public static final String ACTION_LOGIN_SUCCESS = "ACTION_DOCTOR_LOGIN_SUCCESS";
    public static final String ACTION_LOGINOUT_SUCCESS = "ACTION_DOCTOR_LOGINOUT_SUCCESS";
    public static final String ACTION_VIEW_HOSPITAL = "ACTION_VIEW_HOSPITAL";

    public static final String ACTION_HEADIMAGE_CHANGED = "ACTION_HEADIMAGE_CHANGED";
    public static final String ACTION_PERSONALINFO_CHANGED = "ACTION_PERSONALINFO_CHANGED";
    public static final String ACTION_REGTIST_SUCCESS = "ACTION_REGTIST_SUCCESS";
    public static final String ACTION_YCNUMBER = "ACTION_YCNUMBER";

    //添加病例通知
    public static final String ACTION_CASE_ADDED = "ACTION_CASE_ADDED";
    /**
     * Has its own value, distinct from ACTION_CASE_ADDED, so a receiver listening only for that
     * one does not see this event.
     */
    public static final String ACTION_CASE_ADDED_FromIM = "ACTION_CASE_ADDED_FromIM";
    //接收患者加号申请通过
    public static final String ACTION_PATIENTAPPLY_PASSED = "ACTION_PATIENTAPPLY_PASSED";
    //接收患者加号申请拒绝
    public static final String ACTION_PATIENTAPPLY_REFUSED = "ACTION_PATIENTAPPLY_REFUSED";
    //接收医生加号申请通过
    public static final String ACTION_DOCOTORADD_PASSED = "ACTION_DOCOTORADD_PASSED";
    //接收医生加号申请拒绝
    public static final String ACTION_DOCOTORADD_REFUSED = "ACTION_DOCOTORADD_REFUSED";

    /**
     * Unlike the constants above, these last three use lower-case values whose wording differs
     * from their names, for example "action_diagnose_refresh" here.
     */
    public static final String ACTION_DIAGNOSE_REFESH = "action_diagnose_refresh";

    /**
     * 通知 刷新
     */
    public static final String ACTION_NOTICE_REFESH = "action_notice_refresh";
    /**
     * 患者分组改变了
     */
    public static final String ACTION_GROUP_CHANGE = "action_patient_group_change";
}
