/*
 * Tabbed pager screen: subclasses register fragment class names with addChildFragment, optional
 * argument bundles keyed by position with addParams, and tab titles in tableBtnStrs, then call
 * init to connect the ViewPager and the tab indicator. The adapter creates each fragment by
 * reflection the first time its position is asked for and caches it.
 */
package com.raltetia.cm.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltetia.cm.R;
import com.raltetia.cm.activity.fragment.BaseFragment;
import com.raltetia.cm.widget.indicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasePaperActivity extends BaseViewActivity {

	private Map<Integer, Bundle> paramMap;
	private List<String> fragmentList;
	protected String[] tableBtnStrs;
	private LinearLayout layout_head;
	protected ViewPager mViewPager;
	protected PagerAdapter mPagerAdapter;
	protected TabPageIndicator indicator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		paramMap = new HashMap<Integer, Bundle>();
		fragmentList = new ArrayList<String>();
		// This is BaseViewActivity's override, so the pager layout goes inside the titled content
		// frame and does not replace it.
		setContentView(R.layout.base_pager_layout);
	}
	
	/**
	 * Call this after onCreate, because the views come from that layout. Also call it after
	 * tableBtnStrs and the fragment names are set, because the page count is read from
	 * tableBtnStrs.
	 */
	protected void init(){
		layout_head = (LinearLayout) findViewById(R.id.layout_paper_head);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mPagerAdapter = new InnerFragmentAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mViewPager);
	}
	
	protected void addHeadView(View view){
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,    
	            ViewGroup.LayoutParams.WRAP_CONTENT);  
		layout_head.addView(view, p);
	}
	
	
	protected void addChildFragment(String fragment){
		fragmentList.add(fragment);
	}
	
	protected void addParams(Integer key, Bundle bundle){
		paramMap.put(key, bundle);
	}
	
	class InnerFragmentAdapter extends FragmentStatePagerAdapter {

		/**
		 * The cache is keyed by position, so when the pager asks for a position again it gets the
		 * same fragment instance.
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
					f = (BaseFragment) Class.forName(fragmentList.get(position)).newInstance();
					if(paramMap.get(position)!=null){
						f.setArguments(paramMap.get(position));
					}
					mapFragment.put(position, f);
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			return f;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the array: with 3 titles, position 4 gives title
			// 1.
			return tableBtnStrs[position % tableBtnStrs.length];
		}

		@Override
		public int getCount() {
			// The count comes from the titles, so fragmentList needs at least as many names as
			// there are titles; a null array gives zero pages.
			return tableBtnStrs == null ? 0 : tableBtnStrs.length;
		}

	}
}
