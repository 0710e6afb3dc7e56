/*
 * Fetches the detail of one plus-number application for the signed-in doctor and hands it to the
 * overridable onGetDataCallback hook, with a dialog shown while the request runs.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.MyApplyPlusDetailResult;
import com.syvador.doctor.result.MyApplyPlusDetailResult.MyApplyPlusDetail;
import com.syvador.doctor.url.DoctorPlusUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class IMyPlusNumDetailPresenter extends IBasePresenter {

	public IMyPlusNumDetailPresenter(BaseViewImpl baseView) {
		super(baseView);
	}

	public void getData(int applyId) {
		int doctorId = UserInfo.getInstance().getDoctorId();
		// Both the doctor id and applyId must be positive; otherwise nothing is sent and the hook
		// never runs.
		if (doctorId > 0 && applyId > 0) {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("apply_id", applyId + "");
			paramMap.put("doctor_id", doctorId + "");
			NRequest request = new NJsonRequest(1,
					DoctorPlusUrls.my_plus_detail, paramMap,
					new ResponseHandlerListener<MyApplyPlusDetailResult>(MyApplyPlusDetailResult.class) {
						@Override
						public void onSuccess(NRequest request, MyApplyPlusDetailResult result) {
							super.onSuccess(request, result);
							if (result.getCode() == 0) {
								// Unlike the patient lists, the data is passed on without a null
								// check, so a subclass has to handle a reply that carries code 0
								// but no data.
								onGetDataCallback(result.getData());
							}
						}

						@Override
						public void onFailure(NRequest request, int code, String error) {
							super.onFailure(request, code, error);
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
					});

			send(request);
		}
	}

	/**
	 * Empty by default, so a subclass that does not override it drops the fetched detail.
	 */
	public void onGetDataCallback(MyApplyPlusDetail data) {

	}
}
