/*
 * Fetches reference lists from the server: bad hobbies, consultation fees, free deadlines, time
 * limits, symptoms, titles and C1 diseases. Each getter builds an NJsonRequest with a typed
 * ResponseHandlerListener and hands it to send. Each listener calls showLoading in onStart and
 * hideLoading in onEnd. On success it forwards the result to the matching onGet hook, but only
 * when the response code is 0 and the data body is non-null. The hooks are empty in this class, so
 * results reach a caller only through an override.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.C1DiseaseResult;
import com.syvador.doctor.result.global.BadHobbiesResult;
import com.syvador.doctor.result.global.ConsultationFeesResult;
import com.syvador.doctor.result.global.FreeDeadlinesResult;
import com.syvador.doctor.result.global.SymptomsResult;
import com.syvador.doctor.result.global.TimeLimitResult;
import com.syvador.doctor.result.global.TitlesResult;
import com.syvador.doctor.url.GlobalUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @对外提供全局获取接口
 *
 */
public class IGlobalPresenter extends IBasePresenter {

	/**
	 * The view goes to IBasePresenter, which supplies the showLoading, hideLoading and send calls
	 * that every request below relies on.
	 */
	public IGlobalPresenter(BaseViewImpl vImpl) {
		super(vImpl);
	}
	
	/**@获取不好的习惯列表 */
	public void getBadHobbies(){
		
		// Built from a URL and listener only, so no doctor id or other parameter is sent, unlike
		// the fee, deadline and time-limit requests.
		NRequest request = new NJsonRequest(GlobalUrls.bad_hobbies_list, new ResponseHandlerListener<BadHobbiesResult>(BadHobbiesResult.class) {

			@Override
			public void onSuccess(NRequest request, BadHobbiesResult data) {
				// super.onSuccess runs before the code check, so base handling happens even when
				// the code is non-zero.
				super.onSuccess(request, data);
				// Any code other than 0, or a null data body, ends here without calling
				// onGetBadHobbies; the caller gets no hook call at all.
				if (data.getCode()==0) {
					if(data.getData() != null)
						onGetBadHobbies(data.getData().getBad_hobbies());
				}
			}
			@Override
			public void onStart(NRequest request) {
				super.onStart(request);
				// Paired with hideLoading in onEnd, so the indicator shown here is cleared by that
				// method.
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
	 * Empty hook that receives the bad_hobbies list. Only the wrapper was null-checked, so the
	 * list itself may still be null or empty.
	 */
	public void onGetBadHobbies(List<BadHobbiesResult.BadHobby> data) {
		
	}
	
	/**@获取咨询费用列表  */
	public void getConsultationFees(){
		
		Map<String, String> params = new HashMap<String, String>();
		// The doctor id is turned into text by concatenation with no check, so an id of 0 is sent
		// as "0".
		params.put("doctor_id", UserInfo.getInstance().getDoctorId()+"");
		NRequest request = new NJsonRequest(1, GlobalUrls.consultation_fees, params, new ResponseHandlerListener<ConsultationFeesResult>(ConsultationFeesResult.class) {

			@Override
			public void onSuccess(NRequest request, ConsultationFeesResult data) {
				super.onSuccess(request, data);
				if (data.getCode()==0) {
					// Both the fee list and doctor_fee_id are forwarded; the hook receives the id
					// as defaultid.
					if(null != data.getData())
						onGetConsultationFees(data.getData().getConsultation_fees(), data.getData().getDoctor_fee_id());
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
	 * Empty hook; defaultid carries doctor_fee_id from the response.
	 */
	public void onGetConsultationFees(List<ConsultationFeesResult.ConsultationFee> data,int defaultid) {
		
	}
	
	/**@获取免费期列表  */
	public void getFreeDeadlines(){
		
		Map<String, String> params = new HashMap<String, String>();
		// Same unchecked doctor id as in getConsultationFees.
		params.put("doctor_id", UserInfo.getInstance().getDoctorId()+"");
		NRequest request = new NJsonRequest(1, GlobalUrls.free_deadlines, params, new ResponseHandlerListener<FreeDeadlinesResult>(FreeDeadlinesResult.class) {

			@Override
			public void onSuccess(NRequest request, FreeDeadlinesResult data) {
				super.onSuccess(request, data);
				if (data.getCode()==0) {
					// Passes the free fee list together with doctor_free_fee_id, which arrives in
					// the hook as freeid.
					if(null != data.getData())
						onGetFreeDeadlines(data.getData().getFree_consultation_fees(), data.getData().getDoctor_free_fee_id());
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
	 * Empty hook; freeid is the doctor_free_fee_id from the response.
	 */
	public void onGetFreeDeadlines(List<FreeDeadlinesResult.FreeDeadline> data,int freeid) {
		
	}
	
	/**@获取时限列表 */
	public void getTimeLimit(){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("doctor_id", UserInfo.getInstance().getDoctorId()+"");
		NRequest request = new NJsonRequest(1, GlobalUrls.timelimit, params, new ResponseHandlerListener<TimeLimitResult>(TimeLimitResult.class) {
			@Override
			public void onSuccess(NRequest request, TimeLimitResult data) {
				super.onSuccess(request, data);
				if (data.getCode()==0) {
					// expire_times and doctor_expire_time_id are forwarded; the id becomes
					// defaultid in the hook.
					if(null != data.getData())
						onGetTimeLimit(data.getData().getExpire_times(), data.getData().getDoctor_expire_time_id());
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
	
	
	public void onGetTimeLimit(List<TimeLimitResult.TimeLimitItem> data,int defaultid) {
		
	}
	
	/**@获取症状列表传递参数 c2_Disease_Id */
	public void getSymptoms(int c2_Disease_Id){
		
		Map<String, String> pramas = new HashMap<String, String>();
		// The argument is sent under the key ci2_id.
		pramas.put("ci2_id", c2_Disease_Id+"");
		pramas.put("page", "1");
		// Only page 1 is requested, with page_size 1000000, so any entries past that count would
		// never be fetched.
		pramas.put("page_size", "1000000");
		
		NRequest request = new NJsonRequest(1, GlobalUrls.Symptoms_list, pramas, new ResponseHandlerListener<SymptomsResult>(SymptomsResult.class) {

			@Override
			public void onSuccess(NRequest request, SymptomsResult data) {
				super.onSuccess(request, data);
				if (data.getCode()==0) {
					// getData is passed straight through, because for this result the data body is
					// itself the symptom list.
					if(null != data.getData())
						onGetSymptoms(data.getData());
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
	
	
	public void onGetSymptoms(List<SymptomsResult.Symptom> data) {
		
	}
	
	
	/**@获取头衔列表 */
	public void getTitles(){
		
		NRequest request = new NJsonRequest(GlobalUrls.Titles_list, new ResponseHandlerListener<TitlesResult>(TitlesResult.class) {
			@Override
			public void onSuccess(NRequest request, TitlesResult data) {
				super.onSuccess(request, data);
				if (data.getCode()==0) {
					// As with symptoms, the data body is the title list and is forwarded whole.
					if(null != data.getData())
						onGetTitles(data.getData());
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
	
	
	public void onGetTitles(List<TitlesResult.TitleItem> data) {
		
	}
	
	/**@获取一级疾病列表 */
	public void getC1Disease(){
		
		Map<String, String> pramas = new HashMap<String, String>();
		pramas.put("page", "1");
		// Same single-page request as getSymptoms, with no disease id and no doctor id.
		pramas.put("page_size", "1000000");
		
		NRequest request = new NJsonRequest(1, GlobalUrls.C1_Disease_list, pramas, new ResponseHandlerListener<C1DiseaseResult>(C1DiseaseResult.class) {

			@Override
			public void onSuccess(NRequest request, C1DiseaseResult data) {
				super.onSuccess(request, data);
				if (data.getCode()==0) {
					// Only ci1_list is forwarded out of the data body.
					if(null != data.getData())
						onGetC1Diseases(data.getData().getCi1_list());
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
	 * Empty hook receiving ci1_list; it is not called for a non-zero code or a null body.
	 */
	public void onGetC1Diseases(List<C1DiseaseResult.C1DiseaseItem> data) {
		
	}
}
