/*
 * Loads one patient application and lets the doctor accept or refuse it. Each of the three calls
 * puts the UserInfo doctor id and the apply id into a map and sends it through NJsonRequest. Each
 * shows a dialog in onStart and hides it in onEnd. On a response code of 0, each calls a no-op
 * hook that a subclass overrides to update the view. No request is sent while the doctor id is not
 * positive.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.PatientApplyDetailResult;
import com.syvador.doctor.url.PatientApplyUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;
import com.raltetia.cm.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class IPatientApplyPresenter extends IBasePresenter {

	public IPatientApplyPresenter(BaseViewImpl vImpl) {
		super(vImpl);
	}

	/**
	 * Receives the detail payload unwrapped from the response; it does nothing unless overridden.
	 */
	public void onGetApplyDetailCallback(PatientApplyDetailResult.PatientApplyDetail data) {

	}

	/**
	 * Called only when the accept response code is 0; a subclass overrides it to react to the
	 * accepted application.
	 */
	public void onApplyAcceptOk() {

	}

	public void onApplyRefuseOk() {

	}

	/**
	 * Both ids must be positive, so an apply_id of 0 sends nothing and the view gets no callback.
	 */
	public void getApplyDetail(int apply_id) {
		int doctor_id = UserInfo.getInstance().getDoctorId();
		if (doctor_id > 0 && apply_id > 0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("apply_id", apply_id + "");
			params.put("doctor_id", doctor_id + "");
			NRequest request = new NJsonRequest(
					1,
					PatientApplyUrls.Order_Apply_detail,
					params,
					new ResponseHandlerListener<PatientApplyDetailResult>(
							PatientApplyDetailResult.class) {

						@Override
						public void onSuccess(NRequest request,
								PatientApplyDetailResult data) {
							super.onSuccess(request, data);
							if (data.getCode() == 0) {
								onGetApplyDetailCallback(data.getData());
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

	/**
	 * Sends apply_id without a range check, unlike getApplyDetail, together with the
	 * duty_source_id the caller chose.
	 */
	public void acceptApply(int apply_id, int duty_source_id) {
		int doctor_id = UserInfo.getInstance().getDoctorId();
		if (doctor_id > 0) {
			Map<String, String> params = new HashMap<String, String>();

			params.put("apply_id", apply_id + "");
			params.put("doctor_id", doctor_id + "");
			params.put("duty_source_id", duty_source_id + "");
			NRequest request = new NJsonRequest(1,
					PatientApplyUrls.Apply_accept, params,
					new ResponseHandlerListener<BaseResult>(BaseResult.class) {

						@Override
						public void onSuccess(NRequest request,
								BaseResult data) {
							super.onSuccess(request, data);
							// The toast below sits outside this check, so the server's message is
							// shown for every code, while onApplyAcceptOk runs only for 0.
							if (data.getCode() == 0) {
								onApplyAcceptOk();
							}
							// 提示吐丝
							ToastUtils.show(data.getMsg());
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

	/**
	 * Builds the same three parameters as acceptApply but targets Apply_refuse, and shows no
	 * toast, leaving any message to onApplyRefuseOk.
	 */
	public void refuseApply(int apply_id, int duty_source_id) {
		int doctor_id = UserInfo.getInstance().getDoctorId();
		if (doctor_id > 0) {
			Map<String, String> params = new HashMap<String, String>();

			params.put("apply_id", apply_id + "");
			params.put("doctor_id", doctor_id + "");
			params.put("duty_source_id", duty_source_id + "");
			NRequest request = new NJsonRequest(1,
					PatientApplyUrls.Apply_refuse, params,
					new ResponseHandlerListener<BaseResult>(BaseResult.class) {

						@Override
						public void onSuccess(NRequest request,
								BaseResult data) {
							super.onSuccess(request, data);
							if (data.getCode() == 0) {
								onApplyRefuseOk();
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
