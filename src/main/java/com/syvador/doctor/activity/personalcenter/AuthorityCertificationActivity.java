/*
 * Lets the user attach up to six certificate photos and submit them. Each photo comes from the
 * camera or album through the crop flow. It is shown in `layoutPics`, recorded in `pics`, and
 * uploaded at once. `undoPics` holds the ids of photos whose upload has not yet succeeded, and
 * upload callbacks find their view by request id to update it. Saving joins `pics` with commas and
 * sends the result through `setAuthPortrait`; on success it opens
 * `QualifyCertificationIngActivity` and closes. Entries in `pics` match the children of
 * `layoutPics` by position.
 */
package com.syvador.doctor.activity.personalcenter;

import android.content.Intent;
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

/**
 * 执业资格证书认证
 */
public class AuthorityCertificationActivity extends CropActivity
{
	String certificate_portrait;
	FlowLayout layoutPics;
	PersonalInfoResult.PersonalInfoData personalInfoData;
	/**
	 * Number of photos added: it goes up after each crop, down on each delete, and caps new picks
	 * at six.
	 */
	private int picCount;
	IDoctorPersonalPresenter iDoctorPersonalPresenter;
	
	private IUploadFilePresenter uploadFilePresenter;
	/**
	 * One entry per photo shown, in the same order: its local file until its upload succeeds, then
	 * the uploaded original_pic.
	 */
	private List<String> pics = new ArrayList<>();
	/**
	 * Unique ids of photo views still uploading or whose upload failed; saving is refused while
	 * any remain.
	 */
	private List<String> undoPics = new ArrayList<>();
	/**
	 * Made on save from pics, comma-separated, and sent as-is by setAuthPortrait.
	 */
	private StringBuffer params = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authoritycertification);
		setTitle(getResources().getString(R.string.title_authoritycertification));
		titleRight1.setText(getResources().getString(R.string.update));
		initViews();
		initPresenter();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v.getId() == R.id.tv_UpdatePictrue)
		{
			// Refuses to open the picker once six photos are present.
			if(picCount >= 6){
				ToastUtils.show(getApplicationContext(), "上传照片不能大于6张");
			}else{
				headClicked();
			}
		}
		else if (v.getId() == R.id.lay_RenZheng)
		{
			// Starts a new instance of this same activity.
			Intent intent = new Intent(AuthorityCertificationActivity.this,
					AuthorityCertificationActivity.class);
			startActivity(intent);
		}
		else if (v.getId() == R.id.title_right1)
		{
			// `initPresenter` sets `picPath` to empty, so saving is refused until `picPath`
			// changes.
			if(picPath.equals("") || picPath == null){
				ToastUtils.show(getContext(), "请选择认证照片");
				return;
			}
			if(undoPics.size() > 0){
				ToastUtils.show(getContext(), "尚有认证照片未上传成功");
				return;
			}
			// Example: two uploaded photos with originals "a" and "b" are sent as "a,b".
			params = new StringBuffer(TextUtils.join(",", pics));
			iDoctorPersonalPresenter.setAuthPortrait(params.toString());
		}
	}

	private void initViews()
	{
		layoutPics = (FlowLayout) findViewById(R.id.layout_pics);
		findViewById(R.id.tv_UpdatePictrue).setOnClickListener(this);
	}
	void headClicked(){
		BottomDialog dialog = new BottomDialog(this);
		
		dialog.setText1(com.raltetia.cm.R.string.phoneSelect1);
		dialog.setText2(com.raltetia.cm.R.string.phoneSelect2);
		dialog.setOnConfirmListener(new BottomDialog.OnConfirmListener()
		{
			@Override
			public void onConfirm(int index)
			{
				// Option 0 of the bottom dialog takes a photo with the camera; option 1 picks one
				// from the album.
				if (index == 0)
				{
					getImageFromCamera(false);
				}
				else if (index == 1)
				{
					getImageFromAlbum(false);
				}
			}
		});
		dialog.show();
	}

	private void addPic(String path){
		
		ImageItemView img = new ImageItemView(this, null);
		img.setOnClickListener(this);
		img.setDeletedListener(new ImageItemView.OnDeletedListener()
		{
			@Override
			public void OnDeleted(int index,ImageItemView sender)
			{
				String id = sender.getUniqId();
				undoPics.remove(id);
				// Relies on the delete callback's index matching the photo's position in `pics`.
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
	public void onPhotoCropped(Uri uri)
	{
		super.onPhotoCropped(uri);
		// After `addPic`, the newest view is the last child; its id is given to the upload
		// presenter so the response can be matched back to that view.
		addPic(originalPath);
		picCount++;
		String id = ((ImageItemView)layoutPics.getChildAt(layoutPics.getChildCount() -1)).getUniqId();
		uploadFilePresenter.setPicId(id);
		uploadFilePresenter.update(originalPath);
	}

	private void initPresenter()
	{
		// Starts each screen with no chosen path and a photo count of zero.
		picPath = "";
		picCount = 0;
		iDoctorPersonalPresenter = new IDoctorPersonalPresenter(this) {
			@Override
			public void onSetAuthPortraitOk() {
				Intent intent = new Intent(getContext(),QualifyCertificationIngActivity.class);
				startActivity(intent);
				finish();
			}
		};
		uploadFilePresenter = new IUploadFilePresenter(this)
		{
			@Override
			public void onGetDataCallback(NRequest request, UpLoadFileResult data)
			{
				super.onGetDataCallback(request, data);
				// On success the view gets state 2, its `pics` slot is replaced by the server's
				// original_pic, and its id leaves `undoPics`.
				ImageItemView v = findPicView(request.getId());
				if (v != null)
				{
					v.setPicState(2);
					pics.set(layoutPics.indexOfChild(v), data.getData().getOriginal_pic());
					undoPics.remove(v.getUniqId());
				}

			}

			@Override
			public void onFailureCallback(NRequest request)
			{
				super.onFailureCallback(request);
				ImageItemView v = findPicView(request.getId());
				if (v != null)
				{
					// A failed photo gets state 3 and stays in `undoPics`, so saving stays blocked
					// until it is deleted.
					v.setPicState(3);
				}
			}
		};
	}

	/**
	 * Scans every child and returns the last one whose id matches the given id, or null if none
	 * does.
	 */
	private ImageItemView findPicView(String id)
	{
		ImageItemView view = null;
		for (int i = 0; i < layoutPics.getChildCount(); i++)
		{
			ImageItemView v = (ImageItemView) layoutPics.getChildAt(i);
			if (v.getUniqId() == id)
			{
				view = v;
			}
		}
		return view;
	}
}
