/*
 * Sends the network requests for diagnosis templates: listing, saving, adding, updating, deleting,
 * stopping and resuming templates, and deleting a template's user steps. Each action fills a
 * string map or a parameter object and wraps it in an NJsonRequest whose ResponseHandlerListener
 * shows a dialog or loading indicator on start and hides it on end. On a result code of 0 the
 * listener calls a matching empty on...Ok hook, which a subclass overrides to react. Methods that
 * need the doctor id read it from the UserInfo singleton and return without sending when it is not
 * positive. getTemplateList is the one method that returns its request instead of passing it to
 * send.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.AddTemplateP;
import com.syvador.doctor.result.AddTemplateUserP;
import com.syvador.doctor.result.DiagnoseModelDetailResult;
import com.syvador.doctor.result.DiagnoseResult;
import com.syvador.doctor.result.DiseaseResult;
import com.syvador.doctor.result.TemplateSaveResult;
import com.syvador.doctor.result.UpdateTemplateP;
import com.syvador.doctor.url.DiagnoseUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 诊疗
 */
public class IDiagnosePresenter  extends IBasePresenter{

	/**
	 * Only passes the view up to IBasePresenter; this class keeps no fields of its own.
	 */
	public IDiagnosePresenter(BaseViewImpl vImpl) {
		super(vImpl);
	}
	
	/**
	 * Returns null when no doctor id is set (id <= 0), so a caller must check for null. The page
	 * is sent exactly as given, with a fixed page size of 20. The request is built with a null
	 * listener and is returned without being sent.
	 */
	public NRequest getTemplateList(int page){
		int doctorId =UserInfo.getInstance().getDoctorId();
		if(doctorId<=0)return null;
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("doctor_id", doctorId+"");
		params.put("page", page+"");
		params.put("page_size", "20");
		return new NJsonRequest(1, DiagnoseUrls.template_list, params, null);
	};
	
	/**
	 * Empty hook; nothing in this class calls it, since getTemplateList attaches no listener.
	 */
	public void onGetTemplateList(List<DiagnoseResult.DiagnoseItem> data){
		
	};
	/**
	 * 删除用户当前定义的诊疗步骤
	 * @param stepId
	 */
	public void delUserStep(final int stepId){
		// stepId is final so the anonymous listener can pass the same id back to onDelUserStepOk
		// once the server confirms.
		Map<String,String> params = new HashMap<String,String>();
		params.put("template_visit_step_id", stepId+"");
		NJsonRequest request = new NJsonRequest(1, DiagnoseUrls.template_user_step_del, params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
			@Override
			public void onSuccess(NRequest request, BaseResult data) {
				super.onSuccess(request, data);
				// Only code 0 reaches the hook; any other code gets no callback in this class.
				if(data.getCode()==0){
					onDelUserStepOk(stepId);
				}
			}
			@Override
			public void onStart(NRequest request) {
				super.onStart(request);
				// The dialog opened here is closed in onEnd, so the two calls bracket the whole
				// request.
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
	/**
	 * Empty hook for a confirmed step deletion; it receives the id that was sent, not one read
	 * from the response.
	 */
	public  void onDelUserStepOk(int stepId){};
	
	/**
	 * Same pattern as delUserStep but keyed by template_visit_id; no doctor id is sent or checked.
	 */
	public void delUser(final int userVisitId){
		Map<String,String> params = new HashMap<String, String>();
		params.put("template_visit_id", userVisitId+"");
		NJsonRequest request = new NJsonRequest(1, DiagnoseUrls.template_user_delete, params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
			@Override
			public void onSuccess(NRequest request, BaseResult data) {
				super.onSuccess(request, data);
				if(data.getCode()==0){
					onDelUserOk(userVisitId);
				}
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
	/**
	 * Receives the userVisitId given to delUser.
	 */
	public  void onDelUserOk(int userVisitId){};
	
	
	/**
	 * 获取模板的诊疗步骤详情
	 * @param templateID
	 */
	public void getTemplateStepsDetail(int templateID){
		// Uses showLoading/hideLoading rather than the dialog pair that the changing actions use.
		Map<String,String> params = new HashMap<String,String>();
		params.put("doctor_template_id", templateID+"");
		NJsonRequest request = new NJsonRequest(1, DiagnoseUrls.template_steps_list, params, new ResponseHandlerListener<DiagnoseModelDetailResult>(DiagnoseModelDetailResult.class) {
			@Override
			public void onSuccess(NRequest request, DiagnoseModelDetailResult data) {
				super.onSuccess(request, data);
				if(data.getCode()==0){
					// Passes the detail object from data.getData() to the hook without checking
					// it.
					onGetTemplateStepsDetail(data.getData());
				}
			}
			@Override
			public void onStart(NRequest request) {
				super.onStart(request);
				showLoading(request);
			}
			@Override
			public void onEnd(NRequest request) {
				super.onEnd(request);
				hideLoading(request);
			}
		});
		send(request);
	
	}
	/**
	 * Empty hook that receives the step detail for the requested template.
	 */
	public void onGetTemplateStepsDetail(DiagnoseModelDetailResult.DiagnoseModelDetail data){}
	
	
	
	public void addTemplateUser(AddTemplateUserP params){
		// Returns without any request when no doctor is set. Otherwise it writes the doctor id
		// into the caller's params object before sending it, so the object passed in is changed.
		int doctorId =UserInfo.getInstance().getDoctorId();
		if(doctorId<=0)return;
		
		params.setDoctor_id(doctorId);
		NJsonRequest request = new NJsonRequest(1, DiagnoseUrls.template_user_add,params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
			@Override
			public void onSuccess(NRequest request, BaseResult data) {
				super.onSuccess(request, data);
				if(data.getCode()==0){
					onTemplateAddUserOk();
				}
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
	/**
	 * Empty hook; it gets no data from the response.
	 */
	public void onTemplateAddUserOk(){};
	
	
	/**
	 * 为医生添加一个新的诊疗模板
	 */
	public void addTemplate(AddTemplateP params){
		// Works like addTemplateUser: it sets the doctor id on the given AddTemplateP and sends
		// that object as the request body.
		int doctorId =UserInfo.getInstance().getDoctorId();
		if(doctorId<=0)return;
		
		params.setDoctor_id(doctorId);
		NJsonRequest request = new NJsonRequest(1, DiagnoseUrls.template_add,params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
			@Override
			public void onSuccess(NRequest request, BaseResult data) {
				super.onSuccess(request, data);
				if(data.getCode()==0){
					onTemplateAddOk();
				}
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
	public void onTemplateAddOk(){};
	
	/**
	 * 保存一个疾病的诊疗模板
	 */
	public void saveTemplate(int templateId){
		// The templateId argument is sent as ci_template_id. The hook instead receives the
		// doctor_template_id from the response, so the id passed in and the id handed back are
		// different values.
		int doctorId =UserInfo.getInstance().getDoctorId();
		if(doctorId<=0)return;
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("doctor_id", doctorId+"");
		params.put("ci_template_id", templateId+"");
		NJsonRequest request = new NJsonRequest(1, DiagnoseUrls.template_save,params,  new ResponseHandlerListener<TemplateSaveResult>(TemplateSaveResult.class) {
			@Override
			public void onSuccess(NRequest request, TemplateSaveResult data) {
				super.onSuccess(request, data);
				if(data.getCode()==0){
					// Reads getData().getDoctor_template_id() from the TemplateSaveResult on
					// success.
					onTemplateSaveOk(data.getData().getDoctor_template_id());
				}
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
	public void onTemplateSaveOk(int templateId){};
	
	/**
	 * 
	 * 修改模板信息
	 */
	public void updateTemplate(UpdateTemplateP params){
		// Sets the doctor id on the given UpdateTemplateP before sending it, and returns without
		// sending when no doctor is set.
		int doctorId =UserInfo.getInstance().getDoctorId();
		if(doctorId<=0)return;
		
		params.setDoctor_id(doctorId);
		NJsonRequest request = new NJsonRequest(1, DiagnoseUrls.template_update,params,  new ResponseHandlerListener<BaseResult>(BaseResult.class) {
			@Override
			public void onSuccess(NRequest request, BaseResult data) {
				super.onSuccess(request, data);
				if(data.getCode()==0){
					onTemplateUpdateOk();
				}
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
	public void onTemplateUpdateOk(){};
	
	/**
	 * 获取疾病列表
	 */
	public void getDisease(){
		// Always asks for page 1 with a page size of 5, so at most one fixed first page is
		// requested.
		Map<String,String> params = new HashMap<String,String>();
		params.put("page", "1");
		params.put("page_size", "5");
		NJsonRequest request = new NJsonRequest(1, DiagnoseUrls.template_disease, params, new ResponseHandlerListener<DiseaseResult>(DiseaseResult.class) {
			@Override
			public void onSuccess(NRequest request, DiseaseResult data) {
				super.onSuccess(request, data);
				if(data.getCode()==0){
					// Hands the ci12_combos list from the response to the hook.
					onGetDiseases(data.getData().getCi12_combos());
				}
			}
			@Override
			public void onStart(NRequest request) {
				super.onStart(request);
				showLoading(request);
			}
			@Override
			public void onEnd(NRequest request) {
				super.onEnd(request);
				hideLoading(request);
			}
		});
		send(request);
	}
	public void onGetDiseases(List<DiseaseResult.DiseaseC1Item>  items){};
	
	/**
	 * id is final so that onTemplateDelOk can be told which doctor_template_id was removed. The
	 * reply is parsed as DiseaseResult, but only its code is read.
	 */
	public void delTemplate(final int id){
		Map<String,String> params  = new HashMap<String, String>();
		params.put("doctor_template_id", id+"");
		NJsonRequest request =  new NJsonRequest(1, DiagnoseUrls.template_del,params, new ResponseHandlerListener<DiseaseResult>(DiseaseResult.class) {
			@Override
			public void onSuccess(NRequest request, DiseaseResult data) {
				super.onSuccess(request, data);
				if(data.getCode()==0){
					onTemplateDelOk(id);
				}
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
	public void onTemplateDelOk(int id){};
	
	/**
	 * 
	 * 恢复停用的模板
	 */
	public void resumeTemplate(final int id){
		// Sends only template_visit_id, with no doctor id check. On code 0 it calls
		// onResumeTemplateOk without any arguments.
		Map<String, String > params = new HashMap<String, String>();
		params.put("template_visit_id", id+"");
		NJsonRequest request = new NJsonRequest(1, DiagnoseUrls.template_resume,params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
			@Override
			public void onSuccess(NRequest request, BaseResult data) {
				super.onSuccess(request, data);
				if(data.getCode()==0){
					onResumeTemplateOk();
				}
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
	public void onResumeTemplateOk(){};
	/**
	 * 停用问诊模板
	 */
	public void stopTemplate(final int id){
		// Mirrors resumeTemplate with the same template_visit_id key, but uses the stop URL and
		// the onStopTemplateOk hook.
		Map<String, String > params = new HashMap<String, String>();
		params.put("template_visit_id", id+"");
		NJsonRequest request = new NJsonRequest(1, DiagnoseUrls.template_stop,params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
			@Override
			public void onSuccess(NRequest request, BaseResult data) {
				super.onSuccess(request, data);
				if(data.getCode()==0){
					onStopTemplateOk();
				}
			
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
	public void onStopTemplateOk(){};
	
	
	
	
}
