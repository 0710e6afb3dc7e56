/*
 * Collects up to six certification photos from camera or album through CropActivity's crop flow
 * and uploads each one as soon as it is added. pics holds one entry per photo, and undoPics holds
 * the unique ids of photos whose upload has not yet succeeded. Upload callbacks find the photo's
 * view by that id and mark it uploaded or failed. Saving sends the comma-joined pics through the
 * personal presenter, and success opens the under-review screen and closes this one.
 */
package com.syvador.doctor.activity.personalcenter;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvador.doctor.presenter.IDoctorPersonalPresenter;
import com.syvador.doctor.presenter.IUploadFilePresenter;
import com.syvador.doctor.result.PersonalInfoResult;
import com.syvador.doctor.result.UpLoadFileResult;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.CropActivity;
import com.raltetia.cm.dialog.BottomDialog;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.utils.ToastUtils;
import com.raltetia.cm.widget.FlowLayout;
import com.raltetia.cm.widget.ImageItemView;

import java.util.ArrayList;
import java.util.List;

public class QualifyCertificationActivity extends CropActivity {

    FlowLayout layoutPics;
    IDoctorPersonalPresenter iDoctorPersonalPresenter;


    /**
     * One entry per photo shown, in the same order: its local file until its upload succeeds, then
     * the uploaded original_pic.
     */
    private List<String> pics = new ArrayList<String>();
    /**
     * Unique ids of ImageItemViews still waiting for a successful upload. Submission is refused
     * while it is non-empty.
     */
    private List<String> undoPics = new ArrayList<String>();
    PersonalInfoResult.PersonalInfoData personalInfoData;
    private IUploadFilePresenter uploadFilePresenter;
    /**
     * Photos currently shown: raised in onPhotoCropped and lowered on delete. It caps additions at
     * six.
     */
    private int picCount;
    /**
     * Made on save from pics, comma-separated, and submitted.
     */
    private StringBuffer params=new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualifycertification);
        setTitle(getResources().getString(R.string.title_qualifycertification));
        titleRight1.setText(getResources().getString(R.string.update));
        layoutPics = (FlowLayout) findViewById(R.id.layout_pics);
        findViewById(R.id.lay_RenZheng).setOnClickListener(this);
        findViewById(R.id.tv_UpdatePictrue).setOnClickListener(this);
        initPresenter();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.tv_UpdatePictrue){
            // With six photos shown, a seventh attempt only shows a toast. Below that, the
            // camera/album chooser opens.
            if(picCount >= 6){
                ToastUtils.show(getApplicationContext(),"上传照片不能大于6张");
            }else {
                headClicked();
            }
        }else if (v.getId() == R.id.lay_RenZheng){
            Intent intent=new Intent(this,AuthorityCertificationActivity.class);
            startActivity(intent);
        }else if(v.getId() == R.id.title_right1){//有照片提交审核
            // picPath is set to an empty string in initPresenter, and an empty value blocks
            // submission.
            if(picPath.equals("")|| picPath == null){
                ToastUtils.show(getContext(),"请选择认证照片");
            }else if(undoPics.size()>0){
                ToastUtils.show(getContext(),"尚有认证照片未上传成功");
            }else {
                // Every entry is an uploaded original_pic by this point, because undoPics is
                // empty. For example, two entries "a.jpg" and "b.jpg" are sent as "a.jpg,b.jpg".
                params = new StringBuffer(TextUtils.join(",", pics));
                iDoctorPersonalPresenter.setCfPortrait(params.toString());
            }
        }
    }

    /**
     * Chooser option 0 opens the camera and option 1 the album. Either path ends in onPhotoCropped
     * once a picture is cropped.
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
                    getImageFromAlbum(false);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    private void addPic(String path) {
        ImageItemView img = new ImageItemView(this, null);
        img.setOnClickListener(this);
        img.setDeletedListener(new ImageItemView.OnDeletedListener() {
            @Override
            public void OnDeleted(int index, ImageItemView sender) {
                String id = sender.getUniqId();
                undoPics.remove(id);
                pics.remove(index);
                picCount--;
            }
        });
        img.setPic(path);
        layoutPics.addView(img);
        pics.add("file://" + path);
        undoPics.add(img.getUniqId());
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        super.onPhotoCropped(uri);
        // Adds originalPath rather than the cropped uri. The new view is the last child, so its id
        // is read from there.
        addPic(originalPath);
        picCount++;
        ImageItemView v = (ImageItemView) layoutPics.getChildAt(layoutPics.getChildCount() - 1);
        String id = v.getUniqId();
        // Tagging the upload with the view's unique id lets the callbacks find the right view even
        // if other photos were added or deleted meanwhile.
        uploadFilePresenter.setPicId(id);
        uploadFilePresenter.update(originalPath);
    }


    private void initPresenter() {
        picPath="";
        picCount = 0;
        iDoctorPersonalPresenter = new IDoctorPersonalPresenter(this){
            @Override
            public void onSetCfPortraitOk() {
               Intent intent = new Intent(getContext(), QualifyCertificationIngActivity.class);
                QualifyCertificationActivity.this.startActivity(intent);
                // finish当前activity
                QualifyCertificationActivity.this.finish();
            }
        };
        uploadFilePresenter = new IUploadFilePresenter(this) {
            @Override
            public void onGetDataCallback(NRequest request, UpLoadFileResult data) {
                super.onGetDataCallback(request, data);
                // If the photo was deleted before its upload finished, no view matches and the
                // result is ignored.
                ImageItemView imageItemView = findPicView(request.getId());
                if (imageItemView != null) {
                    // upload succeeded
                    imageItemView.setPicState(2);
                    // The view's current child index is used instead of an index saved at add
                    // time, so earlier deletions do not shift the entry being replaced.
                    pics.set(layoutPics.indexOfChild(imageItemView), data.getData().getOriginal_pic());
                    undoPics.remove(imageItemView.getUniqId());
                }
            }
            @Override
            public void onFailureCallback(NRequest request) {
                super.onFailureCallback(request);
                ImageItemView imageItemView = findPicView(request.getId());
                if (imageItemView != null) {
                    // upload failed
                    imageItemView.setPicState(3);
                }
            }
        };

    }

    /**
     * Linear scan over layoutPics comparing unique ids. It returns the last match, or null when no
     * view has that id.
     */
    private ImageItemView findPicView(String id) {
        ImageItemView result = null;
        for (int i = 0; i < layoutPics.getChildCount(); i++) {
            ImageItemView itemView = (ImageItemView) layoutPics.getChildAt(i);
            if (TextUtils.equals(itemView.getUniqId(), id)) {
                result = itemView;
            }
        }
        return result;
    }

}
