/*
 * Gathers profile endpoints for skills, labels, portraits, fees and basic info. Unlike the final
 * constants in several other classes, these are plain public static strings, so any code can
 * reassign one at run time. Each starts as baseUrl plus its path when the class initializes.
 */
package com.syvador.doctor.url;

public class DoctorPersonalUrls extends BaseUrl {

    /**
     * The skill paths here match PersonalUrl's get_skills, add_skill and del_skill, and
     * base_info_set matches PersonalUrl.save_info.
     */
    public static String skill_list = baseUrl + "pdoctor/skill/list.json";//医生技能列表

    public static String skill_save = baseUrl + "pdoctor/skill/save.json";//保存擅长技能

    public static String skill_delete = baseUrl + "pdoctor/skill/delete.json";//删除擅长技能

    public static String certificate_portrait = baseUrl + "pdoctor/basic/setCertificatePortrait.json";//证件照

    public static String authority_portrait = baseUrl + "pdoctor/basic/setAuthorityPortrait.json";//权威认证

    /**
     * Same path as GlobalUrls.set_free_deadlines; set_consultation_fee likewise matches
     * GlobalUrls.set_consultation_fees.
     */
    public static String set_free_deadline = baseUrl + "pdoctor/basic/setFreeDeadline.json";//免费时限

    public static String set_consultation_fee = baseUrl + "pdoctor/basic/setConsultationFee.json";//诊金

    public static String lable_list = baseUrl + "pdoctor/lable/list.json";//我的标签列表(已添加的)

    public static String lable_delete = baseUrl + "pdoctor/lable/delete.json";//删除标签

    public static String lable_mentor_list = baseUrl + "pdoctor/lable/mentors.json";//导师列表

    public static String lable_add = baseUrl + "pdoctor/lable/add.json";//添加标签

    public static String lable_mento_search = baseUrl + "pdoctor/lable/search.json";//导师查询

    public static String base_info_set = baseUrl + "pdoctor/basic/setBaseInfo.json";//设置基本信息

}
