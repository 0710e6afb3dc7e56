/*
 * Reads and writes the doctor's diagnose condition settings through two independent requests.
 * getData posts the logged-in doctor id to PersonalUrl.get_diagnose_condition and on code 0 passes
 * the inner DiagnoseConditionData to onGetDataCallBack. setData posts a caller-built map to
 * PersonalUrl.set_diagnose_condition and on code 0 passes the BaseResult to onSetDataCallBack.
 * Both keep a dialog shown while they run, both callbacks are empty hooks to override, and the two
 * calls share no state, so their replies can arrive in either order.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.DiagnoseConditionResult;
import com.syvador.doctor.url.PersonalUrl;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class IDiagnoseConditionPresenter extends IBasePresenter {

    public IDiagnoseConditionPresenter(BaseViewImpl vImpl) {
        super(vImpl);
    }

    public void getData() {
        Map<String, String> params = new HashMap<String, String>();
        // There is no doctor id guard here, so an id of 0 or below is still sent, for example as
        // "0".
        params.put("doctor_id", UserInfo.getInstance().getDoctorId() + "");
        NRequest request = new NJsonRequest(1, PersonalUrl.get_diagnose_condition, params, new ResponseHandlerListener<DiagnoseConditionResult>(DiagnoseConditionResult.class) {
            @Override
            public void onSuccess(NRequest request, DiagnoseConditionResult data) {
                super.onSuccess(request, data);
                if (data.getCode() == 0) {
                    // Passed on without a null check, so an override must handle a null argument
                    // if the reply has no data part.
                    onGetDataCallBack(data.getData());
                }
            }

            @Override
            public void onStart(NRequest request) {
                super.onStart(request);
                showDialog(request);
            }

            @Override
            public void onFailure(NRequest request, int errCode, String errStr) {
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

    public void onGetDataCallBack(DiagnoseConditionResult.DiagnoseConditionData data) {}

    /**
     * The map is sent exactly as given and nothing adds doctor_id to it, so the caller must put in
     * every key the request needs, that one included.
     */
    public void setData(Map<String,String> params) {
        NRequest request = new NJsonRequest(1, PersonalUrl.set_diagnose_condition, params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
            @Override
            public void onSuccess(NRequest request, BaseResult data) {
                super.onSuccess(request, data);
                if (data.getCode() == 0) {
                    // Only code 0 reaches onSetDataCallBack; a failed or rejected save calls
                    // nothing here.
                    onSetDataCallBack(data);
                }
            }

            @Override
            public void onStart(NRequest request) {
                super.onStart(request);
                showDialog(request);
            }

            @Override
            public void onFailure(NRequest request, int errCode, String errStr) {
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

    /**
     * Receives the whole BaseResult rather than an inner data part, because a save reply is judged
     * only by its code.
     */
    public void onSetDataCallBack(BaseResult data) {}

}
