/*
 * Asks the server for today's Yc number for the logged-in doctor and passes the whole result to an
 * overridable hook. getData reads the doctor id from UserInfo and sends it as doctor_id through
 * the inherited send. The listener forwards only replies with code 0, and unlike the stop-diagnose
 * presenter it shows no progress dialog.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.TodayYcNumberResult;
import com.syvador.doctor.url.ArrangeUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ITodayYcNumberPresenter extends IBasePresenter {
    public ITodayYcNumberPresenter(BaseViewImpl vImpl) {
        super(vImpl);
    }

    public void getData(){
        int doctorId = UserInfo.getInstance().getDoctorId();
        // Non-positive ids send nothing, so onGetData is never reached.
        if(doctorId>0) {
            Map<String,String> params = new HashMap<String,String>();
            params.put("doctor_id",doctorId+"");
            NRequest request = new NJsonRequest(1, ArrangeUrls.today_ycnumber,params,new ResponseHandlerListener<TodayYcNumberResult>(TodayYcNumberResult.class){
                @Override
                public void onSuccess(NRequest request,TodayYcNumberResult result) {
                    super.onSuccess(request,result);
                    if(result.getCode()==0){
                        // The full result object is passed, not just its data, so the hook can
                        // read any field of the reply.
                        onGetData(result);
                    }
                }

                @Override
                public void onStart(NRequest request) {
                    super.onStart(request);
                }

                @Override
                public void onFailure(NRequest request,int code, String errorStr) {
                    super.onFailure(request,code, errorStr);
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
     * Does nothing by default; a subclass can override it to act on the reply.
     */
    public void onGetData(TodayYcNumberResult result){

    }
}
