/*
 * Sends a stop-diagnose request for one duty source of the logged-in doctor and hands the reply's
 * data to an overridable hook. The source id is fixed at construction. getData builds the form
 * parameters and sends them through the inherited send. The listener shows a dialog in onStart and
 * hides it in onEnd.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.StopDiagnoseResult;
import com.syvador.doctor.url.ArrangeUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class IStopDiagnosePresenter extends IBasePresenter {
    /**
     * Sent as duty_source_id by every getData call and set only by the constructor.
     */
    private int sourceId;
    public IStopDiagnosePresenter(BaseViewImpl vImpl,int sourceId) {
        super(vImpl);
        this.sourceId = sourceId;
    }

    public void getData(){
        int doctorId = UserInfo.getInstance().getDoctorId();
        // A doctor id of 0 or less means no request is built, so neither the dialog nor onGetData
        // fires.
        if(doctorId>0) {
            Map<String,String> params = new HashMap<String,String>();
            params.put("doctor_id",doctorId+"");
            params.put("duty_source_id",sourceId+"");
            NRequest request = new NJsonRequest(1, ArrangeUrls.stop_diagnose,params,new ResponseHandlerListener<StopDiagnoseResult>(StopDiagnoseResult.class){
                @Override
                public void onSuccess(NRequest request,StopDiagnoseResult result) {
                    super.onSuccess(request,result);
                    // Any non-zero code is dropped here, and only the data payload, not the whole
                    // result, is passed on.
                    if(result.getCode()==0){
                        onGetData(result.getData());
                    }
                }

                @Override
                public void onStart(NRequest request) {
                    super.onStart(request);
                    showDialog(request);
                }

                @Override
                public void onFailure(NRequest request,int code, String errorStr) {
                    super.onFailure(request,code, errorStr);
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
     * Does nothing by default; a subclass can override it to receive the payload of a code-0
     * reply.
     */
    public void onGetData(StopDiagnoseResult.StopDiagnoseData data){

    }
}
