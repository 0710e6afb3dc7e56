/*
 * Shows a phone-and-password form and turns a tap into either a login request or a jump into the
 * register or reset-password flow. onCreate wires three tappable views to the inherited click
 * handler and builds a presenter subclass whose login callback is the only place a success is
 * acted on. login() trims both inputs and stops with a toast at the first empty one. Only then
 * does it hide the keyboard and call the presenter, whose answer arrives later through
 * onLoginCallBack.
 */
package com.syvador.doctor.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.utils.ToastUtils;
import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.presenter.ILoginAndRegistPresenter;
import com.syvador.doctor.result.LoginResult;
import com.syvador.doctor.util.ActivityChange;

/**
 * 登录：手机号 + 密码，成功后保存登录信息并回到首页
 */
public class LoginActivity extends BaseViewActivity {
    private EditText tvMobile;
    private EditText tvPsw;
    private ILoginAndRegistPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(getResources().getString(R.string.login));
        tvMobile = (EditText) findViewById(R.id.tvMobile);
        tvPsw = (EditText) findViewById(R.id.tvPsw);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.tvRegist).setOnClickListener(this);
        findViewById(R.id.tvFrogetPsw).setOnClickListener(this);

        // The anonymous subclass keeps the presenter's own handling by calling super, then adds
        // navigation; on a failed login this override does nothing more.
        presenter = new ILoginAndRegistPresenter(this) {
            @Override
            public void onLoginCallBack(boolean isOk, LoginResult.LoginResultData data) {
                super.onLoginCallBack(isOk, data);
                if (isOk) {
                    // data is handed on only when isOk is true, so HomeActivity.loginSuccess never
                    // receives a failed result from this screen.
                    HomeActivity.loginSuccess(LoginActivity.this, data);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvLogin:
                login();
                break;
            case R.id.tvRegist:
                // Both links open the same first-step screen; the boolean selects register (false)
                // or password reset (true).
                ActivityChange.toRegist1(this, false);
                break;
            case R.id.tvFrogetPsw:
                ActivityChange.toRegist1(this, true);
                break;
            default:
                break;
        }
    }

    private void login() {
        // Both values are trimmed, so a password made only of spaces counts as empty, and leading
        // or trailing spaces are never sent.
        String mobile = tvMobile.getText().toString().trim();
        String psw = tvPsw.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(this, getResources().getString(R.string.error_empty_mobile));
        } else if (TextUtils.isEmpty(psw)) {
            ToastUtils.show(this, getResources().getString(R.string.error_empty_password));
        } else {
            hideSoftInput();
            presenter.login(mobile, psw);
        }
    }
}
