/*
 * Uploads a local file for the logged-in doctor and reports the outcome through two overridable
 * hooks. The caller sets picId first and then calls update with the file path. update builds the
 * form fields, tags the request with picId and sends it. The listener then calls onGetDataCallback
 * on success or onFailureCallback on failure, passing the same request object to either one.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.UpLoadFileResult;
import com.syvador.doctor.url.PersonalUrl;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NFileUploadRequest;
import com.raltetia.cm.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class IUploadFilePresenter extends IBasePresenter {

    public IUploadFilePresenter(BaseViewImpl vImpl) {
        super(vImpl);
    }

    /**
     * Receives every successful reply whatever its code, since onSuccess does not check it.
     */
    public void onGetDataCallback(NRequest request,UpLoadFileResult result) {
    }

    public void onFailureCallback(NRequest request) {

    }

    /**
     * Copied onto the upload request when update runs, so it must be set before update; a later
     * change does not reach a request already sent.
     */
    private String picId;

    public void update(String filePath) {
        Map<String,String> param = new HashMap<String,String>();
        param.put("doctor_id", UserInfo.getInstance().getDoctorId()+"");
        param.put("user_id","0");
        param.put("up_type","2");
        NRequest request = new NFileUploadRequest(1, PersonalUrl.upload_file,filePath,param,
                new ResponseHandlerListener<UpLoadFileResult>(UpLoadFileResult.class) {
                    @Override
                    public void onSuccess(NRequest request,UpLoadFileResult result) {
                        super.onSuccess(request,result);
                        onGetDataCallback(request,result);
                    }

                    @Override
                    public void onFailure(NRequest request,int code, String errorStr) {
                         super.onFailure(request,code, errorStr);
                        onFailureCallback(request);
                    }

                });
        request.setId(picId);
        send(request);
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }
}
