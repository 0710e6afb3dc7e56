/*
 * Shows one patient's name, gender and age, portrait and a consultation switch. initView inflates
 * the layout, reads patientId and item from the arguments, creates two presenters and at once
 * requests both the consultation settings and the patient's IM info. Each get callback writes
 * status and redraws the switch, so whichever answer arrives last decides what the switch shows.
 * Tapping the switch flips status locally and sends it; the switch image is set only in the two
 * get callbacks.
 */
package com.syvador.doctor.activity.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvador.doctor.presenter.IIMUserInfoPresenter;
import com.syvador.doctor.presenter.ISettingsPresenter;
import com.syvador.doctor.result.IMUserInfoResult;
import com.syvador.doctor.result.MyPatientListResult;
import com.syvador.doctor.result.PatientConsultationSettingResult;
import com.syvador.doctor.util.ActivityChange;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.fragment.BaseFragment;
import com.raltetia.cm.tool.imgae.NImageLoader;

public class PatientMRFragment extends BaseFragment {

    ImageView imgItem,imgStatu;
    TextView tvTitle,tvInfo;

    /**
     * status 1 shows the open icon and any other value the closed one; it starts at 1 until a
     * callback arrives.
     */
    int patientId,status = 1;
    MyPatientListResult.MyPatientItem item;
    @Override
    protected void initView(View v) {
        super.initView(v);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_patient_mr,null);
        setContent(contentView);
        if (getArguments()!=null) {
            ((TextView) contentView.findViewById(R.id.tvTitle)).setText(getActivity().getIntent().getStringExtra("userName"));
            // Without arguments patientId stays 0, so both requests below are sent with "0".
            patientId = Integer.parseInt(getArguments().getString("patientId"));
            item = (MyPatientListResult.MyPatientItem) getArguments().getSerializable("data");
        }
        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvInfo = (TextView) contentView.findViewById(R.id.tvInfo);
        imgStatu = (ImageView) contentView.findViewById(R.id.img_statue);
        imgStatu.setOnClickListener(this);
        imgItem = (ImageView) contentView.findViewById(R.id.imgItem);
        hideTitle();
        contentView.findViewById(com.raltetia.cm.R.id.layout1).setOnClickListener(this);
        contentView.findViewById(R.id.layout2).setOnClickListener(this);
        contentView.findViewById(R.id.layout3).setOnClickListener(this);

        // The presenters must exist before the two requests below are made.
        initPresenter();
        settingsPresenter.getSettings();
        userInfoPresenter.getData(patientId+"");
    }

    IIMUserInfoPresenter userInfoPresenter;
    ISettingsPresenter settingsPresenter;
    private void initPresenter(){
        settingsPresenter = new ISettingsPresenter(this){
            @Override
            public void onGetIMSettingsCallBack(PatientConsultationSettingResult.PatientConsultationSettingData data) {
                super.onGetIMSettingsCallBack(data);
                status = data.getConsultation_status();
                if(status == 1){
                    imgStatu.setImageResource(R.drawable.icon_switch_open);
                }else {
                    imgStatu.setImageResource(R.drawable.icon_switch_close);
                }
            }

            @Override
            public void onSetSettingsCallback() {
                super.onSetSettingsCallback();
            }
        };
        userInfoPresenter = new IIMUserInfoPresenter(this){
            @Override
            public void onGetDataCallback(IMUserInfoResult.IMUserInfoData data) {
                super.onGetDataCallback(data);
                tvTitle.setText(data.getPatient_true_name());
                // Gender text and age fill the pattern, for example a gender string with age 30
                // gives that string followed by " 30岁".
                tvInfo.setText(String.format("%s %d岁",data.getPatient_gender(),data.getPatient_age()));
                NImageLoader.getInstance().setCircleDisplayer();
                status = data.getConsultation_status();
                if(status == 1){
                    imgStatu.setImageResource(R.drawable.icon_switch_open);
                }else {
                    imgStatu.setImageResource(R.drawable.icon_switch_close);
                }
                if(item!=null){
                    // user_gender 2 picks the female placeholder and any other value the male one;
                    // the portrait comes from item, not from the IM data, so with no item no
                    // portrait is loaded.
                    if (item.getUser_gender() != 2) {
                        NImageLoader.getInstance().displayImage(item.getPortrait(), imgItem, R.drawable.patient_defaultphoto_male,R.drawable.patient_defaultphoto_male);
                    }else {
                        NImageLoader.getInstance().displayImage(item.getPortrait(), imgItem, R.drawable.patient_defaultphoto_female,R.drawable.patient_defaultphoto_female);
                    }
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
    }

    @Override
    public void onClick(View v) {
        // Clicks on layout1 and layout2 have no case below and are left to super.onClick, which
        // runs first.
        super.onClick(v);
        switch (v.getId()){
            case R.id.layout3:
                ActivityChange.toServiceCharege(getActivity());
                break;
            case R.id.img_statue:
                // Toggles between 1 and 2; any value other than 1 becomes 1, so a status of 0 is
                // sent as 1.
                if(status == 1){
                    status = 2;
                }else{
                    status = 1;
                }
                // Sends the new status with the patient id; onSetSettingsCallback does nothing
                // beyond its super call, so the icon keeps its old image until a later get
                // callback.
                settingsPresenter.set_IM_ConsultationSetting(String.valueOf(patientId),status);
            break;
            default:break;
        }
    }
}
