/*
 * Tabbed fragment that places a ViewPager with a tab indicator inside the base frame and fills
 * each page with a child fragment created by class name. Subclasses must set tableBtnStrs and add
 * one class name per tab through addChildFragment. The length of the titles array fixes the page
 * count, and each position's fragment is built by reflection from the list entry at that index.
 * The selected page index is written to a static field shared by every instance.
 */
package com.raltetia.cm.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltetia.cm.R;
import com.raltetia.cm.widget.indicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class BasePaperFragment extends BaseFragment {

	/**
	 * Last selected tab across all instances, updated from the indicator's page listener.
	 */
	public static int TABLE_INDEX = 0;
	public static final String TAB_INDEX = "tabindex";

	protected String[] tableBtnStrs;
	protected ViewPager mViewPager;
	protected TabPageIndicator indicator;
	protected PagerAdapter mPagerAdapter;
	private List<String> fragmentList;
	private LinearLayout layout_head;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentList = new ArrayList<String>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base frame is what gets returned; the pager layout is added into its content area.
		View parent = super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.base_pager_layout, container,false);
		setContent(view);
		init(view);
		return parent;
	}

	protected void addHeadView(View view) {
		layout_head.addView(view);
	}
	
	/**
	 * tableBtnStrs must be set before this runs, because setting and notifying the adapter reads
	 * its length as the page count.
	 */
	protected void init(View view) {

		layout_head = (LinearLayout) view.findViewById(R.id.layout_paper_head);
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		// Keeps up to five pages on each side of the current one alive while switching among
		// nearby tabs.
		mViewPager.setOffscreenPageLimit(5);
		mPagerAdapter = new InnerFragmentAdapter(getChildFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		indicator.setViewPager(mViewPager);
		mPagerAdapter.notifyDataSetChanged();

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int index) {
				TABLE_INDEX = index;
			}
		});
	}

	protected void addChildFragment(String fragment) {
		fragmentList.add(fragment);
	}

	class InnerFragmentAdapter extends FragmentStatePagerAdapter {
		/**
		 * Instances already created, keyed by position, so a later getItem for the same position
		 * returns the same fragment.
		 */
		private SparseArray<BaseFragment> mapFragment = new SparseArray<BaseFragment>();

		public InnerFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment f = mapFragment.get(position);
			if (f == null) {
				try {
					// The class name must name a BaseFragment subclass with a public no-argument
					// constructor; if loading or creating it fails with one of the caught
					// exceptions, the trace is printed and null is returned.
					f = (BaseFragment) Class.forName(fragmentList.get(position))
						.newInstance();
					mapFragment.put(position, f);
				} catch (java.lang.InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			return  f;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Positions run from zero to one below the array length, so the modulo leaves them
			// unchanged; with three titles, position 2 gives index 2.
			return tableBtnStrs[position % tableBtnStrs.length];
		}

		@Override
		public int getCount() {
			return tableBtnStrs.length;
		}

	}
}
