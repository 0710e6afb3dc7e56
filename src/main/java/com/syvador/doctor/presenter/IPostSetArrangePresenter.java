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
 * @description: 提交编辑好的排班(post_set_arrange)
 */
public class IPostSetArrangePresenter extends IBasePresenter {
    public IPostSetArrangePresenter(BaseViewImpl vImpl) {
        super(vImpl);
    }

    /**
     * 提交编辑好的排班(post_set_arrange)
     */
    public void getData(Object params) {
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            NRequest request = new NJsonRequest(1, ArrangeUrls.post_set_arrange, params,
                    new ResponseHandlerListener<BaseResult>(BaseResult.class) {

                        @Override
                        public void onSuccess(NRequest request, BaseResult data) {
                            super.onSuccess(request, data);
                            if (data.getCode() == 0) {
                                onGetDataCallback(data);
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
     * 排班期设置
     */
    public void setSchedulePeriod(int period, int periodUnit) {
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("doctor_id", new StringBuilder(String.valueOf(doctorId)).toString());
            params.put("period", new StringBuilder(String.valueOf(period)).toString());
            params.put("period_unit", "2");

            NRequest request = new NJsonRequest(1, ArrangeUrls.set_SchedulePeriod, params,
                    new ResponseHandlerListener<BaseResult>(BaseResult.class) {
                        @Override
                        public void onSuccess(NRequest request, BaseResult data) {
                            super.onSuccess(request, data);
                            if (data.getCode() == 0) {
                                onSetScheduleCallback(data);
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
     * 提交编辑好的排班(post_set_arrange)
     */
    public void onGetDataCallback(BaseResult data) {

    }

    /**
     * 设置排班期成功回调
     */
    public void onSetScheduleCallback(BaseResult data) {

    }
}
