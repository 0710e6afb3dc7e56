/*
 * Lets the doctor view and edit their profile. The screen first shows the cached UserInfo name and
 * portrait, then fetches the server profile, whose callback fills the fields and the hospital,
 * department and title ids. Picker screens report back through onActivityResult under request
 * codes 1008, 1009 and 1011, which update those ids. The save button sends them with the
 * introduction through savePersonalInfos. A cropped portrait is uploaded, and the upload callback
 * caches the new URL and saves only the portrait. The flag field separates a full save (1) from a
 * portrait save (2). Every save reply refreshes the cache and broadcasts a change, but only a full
 * save closes the screen.
 */
package com.syvador.doctor.activity.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.activity.SelectExActivity;
import com.syvador.doctor.activity.choose.ChooseHospitalActivity;
import com.syvador.doctor.presenter.IPersonalInfoPresenter;
import com.syvador.doctor.presenter.IUploadFilePresenter;
import com.syvador.doctor.result.PersonalInfoResult;
import com.syvador.doctor.result.UpLoadFileResult;
import com.syvador.doctor.util.ActivityChange;
import com.syvador.doctor.util.ScreenUtils;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.CropActivity;
import com.raltetia.cm.bean.NormalItem;
import com.raltetia.cm.dialog.BottomDialog;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.tool.imgae.ImageTools;
import com.raltetia.cm.tool.imgae.NImageLoader;
import com.raltetia.cm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人资料填写
 */
public class PersonalInfoActivity extends CropActivity {
    private IPersonalInfoPresenter personalInfoPresenter;
    private IUploadFilePresenter uploadFilePresenter;

    private ImageView headIv;
    /**
     * Starts at -1, becomes 2 when the head is tapped and 1 when save is tapped. Only 1 makes the
     * save callback toast and finish.
     */
    private int flag = -1;

    private RelativeLayout layoutHead;

    /**
     * These stay 0 until fillDoctor or a picker result sets them. A picker result with no extra,
     * or a hospital change (for the department), makes them -1. Saving requires both the hospital
     * and department ids to be above 0.
     */
    private int hospitalid;
    private int departid;
    private int titleid;

    ImageView headImage;
    TextView tvName;
    TextView tvPosition;
    TextView tvDepart;
    TextView tvAddress;
    EditText tvBrief;
    List<NormalItem> list;
    /**
     * Holds the last profile fetched from the server.
     */
    PersonalInfoResult.PersonalInfoData personalInfoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets round display on the shared loader; onDestroy resets it.
        NImageLoader.getInstance().setCircleDisplayer();
        setContentView(R.layout.activity_personalinfo);
        // The inherited right title button becomes the save button, and onClick handles its id
        // title_right1.
        titleRight1.setText(getResources().getString(com.raltetia.cm.R.string.save));
        // The activity itself listens, and onClick dispatches by view id.
        findViewById(R.id.layoutPosition).setOnClickListener(this);
        findViewById(R.id.layoutDepart).setOnClickListener(this);
        findViewById(R.id.layoutAddress).setOnClickListener(this);

        layoutHead = (RelativeLayout) findViewById(R.id.layoutHead);
        // Copies the header's params with margins zeroed, then sizes it to the full screen width
        // and a third of that in height. For example, 1080 px wide gives 360 px tall.
        ViewGroup.MarginLayoutParams headMargin = new ViewGroup.MarginLayoutParams(layoutHead.getLayoutParams());
        headMargin.setMargins(0, 0, 0, 0);
        RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(headMargin);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHigh = screenWidth / 3;
        headParams.height = screenHigh;
        headParams.width = screenWidth;
        layoutHead.setLayoutParams(headParams);

        tvName = (TextView) findViewById(R.id.tv_name);
        // Shows the cached name until the server reply overwrites it in fillDoctor.
        tvName.setText(UserInfo.getInstance().getData().getDoctor_name());
        tvDepart = (TextView) findViewById(R.id.tv_depart);
        tvPosition = (TextView) findViewById(R.id.tv_position);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvBrief = (EditText) findViewById(R.id.ed_brief);
        headImage = (ImageView) findViewById(R.id.iv_head);
        NImageLoader.getInstance().setCircleDisplayer();
        // Gender 1 uses the male default photo for both drawable arguments; any other value uses
        // the female one.
        if (UserInfo.getInstance().getData().getGender() == 1) {
            NImageLoader.getInstance().displayImage(UserInfo.getInstance().getData().getPortrait(), headImage, R.drawable.doctor_defaultphoto_male, R.drawable.doctor_defaultphoto_male);
        } else {
            NImageLoader.getInstance().displayImage(UserInfo.getInstance().getData().getPortrait(), headImage, R.drawable.doctor_defaultphoto_female, R.drawable.doctor_defaultphoto_female);
        }
        list = new ArrayList<>();
        initView();
        initPresenter();
        // Must follow initPresenter, which creates personalInfoPresenter.
        personalInfoPresenter.getPersonalInfos();
    }

    private void initView() {
        // Same iv_head view as headImage; tapping it opens the photo source dialog.
        headIv = (ImageView) findViewById(R.id.iv_head);
        headIv.setOnClickListener(this);
        // Tapping the page background hides the soft keyboard.
        findViewById(R.id.layout_personalinfo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    private void initPresenter() {
        uploadFilePresenter = new IUploadFilePresenter(this) {

            @Override
            public void onGetDataCallback(NRequest request, UpLoadFileResult data) {
                // Caches original_pic as the portrait and persists it, then saves only doctor_id
                // and portrait. flag is still 2 here, so the save reply neither toasts nor
                // finishes.
                UserInfo.getInstance().getData().setPortrait(data.getData().getOriginal_pic());
                UserInfo.getInstance().saveUserInfo(PersonalInfoActivity.this, UserInfo.getInstance());
                Map<String, String> params = new HashMap<>();
                params.put("doctor_id", UserInfo.getInstance().getDoctorId()+"");
                params.put("portrait", UserInfo.getInstance().getData().getPortrait());
                personalInfoPresenter.savePersonalInfos(params);
                super.onGetDataCallback(request, data);
            }
        };
        personalInfoPresenter = new IPersonalInfoPresenter(this) {
            @Override
            public void onGetDataCallBack(PersonalInfoResult.PersonalInfoData data) {
                super.onGetDataCallBack(data);
                // Keeps the fetched data and fills the fields and ids from it.
                personalInfoData = data;
                fillDoctor(data);
            }

            @Override
            public void onGetSaveCallBack(PersonalInfoResult.PersonalInfoData data) {
                super.onGetSaveCallBack(data);
                // Copies the hospital, department and title from the reply into the cached user,
                // persists them, then broadcasts ACTION_PERSONALINFO_CHANGED.
                UserInfo.getInstance().getData().setHospital_id(data.getHospital_id());
                UserInfo.getInstance().getData().setHospital_name(data.getHospital_name());
                UserInfo.getInstance().getData().setDepartment_id(data.getDepartment_id());
                UserInfo.getInstance().getData().setDepartment_name(data.getDepartment_name());
                UserInfo.getInstance().getData().setDoctor_title(data.getDoctor_title_id());
                UserInfo.getInstance().getData().setDoctor_title_name(data.getDoctor_title_name());
                UserInfo.getInstance().saveUserInfo(PersonalInfoActivity.this, UserInfo.getInstance());
                PersonalInfoActivity.this.sendBroadcast(new Intent("ACTION_PERSONALINFO_CHANGED"));
                closeInputMethod();
                // Only a save started by the title button shows success and closes the screen.
                if (flag == 1) {
                    ToastUtils.show("保存成功");
                    PersonalInfoActivity.this.finish();
                }
            }
        };
    }

    private void fillDoctor(PersonalInfoResult.PersonalInfoData data) {
        tvName.setText(data.getDoctor_name());
        tvPosition.setText(data.getDoctor_title_name());
        tvDepart.setText(data.getDepartment_name());
        // Long department names are kept to one line with an ellipsis at the end.
        tvDepart.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        tvDepart.setSingleLine(true);
        tvAddress.setText(data.getHospital_name());
        tvBrief.setText(data.getDoctor_introduction());
        // Server ids seed the values sent on the next save.
        hospitalid = data.getHospital_id();
        departid = data.getDepartment_id();
        titleid = data.getDoctor_title_id();
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        super.onPhotoCropped(uri);
        // The base CropActivity call comes first, and the upload reads picPath and the preview
        // reads picBitmap only after it. The preview is shown rounded right away, without waiting
        // for the upload.
        uploadFilePresenter.update(picPath);
        headIv.setImageBitmap(ImageTools.getRoundedCornerBitmap(picBitmap, 360f));
    }


    @Override
    protected void onDestroy() {
        // Undoes the round display set on the shared loader in onCreate.
        NImageLoader.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layoutDepart:
                // The department search needs a hospital, so an id of 0 or -1 blocks it.
                if (hospitalid <= 0) {
                    ToastUtils.show("请选择医院");
                } else {
                    SearchDepartActivity.gotoSearchDepartActivity(this, hospitalid);
                }
                break;
            case R.id.layoutAddress:
                // Request code 1011 matches the hospital branch in onActivityResult.
                ActivityChange.toNormalChooseWindow(this, true, 1011, ChooseHospitalActivity.class);
                break;
            case R.id.iv_head:
                flag = 2;
                headClicked();
                break;
            case R.id.layoutPosition:
                // Passes the current title text to the picker as the preselected value; the result
                // comes back under 1008.
                SelectExActivity.gotoSelectExActivity(this, SelectExActivity.TYPE_Titles, "选择职称", tvPosition.getText().toString(), 1008);
                break;
            case R.id.title_right1:
                // flag is set before validation, so even a rejected tap leaves the screen in
                // full-save mode until the head is tapped.
                flag = 1;
                if (hospitalid <= 0) {
                    showToast("请选择医院");
                } else if (departid <= 0) {
                    showToast("请选择科室");
                } else {
                    Map<String, String> params = new HashMap<>();
                    // The name and portrait come from the cached user, not from the fields on
                    // screen. The ids are sent as decimal strings and the introduction is not
                    // trimmed.
                    params.put("doctor_id", UserInfo.getInstance().getDoctorId()+"");
                    params.put("doctor_name", UserInfo.getInstance().getData().getDoctor_name());
                    params.put("portrait", UserInfo.getInstance().getData().getPortrait());
                    params.put("hospital_id", hospitalid+"");
                    params.put("department_id", departid+"");
                    params.put("doctor_title_id", titleid+"");
                    params.put("introduction", tvBrief.getText().toString());
                    personalInfoPresenter.savePersonalInfos(params);
                }
                break;
            default:
                break;
        }
    }

    void headClicked() {
        BottomDialog dialog = new BottomDialog(this);
        dialog.setText1(com.raltetia.cm.R.string.phoneSelect1);
        dialog.setText2(com.raltetia.cm.R.string.phoneSelect2);
        dialog.setOnConfirmListener(new BottomDialog.OnConfirmListener() {

            @Override
            public void onConfirm(int index) {
                // Index 0 opens the camera and 1 the album; any other index does nothing.
                if (index == 0) {
                    getImageFromCamera();
                } else if (index == 1) {
                    getImageFromAlbum();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so the previous values stay.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1008) {
                tvPosition.setText(data.getStringExtra("select_select_value"));
                // A missing extra gives -1, which the save checks reject only for the hospital and
                // department.
                titleid = data.getIntExtra("select_select_key", -1);
            } else if (requestCode == 1009) {
                tvDepart.setText(data.getStringExtra("DEPART_NAME"));
                tvDepart.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                tvDepart.setSingleLine(true);
                departid = data.getIntExtra("DEPART_ID", -1);
            } else if (requestCode == 1011) {
                tvAddress.setText(data.getStringExtra("HOSTPITAL_NAME"));
                hospitalid = data.getIntExtra("HOSTPITAL_ID", -1);
                // Changing the hospital clears the department, so a new one must be picked before
                // saving, since -1 fails the departid check.
                tvDepart.setText("");
                departid = -1;
            }
        }
    }

    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the decor view's window token, with HIDE_NOT_ALWAYS.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(this.getWindow().peekDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
