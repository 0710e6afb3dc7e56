/*
 * Holds endpoints for registration, region lookups, password and quick login, and the SMS-code
 * steps for registering and resetting a password.
 */
package com.syvador.doctor.url;

public class LoginAndRegistUrls extends BaseUrl {
	public static String Regist = baseUrl + "pdoctor/register.json";

	/**
	 * The three region lookups share the region/ root rather than pdoctor/.
	 */
	public static String Get_Provice = baseUrl + "region/provinceList.json";

	public static String Get_City = baseUrl + "region/cityList.json";

	public static String Get_Contry = baseUrl + "region/countyList.json";
	
	public static String Login = baseUrl + "pdoctor/login.json";//登陆

	public static String Login_fast = baseUrl + "pdoctor/quickLogin.json";//快速登陆

	/**
	 * Both SMS-code fields sit under the sms/ root, apart from the pdoctor/ login and reset paths.
	 */
	public static String Get_VerifyCode = baseUrl + "sms/getDoctorResetPasswordSmsCode.json";//重置密码
	
	public static String Get_Reg_VerifyCode = baseUrl+"sms/getDoctorRegSmsCode.json";//注册
	
	public static String verify_code = baseUrl + "pdoctor/verifyResetPasswordSmsCode.json";//验证码验证

	public static String reset_psw = baseUrl + "pdoctor/resetPassword.json";//重置密码
	
	public static String Get_VerifyCode_Regist_firstStep = baseUrl + "pdoctor/registerStep1.json";//注册第一步验证码验证
	
	public static String ModifyPassword = baseUrl + "pdoctor/modifyPassword.json";
}
