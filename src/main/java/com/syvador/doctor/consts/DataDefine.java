/*
 * Collects int constants shared across screens: a page size, a default count, request codes for
 * results returned from started screens, apply-style codes 1 to 5, and a width value.
 */
package com.syvador.doctor.consts;

public class DataDefine {
    public static final int PAGE_SIZE = 20;
    public static final int DIAGNOSEHOSPITAL_DEFAULT_COUNT = 3;

    /**
     * The hex codes run from 0X3E9 to 0X3ED, that is 1001 to 1005, so the decimal codes carry on
     * from 1006 without overlapping them.
     */
    public static final int ADDHOSPITAL_REQUESTCODE = 0X3E9;
    public static final int EDITHOSPITAL_REQUESTCODE = 0X3EA;
    public static final int SELECTPERSON_REQUESTCODE = 0X3EB;
    public static final int FREELIMIT_REQUESTCODE = 0X3EC;
    public static final int CHARGEBYTIMES_REQUESTCODE = 0X3ED;
    /**
     * Has the same value, 0X3ED or 1005, as CHARGEBYTIMES_REQUESTCODE, so a handler that switches
     * on the code takes the same branch for both.
     */
    public static final int STOPDIAGNOSE_SUCCESS_REQUESTCODE = 0X3ED;
    public static final int REQUESTCODE_PATIENT_SELECT = 1006;
    public static final int DIAGNOSE_HOSPITAL_SELECT = 1007;
    public static final int POSITION_SELECT = 1008;
    public static final int DEPARTE_SELECT = 1009;
    public static final int ADDRESS_SELECT = 1010;
    public static final int HOSPITAL_SELECT = 1011;
    public static final int C1_DISEASE_SELECT = 1012;
    public static final int C3_DISEASE_SELECT = 1013;
    public static final int REQUESTCODE_GROUP_ADD = 1014;
    public static final int REQUESTCODE_GROUP_CHANGE_NAME = 1015;
    public static final int REQUESTCODE_GROUP_CHANGE_MEMBER = 1016;
    public static final int REQUESTCODE_GROUP_CHANGE = 1017;
    public static final int REQUESTCODE_DIAGNOSE_STEP = 1018;
    public static final int REQUESTCODE_ADD_CASE = 1019;

    public static final int REQUESTCODE_SYMPTOMS = 1020;
    public static final int TIMELIMIT_REQUESTCODE = 1021;
    public static final int REQUESTCODE_NOTICE_SELECT = 1022;
    public static final int REQUESTCODE_DIAGNOSE_EDIT = 1023;

    /**
     * A separate number space from the request codes; the values 1 to 5 here cannot collide with
     * any request code, since all of those are 1001 or more.
     */
    public static final int APPLY_STYLE_ASSIST = 1;
    public static final int APPLY_STYLE_GIFT = 2;
    public static final int APPLY_STYLE_DOCTOR_ADD = 3;
    public static final int APPLY_STYLE_MY_ADD = 4;
    public static final int APPLY_STYLE_PATIENT = 5;

    public static final int WIDTH_DEL = 70;

}
