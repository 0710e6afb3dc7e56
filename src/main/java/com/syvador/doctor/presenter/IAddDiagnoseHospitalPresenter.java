/*
 * Adds a diagnose hospital entry for the logged-in doctor: getData packs the doctor id and the
 * five caller values into a string map, posts it to ArrangeUrls.add_diagnose_hospital, and shows a
 * dialog while the request runs. A reply with code 0 goes to onGetData, an empty hook that a
 * subclass or anonymous instance overrides to act on the result; other codes and failures reach
 * only the base handlers.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.AddDiagnoseHospitalResult;
import com.syvador.doctor.url.ArrangeUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class IAddDiagnoseHospitalPresenter extends IBasePresenter {

	public IAddDiagnoseHospitalPresenter(BaseViewImpl vImpl) {
		super(vImpl);
	}

	/**
	 * 获取数据
	 */
	public void getData(String address, int fee, String hospitalname,
			String departname, String time) {
		int doctorid = UserInfo.getInstance().getDoctorId();
		// When no doctor id above 0 is stored, nothing is sent and neither the dialog nor
		// onGetData runs, so the caller gets no signal at all.
		if (doctorid > 0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("doctor_id", doctorid + "");
			params.put("zuozhen_address", address);
			// Numbers become strings by concatenation, so a fee of 150 is sent as "150".
			params.put("zuozhen_fee", fee + "");
			params.put("zuozhen_hospital_name", hospitalname);
			params.put("zuozhen_department_name", departname);
			params.put("zuozhen_offer_time", time);

			NRequest request = new NJsonRequest(1,
					ArrangeUrls.add_diagnose_hospital, params,
					new ResponseHandlerListener<AddDiagnoseHospitalResult>(
							AddDiagnoseHospitalResult.class) {

						@Override
						public void onSuccess(NRequest request,
								AddDiagnoseHospitalResult data) {
							super.onSuccess(request, data);
							// Only code 0 reaches onGetData; any other code ends after the base
							// onSuccess.
							if (data.getCode() == 0) {
								onGetData(data);
							}
						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
							// The dialog opened here is closed again by hideDialog in onEnd.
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

	public void onGetData(AddDiagnoseHospitalResult data) {
	}

}
