/*
 * Sends the doctor id and a zuozhen id to the list_diagnose_hospital address and passes the plain
 * BaseResult to onGetData when the code is 0. getData calls showDialog while the request runs and
 * sends nothing when UserInfo holds no positive doctor id.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.url.ArrangeUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class IGetDiagnoseHospitalsPresenter extends IBasePresenter {

    public IGetDiagnoseHospitalsPresenter(BaseViewImpl vImpl){
        super(vImpl);
    }

    public void getData(String address, int hospitalID){
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("doctor_id", doctorId + "");
            // hospitalID is sent under the zuozhen_id key, e.g. 12 becomes "12".
            params.put("zuozhen_id", hospitalID + "");

            // The reply is parsed as the base BaseResult type rather than a dedicated result
            // class.
            NRequest request = new NJsonRequest(1, ArrangeUrls.list_diagnose_hospital, params, new ResponseHandlerListener<BaseResult>(
                    BaseResult.class) {
                @Override
                public void onSuccess(NRequest request, BaseResult data) {
                    super.onSuccess(request, data);
                    // Non-zero codes reach no callback; only the base onSuccess handling runs.
                    if (data.getCode() == 0) {
                        onGetData(data);
                    }
                }

                @Override
                public void onStart(NRequest request) {
                    super.onStart(request);
                    showDialog(request);
                }

                @Override
                public void onFailure(NRequest request, int errorCode, String errorData) {
                    super.onFailure(request, errorCode, errorData);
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

    public void onGetData(BaseResult data) {

    }
}
