/*
 * Shows the detail of one application and lets the user accept or refuse it, with the screen
 * picked by an integer style read from the launching intent: 5 (the default) uses
 * PatientApplyDetailResult, 3 uses DoctorApplyPlusDetailResult and 4 uses MyApplyPlusDetailResult.
 * onCreate sets the layout, builds the presenters, then calls init and reload. Each presenter
 * callback hands its detail object to one of three setters, which fill the views and rebuild the
 * image strip. The pics list and layoutPics are shared by those setters and by onClick, which
 * opens the tapped image with the whole list. Successful accept or refuse broadcasts the outcome,
 * hides the bottom bar and finishes, and a registered receiver also hides that bar when a pass
 * broadcast arrives.
 */
package com.syvador.doctor.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvador.doctor.presenter.IDoctorApplyPlusPresenter;
import com.syvador.doctor.presenter.IMyPlusNumDetailPresenter;
import com.syvador.doctor.presenter.IPatientApplyPresenter;
import com.syvador.doctor.presenter.IRefusePlusPresenter;
import com.syvador.doctor.result.DoctorApplyPlusDetailResult;
import com.syvador.doctor.result.MyApplyPlusDetailResult;
import com.syvador.doctor.result.PatientApplyDetailResult;
import com.syvador.doctor.util.ActivityChange;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.activity.ImageDetailActivity;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.tool.imgae.NImageLoader;
import com.raltetia.cm.utils.ToastUtils;
import com.raltetia.cm.widget.ArrangeView;
import com.raltetia.cm.widget.FlowLayout;
import com.raltetia.cm.widget.ImageItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请信息界面
 * 带号申请
 * 质询申请
 * 我的带号申请结果
 */
public class ApplyInfoActivity extends BaseViewActivity {
    /**
     * Intent extra keys read in onCreate: APPLY_STYLE picks the screen mode, APPLY_ID is sent with
     * each presenter call and with ActivityChange.toAddNum, and DOCTOR_GENDER only picks the
     * avatar placeholder in setApplyPlusData.
     */
    public static final String APPLY_STYLE = "applystyle";
    public static final String APPLY_ID = "applyid";
    public static final String DOCTOR_GENDER = "doctorgender";

    private LinearLayout acceptLayout;
    private LinearLayout refuseLayout;
    /**
     * Hidden when the record has has_fixed equal to 1, after a successful accept or refuse, or
     * when the pass broadcast arrives; no path in this class makes it visible again.
     */
    private LinearLayout bottomLayout;
    private FlowLayout layoutBadHobbies;
    private FlowLayout layoutSymptoms;
    private FlowLayout layoutBFZ;
    /**
     * Holds one ImageItemView per entry in pics, added in the same order by addPicFromUrl; every
     * setter clears both before adding, so they keep the same length.
     */
    private FlowLayout layoutPics;
    private InnerReceiver innerReceiver;

    private IPatientApplyPresenter mIPatientApplyPresenter;
    private IDoctorApplyPlusPresenter mIDoctorApplyPlusPresenter;//带号 申请详情
    private IRefusePlusPresenter refusePlusPresenter;
    private IMyPlusNumDetailPresenter myPlusNumDetailPresenter;

    /**
     * The same default of 5 is used by onCreate when the intent carries no APPLY_STYLE extra.
     */
    private int applystyle = 5;//申请类型 默认是质询申请
    private int applyId;
    private String doctorGender;//放带号申请头像性别
    /**
     * Stays 0 until setData copies it from a style-5 detail, so an accept or refuse tapped before
     * that response arrives sends 0.
     */
    private int dutySourceID;//同意质询接口 需要
    private List<String> pics = new ArrayList<>();
    /**
     * Never changed in this class; it is passed as-is to the image viewer as image_from.
     */
    private Boolean imageFrom = true;// 控制标记图片的来源
    PatientApplyDetailResult.PatientApplyDetail data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the shared image loader's display options before anything loads; each setter that
        // draws an avatar turns on circle display just before the call and resets right after.
        NImageLoader.getInstance().reset();
        applystyle = getIntent().getIntExtra(APPLY_STYLE, 5);
        applyId = getIntent().getIntExtra(APPLY_ID, 0);
        doctorGender = getIntent().getStringExtra(DOCTOR_GENDER);

        // The layout must be set before init() runs, because init looks up every view by id in
        // whichever layout was chosen here.
        if (applystyle == 5) {
            setContentView(R.layout.activity_applayinfo);
            setTitle(getResources().getString(R.string.title_applyinfo));
        } else if (applystyle == 3) {
            setContentView(R.layout.activity_applayinfo_addnum);
            // Style 3 requests the detail here and again in reload(). setApplyPlusData clears pics and
            // layoutPics first, so a second callback replaces the images instead of adding to
            // them.
            initDoctorApplyPlus();//带号请求
            setTitle(getResources().getString(R.string.title_addnum));
        } else if (applystyle == 4) {
            setContentView(R.layout.activity_applayinfo_my_addnum);
            setTitle(getResources().getString(R.string.title_my_addnum));
            //查询带号请求结果 带号请求结果
            initMyPlusNumDetailPresenter();
            // Style 4 is requested only here; reload() has no branch for it, so a reload does not
            // refresh this screen.
            myPlusNumDetailPresenter.getData(applyId);
        }

        // Both presenters are built for every style because onClick may call them;
        // initPatientApply only issues a request when the style is 5.
        initRefusePlus();//拒绝接口
        initPatientApply();//请求接口
        // For style 5 the detail is requested both in initPatientApply and in the reload() below,
        // so setData may run twice; it clears the picture, habit and symptom layouts before
        // filling them.
        init();
        reload();
    }

    /**
     * 初始化视图数据
     */
    private void init() {
        acceptLayout = (LinearLayout) findViewById(R.id.layoutAccept);
        acceptLayout.setOnClickListener(this);
        refuseLayout = (LinearLayout) findViewById(R.id.layoutRefuse);
        refuseLayout.setOnClickListener(this);

        bottomLayout = (LinearLayout) findViewById(R.id.layoutBottom);

        layoutBadHobbies = (FlowLayout) findViewById(R.id.layoutIllPersonal);
        layoutSymptoms = (FlowLayout) findViewById(R.id.layout_describe);
        layoutBFZ = (FlowLayout) findViewById(R.id.layout_bfz);

        layoutPics = (FlowLayout) findViewById(R.id.layout_pics);
        layoutPics.setHorizontalSpacing(12f);
        layoutPics.setVerticalSpacing(12f);

        // Registered here and unregistered in onDestroy, tying the receiver to this activity's
        // lifetime.
        innerReceiver = new InnerReceiver();
        IntentFilter intentFilter = new IntentFilter(
                "ACTION_DOCOTORADD_PASSED");
        this.registerReceiver(innerReceiver, intentFilter);
    }

    /**
     * 添加图片到图片布局中
     *
     * @param path 网络路径
     */
    private void addPicFromUrl(String path) {
        // The view's click listener is this activity, so a tap reaches the ImageItemView branch of
        // onClick, which opens the viewer with pics.
        ImageItemView img = new ImageItemView(this, null);
        img.setOnClickListener(this);
        img.setPic(path);
        img.setPicState(2);
        layoutPics.addView(img);
        // Appended after the view is added, so the nth view in layoutPics and the nth path in pics
        // stay paired.
        pics.add(path);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(innerReceiver);
    }

    private class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared with the same literal the filter registers; the receiver only
            // hides the bottom bar and does not reload the detail.
            if (intent.getAction().equals("ACTION_DOCOTORADD_PASSED")) {
                bottomLayout.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void reload() {
        // Re-requests the detail for styles 5 and 3 only, routing each response through the
        // presenter callbacks set up in onCreate.
        super.reload();
        if (applystyle == 5) {
            mIPatientApplyPresenter.getApplyDetail(applyId);//申请质询
        } else if (applystyle == 3) {
            mIDoctorApplyPlusPresenter.getApplyPlusDetail(applyId);//申请带号
        }
    }

    /**
     * 我的带号申请结果
     */
    private void initMyPlusNumDetailPresenter() {
        // The anonymous subclass lets the base callback run first, then passes the result to
        // setMyApplyPlusData to fill the style-4 layout.
        myPlusNumDetailPresenter = new IMyPlusNumDetailPresenter(this) {

            @Override
            public void onGetDataCallback(MyApplyPlusDetailResult.MyApplyPlusDetail data) {
                super.onGetDataCallback(data);
                setMyApplyPlusData(data);
            }
        };
    }

    /**
     * 患者申请
     */
    private void initPatientApply() {
        mIPatientApplyPresenter = new IPatientApplyPresenter(this) {
            @Override
            public void onGetApplyDetailCallback(PatientApplyDetailResult.PatientApplyDetail data) {
                super.onGetApplyDetailCallback(data);
                setData(data);
            }

            @Override
            public void onApplyAcceptOk() {
                super.onApplyAcceptOk();
                sendBroadcast(new Intent("ACTION_PATIENTAPPLY_PASSED"));
                bottomLayout.setVisibility(View.GONE);
                finish();
            }
        };

        // Only style 5 requests the patient detail here; other styles use this presenter only for
        // accepting.
        if (applystyle == 5)
            mIPatientApplyPresenter.getApplyDetail(applyId);//申请质询
    }

    /**
     * 医生申请带号 请求
     */
    private void initDoctorApplyPlus() {
        // Callback results go to setApplyPlusData, which clears the image strip first, so repeated
        // responses do not stack pictures.
        mIDoctorApplyPlusPresenter = new IDoctorApplyPlusPresenter(this) {
            @Override
            public void onGetApplyPlusDetailCallback(
                    DoctorApplyPlusDetailResult.DoctorApplyPlusDetail data) {
                super.onGetApplyPlusDetailCallback(data);
                setApplyPlusData(data);
            }
        };
        mIDoctorApplyPlusPresenter.getApplyPlusDetail(applyId);
    }

    /**
     * 拒绝申请
     */
    private void initRefusePlus() {
        refusePlusPresenter = new IRefusePlusPresenter(this) {
            @Override
            public void onGetDateCallback(BaseResult data) {
                super.onGetDateCallback(data);
                // A non-zero code is treated as failure: the server message is shown and the
                // activity stays open. On code 0 the activity finishes and a broadcast is picked
                // by style; style 4 sends none.
                if (data.getCode() != 0) {
                    ToastUtils.show(data.getMsg());
                } else {
                    finish();
                    if (applystyle == 5) {
                        sendBroadcast(new Intent("ACTION_PATIENTAPPLY_REFUSED"));// 发送广播
                    } else if (applystyle == 3) {
                        sendBroadcast(new Intent("ACTION_DOCOTORADD_REFUSED"));// 发送广播
                    }
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * 设置视图参数 患者质询申请
     */
    private void setData(PatientApplyDetailResult.PatientApplyDetail data) {
        this.data = data;
        pics.clear();
        layoutPics.removeAllViews();
        // Saved for onClick, which passes it to both acceptApply and refusePatientApplay for style
        // 5.
        dutySourceID = data.getDuty_source_id();
        ((TextView) findViewById(R.id.tvTitle)).setText(data.getPatient_name());
        // Age is appended only when positive, for example gender 男 and age 30 give "男 30岁"; an age
        // of 0 or below shows the gender alone.
        if (data.getPatient_age() > 0) {
            ((TextView) findViewById(R.id.tv_info_1)).setText(data.getPatient_gender() + " " + String.valueOf(data.getPatient_age()) + "岁");
        } else {
            ((TextView) findViewById(R.id.tv_info_1)).setText(data.getPatient_gender());
        }
        ((TextView) findViewById(R.id.tv_info_2)).setText(data.getCi1_name());
        ((TextView) findViewById(R.id.tv_Desc_2)).setText(data.getCi2_name());
        ((TextView) findViewById(R.id.tv_Desc_3)).setText(String.valueOf(data.getHas_fixed()));
        // Only a has_diagnosis of exactly 1 shows the diagnosis type name after the visited label;
        // any other value shows the not-visited text.
        if (data.getHas_diagnosis() == 1) {
            ((TextView) findViewById(R.id.tv_info_4)).setText("已就诊 " + data.getDiagnosis_type_name());
        } else {
            ((TextView) findViewById(R.id.tv_info_4)).setText("未就诊");
        }
        // Codes 1, 2 and 4 (ArrangeView.EVENING) append morning, afternoon and evening. Any other code leaves tvTime
        // unchanged.
        if (data.getDuty_code() == 1) {
            ((TextView) findViewById(R.id.tvTime)).setText(data.getDuty_time() + " 上午");
        } else if (data.getDuty_code() == 2) {
            ((TextView) findViewById(R.id.tvTime)).setText(data.getDuty_time() + " 下午");
        } else if (data.getDuty_code() == ArrangeView.EVENING) {
            ((TextView) findViewById(R.id.tvTime)).setText(data.getDuty_time() + " 晚上");
        }
        ((TextView) findViewById(R.id.tvDescribe)).setText(data.getApply_type_name());
        ((TextView) findViewById(R.id.tv_Desc_8)).setText(String.valueOf(data.getCi_desc()));
        if (data.getMedical_charts() != null) {
            for (String s : data.getMedical_charts()) {
                addPicFromUrl(s);
            }
        }

        // Circle display stays on only until the reset below, so it affects the avatar and not the
        // pictures added above.
        NImageLoader.getInstance().setCircleDisplayer();

        // The avatar loads only when the patient gender is non-empty; otherwise imgItem keeps what
        // the layout already shows. 男 and 女 pick gendered placeholders, and any other value picks
        // the neutral one.
        if (!TextUtils.isEmpty(data.getPatient_gender())) {
            if (data.getPatient_gender().equals("男")) {
                NImageLoader.getInstance().displayImage(data.getHead_photo(),
                        ((ImageView) findViewById(R.id.imgItem)),
                        R.drawable.patient_defaultphoto_male, R.drawable.patient_defaultphoto_male);
            } else if (data.getPatient_gender().equals("女")) {
                NImageLoader.getInstance().displayImage(
                        data.getHead_photo(),
                        ((ImageView) findViewById(R.id.imgItem)),
                        R.drawable.patient_defaultphoto_female, R.drawable.patient_defaultphoto_female);
            } else {
                NImageLoader.getInstance().displayImage(
                        data.getHead_photo(),
                        ((ImageView) findViewById(R.id.imgItem)),
                        R.drawable.patient_defaultphoto, R.drawable.patient_defaultphoto);
            }
        }

        NImageLoader.getInstance().reset();

        // Habit and symptom chips are cleared on every call, so a null list leaves these sections
        // empty.
        layoutBadHobbies.removeAllViews();
        if (data.getBad_hobbies() != null) {
            for (String item : data.getBad_hobbies()) {
                View view = getLayoutInflater().inflate(R.layout.item_applyinfo_ill, null);
                ((TextView) view.findViewById(R.id.tv_name)).setText(item);
                layoutBadHobbies.addView(view);
            }
        }

        layoutSymptoms.removeAllViews();
        if (data.getSymptoms() != null) {
            for (String item : data.getSymptoms()) {
                View view = getLayoutInflater().inflate(R.layout.item_applyinfo_ill, null);
                ((TextView) view.findViewById(R.id.tv_name)).setText(item);
                layoutSymptoms.addView(view);
            }
        }

        // Complication chips are cleared only when the new list has items, so a null or empty list
        // leaves chips from an earlier response in place.
        if (data.getComplications() != null && data.getComplications().size() > 0) {
            layoutBFZ.removeAllViews();
            for (String item : data.getComplications()) {
                View view = getLayoutInflater().inflate(R.layout.item_applyinfo_ill, null);
                ((TextView) view.findViewById(R.id.tv_name)).setText(item);
                layoutBFZ.addView(view);
            }
        }
        // Only a has_fixed of exactly 1 hides the bottom bar; any other value leaves its current
        // visibility unchanged.
        if (data.getHas_fixed() == 1)
            bottomLayout.setVisibility(View.GONE);
    }

    /**
     * 申请带号 视图赋值
     *
     * @param data
     */
    private void setApplyPlusData(DoctorApplyPlusDetailResult.DoctorApplyPlusDetail data) {
        layoutPics.removeAllViews();
        pics.clear();
        ((TextView) findViewById(R.id.tvTitle)).setText(data.getDoctor_name());
        ((TextView) findViewById(R.id.tvPosition)).setText(data.getDoctor_title_name());
        ((TextView) findViewById(R.id.tvHospital)).setText(data.getDoctor_hospital_name());
        ((TextView) findViewById(R.id.tvTime)).setText(data.getApply_time());
        ((TextView) findViewById(R.id.tvDescribe)).setText(data.getApply_type_name());
        ((TextView) findViewById(R.id.tv_content)).setText(data.getDoctor_message());

        ((TextView) findViewById(R.id.tv_patienname)).setText(data.getPatient_name());
        if (data.getPatient_age() > 0) {
            ((TextView) findViewById(R.id.tv_sex_age)).setText(data.getPatient_gender() + " " + String.valueOf(data.getPatient_age()) + "岁");
        } else {
            ((TextView) findViewById(R.id.tv_sex_age)).setText(data.getPatient_gender());
        }

        ((TextView) findViewById(R.id.tv_illtype)).setText(data.getCi_name());
        ((TextView) findViewById(R.id.tv_Desc_8)).setText(data.getCi_desc());

        if (data.getMedical_charts() != null) {
            for (String s : data.getMedical_charts()) {
                addPicFromUrl(s);
            }
        }
        NImageLoader.getInstance().setCircleDisplayer();
        // The load is gated on the patient gender, but the placeholder comes from the doctorGender
        // intent extra: 男 picks the male placeholder and any other value the female one.
        if (!TextUtils.isEmpty(data.getPatient_gender())) {
            //头像
            if (doctorGender.equals("男")) {
                NImageLoader.getInstance().displayImage(data.getHead_photo(),
                        ((ImageView) findViewById(R.id.imgItem)),
                        R.drawable.doctor_defaultphoto_male, R.drawable.doctor_defaultphoto_male);
            } else {
                NImageLoader.getInstance().displayImage(data.getHead_photo(),
                        ((ImageView) findViewById(R.id.imgItem)),
                        R.drawable.doctor_defaultphoto_female, R.drawable.doctor_defaultphoto_female);
            }
        }

        NImageLoader.getInstance().reset();
        // As in setData, only has_fixed equal to 1 hides the accept and refuse bar.
        if (data.getHas_fixed() == 1)
            bottomLayout.setVisibility(View.GONE);
    }

    /**
     * 带号结果 视图赋值
     *
     * @param data
     */
    private void setMyApplyPlusData(MyApplyPlusDetailResult.MyApplyPlusDetail data) {
        layoutPics.removeAllViews();
        pics.clear();
        ((TextView) findViewById(R.id.tvTitle)).setText(data.getDoctor_name());
        ((TextView) findViewById(R.id.tvPosition)).setText(data.getDoctor_title_name());
        ((TextView) findViewById(R.id.tvHospital)).setText(data.getHospital_name());

        // Same mapping as in setData, but it appends the period to duty_date: code 1 morning, 2
        // afternoon, ArrangeView.EVENING evening; any other code leaves tvTime as it was.
        if (data.getDuty_code() == 1) {
            ((TextView) findViewById(R.id.tvTime)).setText(
                    data.getDuty_date() + " 上午");
        } else if (data.getDuty_code() == 2) {
            ((TextView) findViewById(R.id.tvTime)).setText(
                    data.getDuty_date() + " 下午");
        } else if (data.getDuty_code() == ArrangeView.EVENING) {
            ((TextView) findViewById(R.id.tvTime)).setText(
                    data.getDuty_date() + " 晚上");
        }
        ((TextView) findViewById(R.id.tvDescribe)).setText(data.getStatus_name());
        ((TextView) findViewById(R.id.tv_content)).setText(data.getDoctor_message());

        ((TextView) findViewById(R.id.tv_patienname)).setText(data.getPatient_name());
        if (data.getPatient_age() > 0) {
            ((TextView) findViewById(R.id.tv_sex_age)).setText(data.getPatient_gender() + " " + String.valueOf(data.getPatient_age()) + "岁");
        } else {
            ((TextView) findViewById(R.id.tv_sex_age)).setText(data.getPatient_gender());
        }

        ((TextView) findViewById(R.id.tv_illtype)).setText(data.getCi_name());
        ((TextView) findViewById(R.id.tv_Desc_8)).setText(data.getCi_desc());

        ((TextView) findViewById(R.id.tv_offer_address)).setText(data.getOffer_address());
        ((TextView) findViewById(R.id.tv_offer_time)).setText(data.getOffer_date());

        // No avatar is loaded in this setter, so imgItem keeps whatever the style-4 layout shows.
        if (data.getMedical_charts() != null) {
            for (String s : data.getMedical_charts()) {
                addPicFromUrl(s);
            }
        }
        if (data.getHas_fixed() == 1)
            bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // For style 3, accept does not call a presenter; it opens another screen through
        // ActivityChange.toAddNum with the same applyId. Style 4 has no accept or refuse action.
        if (v.getId() == R.id.layoutAccept) {
            if (applystyle == 3) {
                ActivityChange.toAddNum(this, applyId);
            } else if (applystyle == 5) {
                mIPatientApplyPresenter.acceptApply(applyId, dutySourceID);
            }
        } else if (v.getId() == R.id.layoutRefuse) {
            if (applystyle == 3) {
                // Style 3 refuses with the applyId alone, while style 5 also sends the
                // dutySourceID set by setData; the shared refuse callback handles both results.
                refusePlusPresenter.refuseAddNum(applyId);
            } else if (applystyle == 5) {
                refusePlusPresenter.refusePatientApplay(applyId, dutySourceID);
            }
        } else if (v instanceof ImageItemView) {
            ImageItemView item = (ImageItemView) v;
            Intent intent = new Intent(this, ImageDetailActivity.class);
            // The cast holds because pics is created as an ArrayList; the viewer gets every path,
            // the tapped item's index and imageFrom, and is started with request code 1001.
            intent.putExtra("image_urls", (ArrayList<String>) pics);
            intent.putExtra("image_index", item.getIndex());
            intent.putExtra("image_from", imageFrom);
            startActivityForResult(intent, 1001);
        }
    }

}
