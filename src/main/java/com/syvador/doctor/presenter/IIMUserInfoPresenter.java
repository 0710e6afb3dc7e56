/*
 * Fetches IM user info for a given user id on behalf of the logged-in doctor. The server's data
 * goes to onGetDataCallback, an empty hook in this class. Nothing is sent when the stored doctor
 * id is not positive. The listener shows a dialog in onStart and hides it in onEnd.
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

public class IIMUserInfoPresenter extends IBasePresenter {

	public IIMUserInfoPresenter(BaseViewImpl vImpl) {
		super(vImpl);
	}
	public void getData(String userid){
		int doctorId = UserInfo.getInstance().getDoctorId();
		// A doctor id of 0 or below skips the request entirely, and no callback fires.
		if(doctorId > 0){
			Map<String, String> params = new HashMap<String, String>();
			params.put("doctor_id", doctorId+"");
			// userid is put into the map as given, with no blank check.
			params.put("user_id", userid);
			
			NRequest request = new NJsonRequest(1, PersonalUrl.get_im_userinfo, params, new ResponseHandlerListener<IMUserInfoResult>(IMUserInfoResult.class) {
	
				@Override
				public void onSuccess(NRequest request, IMUserInfoResult data) {
					super.onSuccess(request, data);
					// Unlike the IGlobalPresenter getters, data.getData() is not null-checked, so
					// the hook may be handed null when the code is 0.
					if (data.getCode() == 0) {
						onGetDataCallback(data.getData());
					}
				}
				
				@Override
				public void onStart(NRequest request) {
					super.onStart(request);
					showDialog(request);
				}
				
				
				@Override
				public void onFailure(NRequest request, int code, String errorStr) {
					// Failure only runs the base handler; onGetDataCallback is not called.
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

	public void onGetDataCallback(IMUserInfoResult.IMUserInfoData data) {
		
	}
}
