/*
 * Confirms an add-number request: getData sends the logged-in doctor id with the zuozhen id, duty
 * date, apply id and duty code to ArrangeUrls.confirm_addnum, keeping a dialog up while the call
 * runs. On code 0 it passes the plain BaseResult to onGetData, an empty hook to override.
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

public class IConfirmAddNumPresenter extends IBasePresenter {

	public IConfirmAddNumPresenter(BaseViewImpl vImpl) {
		super(vImpl);
	}

	/**
	 * 获取数据
	 */
	public void getData(int zuozhenId, int applyid, int dutyCode, String date) {
		int doctorid = UserInfo.getInstance().getDoctorId();
		// A doctor id of 0 or below means no request, no dialog and no callback.
		if (doctorid > 0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("doctor_id", doctorid + "");
			params.put("zuozhen_id", zuozhenId + "");
			// The date string is passed through unchanged, so its format is whatever the caller
			// supplies.
			params.put("duty_date", date);
			params.put("apply_id", applyid + "");
			// Ints become strings by concatenation; zuozhenId 12, applyid 7 and dutyCode 2 go out
			// as "12", "7" and "2".
			params.put("duty_code", dutyCode + "");

			NRequest request = new NJsonRequest(1,
					ArrangeUrls.confirm_addnum, params,
					new ResponseHandlerListener<BaseResult>(BaseResult.class) {

						@Override
						public void onSuccess(NRequest request,
								BaseResult data) {
							super.onSuccess(request, data);
							// Failures and non-zero codes never reach onGetData, so the screen
							// learns of them only through the base handlers.
							if (data.getCode() == 0) {
								onGetData(data);
							}
						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
							showDialog(request);
						}

						@Override
						public void onFailure(NRequest request, int errCode,
								String errStr) {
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

	public void onGetData(BaseResult data) {
	}

}
