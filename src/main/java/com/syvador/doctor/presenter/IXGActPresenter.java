/*
 * Sends the device's XG token and a status value for the logged-in doctor to the server and logs
 * the reply message. getData(status) fills fixed role and terminal fields, the doctor id as
 * role_id, the token from UserInfo and the given status. It then sends one request through the
 * inherited send.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.url.GlobalUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;
import com.raltetia.cm.tool.Logger;

import java.util.HashMap;
import java.util.Map;

public class IXGActPresenter extends IBasePresenter {
    public IXGActPresenter(BaseViewImpl vImpl) {
        super(vImpl);
    }

    public void getData(int status){
        // No doctor-id check is made here, so a doctor id of 0 goes out as role_id "0".
        Map<String,String> params = new HashMap<>();
        params.put("role_type","2");
        params.put("role_id",UserInfo.getInstance().getDoctorId()+"");
        params.put("terminal_type","1");
        params.put("xg_token",UserInfo.getInstance().getDeivceToken());
        // The int is sent as text, so status 1 becomes "1".
        params.put("xg_status",status+"");

        NRequest request = new NJsonRequest(1, GlobalUrls.XG_Act,params,new ResponseHandlerListener<BaseResult>(BaseResult.class){
             @Override
             public void onSuccess(NRequest request,BaseResult result) {
                super.onSuccess(request,result);
                 // The reply message is only logged at warn level under the XG_ACT tag, and
                 // nothing is handed back to the caller.
                 Logger.warn("XG_ACT",result.getMsg());
             }

             @Override
             public void onStart(NRequest request) {
                    super.onStart(request);
                }

             @Override
             public void onFailure(NRequest request,int code, String errorStr) {
                    super.onFailure(request,code, errorStr);
                }

             @Override
             public void onEnd(NRequest request) {
                    super.onEnd(request);
                }
            });
        send(request);
    }
}
