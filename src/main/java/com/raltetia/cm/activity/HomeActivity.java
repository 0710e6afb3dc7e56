/*
 * Hosts a tab bar whose choices switch between two fragments in the tabcontent container or open
 * other screens. initHost adds the first fragment at start. Each tab change hides whichever
 * fragments exist, then adds or shows the chosen one. Indices 2 and 3 get no fragment and instead
 * open an image viewer with one URL or Activity1.
 */
package com.raltetia.cm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.raltetia.cm.R;
import com.raltetia.cm.activity.fragment.Fragment1;
import com.raltetia.cm.activity.fragment.Fragment2;
import com.raltetia.cm.widget.FlowRadioGroup;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity {

	private FragmentManager mFragmentManager;
	private FlowRadioGroup mTabLayout;

	private Fragment mFragment1;
	private Fragment mFragment2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initHost();
	}

	private void initHost() {
		mFragmentManager = getSupportFragmentManager();
		mTabLayout = (FlowRadioGroup) findViewById(R.id.tab_layout);
		mTabLayout.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(FlowRadioGroup group, int checkId, int index) {

				FragmentTransaction transaction = mFragmentManager.beginTransaction();
				// 当前选中的碎片
				Fragment f = getFragment(index);

				if (mFragment1 != null) {
					// 隐藏模块
					transaction.hide(mFragment1);
				}
				if (mFragment2 != null) {
					// 隐藏模块
					transaction.hide(mFragment2);
				}
				// Tabs past index 1 return no fragment, so this transaction, hides included, is
				// never committed.
				if (f != null) {

					// 判断碎片是否存在
					if (mFragmentManager.findFragmentById(f.getId()) == null) {
						// 不存在，就添加进去
						transaction.add(R.id.tabcontent, f);
						transaction.show(f);
					} else {
						// 存在，就显示
						transaction.show(f);
					}
					// 提交
					transaction.commit();

				}
				if (index == 2) {
					ArrayList<String> imageUrls = new ArrayList<String>();
					imageUrls.add("http://img.my.csdn.net/uploads/201410/19/1413698883_5877.jpg");
					ImageDetailActivity.imageBrower(HomeActivity.this, 0, imageUrls);
				} else if (index == 3) {
					startActivity(new Intent(HomeActivity.this, Activity1.class));
				}

			}
		});
		// The index-0 fragment is added at start without a show call.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// 默认碎片
		Fragment f = getFragment(0);
		// 添加到视图
		transaction.add(R.id.tabcontent, f);
		// 提交
		transaction.commit();

	}

	/**
	 * Returns the cached fragment for index 0 or 1, creating it on first use, and null for any
	 * other index; reusing the instances lets tab changes hide and show the same fragments.
	 */
	private Fragment getFragment(int index) {
		Fragment f = null;
		if (index == 0) {
			if (mFragment1 == null) {
				mFragment1 = new Fragment1();
			}
			f = mFragment1;
		} else if (index == 1) {
			if (mFragment2 == null) {
				mFragment2 = new Fragment2();
			}
			f = mFragment2;
		}
		return f;
	}
}
