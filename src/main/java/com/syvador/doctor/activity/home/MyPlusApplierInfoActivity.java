/*
 * Collects a patient's details and up to six medical-chart images for an application to a doctor,
 * then submits them through the plus-number presenter. Each picked or cropped image is added to
 * the FlowLayout and uploaded at once. undoPics holds the ids of images whose upload has not yet
 * succeeded, picMap maps each id to its returned URL, pics holds local file URIs for the image
 * viewer, and picCount counts the images shown. The empty placeholder view stays last among the
 * children and is attached only while fewer than six images are shown. Submission is refused while
 * any id remains in undoPics; on success the screen opens the application list and closes.
 */
package com.syvador.doctor.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.syvador.doctor.presenter.IMyPlusNumPresenter;
import com.syvador.doctor.presenter.IUploadFilePresenter;
import com.syvador.doctor.result.AddDoctorPlusApplyP;
import com.syvador.doctor.result.UpLoadFileResult;
import com.syvador.doctor.util.ActivityChange;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.CropActivity;
import com.raltetia.cm.activity.ImageDetailActivity;
import com.raltetia.cm.dialog.BottomDialog;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.photo.photoselector.model.PhotoModel;
import com.raltetia.cm.photo.photoselector.ui.PhotoSelectorActivity;
import com.raltetia.cm.utils.StringUtils;
import com.raltetia.cm.utils.ToastUtils;
import com.raltetia.cm.widget.FlowLayout;
import com.raltetia.cm.widget.ImageItemView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyPlusApplierInfoActivity  extends CropActivity {
    /**
     * Intent extra key read in onCreate for the doctor id the application is addressed to.
     */
    public static final String ID = "Id";
    private IMyPlusNumPresenter mIMyPlusNumPresenter;
    private EditText editDiscribe;
    private EditText editMsg;
    private EditText editName;
    private EditText editDType;
    private EditText editAge;
    private int applyDoctorId;
    private RadioGroup radioSex;
    private String sex;
    FlowLayout layoutPics;
    /**
     * Local file URIs in display order, handed to ImageDetailActivity; index i matches child view
     * i of layoutPics because images always precede the placeholder.
     */
    public List<String> pics = new ArrayList<String>();
    private View imgEmpty;
    private AddDoctorPlusApplyP params;
    private IUploadFilePresenter uploadFilePresenter;
    /**
     * Ids leave this list on upload success or on deletion, but not on failure, so a failed image
     * blocks commit until the user removes it.
     */
    private List<String> undoPics = new ArrayList<String>();
    /**
     * Returned image URLs in the order their uploads complete. This can differ from the order the
     * images were picked. Each is keyed by its image's unique id, so a deletion finds its URL.
     */
    private Map<String, String> picMap = new LinkedHashMap<String, String>();
    /**
     * Number of image views shown, from 0 to 6; at 6 the placeholder is kept out of the layout.
     */
    private int picCount = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myplusapplier_info);
        // Falls back to -1 when the starter omitted the extra, and that value is then sent as
        // doctor_id.
        applyDoctorId=  getIntent().getIntExtra(ID, -1);
        setTitle("患者基本信息");
        showTitle();
        titleRight1.setText(getResources().getString(com.raltetia.cm.R.string.commit));
        // layoutPics must be bound before initView, whose addPic("first") attaches the placeholder
        // to it.
        layoutPics = (FlowLayout) findViewById(R.id.layout_pics);
        params=new AddDoctorPlusApplyP();

        initView();
        initPresenter();

    }

    private void initView() {
        editName = (EditText) findViewById(R.id.ed_name);
        editName.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)
        });
        editMsg = (EditText) findViewById(R.id.ed_talk);
        editMsg.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(200)
        });
        editDiscribe =(EditText) findViewById(R.id.ed_describe);
        editDiscribe.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(200)
        });
        editDType =(EditText) findViewById(R.id.ed_type);
        editDType.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20)
        });
        editAge =(EditText) findViewById(R.id.ed_age);
        editAge.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(3)
        });
        radioSex =(RadioGroup) findViewById(R.id.radioGroup1);
        radioSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio0) {
                   sex="男";
                }
                else if (checkedId == R.id.radio1) {
                    sex="女";
                }
            }}
        );
        // Default for when the user never touches the group, since the listener above only runs on
        // a change.
        sex="男";

        imgEmpty = LayoutInflater.from(this).inflate(R.layout.empty_pic,null);
        imgEmpty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guards against opening the picker at six images, although the placeholder is
                // normally detached by then.
                if(pics.size() < 6)
                    headClicked();
            }
        });
        // "first" is a sentinel that attaches only the placeholder, with no image.
        addPic("first");

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initPresenter() {

        // On a successful application, opens the application list and finishes, so Back does not
        // return to the filled form.
        mIMyPlusNumPresenter=new IMyPlusNumPresenter(this){
            @Override
            public void onDoctorPlusApplyOk() {
                super.onDoctorPlusApplyOk();
                ActivityChange.toMyPlusNumApply(getContext());
                finish();
            }
        };


        uploadFilePresenter = new IUploadFilePresenter(this){

            @Override
            public void onGetDataCallback(NRequest request, UpLoadFileResult data) {
                super.onGetDataCallback(request, data);

                // Each success appends to medical_charts, and to picMap while its image is still
                // shown. commit() later rebuilds medical_charts from picMap alone.
                params.getMedical_charts().add(data.getData().getOriginal_pic());
                // findPicView matches the request id against the image ids passed to setPicId
                // before each upload. v is null if the image was deleted meanwhile; its URL then
                // reaches medical_charts only, and commit drops it.
                ImageItemView  v =findPicView(request.getId());

                if(v!=null){
                    v.setPicState(2);
                    undoPics.remove(v.getUniqId());
                    picMap.put(v.getUniqId(), data.getData().getOriginal_pic());
                }

            }

            @Override
            public void onFailureCallback(NRequest request) {
                super.onFailureCallback(request);
                // The failed image keeps its id in undoPics, so commit keeps refusing until the
                // image is deleted.
                ImageItemView v = findPicView(request.getId());
                if (v != null) {

                    v.setPicState(3);
                }
            }
        };
    }

    /**
     * Scans every child except the placeholder and returns the last image view whose id equals the
     * given one, or null when none matches.
     */
    private ImageItemView findPicView(String id){
        ImageItemView result = null;
        for(int i = 0; i < layoutPics.getChildCount();i++){
            if(layoutPics.getChildAt(i).equals(imgEmpty)){

            }else{
                ImageItemView item =  (ImageItemView)layoutPics.getChildAt(i);
                if(item.getUniqId() == id){
                    result = item;
                }
            }
        }
        return result;

    }

    /**
     * Besides ideographs, general punctuation, CJK symbols and halfwidth/fullwidth forms also
     * count, so such characters are accepted in a name.
     */
    public boolean isChinese(char c){
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS){
            return true;
        }
        return false;
    }

    /**
     * True only when every character passes isChinese; an empty name returns true, which commit
     * avoids by checking for a blank name first.
     */
    public boolean checkNameChese( String name){
        boolean allChinese=true;
        char [] chars = name.toCharArray();
        for(int i=0;i<name.length();i++){
            if(!isChinese(chars[i])){
                allChinese=false;
                break;
            }
        }
        return allChinese;
    }

    /**
     * Checks run in a fixed order and only the first failing rule is shown; for example, with a
     * pending upload and a blank disease type, only the upload message appears. params is filled
     * only after every check passes.
     */
    private void commit() {
        String name = editName.getText().toString().trim();
        String msg = editMsg.getText().toString().trim();
        String discribe = editDiscribe.getText().toString().trim();
        String dType = editDType.getText().toString().trim();
        String age = editAge.getText().toString().trim();


        // Any pending or failed upload blocks submission before any field is checked.
        if(undoPics.size()>0) {
            showToast("尚有病历图片未提交成功");
            return;
        }else  if (StringUtils.isBlank(dType)) {
            showToast("请选择疾病类型");
            return;
        }else  if (dType.length()<2) {
            showToast("疾病类型不能少于两个字");
            return;
        }else  if (StringUtils.isBlank(discribe)) {
            showToast("请填写疾病描述");
            return;
        }else  if (discribe.length()<4) {
            showToast("疾病描述不能少于四个字");
            return;
        }else if (StringUtils.isBlank(name)) {
            showToast("姓名不能为空");
            return;
        }else {
            if (!checkNameChese(name)) {
                showToast("姓名格式不合法，必须全部是中文");
                return;
            }
        }
      // Lengths count the trimmed text, so a message must hold at least four characters once outer
      // spaces are removed.
      if (StringUtils.isBlank(msg)||msg.length()<4) {
        showToast("留言不能为空且不能少于四个字");
        return;
        }else if (StringUtils.isBlank(age)) {
            showToast("请填写年龄");
            return;
        }else if (Integer.valueOf(age)<=0) {
            showToast("请填写合法年龄");
            return;
        }

        params.setDoctor_id(applyDoctorId);
        params.setPatient_gender(sex);
        params.setCi_desc(discribe);
        params.setCi_name(dType);
        params.setMessage(msg);
        params.setPatient_age(Integer.valueOf(age));
        params.setPatient_name(name);
        // Discarding the URLs appended by the upload callbacks and rebuilding the list from picMap
        // keeps only images still shown, in the order their uploads completed.
        params.getMedical_charts().clear();
        for (String s : picMap.values()) {
        params.getMedical_charts().add(s);
        }

    mIMyPlusNumPresenter.applyDoctorAdd(params);
    }



    @Override
    public void onClick(View v) {

        // The title button submits. Tapping an image opens the viewer at that image's index with
        // all local URIs.
        if (v.getId() == R.id.title_right1) {
            commit();
        }else if(v instanceof ImageItemView){
            ImageItemView item = (ImageItemView)v;
            Intent i = new Intent(MyPlusApplierInfoActivity.this, ImageDetailActivity.class);
            i.putExtra("image_urls", (ArrayList<String>)pics);
            i.putExtra("image_index",item.getIndex());
            // In upload state 1 the method returns here, so neither the viewer nor super.onClick
            // runs for that tap.
            if( ((ImageItemView) v).getUploadState()==1){
                return;
            }
            startActivityForResult(i,1001);
        }

        super.onClick(v);
    }

    @Override
    public void onPhotoCropped(Uri uri) {

        super.onPhotoCropped(uri);
        addPic(originalPath);
        // After addPic the new image is the last child if it was the sixth, since no placeholder
        // is re-added, and otherwise second to last. For example, with two earlier images the
        // children become [img, img, new, placeholder]: count 4, so index 2 is the new image.
        String id ="";
        if(picCount == 6){
            id = ((ImageItemView)layoutPics.getChildAt(layoutPics.getChildCount()-1)).getUniqId();
        }else{
            id = ((ImageItemView)layoutPics.getChildAt(layoutPics.getChildCount()-2)).getUniqId();
        }
        // The id must be set before update() so that the upload callbacks can find this view.
        uploadFilePresenter.setPicId(id);
        uploadFilePresenter.update(originalPath);


    }

    void headClicked() {
        BottomDialog dialog = new BottomDialog(this);
        dialog.setText1(com.raltetia.cm.R.string.phoneSelect1);
        dialog.setText2(com.raltetia.cm.R.string.phoneSelect2);
        dialog.setOnConfirmListener(new BottomDialog.OnConfirmListener() {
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

    private void pickupFromAlbum() {

        Intent i = new Intent(this, PhotoSelectorActivity.class);
        // The placeholder is attached whenever it can be tapped, so childCount - 1 is the image
        // count; with two images, 3 children give a key_max of 4.
        i.putExtra("key_max", 6 - (layoutPics.getChildCount()-1));
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(i, 200);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                if (data != null && data.getExtras() != null) {
                    List<PhotoModel> photos = (List<PhotoModel>) data
                            .getExtras().getSerializable(
                                    "photos");
                    if (photos != null && !photos.isEmpty()) {
                        String id = "";
                        // Each photo gets addPic and its own upload in turn, using the same
                        // last-or-second-to-last rule as onPhotoCropped.
                        for (PhotoModel item : photos) {
                            addPic(item.getOriginalPath());
                            if (picCount == 6) {
                                id = ((ImageItemView) layoutPics.getChildAt(layoutPics.getChildCount() - 1)).getUniqId();
                            } else {
                                id = ((ImageItemView) layoutPics.getChildAt(layoutPics.getChildCount() - 2)).getUniqId();
                            }
                            uploadFilePresenter.setPicId(id);
                            uploadFilePresenter.update(item.getOriginalPath());
                        }
                    } else {
                        ToastUtils.show(getResources().getString(R.string.no_photo_selected));
                    }
                }

            } else if (requestCode == 1001) {
                // The index is applied to the child views and pics alike; the picture's URL and
                // pending id are found by its view's id. Child indexes line up because images
                // always come before the placeholder.
                int id = data.getIntExtra("delete", -1);
                if (id < 0)
                    return;
                ImageItemView img = (ImageItemView) layoutPics.getChildAt(id);
                // If the upload has not finished, picMap yields null, and removing null leaves
                // medical_charts unchanged.
                params.getMedical_charts().remove(picMap.remove(img.getUniqId()));
                undoPics.remove(img.getUniqId());
                pics.remove(id);
                layoutPics.removeView(img);
                int oldCount = picCount;
                picCount--;
                // The placeholder is re-attached only on going from six to five, because below six
                // it is already attached.
                if(oldCount >= 6 && picCount < 6)
                    layoutPics.addView(imgEmpty);
            }else if(requestCode==9660){
                if(undoPics.size()>0){
                    ToastUtils.show("尚有病历图片未提交成功");
                    return;
                }
            }
        }
    }

    /**
     * Appends an image view for a local path and keeps the placeholder last. At six images it only
     * shows a limit toast and adds nothing.
     */
    private void addPic(String path) {

        if (path.equals("first")) {
            layoutPics.addView(imgEmpty);
        } else {
            if (picCount >= 6) {
                ToastUtils.show(getContext(), "最多可以上传6张图片");
            } else {
                // The placeholder is removed first so the new image lands before it; it is
                // re-added below only while picCount is under six.
                layoutPics.removeView(imgEmpty);
                ImageItemView img = new ImageItemView(this, null);
                img.setOnClickListener(this);
                img.setTag(img);
                img.setDeletedListener(new ImageItemView.OnDeletedListener() {

                    @Override
                    public void OnDeleted(int index, ImageItemView sender) {
                        String id =  sender.getUniqId();
                        undoPics.remove(id);
                        // The deleted index is applied to pics; the URL is found by the id.
                        params.getMedical_charts().remove(picMap.remove(id));
                        pics.remove(index);
                        int oldCount = picCount;
                        picCount--;
                        // As in the viewer's delete path, the placeholder is restored only when
                        // the count drops from six to five.
                        if(oldCount >= 6 && picCount < 6)
                            layoutPics.addView(imgEmpty);

                    }
                });
                img.setPic(path);
                layoutPics.addView(img);
                pics.add("file:///" + path);
                picCount++;
                if (picCount < 6)
                    layoutPics.addView(imgEmpty);
                // Each new image starts as pending until its upload callback clears it.
                undoPics.add(img.getUniqId());
            }}

    }

}
