/*
 * Sends the doctor's edited zuozhen entry (address, fee, id, hospital and department names,
 * offered time) to the edit_diagnose_hospital address and reports the reply. getData builds the
 * parameters and the request; the listener passes the parsed result to onGetData on code 0 and
 * calls onShowDialog for any other code. Both hooks are empty here, for a subclass to override.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.EditDiagnoseHospitalResult;
import com.syvador.doctor.url.ArrangeUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class IEditDiagnoseHospitalPresenter extends IBasePresenter {

    public IEditDiagnoseHospitalPresenter(BaseViewImpl vImpl){
        super(vImpl);
    }

    /**
     * Requires a positive doctor id from UserInfo, otherwise nothing is sent. fee and zuozhenid go
     * in as decimal strings, e.g. fee 50 becomes "50", while the string arguments, time included,
     * go in unchanged.
     */
    public void getData(String address, int fee, String hospital, String depart, int zuozhenid, String time){
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("doctor_id", doctorId + "");
            params.put("zuozhen_address", address);
            params.put("zuozhen_fee", fee + "");
            params.put("zuozhen_id", zuozhenid + "");
            params.put("zuozhen_hospital_name", hospital);
            params.put("zuozhen_department_name", depart);
            params.put("zuozhen_offer_time", time);

            NRequest request = new NJsonRequest(1, ArrangeUrls.edit_diagnose_hospital, params, new ResponseHandlerListener<EditDiagnoseHospitalResult>(
                    EditDiagnoseHospitalResult.class) {
                @Override
                public void onSuccess(NRequest request, EditDiagnoseHospitalResult data) {
                    // A non-zero code is not dropped as in the other handlers: it calls
                    // onShowDialog, while code 0 passes the whole result to onGetData.
                    if (data.getCode() == 0) {
                        onGetData(data);
                    }else{
                        onShowDialog();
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
                    // hideDialog closes the dialog opened in onStart for this same request.
                    hideDialog(request);
                }
            });
            send(request);
        }
    }

    public void onGetData(EditDiagnoseHospitalResult data) {

    }

    /**
     * Called for every non-zero result code; empty here.
     */
    public void onShowDialog(){

    }
}
