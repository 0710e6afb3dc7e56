/*
 * Serves two modes chosen by the CASEID extra: adding a new medical case for a patient, or showing
 * an existing case read-only. In add mode the user must pick things in order. First comes a
 * first-level disease (request 1012), then a subtype from the C3 list (1013), which sets both c2
 * and c3 ids, then symptoms (1020), which need c2. Each picture from the camera crop or the album
 * goes into layoutPics and pics in the same order, is queued in undoPics and is uploaded; on
 * success its server URL joins the request's reference list. Submission is refused while any
 * upload is pending or a field is missing; otherwise caseRequest goes to
 * diseaseCasePresenter.addData. In view mode the presenter's detail callback fills the fields, and
 * in share mode the title star toggles the collected state.
 */
package com.syvador.doctor.activity.patient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.activity.SelectExActivity;
import com.syvador.doctor.activity.personalcenter.C3DiseaseListActivity;
import com.syvador.doctor.presenter.IDiseaseCasePresenter;
import com.syvador.doctor.presenter.IUploadFilePresenter;
import com.syvador.doctor.request.DiseaseCaseRequest;
import com.syvador.doctor.result.C3DiseaseResult;
import com.syvador.doctor.result.CaseDetailResult;
import com.syvador.doctor.result.UpLoadFileResult;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseActivity;
import com.raltetia.cm.activity.CropActivity;
import com.raltetia.cm.activity.ImageDetailActivity;
import com.raltetia.cm.dialog.BottomDialog;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.photo.photoselector.model.PhotoModel;
import com.raltetia.cm.photo.photoselector.ui.PhotoSelectorActivity;
import com.raltetia.cm.tool.imgae.NImageLoader;
import com.raltetia.cm.utils.ToastUtils;
import com.raltetia.cm.widget.FlowLayout;
import com.raltetia.cm.widget.ImageItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加病历/查看病历详情(共用activity)
 */
public class AddCaseActivity extends CropActivity {
    /**
     * Disease ids for the three levels, where -1 means not chosen. Submission requires all three
     * to be above 0. c2 and c3 are always set together from the C3 list pick, and a new c1 pick
     * resets both to -1.
     */
    private int c1_disease_id = -1;
    private int c2_disease_id = -1;
    private int c3_disease_id = -1;
    /**
     * Stays -1 when the CASEID extra is absent, and a negative value selects add mode in onCreate.
     */
    private int caseid = -1;
    FlowLayout layoutPics;
    FlowLayout diseasedescriblayout;
    EditText edDescribe;
    private IDiseaseCasePresenter diseaseCasePresenter;
    private IUploadFilePresenter uploadFilePresenter;
    /**
     * Built up across the screen: patient and doctor ids in onCreate, symptoms when picked,
     * reference URLs as uploads succeed, and disease ids plus description just before submission.
     */
    private DiseaseCaseRequest caseRequest;
    /**
     * Local paths or http URLs, kept in the same order as layoutPics children so a position means
     * the same picture in both. It is handed to the image viewer and scanned in onDestroy for
     * temporary files.
     */
    private List<String> pics = new ArrayList<String>();
    /**
     * Unique ids of local pictures whose upload has not yet succeeded. Ids are added in addPic and
     * removed on upload success or deletion. Any entry blocks submission, including a picture
     * whose upload failed.
     */
    private List<String> undoPics = new ArrayList<String>();
    /**
     * The server URL of each uploaded picture by its unique id, so deleting a picture takes its own
     * URL out of ci_reference.
     */
    private Map<String, String> picUrls = new HashMap<String, String>();
    public static final String PATIENTID = "patientid";
    public static final String CASEID = "caseid";
    public static final String SHARE = "share";
    public static final String PICTUREPATH = "picturepath";
    private String patientid;
    private String picPath;
    /**
     * True only in share mode, where the detail comes from the patient case call and the star
     * toggles collection.
     */
    private boolean share = false;
    /**
     * Mirrors the server's saved flag and changes only inside the collect and uncollect success
     * callbacks, never on the click itself.
     */
    private boolean collected = false;
    /**
     * Counts local pictures added through addPic, minus those deleted through the image viewer.
     */
    private int picCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NImageLoader.getInstance().reset();
        setContentView(R.layout.activity_addcase);
        picPath = getIntent().getStringExtra(PICTUREPATH);
        patientid = getIntent().getStringExtra(PATIENTID);
        share = getIntent().getBooleanExtra(SHARE, false);
        caseRequest = new DiseaseCaseRequest();
        caseRequest.setUser_id(patientid);
        // The numeric doctor id becomes a string by concatenation with an empty string.
        caseRequest.setDoctor_id(""+ UserInfo.getInstance().getDoctorId());
        initPresenter();
        layoutPics = (FlowLayout) findViewById(R.id.layout_pics);
        diseasedescriblayout = (FlowLayout) findViewById(R.id.layoutIllDescript);
        edDescribe = (EditText) findViewById(R.id.ed_describe);
        // The description is capped at 200 characters as it is typed.
        edDescribe.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        caseid = getIntent().getIntExtra(CASEID, -1);
        // A negative case id means add mode, with click listeners on the pickers and a submit
        // button. Any other value gives a read-only detail view with no picker listeners at all.
        if (caseid < 0) {
            // Forwarded to the image viewer as the image_from extra.
            imageFrom = false;
            findViewById(R.id.layout_descript).setOnClickListener(this);
            findViewById(R.id.layout_c1).setOnClickListener(this);
            findViewById(R.id.layout_c2).setOnClickListener(this);
            findViewById(R.id.tv_uploadpic).setOnClickListener(this);
            setTitle(getResources().getString(R.string.title_addcase));
            TextView tv = (TextView) findViewById(R.id.tv_bottom);
            tv.setText("确定");
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pending uploads are checked before the fields, so a picture that is still
                    // uploading or has failed blocks submission even when every field is filled.
                    if (undoPics.size() > 0) {
                        ToastUtils.show("尚有病历图片未提交成功");
                    } else {
                        // The check passes only when all three ids are chosen and the description
                        // is non-empty; any gap shows a toast and returns before the request is
                        // touched.
                        if (c1_disease_id > 0 && c2_disease_id > 0 && c3_disease_id > 0
                                && !TextUtils.isEmpty(edDescribe.getText())) {
                        } else {
                            ToastUtils.show("请将信息填写完整");
                            return;
                        }
                        caseRequest.setCi1_id(c1_disease_id);
                        caseRequest.setCi2_id(c2_disease_id);
                        caseRequest.setCi3_id(c3_disease_id);
                        caseRequest.setCi_desc(edDescribe.getText().toString());
                        diseaseCasePresenter.addData(caseRequest);
                    }
                }
            });
            // When the screen opens with a picture path, that picture is added and uploaded at
            // once. addPic has just appended its view as the last child, so its id is read from
            // there and set on the presenter before update, and the upload callbacks can find the
            // view by that id.
            if(!TextUtils.isEmpty(picPath)) {
                addPic(picPath);
                String id = ((ImageItemView)layoutPics.getChildAt(layoutPics.getChildCount() - 1)).getUniqId();
                uploadFilePresenter.setPicId(id);
                uploadFilePresenter.update(picPath);
            }
        } else {
            // View mode hides the submit button, both arrows and the picture upload row.
            imageFrom = true;
            findViewById(R.id.tv_bottom).setVisibility(View.GONE);
            findViewById(R.id.imageView1).setVisibility(View.GONE);
            findViewById(R.id.imageView2).setVisibility(View.GONE);
            findViewById(R.id.layout_illpic).setVisibility(View.GONE);
            setTitle(getResources().getString(R.string.title_casedetail));
            // Share mode loads through the patient detail call, which also reports whether the
            // case is saved. The star is drawn unfilled until that answer arrives.
            if (share) {
                diseaseCasePresenter.getPatientCaseDetail(caseid, "" + patientid);
                setCollectUI(collected);
            } else {
                diseaseCasePresenter.getDetail(caseid, (UserInfo.getInstance().getDoctorId()) + "");
            }
        }
    }

    /**
     * Filled star when collected, outline star otherwise; titleRight1 comes from the base
     * activity.
     */
    private void setCollectUI(boolean collected) {
        if (collected) {
            titleRight1.setCenterDrawable(getResources().getDrawable(R.drawable.icon_star_white_fill));
        } else {
            titleRight1.setCenterDrawable(getResources().getDrawable(R.drawable.icon_star_white));
        }
    }

    /**
     * 底部按钮
     */
    private void addBottomView() {
        // Inflates a one-button bar into the base layout's bottom area. Its click checks only for
        // pending uploads, not for missing fields, before sending addData.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ViewGroup group = (ViewGroup) findViewById(com.raltetia.cm.R.id.bottom_layout);
        View view = getLayoutInflater().inflate(R.layout.bottom_onlyone_button, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_bottom);
        tv.setText("确定");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (undoPics.size() > 0) {
                    ToastUtils.show("尚有病历图片未提交成功");
                    return;
                }
                caseRequest.setCi1_id(c1_disease_id);
                caseRequest.setCi2_id(c2_disease_id);
                caseRequest.setCi3_id(c3_disease_id);
                caseRequest.setCi_desc(edDescribe.getText().toString());
                diseaseCasePresenter.addData(caseRequest);
            }
        });
        group.addView(view, p);
    }

    @Override
    public void onClick(View v) {
        // Enforces the pick order: symptoms need a chosen subtype (c2) and the subtype list needs
        // a first-level disease (c1), otherwise a toast asks for the earlier step.
        if (v.getId() == R.id.layout_descript) {
            if (c2_disease_id <= 0) {
                ToastUtils.show("请选择疾病细分");
                return;
            }
            // The chosen symptoms come back in onActivityResult under request 1020.
            SelectExActivity.gotoSelectExActivity(this, SelectExActivity.TYPE_Symptoms, "选择症状", null, 1020, true, c2_disease_id);
        } else if (v.getId() == R.id.layout_c1) {
            // The chosen first-level disease comes back under request 1012.
            SelectExActivity.gotoSelectExActivity(this, SelectExActivity.TYPE_C1Disease, "选择疾病", null, 1012, false, -1);
        } else if (v.getId() == R.id.layout_c2) {
            if (c1_disease_id <= 0) {
                ToastUtils.show("请选择疾病类型");
                return;
            }
            // The chosen subtype comes back under request 1013 as a serialized C3 item.
            C3DiseaseListActivity.gotoC3DiseaseListActivity(this, c1_disease_id, 1013);
        } else if (v.getId() == R.id.tv_uploadpic) {
            headClicked();
        } else if (v instanceof ImageItemView) {
            ImageItemView item = (ImageItemView) v;
            Intent intent = new Intent(this, ImageDetailActivity.class);

            List<String> list = new ArrayList<String>();
            for (String s : pics) {
                if (s.startsWith("http")) {
                    list.add(s);
                } else {
                    list.add("file:///" + s);
                }
            }
            intent.putExtra("image_urls", (ArrayList<String>)list);
            intent.putExtra("image_index", item.getIndex());
            intent.putExtra("image_from", imageFrom);
            // 1: 图片正在上传
            if (((ImageItemView) v).getUploadState() == 1) {
                return;
            }
            // The viewer may return a "delete" index under request 1001.
            startActivityForResult(intent, 1001);
        } else if (v.getId() == R.id.title_right1) {
            // The star sends the opposite of the current state. The UI flips only when the
            // matching success callback arrives.
            if (collected) {
                diseaseCasePresenter.unCollectCase(patientid, caseid);
            } else {
                diseaseCasePresenter.collectCase(patientid, caseid);
            }
        }
        // The base click handler runs after the branch for every view, including the ones that
        // returned early above.
        super.onClick(v);
    }

    private void initPresenter() {
        // Presenter callbacks are overridden here so that results from the network layer update
        // this screen.
        diseaseCasePresenter = new IDiseaseCasePresenter(this) {
            @Override
            public void onGetDataCallback() {
                super.onGetDataCallback();
                // After a successful add, a screen opened with a picture path returns to
                // PatientDetailActivity and clears the activities above it. Otherwise
                // ACTION_CASE_ADDED is broadcast. In both cases RESULT_OK is set and the screen
                // finishes.
                if(!TextUtils.isEmpty(picPath)) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(AddCaseActivity.this, PatientDetailActivity.class);
                    AddCaseActivity.this.startActivity(intent);
                }else{
                    AddCaseActivity.this.sendBroadcast(new Intent("ACTION_CASE_ADDED"));
                }
                AddCaseActivity.this.setResult(Activity.RESULT_OK);
                AddCaseActivity.this.finish();

            }

            @Override
            public void onGetCollectCallback(CaseDetailResult.CaseDetailData data) {
                super.onGetCollectCallback(data);
                AddCaseActivity.this.collected = true;
                AddCaseActivity.this.setCollectUI(collected);
                showToast("收藏成功");
            }

            @Override
            public void onGetUnCollectCallback(CaseDetailResult.CaseDetailData data) {
                super.onGetUnCollectCallback(data);
                AddCaseActivity.this.collected = false;
                AddCaseActivity.this.setCollectUI(collected);
                showToast("已取消收藏");
            }

            @Override
            public void onGetDetailCallback(CaseDetailResult.CaseDetailData data) {
                super.onGetDetailCallback(data);
                AddCaseActivity.this.fillDetail(data);
            }

            @Override
            public void onGetPatientDetailCallback(CaseDetailResult.CaseDetailData data) {
                super.onGetPatientDetailCallback(data);
                AddCaseActivity.this.fillDetail(data);
                // A saved value of 1 means the case is collected; any other value means it is not.
                AddCaseActivity.this.collected = data.getIs_saved() == 1;
                AddCaseActivity.this.setCollectUI(collected);
            }
        };

        uploadFilePresenter = new IUploadFilePresenter(this) {
            @Override
            public void onGetDataCallback(NRequest request, UpLoadFileResult data) {
                super.onGetDataCallback(request, data);
                // On upload success the URL is appended to the request and also stored under the
                // request id, so a later deletion removes that exact URL. The matching view is
                // marked uploaded and its id leaves undoPics.
                caseRequest.getCi_reference().add(data.getData().getOriginal_pic());
                picUrls.put(request.getId(), data.getData().getOriginal_pic());
                ImageItemView v = findPicView(request.getId());
                if (v != null) {
                    // 2: 上传成功
                    v.setPicState(2);
                    undoPics.remove(v.getUniqId());
                }
            }

            @Override
            public void onFailureCallback(NRequest request) {
                super.onFailureCallback(request);
                // On failure the view shows the failed state but its id stays in undoPics, so
                // submission keeps being refused until that picture is deleted.
                ImageItemView v = findPicView(request.getId());
                if (v != null) {
                    // 3: 上传失败
                    v.setPicState(3);
                }
            }
        };
    }

    /**
     * Fills the read-only view: the first-level name is read directly, while a missing C3 subtype
     * shows as empty text. Server pictures are added as already uploaded, and the description box
     * is disabled before its text is set.
     */
    private void fillDetail(CaseDetailResult.CaseDetailData data) {
        ((TextView) findViewById(R.id.tv_c1)).setText(data.getCi1().getCi1_name());
        ((TextView) findViewById(R.id.tv_illseltype)).setText(String.format("%s", data.getCi3() == null ? "" : data.getCi3().getCi3_name()));
        addSymptoms(data.getCi_symptoms());
        if (data.getCi_references() != null) {
            for (String url : data.getCi_references()) {
                addPicFromUrl(url);
            }
        }
        edDescribe.setEnabled(false);
        edDescribe.setText(data.getCi_desc());
    }

    /**
     * Scans every child and keeps the last one whose id matches; returns null when none matches.
     */
    private ImageItemView findPicView(String id) {
        ImageItemView view = null;
        for (int i = 0; i < layoutPics.getChildCount(); i++) {
            ImageItemView v = (ImageItemView) layoutPics.getChildAt(i);
            if (v.getUniqId() == id) {
                view = v;
            }
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes only existing files whose path contains /hyde_photos; http URLs do not name
        // existing files and are skipped.
        for (String s : pics) {
            File file = new File(s);
            if (file.exists() && s.contains("/hyde_photos")) {
                file.delete();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored entirely, and the base class then does not see them either.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1020:
                    List<String> symptoms = data.getStringArrayListExtra("values");
                    // The request's symptoms and the displayed chips are both replaced
                    // with this pick.
                    caseRequest.getCi_symptoms().clear();
                    caseRequest.getCi_symptoms().addAll(symptoms);
                    addSymptoms(symptoms);
                    break;
                case 1012:
                    // A new first-level choice clears the subtype and symptoms, shown and requested.
                    c1_disease_id = data.getIntExtra("select_select_key", 0);
                    c2_disease_id = c3_disease_id = -1;
                    caseRequest.getCi_symptoms().clear();
                    ((TextView) findViewById(R.id.tv_c1)).setText(data.getStringExtra("select_select_value"));
                    ((TextView) findViewById(R.id.tv_illseltype)).setText("");
                    diseasedescriblayout.removeAllViews();
                    break;
                case 1013:
                    // A missing subtype item leaves the ids unchanged and returns before the base
                    // class gets the result.
                    C3DiseaseResult.C3DiseaseData c3data = (C3DiseaseResult.C3DiseaseData) data.getSerializableExtra("SENDER");
                    if (c3data == null) {
                        return;
                    }
                    c2_disease_id = c3data.getCi2_id();
                    c3_disease_id = c3data.getCi3_id();
                    ((TextView) findViewById(R.id.tv_illseltype)).setText(c3data.getCi3_name());
                    break;
                case 200: // 相册选择结果
                    // Each selected photo is added and uploaded in turn, with the presenter's
                    // picture id set just before each update so every callback matches its own
                    // view.
                    if (data != null && data.getExtras() != null) {
                        List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                        // An empty or missing selection shows a toast and returns before the base
                        // class gets the result.
                        if (photos == null || photos.isEmpty()) {
                            ToastUtils.show(getResources().getString(R.string.no_photo_selected));
                            return;
                        }
                        for (PhotoModel item : photos) {
                            addPic(item.getOriginalPath());
                            String id = ((ImageItemView)layoutPics.getChildAt(layoutPics.getChildCount() - 1)).getUniqId();
                            uploadFilePresenter.setPicId(id);
                            uploadFilePresenter.update(item.getOriginalPath());
                        }
                    }
                    break;
                case 1001:
                    // Removes the same position from pics and layoutPics so the two stay aligned,
                    // and the picture's pending id and uploaded URL.
                    int id = data.getIntExtra("delete", -1);
                    // The index is an int, so List.remove(int) removes by position rather than by
                    // value.
                    pics.remove(id);
                    ImageItemView img = (ImageItemView) layoutPics.getChildAt(id);
                    layoutPics.removeView(img);
                    undoPics.remove(img.getUniqId());
                    caseRequest.getCi_reference().remove(picUrls.remove(img.getUniqId()));
                    picCount--;
                    break;
            }
            // The base class gets the result only for OK results that did not return early above.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void pickupFromAlbum() {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        // Pictures are capped at six: with two already shown, the album selector allows four more.
        intent.putExtra("key_max", 6 - layoutPics.getChildCount());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 200);
    }

    /**
     * Server pictures are shown as already uploaded (state 2). They get no delete listener and are
     * counted in neither undoPics nor picCount.
     */
    private void addPicFromUrl(String path) {
        ImageItemView img = new ImageItemView(this, null);
        img.setOnClickListener(this);
        img.setPic(path);
        img.setPicState(2);
        layoutPics.addView(img);
        pics.add(path);
    }

    /**
     * Local pictures get a delete listener and start as pending uploads. The caller reads the new
     * view's id from the last child right after this call.
     */
    private void addPic(String path) {
        ImageItemView img = new ImageItemView(this, null);
        img.setOnClickListener(this);
        img.setDeletedListener(new ImageItemView.OnDeletedListener() {
            @Override
            public void OnDeleted(int index, ImageItemView sender) {
                // Deleting removes the pending id, the given index from pics and the picture's own
                // URL from the uploaded URL list.
                String id = sender.getUniqId();
                undoPics.remove(id);
                pics.remove(index);
                caseRequest.getCi_reference().remove(picUrls.remove(id));
            }
        });
        img.setPic(path);
        layoutPics.addView(img);
        pics.add(path);
        picCount++;
        undoPics.add(img.getUniqId());
    }

    /**
     * A null list keeps the current symptom chips; a non-null list replaces them all, so an empty
     * list clears them.
     */
    private void addSymptoms(List<String> items) {
        if (items != null) {
            diseasedescriblayout.removeAllViews();
        } else {
            return;
        }
        if (items != null) {
            for (String s : items) {
                View v = getLayoutInflater().inflate(R.layout.item_info, null);
                ((TextView) v.findViewById(R.id.tv_info)).setText(s);
                diseasedescriblayout.addView(v);
            }
        }
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        super.onPhotoCropped(uri);
        addPic(originalPath);
        String id = ((ImageItemView)layoutPics.getChildAt(layoutPics.getChildCount() - 1)).getUniqId();
        uploadFilePresenter.setPicId(id);
        uploadFilePresenter.update(originalPath);
    }

    /**
     * Choice 0 opens the camera through the base activity and choice 1 opens the album selector
     * (request 200).
     */
    void headClicked() {
        BottomDialog dialog = new BottomDialog(this);
        dialog.setText1(com.raltetia.cm.R.string.phoneSelect1);
        dialog.setText2(com.raltetia.cm.R.string.phoneSelect2);
        dialog.setOnConfirmListener(new BottomDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int index) {
                if (index == 0) {
                    getImageFromCamera(false);
                } else if (index == 1) {
                    pickupFromAlbum();
                }
            }
        });
        dialog.show();
    }

    /**
     * The add-mode launchers start the screen for result with request 1019, and the cast requires
     * the context to be a BaseActivity.
     */
    public static void gotoAddCaseActivity(Context ctx, String patientid) {
        Intent intent = new Intent();
        intent.putExtra(AddCaseActivity.PATIENTID, patientid);
        intent.setClass(ctx, AddCaseActivity.class);
        ((BaseActivity) ctx).startActivityForResult(intent, 1019);
    }

    /**
     * With a picture path, that picture uploads as soon as the screen opens, and a successful add
     * returns to PatientDetailActivity.
     */
    public static void gotoAddCaseActivity(Context ctx, String patientid, String picPath) {
        Intent intent = new Intent();
        intent.putExtra(AddCaseActivity.PATIENTID, patientid);
        intent.putExtra(AddCaseActivity.PICTUREPATH, picPath);
        intent.setClass(ctx, AddCaseActivity.class);
        ((BaseActivity) ctx).startActivityForResult(intent, 1019);
    }

    /**
     * The view-mode launchers start without expecting a result; share selects the patient detail
     * call and the collect star.
     */
    public static void gotoAddCaseActivity(Context ctx, int caseid, String patientid, boolean share) {
        Intent intent = new Intent();
        intent.putExtra(AddCaseActivity.CASEID, caseid);
        intent.putExtra(AddCaseActivity.PATIENTID, patientid);
        intent.putExtra(AddCaseActivity.SHARE, share);
        intent.setClass(ctx, AddCaseActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * Without the share extra it defaults to false, so the doctor's detail call is used.
     */
    public static void gotoAddCaseActivity(Context ctx, int caseid, String patientid) {
        Intent intent = new Intent();
        intent.putExtra(AddCaseActivity.CASEID, caseid);
        intent.putExtra(AddCaseActivity.PATIENTID, patientid);
        intent.setClass(ctx, AddCaseActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * The fragment variant starts the screen so that the 1019 result is delivered to the fragment.
     */
    public static void gotoAddCaseActivity(Fragment ctx, String patientid) {
        Intent intent = new Intent();
        intent.putExtra(AddCaseActivity.PATIENTID, patientid);
        intent.setClass(ctx.getActivity(), AddCaseActivity.class);
        ctx.startActivityForResult(intent, 1019);
    }

    /**
     * Set to false in add mode and true in view mode; it is forwarded to the image viewer as
     * image_from.
     */
    private Boolean imageFrom = false;
}
