/*
 * Deletes one diagnose hospital entry: getData records the id, posts it with the logged-in doctor
 * id to ArrangeUrls.del_diagnose_hospital under a dialog, and on code 0 calls onGetData with this
 * presenter and the reply. Passing the presenter lets an override read getHospitalID to learn
 * which entry was removed.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.url.ArrangeUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class IDelDiagnoseHospitalPresenter extends IBasePresenter {
	/**
	 * Holds the id from the latest getData call; if two calls overlap, it need not match the
	 * request whose reply arrives.
	 */
	private int hospitalID;

	public IDelDiagnoseHospitalPresenter(BaseViewImpl vImpl) {
		super(vImpl);
	}

	public int getHospitalID() {
		return hospitalID;
	}

	/**
	 * 获取数据
	 */
	public void getData(int hospitalID) {
		int doctorid = UserInfo.getInstance().getDoctorId();
		// Set before the doctor id check, so it changes even when no request is sent.
		this.hospitalID = hospitalID;
		if (doctorid > 0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("doctor_id", doctorid + "");
			// The id goes out under the key zuozhen_id, so 5 is sent as "5".
			params.put("zuozhen_id", hospitalID + "");

			NRequest request = new NJsonRequest(1, ArrangeUrls.del_diagnose_hospital, params,
					new ResponseHandlerListener<BaseResult>(BaseResult.class) {

						@Override
						public void onSuccess(NRequest request, BaseResult data) {
							super.onSuccess(request, data);
							if (data.getCode() == 0) {
								// The outer instance is named through
								// IDelDiagnoseHospitalPresenter.this because a plain this here
								// refers to the anonymous listener.
								onGetData(IDelDiagnoseHospitalPresenter.this,data);
							}
						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
							showDialog(request);
						}

						@Override
						public void onFailure(NRequest request, int errCode, String errStr) {
							super.onFailure(request, errCode, errStr);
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

	public void onGetData(IDelDiagnoseHospitalPresenter presenter, BaseResult data) {
	}

}
