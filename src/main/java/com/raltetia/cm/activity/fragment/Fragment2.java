/*
 * Sample fragment showing a pager of 24 numbered text pages with a tab strip. It inflates its own
 * layout instead of the base frame, so the base title and loading fields stay unset.
 */
package com.raltetia.cm.activity.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetia.cm.R;
import com.raltetia.cm.widget.indicator.TabPageIndicator;

public class Fragment2 extends BaseFragment {

	private ViewPager mViewPager;
	private TabPageIndicator mTabPageIndicator;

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
		mViewPager.setAdapter(new MyPagerAdapter());
		mTabPageIndicator.setViewPager(mViewPager);
	}

	/**
	 * Pages are plain TextViews used directly as page keys, which is why isViewFromObject compares
	 * by identity and destroyItem removes the same object.
	 */
	private class MyPagerAdapter extends PagerAdapter implements TabPageIndicator.TabViewIndicator{

		@Override
		public int getCount() {
			return 24;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TextView v = new TextView(mActivity);
			v.setText(position+"");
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
			return "tab"+position;
		}

		@Override
		public View getTabView(int position) {
			TextView v = new TextView(mActivity);
			// Tab labels differ from page titles: position 3 shows "60abdc" while its page title
			// is "tab3".
			v.setText(position*20+"abdc");
			v.setPadding(20, 20, 20, 20);
			return v;
		}
		
	}
}
