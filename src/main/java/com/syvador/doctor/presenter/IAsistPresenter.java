/*
 * Fetches the doctor's assistant: getAsist posts the logged-in doctor id to PersonalUrl.get_asiste
 * and, when the reply has code 0 and a non-null data part, hands that AsisitData to
 * onGetDataCallBack, an empty hook to override. Unlike the other presenters here, it shows no
 * dialog and sends even when the doctor id is 0 or below.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.AsisitResult;
import com.syvador.doctor.url.PersonalUrl;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class IAsistPresenter extends IBasePresenter {

    public IAsistPresenter(BaseViewImpl vImpl) {
        super(vImpl);
    }

    /**
     * 获取助手
     */
    public void getAsist() {
        Map<String,String> params = new HashMap<String, String>();
        // The id is read at call time and sent as is, so an id of 0 goes out as "0".
        params.put("doctor_id", UserInfo.getInstance().getDoctorId()+"");
        NRequest request = new NJsonRequest(1, PersonalUrl.get_asiste, params, new ResponseHandlerListener<AsisitResult>(AsisitResult.class) {
            @Override
            public void onSuccess(NRequest request, AsisitResult data) {
                super.onSuccess(request, data);
                if (data.getCode() == 0) {
                    // This extra null check means an override never receives null.
                    if (data.getData() != null) {
                        onGetDataCallBack(data.getData());
                    }
                }
            }

            @Override
            public void onStart(NRequest request) {
                // Only the base handlers run, so no progress dialog appears for this call.
                super.onStart(request);
            }

            @Override
            public void onFailure(NRequest request, int errCode, String errStr) {
                super.onFailure(request, errCode, errStr);
            }

            @Override
            public void onEnd(NRequest request) {
                super.onEnd(request);
            }
        });
        send(request);
    }

    public void onGetDataCallBack(AsisitResult.AsisitData data) {}

}
