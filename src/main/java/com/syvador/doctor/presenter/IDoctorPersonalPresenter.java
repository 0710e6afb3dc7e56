/*
 * Sends the current doctor's profile edits to the server: skills, certificate and qualification
 * images, free deadline, consultation fee, labels, mentor lookup and basic info. Most request
 * methods read the doctor id from the UserInfo singleton, build a string-to-string parameter map,
 * wrap it in an NJsonRequest with an inline ResponseHandlerListener, and hand it to send. Most
 * listeners call showDialog in onStart and hideDialog in onEnd. On a zero result code they usually
 * call an empty on...Ok or callback method, which a subclass overrides to react. getDoctorLables
 * differs: it builds its request with only an onSuccess handler and returns it without sending.
 */
package com.syvador.doctor.presenter;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.DoctorLableResult;
import com.syvador.doctor.result.DoctorMentorsResult;
import com.syvador.doctor.result.DoctorSkillsResult;
import com.syvador.doctor.url.DoctorPersonalUrls;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.presenter.IBasePresenter;
import com.raltetia.cm.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IDoctorPersonalPresenter extends IBasePresenter {

    /**
     * Hands the view to IBasePresenter, whose showDialog, hideDialog and send are used by every
     * request method below.
     */
    public IDoctorPersonalPresenter(BaseViewImpl vImpl) {
        super(vImpl);
    }

    /**
     * 获取医生擅长的技能
     */
    public void getDoctorSkillList() {
        // Ids of zero or below skip the whole request: nothing is sent, no dialog shows and no
        // callback fires.
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<String, String>();
            // The map holds only strings, so the id goes in as its decimal text, e.g. 42 becomes
            // "42".
            params.put("doctor_id", doctorId + "");
            NRequest request = new NJsonRequest(1, DoctorPersonalUrls.skill_list, params, new ResponseHandlerListener<DoctorSkillsResult>(
                    DoctorSkillsResult.class) {
                @Override
                public void onSuccess(NRequest request, DoctorSkillsResult data) {
                    // super.onSuccess runs first, then the result code decides whether the
                    // callback fires; any non-zero code ends here with no callback.
                    super.onSuccess(request, data);
                    if (data.getCode() == 0) {
                        // A missing data block still produces a callback, with a new empty
                        // ArrayList, so the view is called either way on code 0.
                        if (data.getData() != null) {
                            onGetDoctorSkillsCallback(data.getData().getDoctor_skills());
                        } else {
                            onGetDoctorSkillsCallback(new ArrayList<DoctorSkillsResult.DoctorSkill>());
                        }
                    }
                }

                @Override
                public void onStart(NRequest request) {
                    super.onStart(request);
                    // The dialog shown here is paired with hideDialog in onEnd, both given the
                    // same request object.
                    showDialog(request);
                }

                @Override
                public void onFailure(NRequest request, int errorCode, String errorData) {
                    // Failures get only the base handling; no skill callback runs.
                    super.onFailure(request, errorCode, errorData);
                }

                @Override
                public void onEnd(NRequest request) {
                    super.onEnd(request);
                    hideDialog(request);
                }
            });

            // Nothing goes out until this call; the listener above only handles the reply.
            send(request);
        }
    }

    /**
     * 获取医生技能列表的回调
     * @param datas
     */
    public void onGetDoctorSkillsCallback(List<DoctorSkillsResult.DoctorSkill> datas) {

    }

    /**
     * 增加医生技能
     * @param ci1Id
     * @param ci2Id
     * @param isComplex
     */
    public void addDoctorSkill(int ci1Id, int ci2Id, boolean isComplex) {
        // Same positive-id gate as getDoctorSkillList; with id 0 or below the skill is not added
        // and onAddDoctorSkillOk never fires.
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            // isComplex maps to 1 when true and 2 when false, never 0; e.g. addDoctorSkill(3, 7,
            // false) sends ci1_id "3", ci2_id "7" and is_complex "2".
            int complexType = isComplex ? 1 : 2;
            Map<String, String> params = new HashMap<String, String>();
            params.put("doctor_id", doctorId + "");
            params.put("ci1_id", ci1Id + "");
            params.put("ci2_id", ci2Id + "");
            params.put("is_complex", complexType + "");
            NRequest request = new NJsonRequest(1, DoctorPersonalUrls.skill_save, params, new ResponseHandlerListener<BaseResult>(
                    BaseResult.class) {
                @Override
                public void onSuccess(NRequest request, BaseResult data) {
                    super.onSuccess(request, data);
                    // Only code 0 calls onAddDoctorSkillOk; no list is reloaded here, so an
                    // override must do any refresh, for example by calling getDoctorSkillList.
                    if (data.getCode() == 0) {
                        onAddDoctorSkillOk();
                    }
                }

                @Override
                public void onStart(NRequest request) {
                    super.onStart(request);
                    showDialog(request);
                }

                @Override
                public void onFailure(NRequest request, int errorCode, String errorData) {
                    super.onFailure(request, errorCode, errorData);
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
     * 添加医生技能成功的回调
     */
    public void onAddDoctorSkillOk() {

    }

    /**
     * 删除医生技能
     * @param doctorSkillId
     */
    public void deleteDoctorSkill(int doctorSkillId) {
        // Unlike the other skill calls, this one reads no doctor id and has no positive-id check;
        // only doctor_skill_id is sent, and any int, including 0 or a negative value, goes out.
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctor_skill_id", doctorSkillId + "");
        NRequest request = new NJsonRequest(1, DoctorPersonalUrls.skill_delete, params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
            @Override
            public void onSuccess(NRequest request, BaseResult data) {
                super.onSuccess(request, data);
                // Code 0 alone reports success through onDeleteDoctorSkillOk; other codes get only
                // the base handling.
                if (data.getCode() == 0) {
                    onDeleteDoctorSkillOk();
                }
            }

            @Override
            public void onStart(NRequest request) {
                super.onStart(request);
                showDialog(request);
            }

            @Override
            public void onFailure(NRequest request, int errorCode, String errorData) {
                super.onFailure(request, errorCode, errorData);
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
     * 删除医生技能的回调
     */
    public void onDeleteDoctorSkillOk() {

    }

    /**
     * 上传医生认证证书
     *
     * @param cfPortraitUrl
     */
    public void setCfPortrait(String cfPortraitUrl) {
        // The certificate image is only sent when UserInfo gives a positive doctor id.
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("doctor_id", doctorId + "");
            // The URL string goes into the map unchanged; a null cfPortraitUrl is stored as a null
            // value, since HashMap allows it.
            params.put("certificate_portrait", cfPortraitUrl);
            NRequest request = new NJsonRequest(1, DoctorPersonalUrls.certificate_portrait, params, new ResponseHandlerListener<BaseResult>(
                    BaseResult.class) {
                @Override
                public void onSuccess(NRequest request, BaseResult data) {
                    super.onSuccess(request, data);
                    // Code 13001 is treated the same as 0 here, so either one fires
                    // onSetCfPortraitOk; every other code is ignored.
                    if ((data.getCode() == 0) || (data.getCode() == 13001)) {
                        onSetCfPortraitOk();
                    }
                }

                @Override
                public void onStart(NRequest request) {
                    super.onStart(request);
                    showDialog(request);
                }

                @Override
                public void onFailure(NRequest request, int errorCode, String errorData) {
                    super.onFailure(request, errorCode, errorData);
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
     * 设置证书成功的回调
     */
    public void onSetCfPortraitOk() {

    }

    /**
     * 上传医生资质证书
     *
     * @param authPortraitUrl
     */
    public void setAuthPortrait(String authPortraitUrl) {
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("doctor_id", doctorId + "");
            // The key is the plural authority_portraits, while the value is the single string
            // passed in.
            params.put("authority_portraits", authPortraitUrl);
            NRequest request = new NJsonRequest(1, DoctorPersonalUrls.authority_portrait, params, new ResponseHandlerListener<BaseResult>(
                    BaseResult.class) {
                @Override
                public void onSuccess(NRequest request, BaseResult data) {
                    super.onSuccess(request, data);
                    // Unlike setCfPortrait, only code 0 counts as success here.
                    if (data.getCode() == 0) {
                        onSetAuthPortraitOk();
                    }
                }

                @Override
                public void onStart(NRequest request) {
                    super.onStart(request);
                    showDialog(request);
                }

                @Override
                public void onFailure(NRequest request, int errorCode, String errorData) {
                    super.onFailure(request, errorCode, errorData);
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
     * 设置资质证书成功的回调
     */
    public void onSetAuthPortraitOk() {

    }

    /**
     * 设置免费截止时间
     *
     * @param deadlineId
     */
    public void setFreeDeadline(int deadlineId) {
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("doctor_id", doctorId + "");
            // The deadline is sent as the int id passed in, e.g. 5 becomes "5", not as a date or
            // time.
            params.put("free_deadline_id", deadlineId + "");
            NRequest request = new NJsonRequest(1, DoctorPersonalUrls.set_free_deadline, params, new ResponseHandlerListener<BaseResult>(
                    BaseResult.class) {
                @Override
                public void onSuccess(NRequest request, BaseResult data) {
                    super.onSuccess(request, data);
                    // Only code 0 leads to onSetFreeDeadlineOk.
                    if (data.getCode() == 0) {
                        onSetFreeDeadlineOk();
                    }
                }

                @Override
                public void onStart(NRequest request) {
                    super.onStart(request);
                    showDialog(request);
                }

                @Override
                public void onFailure(NRequest request, int errorCode, String errorData) {
                    super.onFailure(request, errorCode, errorData);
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
     * 设置免费截止时间的回调
     */
    public void onSetFreeDeadlineOk() {

    }

    /**
     * 设置会诊费
     *
     * @param consulFeeId
     */
    public void setConsulFee(int consulFeeId) {
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("doctor_id", doctorId + "");
            // The fee is likewise sent as an id from the caller, e.g. consulFeeId 3 sends
            // consultation_fee_id "3", not an amount computed here.
            params.put("consultation_fee_id", consulFeeId + "");
            NRequest request = new NJsonRequest(1, DoctorPersonalUrls.set_consultation_fee, params, new ResponseHandlerListener<BaseResult>(
                    BaseResult.class) {
                @Override
                public void onSuccess(NRequest request, BaseResult data) {
                    super.onSuccess(request, data);
                    // Only code 0 leads to onSetConsulFeeOk.
                    if (data.getCode() == 0) {
                        onSetConsulFeeOk();
                    }
                }

                @Override
                public void onStart(NRequest request) {
                    super.onStart(request);
                    showDialog(request);
                }

                @Override
                public void onFailure(NRequest request, int errorCode, String errorData) {
                    super.onFailure(request, errorCode, errorData);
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
     * 设置会诊费的回调
     */
    public void onSetConsulFeeOk() {

    }

    /**
     * 获取标签列表
     *
     * @return
     */
    public NRequest getDoctorLables() {
        // request stays null when the id check fails, so callers must handle a null return.
        NRequest request = null;
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("doctor_id", doctorId + "");
            // This listener overrides only onSuccess, so no dialog is shown or hidden for this
            // request.
            request = new NJsonRequest(1, DoctorPersonalUrls.lable_list, params, new ResponseHandlerListener<DoctorLableResult>(
                    DoctorLableResult.class) {
                @Override
                public void onSuccess(NRequest request, DoctorLableResult data) {
                    super.onSuccess(request, data);
                    // The whole result is passed on whatever its code, without the zero check the
                    // other handlers use, so onGetDoctorLablesOk has to check the code itself.
                    onGetDoctorLablesOk(data);
                }
            });
        }

        // Nothing in this method calls send, so the caller must send the returned request for the
        // label list to be fetched.
        return request;
    }

    /**
     * 获取标签成功的回调
     *
     * @param datas
     */
    public void onGetDoctorLables(List<DoctorLableResult.DoctorLable> datas) {

    }

    /**
     * 获取标签成功的回调
     *
     * @param datas
     */
    public void onGetDoctorLablesOk(DoctorLableResult datas) {

    }

    /**
     * 删除标签
     *
     * @param lableId
     */
    public void deleteDoctorLable(int lableId, int lableType) {
        // A positive doctor id is needed; otherwise the label stays and onDoctorLableDeleteOk
        // never fires.
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("doctor_id", doctorId + "");
            params.put("doctor_lable_id", lableId + "");
            // Both the label id and its type are sent, so the caller must pass the type that
            // matches the label being deleted.
            params.put("lable_type", lableType + "");
            NRequest request = new NJsonRequest(1, DoctorPersonalUrls.lable_delete, params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
                @Override
                public void onSuccess(NRequest request, BaseResult data) {
                    super.onSuccess(request, data);
                    // Only code 0 reports the delete through onDoctorLableDeleteOk.
                    if (data.getCode() == 0) {
                        onDoctorLableDeleteOk();
                    }
                }

                @Override
                public void onStart(NRequest request) {
                    super.onStart(request);
                    showDialog(request);
                }

                @Override
                public void onFailure(NRequest request, int errorCode, String errorData) {
                    super.onFailure(request, errorCode, errorData);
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
     * 删除标签成功的回调
     */
    public void onDoctorLableDeleteOk() {

    }

    /**
     * 添加标签
     *
     * @param lableType
     * @param lableContent
     * @param mentorId
     */
    public void addDoctorLable(int lableType, String lableContent, int mentorId) {
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("doctor_id", doctorId + "");
            params.put("lable_type", lableType + "");
            // lableContent goes in unchanged; null or empty text is not filtered here.
            params.put("lable_content", lableContent);
            // A mentorId of 0 or more adds mentor_id, while a negative value leaves the key out;
            // e.g. addDoctorLable(2, "x", -1) sends only doctor_id, lable_type and lable_content.
            if (mentorId >= 0) {
                params.put("mentor_id", mentorId + "");
            }
            NRequest request = new NJsonRequest(1, DoctorPersonalUrls.lable_add, params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
                @Override
                public void onSuccess(NRequest request, BaseResult data) {
                    super.onSuccess(request, data);
                    if (data.getCode() == 0) {
                        // Only code 0 reports the new label through onDoctorLableAddOk.
                        onDoctorLableAddOk();
                    }
                }

                @Override
                public void onStart(NRequest request) {
                    super.onStart(request);
                    showDialog(request);
                }

                @Override
                public void onFailure(NRequest request, int errorCode, String errorData) {
                    super.onFailure(request, errorCode, errorData);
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
     * 添加标签成功的回调
     */
    public void onDoctorLableAddOk() {

    }

    /**
     * 获取推荐导师
     */
    public void getDoctorLableMentors() {
        // The map stays empty, so no doctor id or other parameter is sent, and the first
        // NJsonRequest argument is 0 rather than the 1 used by the other requests here.
        Map<String, String> params = new HashMap<>();
        NRequest request = new NJsonRequest(0, DoctorPersonalUrls.lable_mentor_list, params, new ResponseHandlerListener<DoctorMentorsResult>(
                DoctorMentorsResult.class) {
            @Override
            public void onSuccess(NRequest request, DoctorMentorsResult data) {
                super.onSuccess(request, data);
                // Both code 0 and a non-null data block are required; otherwise
                // onGetDoctorLableMentors is not called at all, unlike getDoctorSkillList, which
                // falls back to an empty list.
                if ((data.getCode() == 0) && (data.getData() != null)) {
                    onGetDoctorLableMentors(data.getData().getFamous_mentors());
                }
            }

            @Override
            public void onStart(NRequest request) {
                super.onStart(request);
                showDialog(request);
            }

            @Override
            public void onFailure(NRequest request, int errorCode, String errorData) {
                super.onFailure(request, errorCode, errorData);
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
     * 获取推荐导师成功的回调
     *
     * @param datas
     */
    public void onGetDoctorLableMentors(List<DoctorMentorsResult.DoctorMentor> datas) {

    }

    /**
     * 搜索导师
     *
     * @param keyword
     */
    public void searchDoctorLableMentors(String keyword, int page) {
        // When StringUtils.isBlank reports the keyword as blank, no request is made and no
        // callback fires.
        if (!StringUtils.isBlank(keyword)) {
            Map<String, String> params = new HashMap<>();
            params.put("keyword", keyword);
            params.put("page", page + "");
            // page_size is always "20", while page goes out exactly as given, with no range check;
            // e.g. page 2 sends page "2" and page_size "20".
            params.put("page_size", "20");
            NRequest request = new NJsonRequest(1, DoctorPersonalUrls.lable_mento_search, params, new ResponseHandlerListener<DoctorMentorsResult>(
                    DoctorMentorsResult.class) {
                @Override
                public void onSuccess(NRequest request, DoctorMentorsResult data) {
                    super.onSuccess(request, data);
                    if ((data.getCode() == 0) && (data.getData() != null)) {
                        // Search results are read from the same famous_mentors field as the
                        // recommended list, but they are delivered to onSearchDoctorLableMentors
                        // instead.
                        onSearchDoctorLableMentors(data.getData().getFamous_mentors());
                    }
                }

                @Override
                public void onStart(NRequest request) {
                    super.onStart(request);
                    showDialog(request);
                }

                @Override
                public void onFailure(NRequest request, int errorCode, String errorData) {
                    super.onFailure(request, errorCode, errorData);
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
     * 搜索导师成功的回调
     *
     * @param datas
     */
    public void onSearchDoctorLableMentors(List<DoctorMentorsResult.DoctorMentor> datas) {

    }

    /**
     * 设置基本信息
     *
     * @param doctorName
     * @param curPortraitId
     * @param hospitalId
     * @param departmentId
     * @param doctorTitleId
     * @param introduction
     */
    public void setDoctorBaseInfo(String doctorName, String curPortraitId, int hospitalId, int departmentId, int doctorTitleId, String introduction) {
        // With no positive doctor id, none of the base info is sent.
        int doctorId = UserInfo.getInstance().getDoctorId();
        if (doctorId > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("doctor_id", doctorId + "");
            params.put("doctor_name", doctorName);
            // curPortraitId is a String and goes in unchanged under the portrait key.
            params.put("portrait", curPortraitId);
            // hospitalId, departmentId and doctorTitleId go out as hospital_id, department_id and
            // doctor_title_id. Swapping them at the call site saves the values under the wrong fields.
            params.put("hospital_id", hospitalId + "");
            params.put("department_id", departmentId + "");
            params.put("doctor_title_id", doctorTitleId + "");
            // introduction, like doctorName, is put in as given; null values are not replaced or
            // dropped.
            params.put("introduction", introduction);
            NRequest request = new NJsonRequest(1, DoctorPersonalUrls.base_info_set, params, new ResponseHandlerListener<BaseResult>(BaseResult.class) {
                @Override
                public void onSuccess(NRequest request, BaseResult data) {
                    super.onSuccess(request, data);
                    if (data.getCode() == 0) {
                        // Only code 0 calls onDoctorBaseInfoSetOk.
                        onDoctorBaseInfoSetOk();
                    }
                }

                @Override
                public void onStart(NRequest request) {
                    super.onStart(request);
                    showDialog(request);
                }

                @Override
                public void onFailure(NRequest request, int errorCode, String errorData) {
                    super.onFailure(request, errorCode, errorData);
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
     * 设置基本信息成功的回调
     */
    public void onDoctorBaseInfoSetOk() {

    }
}
