/*
 * Screen built on the shared titled base view: tapping the right title button opens a popup
 * holding a sample text view anchored to that button, and reload re-runs the empty initView.
 */
package com.raltetia.cm.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltetia.cm.R;
import com.raltetia.cm.tool.PopupWindowHelper;

public class Activity1 extends BaseViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	public void initView(){
	}

	private void showPop(){
		PopupWindowHelper helper = new PopupWindowHelper(this);
		TextView tv = new TextView(this);
		tv.setText("asdfsgsg");
		tv.setTextSize(30);
		tv.setBackgroundColor(Color.CYAN);
		helper.showWindow(titleRight1, tv);
	}
	
	@Override
	public void onClick(View v) {
		// Calling super first keeps the base handling of the back button and the loading-view
		// retry for the other views.
		super.onClick(v);
		final int viewId = v.getId();
		if (viewId == R.id.title_right1) {
			showPop();		
		}
	}
	
	@Override
	public void reload() {
		super.reload();
		initView();
	}
}
