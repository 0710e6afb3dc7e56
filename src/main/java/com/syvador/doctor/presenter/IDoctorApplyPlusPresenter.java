/*
 * Handles a doctor's response to an apply-plus request: fetching its detail, accepting it or
 * refusing it. Each method reads the doctor id from UserInfo, returns without a request when it is
 * not positive, and sends apply_id and doctor_id. The listener shows a dialog while the request
 * runs and calls an empty hook when the code is 0. The onFailure overrides only delegate to the
 * base listener.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.DoctorApplyPlusDetailResult;
import com.syvador.doctor.url.DoctorPlusUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class IDoctorApplyPlusPresenter extends IBasePresenter{

	/**
	 * Only passes the view up to IBasePresenter.
	 */
	public IDoctorApplyPlusPresenter(BaseViewImpl vImpl) {
		super(vImpl);
	}

	/**
	 * Also rejects an applyId of 0 or less; acceptPlus and refusePlus check only the doctor id.
	 */
	public void getApplyPlusDetail(final int applyId){
		int doctorId = UserInfo.getInstance().getDoctorId();
		if(doctorId<=0||applyId<=0)return;
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("apply_id", applyId+"");
		params.put("doctor_id", doctorId+"");
		NJsonRequest request = new NJsonRequest(1, DoctorPlusUrls.order_plus_detail, params, new ResponseHandlerListener<DoctorApplyPlusDetailResult>(DoctorApplyPlusDetailResult.class) {
			@Override
			public void onSuccess(NRequest request, DoctorApplyPlusDetailResult data) {
				super.onSuccess(request, data);
				if(data.getCode()==0){
					// Hands the detail object from the response to the hook without a null check.
					onGetApplyPlusDetailCallback(data.getData());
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
	public void onGetApplyPlusDetailCallback(DoctorApplyPlusDetailResult.DoctorApplyPlusDetail data){}
	
	/**
	 * applyId is final, but the listener never uses it; the hook is called without arguments.
	 */
	public void acceptPlus(final int applyId){
		int doctorId = UserInfo.getInstance().getDoctorId();
		if(doctorId<=0)return;
		
		Map<String, String> params = new HashMap<String,String>();
		params.put("apply_id", applyId+"");
		params.put("doctor_id", doctorId+"");
		NJsonRequest request = new NJsonRequest(1, DoctorPlusUrls.plus_accept, params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
			@Override
			public void onSuccess(NRequest request, BaseResult data) {
				super.onSuccess(request, data);
				if (data.getCode() == 0) {
					onPlusAcceptOk();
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
	 * Empty hook for a confirmed acceptance.
	 */
	public void onPlusAcceptOk(){}
	
	/**
	 * Same parameters and flow as acceptPlus, but it sends to the refuse URL and calls
	 * onPlusRefuseOk on code 0.
	 */
	public void refusePlus(final int applyId){
		int doctorId = UserInfo.getInstance().getDoctorId();
		if(doctorId<=0)return;
		
		Map<String, String> params = new HashMap<String,String>();
		params.put("apply_id", applyId+"");
		params.put("doctor_id", doctorId+"");
		NJsonRequest request = new NJsonRequest(1, DoctorPlusUrls.plus_refuse, params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
			@Override
			public void onSuccess(NRequest request, BaseResult data) {
				super.onSuccess(request, data);
				if(data.getCode()==0){
					onPlusRefuseOk();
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
	 * Empty hook for a confirmed refusal.
	 */
	public void onPlusRefuseOk(){}
	
	
}
