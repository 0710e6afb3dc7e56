package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.url.ArrangeUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;
import com.raltetia.cm.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class IRefusePlusPresenter extends IBasePresenter {
    public IRefusePlusPresenter(BaseViewImpl vImpl) {
        super(vImpl);
    }

    /**
     * 拒绝加号申请(refuse_addnum)
     */
    public void refuseAddNum(int applyID) {
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("doctor_id", new StringBuilder(String.valueOf(doctorId)).toString());
            params.put("apply_id", new StringBuilder(String.valueOf(applyID)).toString());
            NRequest request = new NJsonRequest(1, ArrangeUrls.refuse_addnum, params,
                    new ResponseHandlerListener<BaseResult>(BaseResult.class) {

                        @Override
                        public void onSuccess(NRequest request, BaseResult data) {
                            super.onSuccess(request, data);
                            if (data.getCode() == 0) {
                                onGetDateCallback(data);
                            } else {
                                ToastUtils.show(data.getMsg());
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
     * 拒绝患者申请(refuse_patientapply)
     */
    public void refusePatientApplay(int applyID, int dutySourceID) {
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("doctor_id", new StringBuilder(String.valueOf(doctorId)).toString());
            params.put("apply_id", new StringBuilder(String.valueOf(applyID)).toString());
            params.put("duty_source_id", new StringBuilder(String.valueOf(dutySourceID)).toString());
            NRequest request = new NJsonRequest(1, ArrangeUrls.refuse_patientapply, params,
                    new ResponseHandlerListener<BaseResult>(BaseResult.class) {

                        @Override
                        public void onSuccess(NRequest request, BaseResult data) {
                            super.onSuccess(request, data);
                            if (data.getCode() == 0) {
                                onGetDateCallback(data);
                            } else {
                                ToastUtils.show(data.getMsg());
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

                    }
            );
            send(request);
        }
    }

    /**
     * 拒绝加号申请或拒绝患者申请
     */
    public void onGetDateCallback(BaseResult data) {

    }
}
