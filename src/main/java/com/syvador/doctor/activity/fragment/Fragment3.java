/*
 * Builds a two-tab paged fragment whose labels in tableBtnStrs pair by order with the child
 * fragments Fragment1 and Fragment2.
 */
package com.syvador.doctor.activity.fragment;

import android.os.Bundle;

import com.raltetia.cm.activity.fragment.BasePaperFragment;

public class Fragment3 extends BasePaperFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tableBtnStrs = new String[] { "稳健投资", "超级筛子" };
		addChildFragment(Fragment1.class.getName());
		addChildFragment(Fragment2.class.getName());
	}
	
}
