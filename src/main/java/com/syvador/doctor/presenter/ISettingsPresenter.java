package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.PatientConsultationSettingResult;
import com.syvador.doctor.result.SettingsResult;
import com.syvador.doctor.url.PersonalUrl;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ISettingsPresenter extends IBasePresenter {
    public ISettingsPresenter(BaseViewImpl vImpl) {
        super(vImpl);
    }

    public void setSettings(int expireTime, int consultationFee, int free_consultation_fee, int consultation_status) {
        Map<String, String> pramas = new HashMap<String, String>();
        pramas.put("doctor_id", new StringBuilder(String.valueOf(UserInfo.getInstance().getDoctorId())).toString());
        pramas.put("consultation_fee_id", new StringBuilder(String.valueOf(consultationFee)).toString());
        pramas.put("expire_time_id", new StringBuilder(String.valueOf(expireTime)).toString());
        pramas.put("free_consultation_fee_id", new StringBuilder(String.valueOf(free_consultation_fee)).toString());
        pramas.put("consultation_status", new StringBuilder(String.valueOf(consultation_status)).toString());
        NRequest request = new NJsonRequest(1, PersonalUrl.set_settings, pramas, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
            @Override
            public void onStart(NRequest request) {
                super.onStart(request);
                showDialog(request);
            }

            @Override
            public void onSuccess(NRequest request, BaseResult data) {
                super.onSuccess(request, data);
                if (data != null) {
                    if (data.getCode() == 0) {
                        onSetSettingsCallback();
                    }
                }
            }

            @Override
            public void onEnd(NRequest request) {
                super.onEnd(request);
                hideDialog(request);
            }
        });
        send(request);
    }

    public void getSettings() {
        Map<String, String> pramas = new HashMap<String, String>();
        pramas.put("doctor_id", new StringBuilder(String.valueOf(UserInfo.getInstance().getDoctorId())).toString());
        NRequest request = new NJsonRequest(1, PersonalUrl.get_settings, pramas, new ResponseHandlerListener<SettingsResult>(SettingsResult.class) {
            @Override
            public void onStart(NRequest request) {
                super.onStart(request);
                showLoading(request);
            }

            @Override
            public void onSuccess(NRequest request, SettingsResult data) {
                super.onSuccess(request, data);
                if (data != null) {
                    if (data.getCode() == 0) {
                        onGetSettingsCallBack(data.getData());
                    }
                }
            }

            @Override
            public void onEnd(NRequest request) {
                super.onEnd(request);
                hideLoading(request);
            }

        });
        send(request);
    }
    
    public void set_IM_ConsultationSetting(String userid,int status) {
        Map<String, String> pramas = new HashMap<String, String>();
        pramas.put("doctor_id", new StringBuilder(String.valueOf(UserInfo.getInstance().getDoctorId())).toString());
        pramas.put("user_id", userid);
        pramas.put("consultation_status", new StringBuilder(String.valueOf(status)).toString());
        NRequest request = new NJsonRequest(1, PersonalUrl.set_im_consultationsetting, pramas, new ResponseHandlerListener<PatientConsultationSettingResult>(PatientConsultationSettingResult.class) {
            @Override
            public void onStart(NRequest request) {
                super.onStart(request);
                showDialog(request);
            }

            @Override
            public void onSuccess(NRequest request, PatientConsultationSettingResult data) {
                super.onSuccess(request, data);
                if (data != null) {
                    if (data.getCode() == 0) {
                    	onGetIMSettingsCallBack(data.getData());
                    }
                }
            }

            @Override
            public void onEnd(NRequest request) {
                super.onEnd(request);
                hideDialog(request);
            }

        });
        send(request);
    }

    public void onSetSettingsCallback() {

    }

    public void onGetSettingsCallBack(SettingsResult.SettingsData data) {

    }
    
    public void onGetIMSettingsCallBack(PatientConsultationSettingResult.PatientConsultationSettingData data) {

    }
}
