/*
 * Sends medical-record requests: saving a record, marking or unmarking it as collected, and
 * fetching a record's details either for a given doctor or for a patient. Each method builds the
 * request from a DiseaseCaseRequest or a string map and attaches a listener that shows a dialog or
 * loading indicator on start and hides it on end. On success the listener calls a matching empty
 * hook only when the data is not null and the code is 0. No method checks the doctor id: the value
 * read from UserInfo is sent as it is.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.request.DiseaseCaseRequest;
import com.syvador.doctor.result.CaseDetailResult;
import com.syvador.doctor.url.MyPatientUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 病历
 */
public class IDiseaseCasePresenter extends IBasePresenter{

	/**
	 * Only passes the view up to IBasePresenter.
	 */
	public IDiseaseCasePresenter(BaseViewImpl vImpl) {
		super(vImpl);
	}

	//保存病历
	public void addData(DiseaseCaseRequest req){
		// The DiseaseCaseRequest is passed as the request parameters as it is; no doctor id is
		// added here.
		NJsonRequest request = new NJsonRequest(1, 
				MyPatientUrls.save_case, req, new ResponseHandlerListener<BaseResult>(BaseResult.class){
			
			@Override
			public void onStart(NRequest request) {
				super.onStart(request);
				// Shows the dialog with the text "正在保存..." (saving) instead of the default text.
				showDialog(request,"正在保存...");
			}
			
			@Override
			public void onSuccess(NRequest request, BaseResult data) {
				super.onSuccess(request, data);
				// The null check means an empty response ends without a callback, just as a
				// non-zero code does.
				if (data != null && data.getCode() == 0) {
					onGetDataCallback();
				}
			}
			
			@Override
			public void onEnd(NRequest request) {
				super.onEnd(request);
				hideDialog(request);
			}
		});
		send(request);
	}public void onGetDataCallback(){}

	//收藏病历
		public void collectCase(String userId,int caseid){
			// Sends the patient's user id, the current doctor id from UserInfo and the record id.
			// The response is parsed as CaseDetailResult, and its data is passed to
			// onGetCollectCallback.
			Map<String,String> params = new HashMap<String,String>();
			params.put("user_id", userId);
			params.put("doctor_id", UserInfo.getInstance().getDoctorId()+"");
			params.put("medical_chart_id", caseid + "");
			NJsonRequest request = new NJsonRequest(1,
					MyPatientUrls.save_case, params, new ResponseHandlerListener<CaseDetailResult>(CaseDetailResult.class) {
				@Override
				public void onStart(NRequest request) {
					super.onStart(request);
					// Reuses the same saving text as addData.
					showDialog(request,"正在保存...");
				}
				
				@Override
				public void onSuccess(NRequest request, CaseDetailResult data) {
					super.onSuccess(request, data);
					if (data != null && data.getCode() == 0) {
						onGetCollectCallback(data.getData());
					}
				}
				
				@Override
				public void onEnd(NRequest request) {
					super.onEnd(request);
					hideDialog(request);
				}
				
			});
			send(request);
		}public void onGetCollectCallback(CaseDetailResult.CaseDetailData data) {
	
		}
		
		//取消收藏
		public void unCollectCase(String userId,int caseid) {
			// Takes the same three parameters as collectCase but sends them to cancel_case, and
			// reports through onGetUnCollectCallback.
			Map<String,String> params = new HashMap<String,String>();
			params.put("doctor_id", UserInfo.getInstance().getDoctorId() + "");
			params.put("user_id", userId);
			params.put("medical_chart_id", caseid + "");
			NJsonRequest request = new NJsonRequest(1,
					MyPatientUrls.cancel_case, params, new ResponseHandlerListener<CaseDetailResult>(CaseDetailResult.class) {
				@Override
				public void onStart(NRequest request) {
					super.onStart(request);
					showDialog(request,"正在保存...");
				}
				
				@Override
				public void onSuccess(NRequest request, CaseDetailResult data) {
					super.onSuccess(request, data);
					if (data != null && data.getCode() == 0) {
						onGetUnCollectCallback(data.getData());
					}
				}
				
				@Override
				public void onEnd(NRequest request) {
					super.onEnd(request);
					hideDialog(request);
				}
				
			});
			send(request);
		}public void onGetUnCollectCallback(CaseDetailResult.CaseDetailData data) {
	
		}
		
		
	//获得病历详情
	public void getDetail(int caseid,String doctorid){
		// The doctor id comes from the caller as a String rather than from UserInfo, so any
		// doctor_id value given is sent unchanged.
		Map<String,String> pramas = new HashMap<String,String>();
		pramas.put("doctor_id", doctorid);
		pramas.put("medical_chart_id", caseid+"");
		NJsonRequest request = new NJsonRequest(1, 
				MyPatientUrls.get_cases_detail, pramas, new ResponseHandlerListener<CaseDetailResult>(CaseDetailResult.class){
			@Override
			public void onStart(NRequest request) {
				super.onStart(request);
				// Detail fetches use the loading indicator, not the saving dialog.
				showLoading(request);
			}
			@Override
			public void onSuccess(NRequest request, CaseDetailResult data) {
				super.onSuccess(request, data);
				if (data != null && data.getCode() == 0) {
					onGetDetailCallback(data.getData());
				}
			}
			@Override
			public void onEnd(NRequest request) {
				super.onEnd(request);
				hideLoading(request);
			}
		});
		send(request);
	}public void onGetDetailCallback(CaseDetailResult.CaseDetailData data){}

	
	
	//获得患者的病历详情
	public void getPatientCaseDetail(int caseid,String userid){
		// Adds the patient's user_id and takes the doctor id from UserInfo. It reports through
		// onGetPatientDetailCallback, separate from getDetail.
		Map<String,String> pramas = new HashMap<String,String>();
		pramas.put("user_id", userid);
		pramas.put("doctor_id", UserInfo.getInstance().getDoctorId()+"");
		pramas.put("medical_chart_id", caseid+"");
		NJsonRequest request = new NJsonRequest(1, 
				MyPatientUrls.get_patient_cases_detail, pramas, new ResponseHandlerListener<CaseDetailResult>(CaseDetailResult.class){
			@Override
			public void onStart(NRequest request) {
				super.onStart(request);
				showLoading(request);
			}
			@Override
			public void onSuccess(NRequest request, CaseDetailResult data) {
				super.onSuccess(request, data);
				if (data != null && data.getCode() == 0) {
					
					onGetPatientDetailCallback(data.getData());
				}
			}
			@Override
			public void onEnd(NRequest request) {
				super.onEnd(request);
				hideLoading(request);
			}
		});
		send(request);
	}public void onGetPatientDetailCallback(CaseDetailResult.CaseDetailData data){}
	
	
}
