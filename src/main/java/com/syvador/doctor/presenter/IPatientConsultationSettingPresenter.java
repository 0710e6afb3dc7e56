/*
 * Fetches the IM user info for one patient by pairing the given user_id with the UserInfo doctor
 * id. When the response code is 0, the payload goes to onGetDataCallback. A dialog is shown in
 * onStart and hidden in onEnd, and nothing is sent if the doctor id is not positive.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.IMUserInfoResult;
import com.syvador.doctor.url.PersonalUrl;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class IPatientConsultationSettingPresenter extends IBasePresenter {

	public IPatientConsultationSettingPresenter(BaseViewImpl vImpl) {
		super(vImpl);
	}

	/**
	 * Does nothing unless a subclass overrides it to show the returned data.
	 */
	public void onGetDataCallback(IMUserInfoResult.IMUserInfoData data) {
		
	}
	
	/**
	 * Despite its name, this sends a get_im_userinfo request and changes no local state.
	 */
	public void setData(String user_id){
		int doctor_id = UserInfo.getInstance().getDoctorId();
		if(doctor_id>0){
			Map<String, String> params = new HashMap<String, String>();
			params.put("doctor_id", doctor_id + "");
			params.put("user_id", user_id);
			NRequest request = new NJsonRequest(1, PersonalUrl.get_im_userinfo, params,new ResponseHandlerListener<IMUserInfoResult>(IMUserInfoResult.class){
				@Override
				public void onSuccess(NRequest request, IMUserInfoResult data) {
					super.onSuccess(request, data);
					if(data.getCode()==0){
						onGetDataCallback(data.getData());
					}
				}
				@Override
				public void onStart(NRequest request) {
					super.onStart(request);
					showDialog(request);
				}
				@Override
				public void onFailure(NRequest request, int code,
						String errorStr) {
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
}
