package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.SetHospitalDefaultResult;
import com.syvador.doctor.url.ArrangeUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置默认门诊。
 */
public class ISetDefaultPresenter extends IBasePresenter {
    private int hospitalID;

    public ISetDefaultPresenter(BaseViewImpl vImpl) {
        super(vImpl);
    }

    public int getHospitalID() {
        return hospitalID;
    }

    /**
     * 设置默认门诊。（set_deault_diagnose_hospital）
     */
    public void getData(int hospitalID) {
        int doctorId = UserInfo.getInstance().getDoctorId();
        this.hospitalID = hospitalID;
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("doctor_id", new StringBuilder(String.valueOf(doctorId)).toString());
            params.put("zuozhen_id", new StringBuilder(String.valueOf(hospitalID)).toString());
            NRequest request = new NJsonRequest(1, ArrangeUrls.set_deault_diagnose_hospital, params,
                    new ResponseHandlerListener<SetHospitalDefaultResult>(SetHospitalDefaultResult.class) {

                        @Override
                        public void onSuccess(NRequest request, SetHospitalDefaultResult data) {
                            super.onSuccess(request, data);
                            onGetData(ISetDefaultPresenter.this, data);
                        }

                        @Override
                        public void onStart(NRequest request) {
                            super.onStart(request);
                            showDialog(request);
                        }

                        @Override
                        public void onFailure(NRequest request, int error, String errorStr) {
                            super.onFailure(request, error, errorStr);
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
     * 设置默认门诊。（set_deault_diagnose_hospital）
     */
    public void onGetData(ISetDefaultPresenter presenter, SetHospitalDefaultResult data) {

    }

}
