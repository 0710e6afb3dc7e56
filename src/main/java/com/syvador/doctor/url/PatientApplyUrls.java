/*
 * Holds the four endpoints for patient order applications: list, detail, pass and refuse.
 * Apply_refuse shares its path with ArrangeUrls.refuse_patientapply.
 */
package com.syvador.doctor.url;

public class PatientApplyUrls extends BaseUrl {

    public static String Order_Apply_list = baseUrl + "pdoctor/order/applyList.json";

    public static String Order_Apply_detail = baseUrl + "pdoctor/order/applyDetail.json";

    public static String Apply_accept = baseUrl + "pdoctor/order/applyPass.json";

    public static String Apply_refuse = baseUrl + "pdoctor/order/applyRefuse.json";
}
