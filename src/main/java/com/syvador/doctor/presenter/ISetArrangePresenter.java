package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.arrange.DoctorScheduleResult;
import com.syvador.doctor.url.ArrangeUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ISetArrangePresenter extends IBasePresenter {
    private int viewHospitalID;

    public ISetArrangePresenter(BaseViewImpl view, int viewHospitalID) {
        super(view);
        this.viewHospitalID = viewHospitalID;
    }

    /**
     * 设置排班(set_arrange)
     */
    public void getData() {
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("doctor_id", new StringBuilder(String.valueOf(doctorId)).toString());
            params.put("zuozhen_id", new StringBuilder(String.valueOf(viewHospitalID)).toString());
            NRequest request = new NJsonRequest(1, ArrangeUrls.set_arrange, params,
                    new ResponseHandlerListener<DoctorScheduleResult>(DoctorScheduleResult.class) {

                        @Override
                        public void onSuccess(NRequest request, DoctorScheduleResult data) {
                            super.onSuccess(request, data);
                            if (data.getCode() == 0) {
                                onGetDataCallback(data.getData());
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
     * 设置排班(set_arrange)
     */
    public void onGetDataCallback(DoctorScheduleResult.DoctorScheduleData data) {

    }

}
