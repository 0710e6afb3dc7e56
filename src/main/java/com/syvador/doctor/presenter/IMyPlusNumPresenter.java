/*
 * Loads the plus list for the doctor id held by UserInfo, searches doctors and departments, and
 * submits a plus application. Each call builds a parameter map or bean, wraps it in an
 * NJsonRequest with a typed ResponseHandlerListener, and hands it to send. Results reach the view
 * through public no-op hooks that a subclass overrides. Only a response whose code is 0 reaches
 * those hooks. getData and applyDoctorAdd show a dialog in onStart and hide it in onEnd. The two
 * searches show no dialog and instead report completion through their End hooks.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.AddDoctorPlusApplyP;
import com.syvador.doctor.result.MyPlusNumResult;
import com.syvador.doctor.result.PDoctorTitleGroupsOutputData;
import com.syvador.doctor.result.SearchAllDoctorItem;
import com.syvador.doctor.result.SearchDepartmentResult;
import com.syvador.doctor.url.DoctorPlusUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;
import com.raltetia.cm.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMyPlusNumPresenter extends IBasePresenter {

	public IMyPlusNumPresenter(BaseViewImpl vImpl) {
		super(vImpl);
	}

	/**
	 * Does nothing here; a subclass overrides it to receive the my_plus_list response, which
	 * arrives only when its code is 0.
	 */
	public void onGetData(MyPlusNumResult data) {
	}

	public void onGetDoctorList(PDoctorTitleGroupsOutputData data) {
	}

	public void onGetDepartmentList(List<SearchDepartmentResult.SearchDepartmentItem> data) {
	}

	/**
	 * Called from onEnd of every request getDoctors sends, so a subclass can end its loading state
	 * there; it is not called when getDoctors sends nothing.
	 */
	public void onGetDoctorListEnd() {
	}

	public void onGetDepartmentListEnd() {
	}

	public void onDoctorPlusApplyOk() {
	}

	/**
	 * Sends the UserInfo doctor id as doctor_id; when that id is 0 or negative, no request is made
	 * and no hook fires.
	 */
	public void getData() {
		int doctor_id = UserInfo.getInstance().getDoctorId();
		if (doctor_id > 0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("doctor_id", doctor_id + "");
			NRequest request = new NJsonRequest(
					1,
					DoctorPlusUrls.my_plus_list,
					params,
					new ResponseHandlerListener<MyPlusNumResult>(
							MyPlusNumResult.class) {

						@Override
						public void onSuccess(NRequest request,
								MyPlusNumResult data) {
							super.onSuccess(request, data);
							if (data.getCode() == 0) {
								onGetData(data);
							}
						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
							// showDialog here is matched by hideDialog in onEnd of the same
							// listener.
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
	 * A filter is sent only when its id is positive, and the keyword only when StringUtils.isBlank
	 * rejects name; page and page_size 20 are always sent. For example, hospital 0, department 5,
	 * title 0, a blank name and page 2 send department_id=5, page=2, page_size=20.
	 */
	public void getDoctors(int hospital_id, int department_id,
			int doctor_title_id, String name, int pageDex) {
		int doctor_id = UserInfo.getInstance().getDoctorId();
		if (doctor_id > 0) {
			Map<String, String> params = new HashMap<String, String>();
			if(!StringUtils.isBlank(name)){
				params.put("keyword", name);
			}
			if(hospital_id>0){
				params.put("hospital_id", hospital_id + "");
			}
			if(department_id>0){
				params.put("department_id", department_id + "");
			}
			if(doctor_title_id>0){
				params.put("doctor_title_id", doctor_title_id + "");
			}
			params.put("page", pageDex + "");
			params.put("page_size", "20");
			NRequest request = new NJsonRequest(
					1,
					DoctorPlusUrls.search_group,
					params,
					new ResponseHandlerListener<SearchAllDoctorItem>(
							SearchAllDoctorItem.class) {

						@Override
						public void onSuccess(NRequest request,
								SearchAllDoctorItem data) {
							super.onSuccess(request, data);
							if (data.getCode() == 0) {
								// The hook gets the inner payload from getData(), not the whole
								// response.
								onGetDoctorList(data.getData());
							}
						}

						@Override
						public void onStart(NRequest request) {
							super.onStart(request);
						}

						@Override
						public void onFailure(NRequest request, int code,
								String errorStr) {
							super.onFailure(request, code, errorStr);
						}

						@Override
						public void onEnd(NRequest request) {
							super.onEnd(request);
							// No dialog is shown for this search, so completion is signalled
							// through this hook instead.
							onGetDoctorListEnd();
						}
					});
			send(request);
		}
	}

	/**
	 * Runs without the doctor id check and sends keyword and hospital_id as given, including a
	 * null name or a hospital id of 0, unlike the filtered map in getDoctors.
	 */
	public void getDepartments(int hospital_id, String name, int pageDex) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyword", name);
		params.put("hospital_id", hospital_id + "");
		params.put("page", pageDex + "");
		params.put("page_size", "20");
		NRequest request = new NJsonRequest(
				1,
				DoctorPlusUrls.search_department,
				params,
				new ResponseHandlerListener<SearchDepartmentResult>(
						SearchDepartmentResult.class) {

					@Override
					public void onSuccess(NRequest request,
							SearchDepartmentResult data) {
						super.onSuccess(request, data);
						if (data.getCode() == 0) {
							// Unwraps two levels and passes only the departments list to the hook.
							onGetDepartmentList(data.getData()
									.getDepartments());
						}
					}

					@Override
					public void onStart(NRequest request) {
						super.onStart(request);
					}

					@Override
					public void onFailure(NRequest request, int code,
							String errorStr) {
						super.onFailure(request, code, errorStr);
					}

					@Override
					public void onEnd(NRequest request) {
						super.onEnd(request);
						onGetDepartmentListEnd();
					}
				});
		send(request);
	}
	
	/**
	 * Writes the doctor id into the caller's bean through setApply_doctor_id before sending the
	 * bean as the request body, so the caller's object is changed. With a non-positive id the bean
	 * is left untouched and nothing is sent.
	 */
	public void applyDoctorAdd(AddDoctorPlusApplyP params){
		int doctor_id = UserInfo.getInstance().getDoctorId();
		if(doctor_id>0){
			params.setApply_doctor_id(doctor_id);
			NRequest request = new NJsonRequest(1, DoctorPlusUrls.plus_apply, params,new ResponseHandlerListener<BaseResult>(BaseResult.class){
				@Override
				public void onSuccess(NRequest request, BaseResult data) {
					super.onSuccess(request, data);
					if (data.getCode() == 0) {
						onDoctorPlusApplyOk();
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
	}

}
