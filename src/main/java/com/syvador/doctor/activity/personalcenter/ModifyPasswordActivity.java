/*
 * Lets the user change their password. Each field is capped at 15 characters. Tapping commit
 * validates the input and, if it passes, hands the old password, the new one and its confirmation
 * to the presenter. The presenter's success callback is overridden to show a toast and close the
 * screen. onCreate must inflate the layout before initView looks up the fields, and initViewSet
 * needs those fields.
 */
package com.syvador.doctor.activity.personalcenter;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvador.doctor.presenter.ILoginAndRegistPresenter;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.utils.ToastUtils;

public class ModifyPasswordActivity extends BaseViewActivity {
    private ILoginAndRegistPresenter mILoginAndRegistPresenter;
    private EditText mEtOldPassword;
    private EditText mEtNewPassword;
    private EditText mEtNewPasswordConfirm;
    private TextView mTvCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        setTitle("修改密码");
        initView();
        initViewSet();
    }

    private void initView() {
        mEtOldPassword = (EditText) findViewById(R.id.etOldPassword);
        mEtNewPassword = (EditText) findViewById(R.id.etNewPassword);
        mEtNewPasswordConfirm = (EditText) findViewById(R.id.etNewPasswordConfirm);
        mTvCommit = (TextView) findViewById(R.id.tvNewCommit);
    }

    private void initViewSet() {
        // LengthFilter stops typed or pasted text at 15 characters, so an accepted new password is
        // 6 to 15 characters long after trimming.
        mEtOldPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        mEtNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        mEtNewPasswordConfirm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        // The anonymous subclass hooks the success callback and calls super first, so the base
        // handling runs before the toast and finish().
        mILoginAndRegistPresenter = new ILoginAndRegistPresenter(this) {
            @Override
            public void onModifyPasswordCallBack() {
                super.onModifyPasswordCallBack();
                ToastUtils.show(getContext(), "密码修改成功");
                ModifyPasswordActivity.this.finish();
            }
        };
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming drops leading and trailing spaces before sending, and makes a field
                // that holds only spaces count as empty.
                String oldPassword = mEtOldPassword.getText().toString().trim();
                String newPassword = mEtNewPassword.getText().toString().trim();
                String newPasswordConfirm = mEtNewPasswordConfirm.getText().toString().trim();
                // The checks run in a fixed order and stop at the first failure, so only one toast
                // is shown per tap.
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtils.show(getContext(), "原始密码不能为空");
                } else if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.show(getContext(), "新密码不能为空");
                } else if (TextUtils.isEmpty(newPasswordConfirm)) {
                    ToastUtils.show(getContext(), "新密码不能为空");
                } else if (!newPassword.equals(newPasswordConfirm)) {
                    ToastUtils.show(getContext(), "输入的新密码不一致");
                } else if (newPassword.length() >= 6 && newPasswordConfirm.length() >= 6) {
                    mILoginAndRegistPresenter.ModifyPassword(oldPassword, newPassword, newPasswordConfirm);
                } else {
                    ToastUtils.show(getContext(), "新密码不能低于6位");
                }
            }
        });
    }
}
