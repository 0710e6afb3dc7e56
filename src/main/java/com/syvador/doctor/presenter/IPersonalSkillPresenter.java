package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.activity.personalcenter.specialskill.PDoctorSkillInput;
import com.syvador.doctor.activity.personalcenter.specialskill.PSaveDoctorSkillsInput;
import com.syvador.doctor.result.AddPersonalSkillResult;
import com.syvador.doctor.result.PersonalSkillsResult;
import com.syvador.doctor.url.PersonalUrl;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;
import com.raltetia.cm.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IPersonalSkillPresenter extends IBasePresenter {

    public IPersonalSkillPresenter(BaseViewImpl vImpl) {
        super(vImpl);
    }

    /**
     * 获取医生擅长病种
     */
    public void getSkills() {
        Map<String, String> parames = new HashMap<String, String>();
        parames.put("doctor_id", new StringBuilder(String.valueOf(UserInfo.getInstance().getDoctorId())).toString());
        NRequest request = new NJsonRequest(1, PersonalUrl.get_skills, parames, new ResponseHandlerListener<PersonalSkillsResult>(PersonalSkillsResult.class) {

            @Override
            public void onSuccess(NRequest request, PersonalSkillsResult data) {
                super.onSuccess(request, data);
                if (data.getCode() == 0) {
                    if (data.getData() != null && data.getData().getDoctor_skills() != null) {
                        onGetSkillsCallBack(data.getData().getDoctor_skills());
                    }
                }
            }

            @Override
            public void onStart(NRequest request) {
                super.onStart(request);
                showLoading(request);
            }

            @Override
            public void onEnd(NRequest request) {
                super.onEnd(request);
                hideLoading(request);
            }
        });
        send(request);
    }

    /**
     * 删除擅长病种
     */
    public void delSkill(int skill_id) {
        Map<String, String> parames = new HashMap<String, String>();
        parames.put("doctor_id", new StringBuilder(String.valueOf(UserInfo.getInstance().getDoctorId())).toString());
        parames.put("doctor_skill_id", new StringBuilder(String.valueOf(skill_id)).toString());
        NRequest request = new NJsonRequest(1, PersonalUrl.del_skill, parames, new ResponseHandlerListener<BaseResult>(BaseResult.class) {

            @Override
            public void onSuccess(NRequest request, BaseResult data) {
                super.onSuccess(request, data);
                if (data.getCode() != 0) {
                    ToastUtils.show(data.getMsg());
                } else {
                    onDelSkillCallBack();
                }
            }

            @Override
            public void onStart(NRequest request) {
                super.onStart(request);
                showDialog(request);
            }

            @Override
            public void onEnd(NRequest request) {
                super.onEnd(request);
                hideDialog(request);
            }
        });
        send(request);
    }

    /**
     * 增加擅长病种
     */
    public void addSkill(int c1id, int c2id, int c3id, int isComplex) {
        Map<String, String> parames = new HashMap<String, String>();
        parames.put("doctor_id", new StringBuilder(String.valueOf(UserInfo.getInstance().getDoctorId())).toString());
        parames.put("ci1_id", new StringBuilder(String.valueOf(c1id)).toString());
        parames.put("ci2_id", new StringBuilder(String.valueOf(c2id)).toString());
        parames.put("ci3_id", new StringBuilder(String.valueOf(c3id)).toString());
        parames.put("is_complex", new StringBuilder(String.valueOf(isComplex)).toString());
        NRequest request = new NJsonRequest(1, PersonalUrl.add_skill, parames, new ResponseHandlerListener<AddPersonalSkillResult>(AddPersonalSkillResult.class) {

            @Override
            public void onSuccess(NRequest request, AddPersonalSkillResult data) {
                super.onSuccess(request, data);
                if (data.getCode() != 0) {
                    ToastUtils.show(data.getMsg());
                } else {
                    onAddSkillCallBack(data.getData());
                }
            }

            @Override
            public void onStart(NRequest request) {
                super.onStart(request);
                showDialog(request);
            }

            @Override
            public void onEnd(NRequest request) {
                super.onEnd(request);
                hideDialog(request);
            }
        });
        send(request);
    }

    /**
     * 批量增加擅长病种
     */
    public void addSkillCb(List<PDoctorSkillInput> doctorSkills, int isComplex) {
    	PSaveDoctorSkillsInput parames = new PSaveDoctorSkillsInput();
    	parames.setDoctor_id(UserInfo.getInstance().getDoctorId());
    	parames.setDoctor_skills(doctorSkills);
    	parames.setIs_complex(isComplex);
        NRequest request = new NJsonRequest(1, PersonalUrl.add_skill_cb, parames, new ResponseHandlerListener<AddPersonalSkillResult>(AddPersonalSkillResult.class) {

            @Override
            public void onSuccess(NRequest request, AddPersonalSkillResult data) {
                super.onSuccess(request, data);
                if (data.getCode() != 0) {
                    ToastUtils.show(data.getMsg());
                } else {
                    onAddSkillCallBack(data.getData());
                }
            }

            @Override
            public void onStart(NRequest request) {
                super.onStart(request);
                showDialog(request);
            }

            @Override
            public void onEnd(NRequest request) {
                super.onEnd(request);
                hideDialog(request);
            }
        });
        send(request);
    }

    /**
     * 获取医生擅长病种成功回调
     */
    public void onGetSkillsCallBack(List<PersonalSkillsResult.PersonalSkillItem> data) {
    }

    /**
     * 删除擅长病种成功回调
     */
    public void onDelSkillCallBack() {
    }

    /**
     * 增加擅长病种成功回调
     */
    public void onAddSkillCallBack(List<PersonalSkillsResult.PersonalSkillItem> data) {
    }

}
