/*
 * Lets the user view and change consultation fee settings: a free period, a per-consultation fee,
 * a time limit and an on/off consultation switch. On creation it asks the presenter for the
 * current settings, and the callback fills the three text rows and the switch icon and stores the
 * switch value in status. Tapping a row opens a picker with a request code. onActivityResult then
 * sends the picked id and the current status through setSettings and shows the picked text on the
 * matching row. Tapping the switch flips status and sends it at once.
 */
package com.syvador.doctor.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvador.doctor.activity.SelectExActivity;
import com.syvador.doctor.presenter.ISettingsPresenter;
import com.syvador.doctor.result.SettingsResult;
import com.syvador.doctor.url.PersonalUrl;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务费设置界面
 */
public class ServiceChargeActivity extends BaseViewActivity{

    List<String> list;
    /**
     * tvTarget points at the row that a picker result will be written to, and both onClick and
     * onActivityResult set it.
     */
    TextView tvFirst,tvByTimes,tvTimeLimit,tvTarget;
    ImageView imgStatue;

    ISettingsPresenter settingsPresenter;
    int status = 1,curStatus = 1;//1-开启 2-关闭

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showErrorView = false;
        setContentView(R.layout.activity_servicecharge);
        setTitle(getResources().getString(R.string.title_servicecharge));
        findViewById(R.id.layoutFirstView).setOnClickListener(this);
        findViewById(R.id.layoutByTimes).setOnClickListener(this);
        findViewById(R.id.layout_timelimit).setOnClickListener(this);
        findViewById(R.id.layoutIntroduce).setOnClickListener(this);
        findViewById(R.id.layout_statue).setOnClickListener(this);

        tvFirst = (TextView)findViewById(R.id.tv_first);
        tvByTimes = (TextView)findViewById(R.id.tv_bytimes);
        tvTimeLimit = (TextView)findViewById(R.id.tv_timelimit);
        imgStatue = (ImageView)findViewById(R.id.img_statue);
        imgStatue.setOnClickListener(this);
        list = new ArrayList<>();
        if (savedInstanceState != null) {
            // Recreated while a picker was open: a result may arrive before the settings reload.
            status = savedInstanceState.getInt("status", status);
        }
        // The presenter must exist before getSettings is called, and its overridden callbacks are
        // what update the views.
        initPresenter();

        settingsPresenter.getSettings();
    }


    private void initPresenter(){
        settingsPresenter = new ISettingsPresenter(this){
            @Override
            public void onGetSettingsCallBack(SettingsResult.SettingsData datas) {
                super.onGetSettingsCallBack(datas);
                tvFirst.setText(datas.getFree_fee_name());
                tvByTimes.setText(datas.getFee_name());
                tvTimeLimit.setText(datas.getExpire_time_name());
                // Any value other than 1 shows the closed icon, while status keeps the server
                // value unchanged.
                status = datas.getConsultation_status();
                if(datas.getConsultation_status() == 1){
                    imgStatue.setImageResource(R.drawable.icon_switch_open);
                }else{
                    imgStatue.setImageResource(R.drawable.icon_switch_close);
                }
            }

            @Override
            public void onSetSettingsCallback() {
                super.onSetSettingsCallback();

            }
        };
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.layoutFirstView:
                tvTarget = tvFirst;
                // The row's current text goes to the picker. Request code 1004 is what
                // onActivityResult matches to route the result back to this row, and 1005 and 1021
                // below play the same role.
                SelectExActivity.gotoSelectExActivity(ServiceChargeActivity.this,SelectExActivity.TYPE_FreeDeadlines,getResources().getString(R.string.title_setfreelimit),tvTarget.getText().toString(),1004);
                break;
            case R.id.layoutByTimes:
                tvTarget = tvByTimes;
                SelectExActivity.gotoSelectExActivity(ServiceChargeActivity.this,SelectExActivity.TYPE_ConsultationFees,getResources().getString(R.string.title_consultbytime),tvTarget.getText().toString(),1005);
                break;
            case R.id.layout_timelimit://时效
                tvTarget = tvTimeLimit;
                SelectExActivity.gotoSelectExActivity(ServiceChargeActivity.this, SelectExActivity.TYPE_TimeLimie, getResources().getString(R.string.title_timelimit), tvTarget.getText().toString(), 1021);
                break;
            case R.id.layoutIntroduce:
                WebViewActivity.gotoWebViewActivity(ServiceChargeActivity.this,"医生自费介绍", PersonalUrl.FeeIntroduce);
                break;
            case R.id.layout_statue:
            case R.id.img_statue:
                // The icon and status change before the request is sent. For example, status 1
                // becomes 2 with the closed icon, and setSettings receives 0 in each of its three
                // other arguments.
                if(status ==1){
                    imgStatue.setImageResource(R.drawable.icon_switch_close);
                    status = 2;
                }else{
                    status = 1;
                    imgStatue.setImageResource(R.drawable.icon_switch_open);
                }
                settingsPresenter.setSettings(0,0,0,status);
                break;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "status" key that onCreate reads back.
        outState.putInt("status", status);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the rows and settings untouched.
        if(resultCode == RESULT_OK){
            int id = 0;
            if(requestCode == 1004){
                tvTarget = tvFirst;
                // The picked id defaults to 0 if the extra is absent. Each branch places it in a
                // different argument of setSettings: the free period goes third, the
                // per-consultation fee second and the time limit first, with the other two passed
                // as 0.
                id = data.getIntExtra("select_select_key",0);
                settingsPresenter.setSettings(0, 0, id, status);
            }
            else if(requestCode == 1005){
                tvTarget = tvByTimes;
                id = data.getIntExtra("select_select_key",0);
                settingsPresenter.setSettings(0, id, 0, status);
            }
            else if(requestCode == 1021){
                tvTarget = tvTimeLimit;
                id = data.getIntExtra("select_select_key",0);
                settingsPresenter.setSettings(id, 0, 0, status);
            }
            // tvTarget is set again from the request code, because a screen recreated while the
            // picker was open has lost the row that opened it.
            tvTarget.setText(data.getStringExtra("select_select_value"));
        }
    }
}
