/*
 * Reads and saves the doctor's personal profile and fetches a summary. getPersonalInfos sends the
 * UserInfo doctor id. savePersonalInfos sends the caller's map unchanged. getSummaryInfo sends
 * only the id it is given as the body. Each shows a dialog in onStart, hides it in onEnd, and on a
 * response code of 0 passes the payload to its callback.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.PersonalInfoResult;
import com.syvador.doctor.result.PersonalSummaryInfoResult;
import com.syvador.doctor.url.PersonalUrl;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class IPersonalInfoPresenter extends IBasePresenter{

	public IPersonalInfoPresenter(BaseViewImpl vImpl) {
		super(vImpl);
	}

	/**
	 * The doctor id is not checked here, so an id of 0 is sent as doctor_id=0.
	 */
	public void getPersonalInfos() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("doctor_id", UserInfo.getInstance().getDoctorId() + "");
		NRequest request = new NJsonRequest(1, PersonalUrl.get_info,
				params, new ResponseHandlerListener<PersonalInfoResult>(
						PersonalInfoResult.class) {

					@Override
					public void onSuccess(NRequest request,
							PersonalInfoResult data) {
						super.onSuccess(request, data);
						if (data.getCode() == 0) {
							// A null payload is dropped, so onGetDataCallBack only receives data
							// that is present.
							if (data.getData() != null) {
								onGetDataCallBack(data.getData());
							}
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

	/**
	 * The caller must supply every field, doctor id included, since nothing is added to the map.
	 * The payload goes to onGetSaveCallBack without a null check.
	 */
	public void savePersonalInfos(Map<String, String> params) {
		NRequest request = new NJsonRequest(1, PersonalUrl.save_info,
				params, new ResponseHandlerListener<PersonalInfoResult>(
						PersonalInfoResult.class) {

					@Override
					public void onSuccess(NRequest request,
							PersonalInfoResult data) {
						super.onSuccess(request, data);
						if (data.getCode() == 0) {
							onGetSaveCallBack(data.getData());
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
	
	public void getSummaryInfo(int doctor_id){
		// The body is a single boxed Integer instead of a map, and the id comes from the argument
		// rather than UserInfo.
		NRequest request = new NJsonRequest(1, PersonalUrl.get_summaryInfo, Integer.valueOf(doctor_id),new ResponseHandlerListener<PersonalSummaryInfoResult>(PersonalSummaryInfoResult.class){

			@Override
			public void onSuccess(NRequest request,
					PersonalSummaryInfoResult data) {
				super.onSuccess(request, data);
				if(data.getCode()==0){
					onGetSummaryInfoCallBack(data.getData());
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
	/**
	 * Does nothing unless overridden; it receives the profile returned after a save.
	 */
	public void onGetSaveCallBack(PersonalInfoResult.PersonalInfoData data) {

	}

	public void onGetDataCallBack(PersonalInfoResult.PersonalInfoData data) {

	}
	
	private void onGetSummaryInfoCallBack(PersonalSummaryInfoResult.PersonalSummaryInfo data){
		
	}
}
