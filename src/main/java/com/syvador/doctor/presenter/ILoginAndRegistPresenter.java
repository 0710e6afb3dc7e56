/*
 * Handles the phone-number account flows: verification codes for registration and for password
 * recovery, login by password or by saved token, code checking, password reset, the first
 * registration step and password change. Each method builds a parameter map, wraps it in an
 * NJsonRequest with a result listener and sends it. Results come back through empty hooks such as
 * onGetVerifyCodeCallback, onLoginCallBack and onVerifyCodeOk. Most methods skip sending when a
 * required argument is blank, so no hook fires in that case. Several flows share a hook, so an
 * override cannot tell them apart from the call alone.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.LoginResult;
import com.syvador.doctor.url.LoginAndRegistUrls;
import com.syvador.doctor.util.ActivityChange;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;
import com.raltetia.cm.utils.StringUtils;
import com.raltetia.cm.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ILoginAndRegistPresenter extends IBasePresenter {

	public ILoginAndRegistPresenter(BaseViewImpl vImpl) {
		super(vImpl);
	}
	
	/**
	 * @获取注册验证码
	 * @param mobileNumber
	 */
	public void getRegVerifyCode(String mobileNumber){
		// A blank number sends nothing and calls no hook.
		if(!StringUtils.isBlank(mobileNumber)){
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile_number", mobileNumber);
			
			NRequest request = new NJsonRequest(1, LoginAndRegistUrls.Get_Reg_VerifyCode, params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
	
				@Override
				public void onSuccess(NRequest request, BaseResult data) {
					super.onSuccess(request, data);
					// A code of 0 shows a toast and reports true; any other code reports false
					// without a toast.
					if (data.getCode() == 0) {
						ToastUtils.show(getContext(), "短信已发送");
						onGetVerifyCodeCallback(true);
					}else{
						onGetVerifyCodeCallback(false);
					}
				}
				@Override
				public void onFailure(NRequest request, int code, String errorStr) {
					super.onFailure(request, code, errorStr);
					// A transport failure also reports false, so the hook covers both the
					// server-rejected and failed cases.
					onGetVerifyCodeCallback(false);
				}
			});
			send(request);
		}
	}
	
	/**@找回密码获取验证码*/
	public void getFindPswVerifyCode(String mobileNumber){
		if(!StringUtils.isBlank(mobileNumber)){
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile_number", mobileNumber);
			
			// Same flow as getRegVerifyCode, but it uses the Get_VerifyCode URL and shares the
			// same hook, so the callback cannot tell which code was requested.
			NRequest request = new NJsonRequest(1, LoginAndRegistUrls.Get_VerifyCode, params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
	
				@Override
				public void onSuccess(NRequest request, BaseResult data) {
					super.onSuccess(request, data);
					if (data.getCode() == 0) {
						ToastUtils.show(getContext(), "短信已发送");
						onGetVerifyCodeCallback(true);
					}else{
						onGetVerifyCodeCallback(false);
					}
				}
				@Override
				public void onFailure(NRequest request, int code, String errorStr) {
					super.onFailure(request, code, errorStr);
					onGetVerifyCodeCallback(false);
				}
			});
			send(request);
		}
	}
	
	/**
	 * Empty hook; isSend is true only when the server answered with code 0.
	 */
	public void onGetVerifyCodeCallback(boolean isSend){
		
	}
	
	public void login(String mobileNumber, String password){
		// Both the number and the password must be non-blank, or nothing is sent.
		if(!StringUtils.isBlank(mobileNumber) && !StringUtils.isBlank(password)){
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile_number", mobileNumber);
			params.put("password", password);
			
			NRequest request = new NJsonRequest(1, LoginAndRegistUrls.Login, params, new ResponseHandlerListener<LoginResult>(LoginResult.class) {

				@Override
				public void onSuccess(NRequest request, LoginResult data) {
					super.onSuccess(request, data);
					if (data.getCode() == 0) {
						// Only code 0 reaches onLoginCallBack. A non-zero code or a failure calls
						// no hook, unlike loginFast, which reports both outcomes.
						onLoginCallBack(true, data.getData());
					}
				}
				
				@Override
				public void onStart(NRequest request) {
					super.onStart(request);
					showDialog(request);
				}
				
				@Override
				public void onFailure(NRequest request, int code, String errorStr) {
					super.onFailure(request, code, errorStr);
				}
				
				@Override
				public void onEnd(NRequest request) {
					super.onEnd(request);
					hideDialog(request);
				}
			});
			send(request);
		}
	}
	
	/**@快速登录 */
	public void loginFast(){
		
		String loginToken = UserInfo.getInstance().getLoginToken();
		// With no saved login token, the code navigates to the login screen through ActivityChange
		// instead of sending a request.
		if(StringUtils.isBlank(loginToken)){
			ActivityChange.toLogin(getContext());
		}else{
			Map<String,String> params = new HashMap<>();
			params.put("login_token", loginToken);
			
			NRequest request = new NJsonRequest(1, LoginAndRegistUrls.Login_fast, params, new ResponseHandlerListener<LoginResult>(LoginResult.class) {

				@Override
				public void onSuccess(NRequest request, LoginResult data) {
					// Both outcomes go to onLoginCallBack, and data.getData() is passed even for a
					// non-zero code, so the hook must check isOk before using it. No dialog is
					// shown for this request.
					if (data.getCode()==0) {
						onLoginCallBack(true, data.getData());
					}else{
						onLoginCallBack(false, data.getData());
					}
				}
				@Override
				public void onStart(NRequest request) {
					super.onStart(request);
				}
				@Override
				public void onFailure(NRequest request, int code, String errorStr) {
					super.onFailure(request, code, errorStr);
					// A transport failure goes to the separate onLoginFailedCallBack, not to
					// onLoginCallBack(false, ...).
					onLoginFailedCallBack();
				}
				@Override
				public void onEnd(NRequest request) {
					super.onEnd(request);
				}
			});
			send(request);
		}
	}
	
	public void onLoginFailedCallBack(){
		
	}
	
	/**
	 * Empty hook shared by login and loginFast. From login it only ever sees isOk true.
	 */
	public void onLoginCallBack(boolean isOk, LoginResult.LoginResultData data){
		
	} 
	
	public void resetPswVerifyCode(String moblie,String code){
		// Sends the number and the SMS code to the verify_code URL; a blank value in either skips
		// the request.
		if(!StringUtils.isBlank(moblie) && !StringUtils.isBlank(code)){
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile_number", moblie);
			params.put("sms_code", code);
			
			NRequest request = new NJsonRequest(1, LoginAndRegistUrls.verify_code, params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {

				@Override
				public void onSuccess(NRequest request, BaseResult data) {
					super.onSuccess(request, data);
					if (data.getCode() == 0) {
						onVerifyCodeOk();
					}
				}
				
				@Override
				public void onStart(NRequest request) {
					super.onStart(request);
					showDialog(request);
				}
				
				@Override
				public void onFailure(NRequest request, int code, String errorStr) {
					super.onFailure(request, code, errorStr);
				}
				
				@Override
				public void onEnd(NRequest request) {
					super.onEnd(request);
					hideDialog(request);
				}
			});
			send(request);
		}
	}
	
	public void resetPsw(String moblie,String password,String passwordConfirm){
		if(!StringUtils.isBlank(moblie) && !StringUtils.isBlank(password) && !StringUtils.isBlank(passwordConfirm)){
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile_number", moblie);
			params.put("password", password);
			params.put("password_confirm", passwordConfirm);
			
			NRequest request = new NJsonRequest(1, LoginAndRegistUrls.reset_psw, params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {

				@Override
				public void onSuccess(NRequest request, BaseResult data) {
					super.onSuccess(request, data);
					if (data.getCode() == 0) {
						// A successful reset calls the same onVerifyCodeOk as the code check in
						// resetPswVerifyCode.
						onVerifyCodeOk();
					}
				}
				
				@Override
				public void onStart(NRequest request) {
					super.onStart(request);
					showDialog(request);
				}
				
				@Override
				public void onFailure(NRequest request, int code, String errorStr) {
					super.onFailure(request, code, errorStr);
				}
				
				@Override
				public void onEnd(NRequest request) {
					super.onEnd(request);
					hideDialog(request);
				}
			});
			send(request);
		}
	}
	
	/**
	 * Empty hook shared by resetPswVerifyCode and resetPsw. It fires only for code 0.
	 */
	public void onVerifyCodeOk(){
		
	}
	
	/**
	 * @验证码注册第一步
	 * @param mobileNumber
	 * @param msmCode
	 * @param inviteCode 邀请码
	 */
	public void Get_VerifyCode_Regist_firstStep(String mobileNumber , String msmCode ,String inviteCode){
		// The invite code is required along with the number and the SMS code; if any is blank,
		// nothing is sent.
		if(!StringUtils.isBlank(mobileNumber) && !StringUtils.isBlank(msmCode)  && !StringUtils.isBlank(inviteCode)){
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile_number", mobileNumber);
			params.put("sms_code", msmCode);
			params.put("invite_code", inviteCode);
			
			NRequest request = new NJsonRequest(1, LoginAndRegistUrls.Get_VerifyCode_Regist_firstStep, params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {

				@Override
				public void onSuccess(NRequest request, BaseResult data) {
					super.onSuccess(request, data);
					if (data.getCode() == 0) {
						onVerifyRegistFirstStepOk();
					}else{
						// A non-zero code reaches onNoVerifyRegistFirstStepOk, while a transport
						// failure calls neither hook.
						onNoVerifyRegistFirstStepOk();
					}
				}
				
				@Override
				public void onStart(NRequest request) {
					super.onStart(request);
					showDialog(request);
				}
				
				
				@Override
				public void onFailure(NRequest request, int code, String errorStr) {
					super.onFailure(request, code, errorStr);
				}
				
				@Override
				public void onEnd(NRequest request) {
					super.onEnd(request);
					hideDialog(request);
				}
			});
			send(request);
		}
	}
	
	/**@注册第一步成功 */
	public void onVerifyRegistFirstStepOk(){
		
	}
	
	/**@注册第一步失败 */
	public void onNoVerifyRegistFirstStepOk(){
		
	}
	
	/**
	 * @修改密码
	 * @param oldPassword
	 * @param newPassword
	 * @param newPasswordConfirm
	 */
	public void ModifyPassword(String oldPassword , String newPassword ,String newPasswordConfirm){

		// There is no blank check here, so every argument goes into the map as it is, even null or
		// empty. The doctor id is also sent without checking whether it is positive.
		String doctorId = UserInfo.getInstance().getDoctorId()+"";
		Map<String, String> params = new HashMap<String, String>();
		params.put("doctor_id", doctorId);
		params.put("old_password", oldPassword);
		params.put("password", newPassword);
		params.put("password_confirm", newPasswordConfirm);
		
		NRequest request = new NJsonRequest(1, LoginAndRegistUrls.ModifyPassword, params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {

			@Override
			public void onSuccess(NRequest request, BaseResult data) {
				if (data.getCode()==0) {
					onModifyPasswordCallBack();
				}else{
					// Any non-zero code shows the same fixed toast, and onModifyPasswordCallBack
					// is not called.
					ToastUtils.show(getContext(), "原始密码错误");
				}
			}
			
			@Override
			public void onStart(NRequest request) {
				super.onStart(request);
				showDialog(request);
			}
			
			
			@Override
			public void onEnd(NRequest request) {
				super.onEnd(request);
				hideDialog(request);
			}
			@Override
			public void onFailure(NRequest request, int code, String errorStr) {
				super.onFailure(request, code, errorStr);
				// Failures report through onVerifyCodeCallback with the error text. This is a
				// different hook from onGetVerifyCodeCallback.
				onVerifyCodeCallback(false, errorStr);
			}
		});
		send(request);
	}
	
	public void onModifyPasswordCallBack(){
		
	}
	
	/**
	 * Empty hook; the only call in this class is from ModifyPassword's failure path, with result
	 * false.
	 */
	public void onVerifyCodeCallback(boolean result, String msg){
		
	}
}
