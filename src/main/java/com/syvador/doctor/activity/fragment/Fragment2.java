/*
 * Shows a ViewPager of 24 text pages with a TabPageIndicator above it. MyPagerAdapter supplies
 * both the pages and, as a TabViewIndicator, the tab views. The indicator is bound after the
 * adapter is set.
 */
package com.syvador.doctor.activity.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.fragment.BaseFragment;
import com.raltetia.cm.widget.indicator.TabPageIndicator;

public class Fragment2 extends BaseFragment {

	private TabPageIndicator mTabPageIndicator;
	private ViewPager mViewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_2, null);
		initView(v);
		return v;
	}

	@Override
	protected void initView(View v) {
		mTabPageIndicator = (TabPageIndicator) v.findViewById(R.id.indicator);
		mViewPager = (ViewPager) v.findViewById(R.id.viewpager);
		// The adapter goes in first, so the indicator is bound to a pager that already has its
		// pages.
		mViewPager.setAdapter(new MyPagerAdapter());

		mTabPageIndicator.setViewPager(mViewPager);

	}

	private class MyPagerAdapter extends PagerAdapter implements
			TabPageIndicator.TabViewIndicator {

		@Override
		public int getCount() {
			return 24;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the TextViews themselves, so the key returned by instantiateItem is
			// compared by identity.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a new TextView showing its position, e.g. page 3 shows "3". It is added
			// to the container here and removed again in destroyItem.
			TextView v = new TextView(mActivity);
			v.setText(position + "");
			container.addView(v);
			v.setPadding(20, 100, 20, 20);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "tab" + position;

		}

		@Override
		public View getTabView(int position) {
			TextView v = new TextView(mActivity);
			// Tab views differ from page titles: position 3 gives "30abdc", while getPageTitle
			// gives "tab3".
			v.setText(position * 10 + "abdc");
			v.setPadding(20, 20, 20, 20);
			return v;
		}
	}
}
