/*
 * Final registration screen: the user picks a hospital, a department and a title on other screens,
 * each of which reports back through onActivityResult and stores an id here. On submit,
 * isInputValid checks the ids and regist adds them and the gender to the shared
 * RegistActivity1.paramMap before sending the request. A successful response logs the user in
 * through HomeActivity and closes this screen. The department picker can only be opened once a
 * hospital name is shown.
 */
package com.syvador.doctor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.activity.SelectExActivity;
import com.syvador.doctor.activity.home.SearchDepartActivity;
import com.syvador.doctor.activity.home.SearchHospitalActivity;
import com.syvador.doctor.result.LoginResult;
import com.syvador.doctor.url.LoginAndRegistUrls;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.utils.ToastUtils;

/**
 * 注册：选择医院
 */
public class RegistActivity3 extends BaseViewActivity {
    public static final String HOSTPITAL_NAME = "hospitalname";
    public static final String DEPART_NAME = "departname";
    /**
     * Each id stays -1 until its picker returns a value, and isInputValid rejects any negative id,
     * so all three must be chosen before submitting.
     */
    private int hospitalId = -1;
    private int departmentId = -1;
    private int positionId = -1;
    private TextView tvHospital;
    private TextView tvDepart;
    private RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_3);
        initView();
    }

    private void initView() {
        setTitle(getResources().getString(R.string.title_regist));
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        titleRight1.setText("3/3");
        // Invalid input leaves regist uncalled, so nothing is added to paramMap and no request is
        // sent.
        findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isInputValid()) regist();
            }
        });
        findViewById(R.id.layoutHospital).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchHospitalActivity.gotoSearchHopitalActivity(RegistActivity3.this, true);
            }
        });
        findViewById(R.id.layoutDepart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvHospital is assigned later in initView, which works because clicks can only
                // happen after initView has returned.
                if (TextUtils.isEmpty(tvHospital.getText())) {
                    ToastUtils.show(RegistActivity3.this, getResources().getString(R.string.error_unselecthospital));
                } else {
                    SearchDepartActivity.gotoSearchDepartActivity(RegistActivity3.this, hospitalId, false);
                }

            }
        });
        findViewById(R.id.layoutPosition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1008 must match the branch in onActivityResult that reads the
                // title's display text and id.
                SelectExActivity.gotoSelectExActivity(RegistActivity3.this, SelectExActivity.TYPE_Titles, "选择职称", "", 1008);
            }
        });
        tvHospital = (TextView) findViewById(R.id.tvHospital);
        tvDepart = (TextView) findViewById(R.id.tvDepart);
    }

    /**
     * 检测用户输入是否有效
     */
    private boolean isInputValid() {
        // Only the first missing choice is reported, in the order hospital, department, title, so
        // the user sees one toast at a time.
        boolean result = true;
        if (hospitalId < 0) {
            result = false;
            ToastUtils.show(this, getResources().getString(R.string.error_unselecthospital));
        } else if (departmentId < 0) {
            result = false;
            ToastUtils.show(this, getResources().getString(R.string.error_unselectdepart));
        } else if (positionId < 0) {
            result = false;
            ToastUtils.show(this, getResources().getString(R.string.error_unselectposition));
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers fall through unchanged, so earlier selections survive backing out of a
        // picker.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1008) {
                TextView tv = (TextView) findViewById(R.id.tv_position);
                tv.setText(data.getStringExtra("select_select_value"));
                // A result without the key yields -1, which isInputValid then rejects as an
                // unselected title.
                positionId = data.getIntExtra("select_select_key", -1);
            } else if (requestCode == 1011) {
                switch (resultCode) {
                    case RESULT_OK:
                        // A department picked for another hospital does not belong to this one.
                        if (data.getIntExtra("hospital_ID", -1) != hospitalId) {
                            departmentId = -1;
                            tvDepart.setText("");
                        }
                        // Read after the comparison above, so the old hospital id is still
                        // available when deciding whether to drop the department.
                        hospitalId = data.getIntExtra("hospital_ID", -1);
                        tvHospital.setText(data.getStringExtra("hospital_name"));
                        // A non-positive id clears the department and both labels; for example, an
                        // id of 0 empties the fields but leaves hospitalId at 0.
                        if (hospitalId > 0) {
                            tvHospital.setText(data.getStringExtra("hospital_name"));
                        } else {
                            departmentId = -1;
                            tvHospital.setText("");
                            tvDepart.setText("");
                        }
                        break;

                    default:
                        break;
                }
            } else if (requestCode == 1009) {
                switch (resultCode) {
                    case RESULT_OK:
                        // A missing key gives -1, which blanks the label and leaves the department
                        // counted as unselected.
                        departmentId = data.getIntExtra("depart_ID", -1);
                        if (departmentId > 0) {
                            tvDepart.setText(data.getStringExtra("departL_name"));
                        } else {
                            tvDepart.setText("");
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    private void regist() {
        // Disabling the button blocks duplicate submissions while the request runs; onEnd turns it
        // back on.
        findViewById(R.id.tvNext).setEnabled(false);
        // paramMap already holds the fields from the earlier steps; ids are stored as strings, for
        // example hospitalId 12 becomes "12".
        RegistActivity1.paramMap.put("hospital_id", hospitalId + "");
        RegistActivity1.paramMap.put("department_id", departmentId + "");
        RegistActivity1.paramMap.put("doctor_title_id", positionId + "");
        // Any state other than rc_man, including no button checked (getCheckedRadioButtonId
        // returns -1), is sent as "2".
        if (radioGroup.getCheckedRadioButtonId() == R.id.rc_man) {
            RegistActivity1.paramMap.put("doctor_gender", "1");
        } else {
            RegistActivity1.paramMap.put("doctor_gender", "2");
        }
        NRequest request = new NJsonRequest(1,
                LoginAndRegistUrls.Regist, RegistActivity1.paramMap, new ResponseHandlerListener<LoginResult>(
                LoginResult.class) {

            @Override
            public void onSuccess(NRequest request, LoginResult data) {
                super.onSuccess(request, data);
                // A nonzero code means the server refused the registration, and its message is
                // shown while the screen stays open for another try.
                if (data.getCode() != 0) {
                    ToastUtils.show(data.getMsg());
                } else {
                    ToastUtils.show(getContext(), "注册成功");
                    HomeActivity.loginSuccess(RegistActivity3.this, data.getData());
                    finish();
                }
            }

            @Override
            public void onStart(NRequest request) {
                super.onStart(request);
                showDialog(request);
            }

            @Override
            public void onFailure(NRequest request, int errCode, String errString) {
                super.onFailure(request, errCode, errString);
            }

            @Override
            public void onEnd(NRequest request) {
                super.onEnd(request);
                hideDialog(request);
                // onEnd runs as the request's closing callback, so the dialog is hidden and the
                // button re-enabled whatever the outcome; on success the activity is already
                // finishing.
                findViewById(R.id.tvNext).setEnabled(true);
            }
        });
        send(request);
    }
}
