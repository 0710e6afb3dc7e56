/*
 * Holds final endpoints for the doctor's skills, basic info, file upload, receiving settings, home
 * summary and gifts. It also covers fee settings, IM user info and assist lists. Each is computed
 * once from baseUrl as the class initializes, and several paths repeat ones declared in
 * DoctorPersonalUrls and MyPatientUrls.
 */
package com.syvador.doctor.url;

public class PersonalUrl extends BaseUrl {

    //擅长技能
    public static final String get_skills = baseUrl + "pdoctor/skill/list.json";//我的技能列表
    public static final String del_skill = baseUrl + "pdoctor/skill/delete.json";//删除技能
    public static final String add_skill = baseUrl + "pdoctor/skill/save.json";//添加医生技能
    /**
     * Batch counterpart of add_skill, at its own path.
     */
    public static final String add_skill_cb = baseUrl + "pdoctor/skill/batchSave.json";//批量添加技能
    //基本信息相关
    public static final String get_info = baseUrl + "pdoctor/basic/baseInfo.json";//获取医生个人信息
    public static final String save_info = baseUrl + "pdoctor/basic/setBaseInfo.json";//保存个人基本信息
    //上传相关
    public static final String upload_file = baseUrl + "upload/s.json";//上传图片
    //出诊相关
    public static final String set_diagnose_condition = baseUrl + "pdoctor/basic/setReceivingSetting.json";//出诊条件设置
    //出诊条件获取
    public static final String get_diagnose_condition = baseUrl + "pdoctor/basic/receivingSetting.json";//获取出诊条件
    //首页相关
    public static final String get_summaryInfo = baseUrl + "pdoctor/basic/summaryInfo.json";//首页信息获取
    public static final String get_gifts = baseUrl + "pdoctor/item/list.json";//礼品列表
    //医生诊金相关
    public static final String set_settings = baseUrl + "consultation/setDoctorFeeSetting.json";//医生诊金设置
    public static final String get_settings = baseUrl + "consultation/doctorFeeSetting.json";//获取诊金设置
    /**
     * Unlike its neighbours, this path sits directly under baseUrl, with no consultation/ segment.
     */
    public static final String FeeIntroduce = baseUrl + "consultationFeeIntroduction.json";
    //获取IM用户信息
    public static final String get_im_userinfo = baseUrl + "consultation/userInfo.json";
    /**
     * Shares the consultation/ root with get_im_userinfo and the fee settings above.
     */
    public static final String set_im_consultationsetting = baseUrl + "consultation/setUserConsultationSetting.json";
    //更新病例
    public static final String patient_case_collect = baseUrl + "chart/doctorSave.json";//病例收藏
    //获取协助列表
    public static final String get_asiste = baseUrl + "pdoctor/buddy/doctorAssist.json";
}
