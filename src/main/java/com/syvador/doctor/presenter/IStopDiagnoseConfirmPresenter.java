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

/**
 * 停诊确认(stop_diagnose_confirm)
 */
public class IStopDiagnoseConfirmPresenter extends IBasePresenter {
    private int sourceId;

    public IStopDiagnoseConfirmPresenter(BaseViewImpl view, int sourceId) {
        super(view);
        this.sourceId = sourceId;
    }

    /**
     * 停诊确认(stop_diagnose_confirm)
     */
    public void getData() {
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("doctor_id", new StringBuilder(String.valueOf(doctorId)).toString());
            params.put("duty_source_id", new StringBuilder(String.valueOf(sourceId)).toString());
            NRequest request = new NJsonRequest(1, ArrangeUrls.stop_diagnose_confirm, params,
                    new ResponseHandlerListener<BaseResult>(BaseResult.class) {

                        @Override
                        public void onSuccess(NRequest request, BaseResult data) {
                            super.onSuccess(request, data);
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
     * 停诊确认(stop_diagnose_confirm)
     */
    public void onGetData(BaseResult data) {

    }
}
