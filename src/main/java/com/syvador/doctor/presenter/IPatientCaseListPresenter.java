/*
 * Fetches a patient's medical charts and details for the doctor, and deletes single charts.
 * getPatientCaseList and getPatientDetail key their requests by user id plus the UserInfo doctor
 * id. delCase stores the chart id in _caseId so that its success callback can hand the id back to
 * onDeleteCallback. Results go to no-op hooks that a subclass overrides, and only responses with
 * code 0 are passed on.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.PatientCaseResult;
import com.syvador.doctor.result.PatientDetailResult;
import com.syvador.doctor.url.MyPatientUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IPatientCaseListPresenter extends IBasePresenter {

	public IPatientCaseListPresenter(BaseViewImpl vImpl) {
		super(vImpl);
	}

	public void onGetData(List<PatientCaseResult.PatientCaseItem> datas) {

	}

	/**
	 * Receives the raw delete response together with the chart id read from _caseId.
	 */
	public void onDeleteCallback(BaseResult data,int caseid){
		
	}
	
	public void onGetPatientDetail(PatientDetailResult.PatientDetailItem data){
		
	}

	public void getPatientCaseList(String userid) {
		int doctor_id = UserInfo.getInstance().getDoctorId();
		if (doctor_id > 0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", userid);
			params.put("doctor_id", doctor_id + "");
			// Page 1 with a page size of 100000 asks for the whole list in one call, so no paging
			// state is kept.
			params.put("page", "1");
			params.put("page_size", "100000");
			NRequest request = new NJsonRequest(1,
					MyPatientUrls.get_cases, params,
					new ResponseHandlerListener<PatientCaseResult>(
							PatientCaseResult.class) {

						@Override
						public void onSuccess(NRequest request,
								PatientCaseResult data) {
							super.onSuccess(request, data);
							// A null payload is skipped here, so onGetData never sees it; the
							// charts list inside it is passed on unchecked.
							if (data.getCode() == 0
									&& data.getData() != null) {
								onGetData(data.getData().getMedical_charts());
							}
						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
						}

						@Override
						public void onEnd(NRequest request) {
							super.onEnd(request);
						}
					});
			send(request);
		}
	}

	/**
	 * Holds the chart id from the most recent delCase call; the success callback reads this field
	 * rather than the method parameter.
	 */
	int _caseId;
	/**
	 * Sends without the doctor id check, so a non-positive id goes out as it is.
	 */
	public void delCase(int caseid) {
		_caseId = caseid;
		Map<String, String> params = new HashMap<String, String>();
		params.put("doctor_id", UserInfo.getInstance().getDoctorId() + "");
		params.put("medical_chart_id", caseid + "");
		NRequest request = new NJsonRequest(1, MyPatientUrls.del_cases, params,new ResponseHandlerListener<BaseResult>(BaseResult.class){
			@Override
			public void onStart(NRequest request) {
				super.onStart(request);
				showDialog(request);
			}
			@Override
			public void onSuccess(NRequest request, BaseResult data) {
				super.onSuccess(request, data);
				if(data.getCode()==0){
					onDeleteCallback(data,_caseId);
				}
			}
			@Override
			public void onEnd(NRequest request) {
				super.onEnd(request);
				hideDialog(request);
			}
		});
		send(request);
	}

	public void getPatientDetail(String userid) {
		Map<String, String> pramas = new HashMap<String, String>();
		pramas.put("doctor_id", UserInfo.getInstance().getDoctorId()+ "");
		pramas.put("user_id",userid);
		NRequest request = new NJsonRequest(1,
				MyPatientUrls.get_patient_detail, pramas,
				new ResponseHandlerListener<PatientDetailResult>(
						PatientDetailResult.class) {

					@Override
					public void onStart(NRequest request) {
						super.onStart(request);
						// Uses showLoading and hideLoading rather than the dialog used by the
						// other calls.
						showLoading(request);
					}

					@Override
					public void onSuccess(NRequest request,
							PatientDetailResult data) {
						super.onSuccess(request, data);
						if (data != null
								&& data.getCode() == 0) {
							onGetPatientDetail(data.getData());
						}
					}

					@Override
					public void onEnd(NRequest request) {
						super.onEnd(request);
						hideLoading(request);
					}
				});
		send(request);
	}
}
