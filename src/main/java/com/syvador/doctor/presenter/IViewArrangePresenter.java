/*
 * Loads the logged-in doctor's arrangement view and delivers its data through overridable hooks.
 * getViewArrange sends doctor_id through the inherited send. The listener shows a dialog in
 * onStart and passes the data payload to onGetViewArrangeCallback only when the code is 0. In
 * onEnd it hides the dialog and then calls onEndData.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.arrange.ViewArrangeResult;
import com.syvador.doctor.url.ArrangeUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class IViewArrangePresenter extends IBasePresenter {

    public IViewArrangePresenter(BaseViewImpl vImpl) {
        super(vImpl);
    }

    /**
     * Receives only the data part of a code-0 reply, and does nothing unless overridden.
     */
    public void onGetViewArrangeCallback(ViewArrangeResult.ViewArrangeData result) {
    }

    /**
     * Called from the listener's onEnd after hideDialog. It is not called when getViewArrange
     * sends nothing because the doctor id is not positive.
     */
    public void onEndData() {

    }

    public void getViewArrange() {
        int doctorId = UserInfo.getInstance().getDoctorId();
        // With a doctor id of 0 or less no request is built, so no hook fires.
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("doctor_id", doctorId + "");

            NRequest request = new NJsonRequest(1, ArrangeUrls.view_arrange, params, new ResponseHandlerListener<ViewArrangeResult>(ViewArrangeResult.class) {
                @Override
                public void onSuccess(NRequest request, ViewArrangeResult result) {
                    super.onSuccess(request, result);
                    if (result.getCode() == 0) {
                        onGetViewArrangeCallback(result.getData());
                    }
                }

                @Override
                public void onStart(NRequest request) {
                    super.onStart(request);
                    showDialog(request);
                }

                @Override
                public void onFailure(NRequest request, int code, String errorStr) {
                    super.onFailure(request, code, errorStr);
                }

                @Override
                public void onEnd(NRequest request) {
                    super.onEnd(request);
                    hideDialog(request);
                    onEndData();
                }
            });
            send(request);
        }
    }


}
