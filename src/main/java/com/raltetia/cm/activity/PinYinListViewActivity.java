/*
 * Base screen that shows a PinYinListView tagged with the module tag, plus an empty view that asks
 * for data again when tapped. Subclasses override requestData, which does nothing here, and may
 * override getModuleTag, which defaults to the class name.
 */
package com.raltetia.cm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.raltetia.cm.R;
import com.raltetia.cm.widget.sortlistview.PinYinListView;

public  class PinYinListViewActivity  extends BaseViewActivity {

	protected PinYinListView mlist;
	protected View emptyView;

	protected boolean showloading = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_fragment_pinyinlist);
		mlist = (PinYinListView) findViewById(R.id.list);
		mlist.setModuleTag(getModuleTag());
		// Inflated without a parent and not attached here; tapping it calls requestData with
		// isPull set to true.
		emptyView = LayoutInflater.from(this).inflate(R.layout.empty, null);
		emptyView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestData(true);
			}
		});
		
	}

	protected void requestData(boolean isPull) {

	}
	
	protected void setEmptyText(String text){
		if (emptyView==null) {
			
		}
	}
	
	protected String getModuleTag() {
		return getClass().getName();
	}


}
