/*
 * Lists every image in the external media store in a grid, newest first, and lets the user check
 * them up to an optional limit. Grid taps and checkbox taps both go through toggle, which enforces
 * the limit and refreshes the adapter. The adapter shares the photos list by reference. The OK
 * title button returns the checked PhotoModel objects as a serializable list and finishes.
 */
package com.raltetia.cm.photo.photoselector.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.raltetia.cm.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.photo.photoselector.model.PhotoModel;
import com.raltetia.cm.tool.imgae.NImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册多选图片。key_max 是最多可选张数（<=0 不限），点“确定”以 "photos"
 * 返回选中的 ArrayList<PhotoModel>。
 */
public class PhotoSelectorActivity extends BaseViewActivity {

	public static final String KEY_MAX = "key_max";
	public static final String KEY_PHOTOS = "photos";

	/**
	 * Read once from the intent; 0 (the default) or a negative value means no limit.
	 */
	private int max;
	/**
	 * The same list object is given to the adapter, so loadPhotos clears and refills it in place
	 * rather than replacing it.
	 */
	private List<PhotoModel> photos = new ArrayList<PhotoModel>();
	private PhotoAdapter adapter;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoselector);
		setTitle(getResources().getString(R.string.photo_select_title));
		showRightTitle();
		titleRight1.setText(R.string.ok);
		max = getIntent().getIntExtra(KEY_MAX, 0);
		// Images are cached in memory only; no disk cache is set.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).build();

		GridView grid = (GridView) findViewById(R.id.gv_photos_ar);
		adapter = new PhotoAdapter(this, photos);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toggle(photos.get(position));
			}
		});
		loadPhotos();
	}

	/**
	 * 按添加时间倒序读出设备上的图片
	 */
	private void loadPhotos() {
		photos.clear();
		// Only the DATA column is queried, so column index 0 is the file path; rows with a null
		// path are skipped.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null) {
					photos.add(new PhotoModel(path));
				}
			}
			cursor.close();
		}
		adapter.notifyDataSetChanged();
		if (photos.isEmpty()) {
			showToast(getResources().getString(R.string.photo_select_empty));
		}
	}

	private void toggle(PhotoModel photo) {
		// Unchecking is always allowed, but checking is refused once the selected count reaches
		// max; with max 3 and 3 checked, a fourth tap shows the limit toast and the photo stays
		// unchecked.
		if (!photo.isChecked() && max > 0 && getSelected().size() >= max) {
			showToast(String.format(getResources().getString(R.string.photo_select_max), max));
			return;
		}
		photo.setChecked(!photo.isChecked());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilt on each call by scanning all photos, so its cost grows with the number of images.
	 */
	private ArrayList<PhotoModel> getSelected() {
		ArrayList<PhotoModel> selected = new ArrayList<PhotoModel>();
		for (PhotoModel p : photos) {
			if (p.isChecked()) {
				selected.add(p);
			}
		}
		return selected;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_right1) {
			Bundle bundle = new Bundle();
			// Sent even when nothing is checked, which returns an empty list with RESULT_OK.
			bundle.putSerializable(KEY_PHOTOS, getSelected());
			Intent data = new Intent();
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
			finish();
			return;
		}
		super.onClick(v);
	}

	private class PhotoAdapter extends AbsBaseAdapter<PhotoModel> {

		public PhotoAdapter(Context context, List<PhotoModel> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, R.layout.layout_photoitem);
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			final PhotoModel photo = mList.get(position);
			ImageView iv = holder.getView(R.id.iv_photo_lpsi);
			CheckBox cb = holder.getView(R.id.cb_photo_lpsi);
			NImageLoader.getInstance().displayImage("file://" + photo.getOriginalPath(), iv, options);
			cb.setChecked(photo.isChecked());
			// A new listener is set on each bind and captures this row's photo, so a recycled
			// checkbox acts on the item it currently shows.
			cb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 先还原，由 toggle 决定是否选中（超过上限时不选）
					((CheckBox) v).setChecked(photo.isChecked());
					toggle(photo);
				}
			});
			return convertView;
		}
	}
}
