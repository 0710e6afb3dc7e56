/*
 * Runs the first step of two flows, registration and password reset, chosen by the RESET_PASSWORD
 * extra. The user requests an SMS code, which starts a countdown that locks the request button,
 * then taps next. next() validates the inputs and asks the presenter to check them. The
 * presenter's success callbacks copy the checked values into the static paramMap, which later
 * steps read and add to, and open step two in the same mode. A failed send stops the countdown
 * early, and onDestroy cancels it so no timer outlives the screen.
 */
package com.syvador.doctor.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.tool.CountDownHelper;
import com.raltetia.cm.utils.ToastUtils;
import com.syvador.doctor.presenter.ILoginAndRegistPresenter;
import com.syvador.doctor.util.ActivityChange;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册第一步 / 找回密码第一步：手机号 + 短信验证码（注册时还要邀请码）
 */
public class RegistActivity1 extends BaseViewActivity {
    /** boolean，true 为找回密码 */
    public static final String RESET_PASSWORD = "reset_password";
    /** 注册各步填写的参数，第三步一起提交；找回密码时存手机号 */
    public static Map<String, String> paramMap = new HashMap<String, String>();

    /**
     * Fixed in onCreate from the intent; it decides the title, whether the invite row shows, which
     * SMS request is sent and which check next() calls.
     */
    private boolean resetPsw;
    private EditText tvMobile;
    private EditText tvCheckCode;
    private EditText tvInviteCode;
    private TextView tvGetCheckCode;
    private CountDownHelper countDownHelper;
    private ILoginAndRegistPresenter presenter;
    /**
     * Set only by next() and read later by the presenter callbacks, so the map receives the values
     * the user submitted, not whatever the fields hold when the answer arrives.
     */
    private String mobile, checkCode, inviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_1);
        resetPsw = getIntent().getBooleanExtra(RESET_PASSWORD, false);
        tvMobile = (EditText) findViewById(R.id.tvMobile);
        tvCheckCode = (EditText) findViewById(R.id.tvCheckCode);
        tvInviteCode = (EditText) findViewById(R.id.tvInviteCode);
        tvGetCheckCode = (TextView) findViewById(R.id.tvGetCheckCode);
        tvGetCheckCode.setOnClickListener(this);
        findViewById(R.id.tvNext).setOnClickListener(this);
        if (resetPsw) {
            setTitle(getResources().getString(R.string.title_findpsw));
            // The invite row is hidden in reset mode, and next() never checks it there.
            findViewById(R.id.layoutInviteCode).setVisibility(View.GONE);
        } else {
            setTitle(getResources().getString(R.string.title_regist));
            titleRight1.setText("1/3");
        }
        initPresenter();
    }

    private void initPresenter() {
        presenter = new ILoginAndRegistPresenter(this) {
            @Override
            public void onGetVerifyCodeCallback(boolean isSend) {
                super.onGetVerifyCodeCallback(isSend);
                // 发送失败可立即重新获取
                if (!isSend) {
                    stopCountDown();
                }
            }

            @Override
            public void onVerifyRegistFirstStepOk() {
                super.onVerifyRegistFirstStepOk();
                // Clearing first drops keys left by an earlier pass, such as the name and password
                // fields that RegistActivity2 adds before moving to step three.
                paramMap.clear();
                paramMap.put("mobile_number", mobile);
                paramMap.put("sms_code", checkCode);
                paramMap.put("invite_code", inviteCode);
                ActivityChange.toRegist2(RegistActivity1.this, false);
            }

            @Override
            public void onVerifyCodeOk() {
                super.onVerifyCodeOk();
                // Reset mode stores no invite code; RegistActivity2 later reads mobile_number from
                // this map to submit the new password.
                paramMap.clear();
                paramMap.put("mobile_number", mobile);
                paramMap.put("sms_code", checkCode);
                ActivityChange.toRegist2(RegistActivity1.this, true);
            }
        };
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvGetCheckCode:
                getCheckCode();
                break;
            case R.id.tvNext:
                next();
                break;
            default:
                break;
        }
    }

    private void getCheckCode() {
        // This local shadows the field, so requesting a code does not change the mobile that
        // next() and the callbacks use.
        String mobile = tvMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(this, getResources().getString(R.string.error_empty_mobile));
            return;
        }
        // The countdown starts before the request so the button locks at once; if sending fails,
        // onGetVerifyCodeCallback unlocks it.
        startCountDown();
        if (resetPsw) {
            presenter.getFindPswVerifyCode(mobile);
        } else {
            presenter.getRegVerifyCode(mobile);
        }
    }

    private void next() {
        mobile = tvMobile.getText().toString().trim();
        checkCode = tvCheckCode.getText().toString().trim();
        inviteCode = tvInviteCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(this, getResources().getString(R.string.error_empty_mobile));
        } else if (TextUtils.isEmpty(checkCode)) {
            ToastUtils.show(this, getResources().getString(R.string.error_empty_checkcode));
        } else if (resetPsw) {
            presenter.resetPswVerifyCode(mobile, checkCode);
        } else if (TextUtils.isEmpty(inviteCode)) {
            ToastUtils.show(this, getResources().getString(R.string.login_tip_input_InvateCode));
        } else {
            presenter.Get_VerifyCode_Regist_firstStep(mobile, checkCode, inviteCode);
        }
    }

    /** 60 秒内不能重复获取验证码 */
    private void startCountDown() {
        // Stopping first keeps one helper at a time, so a restart never leaves an older timer
        // updating the button.
        stopCountDown();
        tvGetCheckCode.setEnabled(false);
        countDownHelper = new CountDownHelper(1000, 60000);
        countDownHelper.setListener(new CountDownHelper.UpdateListener() {

            @Override
            public void update(long remainingS) {
                if (remainingS <= 0) {
                    stopCountDown();
                } else {
                    // The value is treated as milliseconds and rounded up to whole seconds: 59001
                    // gives (59001 + 999) / 1000 = 60, and 1 gives 1, so the label never shows 0
                    // while time remains.
                    tvGetCheckCode.setText((remainingS + 999) / 1000 + "秒");
                }
            }
        });
        countDownHelper.start();
    }

    private void stopCountDown() {
        if (countDownHelper != null) {
            countDownHelper.cancel();
            // Nulling the reference lets stopCountDown run again, from the update callback or the
            // send-failure callback, without cancelling the same helper twice.
            countDownHelper = null;
        }
        tvGetCheckCode.setEnabled(true);
        tvGetCheckCode.setText(getResources().getString(R.string.get_checkcode));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
    }
}
