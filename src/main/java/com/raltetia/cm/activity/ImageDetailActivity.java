/*
 * Shows a list of image URLs in a swipeable pager with one inflated page per image, and keeps the
 * title at "current/total". The start index and the view-only flag come from intent extras. In
 * delete mode the right title button returns the current page index under "delete" with RESULT_OK.
 * Each page loads its image through NImageLoader using this screen's own cache options, and hides
 * its loading view when the load ends either way.
 */
package com.raltetia.cm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.raltetia.cm.R;
import com.raltetia.cm.tool.imgae.NImageLoader;

import java.util.ArrayList;

/**
 * 大图浏览：左右滑动切换，可缩放。image_from 为 true 时只看不删；否则标题右边“删除”把当前序号以
 * "delete" 返回给调用方。
 */
public class ImageDetailActivity extends BaseViewActivity {

	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_FROM = "image_from";
	public static final String RESULT_DELETE = "delete";

	private ViewPager mPager;
	private ArrayList<String> urls;
	private boolean viewOnly;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_activity);
		// A missing list becomes an empty one so getCount and showIndex still work; with no images
		// the title reads "1/0".
		urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		// Defaults to false, so an intent without this extra opens in delete mode; imageBrower
		// always sets it to true.
		viewOnly = getIntent().getBooleanExtra(EXTRA_IMAGE_FROM, false);
		int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

		// 自己的显示参数，不受 NImageLoader 圆形等共享设置影响
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

		if (viewOnly) {
			hideRightTitle();
		} else {
			showRightTitle();
			titleRight1.setText(R.string.image_delete);
		}

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(new ImagePagerAdapter());
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// Out-of-range indices are ignored and the pager stays on page 0; for example, index 5
		// with 3 urls shows the first image.
		if (index >= 0 && index < urls.size()) {
			mPager.setCurrentItem(index);
		}
		// Sets the title for the starting page directly; with 3 urls and index 1 it shows "2/3".
		showIndex(mPager.getCurrentItem());
	}

	private void showIndex(int position) {
		setTitle((position + 1) + "/" + urls.size());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_right1) {
			// In view-only mode, or when there are no images, no result is returned, but the click
			// is still consumed and not passed on.
			if (!viewOnly && urls.size() > 0) {
				Intent data = new Intent();
				data.putExtra(RESULT_DELETE, mPager.getCurrentItem());
				setResult(RESULT_OK, data);
				finish();
			}
			return;
		}
		super.onClick(v);
	}

	/**
	 * Pages are plain views: instantiateItem adds the inflated page to the container and returns
	 * it as the key, so isViewFromObject compares by identity and destroyItem removes that same
	 * view.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = LayoutInflater.from(ImageDetailActivity.this).inflate(R.layout.image_detail_fragment, container, false);
			ImageView image = (ImageView) page.findViewById(R.id.image);
			final View loading = page.findViewById(R.id.loading);
			// Both callbacks hide this page's loading view, so the spinner goes away on success
			// and on failure; a failure also shows a toast.
			NImageLoader.getInstance().displayImage(urls.get(position), image, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					loading.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					loading.setVisibility(View.GONE);
					showToast("图片加载失败");
				}
			});
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * 只看图片，从 index 那张开始
	 */
	public static void imageBrower(Context context, int index, ArrayList<String> urls) {
		Intent intent = new Intent(context, ImageDetailActivity.class);
		intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, urls);
		intent.putExtra(EXTRA_IMAGE_INDEX, index);
		// Always view-only, so the delete button is hidden; the screen is started with
		// startActivity, so no result comes back.
		intent.putExtra(EXTRA_IMAGE_FROM, true);
		context.startActivity(intent);
	}
}
