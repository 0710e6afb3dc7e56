/*
 * Lists endpoint addresses for guidance templates and disease lookups. Each is a final string
 * built once from baseUrl plus a relative path when the class initializes. The three disease
 * lookups use the ci and citemplate roots; every other field shares pdoctor/template.
 */
package com.syvador.doctor.url;

public class DiagnoseUrls extends BaseUrl {

    //模板
    public static final String template_list = baseUrl + "pdoctor/template/list.json";//模板列表
    public static final String template_user_list = baseUrl + "pdoctor/template/users.json";//用药指导列表
    public static final String template_user_add = baseUrl + "pdoctor/template/addVisits.json";//添加用药指导
    public static final String template_user_steps = baseUrl + "pdoctor/template/visits.json";//单个用户的用药指导列表
    public static final String template_user_step_del = baseUrl + "pdoctor/template/deleteVisitStep.json";//删除用药指导的某个步骤
    public static final String template_steps_list = baseUrl + "pdoctor/template/steps.json";//模板详情
    public static final String template_add = baseUrl + "pdoctor/template/add.json";//添加模板
    public static final String template_save = baseUrl + "pdoctor/template/save.json";//保存模板
    public static final String template_update = baseUrl + "pdoctor/template/update.json";//更新模板
    public static final String template_disease = baseUrl + "ci/ci12list.json";//病种列表

    /**
     * This field and template_disease_steps are served from citemplate rather than
     * pdoctor/template, despite their template_ prefix, so a change to the pdoctor/template root
     * does not apply to them.
     */
    public static final String template_select_by_disease = baseUrl + "citemplate/ci2templates.json";//按病种查询模板数据
    public static final String template_disease_steps = baseUrl + "citemplate/steps.json";//查询某个模板的步骤信息
    public static final String template_del = baseUrl + "pdoctor/template/delete.json";//删除某个模板
    public static final String template_resume = baseUrl + "pdoctor/template/resumeVisit.json";//恢复用药指导
    public static final String template_stop = baseUrl + "pdoctor/template/stopVisit.json";//停止用药指导
    public static final String template_user_delete = baseUrl + "pdoctor/template/deleteVisit.json";//删除用药指导

}
