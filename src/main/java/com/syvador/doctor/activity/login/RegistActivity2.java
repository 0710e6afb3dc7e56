/*
 * Collects the second step: a name and password for registration, or only a new password in reset
 * mode, chosen by the RESET_PASSWORD extra. next() validates in a fixed order. It then either
 * sends the reset through the presenter, using the mobile that step one left in
 * RegistActivity1.paramMap, or adds the name and passwords to that map and opens step three. Only
 * the reset path waits for a presenter callback, which returns to the login screen.
 */
package com.syvador.doctor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.utils.ToastUtils;
import com.syvador.doctor.presenter.ILoginAndRegistPresenter;
import com.syvador.doctor.util.ActivityChange;

/**
 * 注册第二步：姓名和密码；找回密码时为输入新密码
 */
public class RegistActivity2 extends BaseViewActivity {
    /** boolean，true 为重置密码 */
    public static final String RESET_PASSWORD = "reset_password";

    private boolean resetPsw;
    private EditText tvName;
    private EditText tvPsw;
    private EditText tvPswConfirm;
    private ILoginAndRegistPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_2);
        resetPsw = getIntent().getBooleanExtra(RESET_PASSWORD, false);
        tvName = (EditText) findViewById(R.id.tvName);
        tvPsw = (EditText) findViewById(R.id.tvPsw);
        tvPswConfirm = (EditText) findViewById(R.id.tvPswConfirm);
        findViewById(R.id.tvNext).setOnClickListener(this);
        if (resetPsw) {
            setTitle(getResources().getString(R.string.title_resetpsw));
            findViewById(R.id.layoutName).setVisibility(View.GONE);
        } else {
            setTitle(getResources().getString(R.string.title_regist));
            titleRight1.setText("2/3");
        }
        presenter = new ILoginAndRegistPresenter(this) {
            @Override
            public void onVerifyCodeOk() {
                super.onVerifyCodeOk();
                // 密码已重置，回到登录页
                ToastUtils.show(getContext(), getResources().getString(R.string.info_resetpassword_succsess));
                // CLEAR_TOP with SINGLE_TOP brings back an existing LoginActivity in the task and
                // closes the screens above it, instead of stacking a new one; finish() closes this
                // screen as well.
                Intent intent = new Intent(RegistActivity2.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        };
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvNext) {
            next();
        }
    }

    private void next() {
        String name = tvName.getText().toString().trim();
        String psw = tvPsw.getText().toString().trim();
        String pswConfirm = tvPswConfirm.getText().toString().trim();
        // The name is skipped in reset mode because its row is hidden there.
        if (!resetPsw && TextUtils.isEmpty(name)) {
            ToastUtils.show(this, getResources().getString(R.string.login_tip_input_username));
        } else if (TextUtils.isEmpty(psw) || TextUtils.isEmpty(pswConfirm)) {
            ToastUtils.show(this, getResources().getString(R.string.error_empty_password));
        } else if (!psw.equals(pswConfirm)) {
            ToastUtils.show(this, getResources().getString(R.string.error_diffrent_password));
        } else if (resetPsw) {
            // If step one never stored a mobile, the map returns null here.
            presenter.resetPsw(RegistActivity1.paramMap.get("mobile_number"), psw, pswConfirm);
        } else {
            // put replaces existing keys, so going back and editing leaves only the latest values
            // in the map.
            RegistActivity1.paramMap.put("doctor_name", name);
            RegistActivity1.paramMap.put("password", psw);
            RegistActivity1.paramMap.put("password_confirm", pswConfirm);
            ActivityChange.toRegist3(this);
        }
    }
}
