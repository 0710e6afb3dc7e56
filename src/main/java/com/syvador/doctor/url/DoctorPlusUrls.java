/*
 * Holds endpoints for plus orders and the doctor's own plus applications, along with hospital,
 * department, doctor and group searches. Each is a reassignable static string set from baseUrl at
 * class initialization.
 */
package com.syvador.doctor.url;

public class DoctorPlusUrls extends BaseUrl {

    public static String order_plus_list = baseUrl + "pdoctor/order/plusList.json";

    public static String order_plus_detail = baseUrl + "pdoctor/order/plusDetail.json";

    public static String plus_accept = baseUrl + "pdoctor/order/plusPass.json";

    public static String plus_refuse = baseUrl + "pdoctor/order/plusRefuse.json";

    public static String my_plus_list = baseUrl + "pdoctor/order/myPlusApplyList.json";

    public static String my_plus_detail = baseUrl + "pdoctor/order/myPlusApplyDetail.json";

    /**
     * Same paths as GlobalUrls.Hospital_search and, on the next field,
     * GlobalUrls.Department_search.
     */
    public static String search_hospital = baseUrl + "phospital/search.json";

    public static String search_department = baseUrl + "pdepartment/search.json";

    public static String search_doctor = baseUrl + "pdoctor/search.json";

    public static String search_group = baseUrl + "pdoctor/searchGroup.json";

    public static String plus_apply = baseUrl + "pdoctor/order/plusApply.json";

}
