/*
 * Builds the stop-diagnosis settings screen from the arrange layout. It places one item_arrange
 * view into an ArrangeView cell, then adds one hospital row whose label is the stop-diagnosis
 * setting text. After each row is added, setHospitalIcon gives every row an icon chosen by its
 * index in icons.
 */
package com.syvador.doctor.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.widget.ArrangeView;

public class StopDiagnoseSetActivity extends BaseViewActivity {

	LinearLayout layoutAddHospital;
	LinearLayout layoutHospital;
	LinearLayout layoutStopView;
	ArrangeView arrangeView;

	/**
	 * Indexed by row position in layoutHospital, so the three entries allow at most three hospital
	 * rows.
	 */
	int[] icons = new int[] { R.drawable.icon_hospital_1, R.drawable.icon_hospital_2, R.drawable.icon_hospital_3 };

	ItemClick itemClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arrangeset);
		setTitle(getResources().getString(R.string.title_arrangeset));
		itemClick = new ItemClick();
		layoutHospital = (LinearLayout) findViewById(R.id.layoutHospital);
		arrangeView = (ArrangeView) findViewById(R.id.arrangeView1);
		addArrangeItem();
		addHospital();
	}

	private void addArrangeItem() {
		View v = getLayoutInflater().inflate(R.layout.item_arrange, null);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		// The view fills the cell returned for (2, 2), which is set to vertical before the view is
		// added.
		LinearLayout layout = arrangeView.getLayout(2, 2);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(v, p);

	}

	/**
	 * 添加医院
	 */
	private void addHospital() {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		
		View v = getLayoutInflater().inflate(R.layout.item_arrange_hospital, null);
		v.findViewById(R.id.tv_modify).setOnClickListener(itemClick);
		((TextView) v.findViewById(R.id.tv_modify)).setText(getResources().getString(R.string.stopdiagnose_set));
		layoutHospital.addView(v, p);
		// Runs after addView so the new row gets its icon, and it reassigns icons to every row by
		// position.
		setHospitalIcon();
		if (layoutHospital.getChildCount() >= 3)
			layoutAddHospital.setEnabled(false);
	}

	/**
	 * 设置医院图标
	 */
	private void setHospitalIcon() {
		// An index above 2 would overrun icons, which is why adding stops once there are three
		// rows.
		for (int i = 0; i < layoutHospital.getChildCount(); i++) {
			ImageView img = (ImageView) layoutHospital.getChildAt(i).findViewById(R.id.img_HospitalIcon);
			img.setImageDrawable(getResources().getDrawable(icons[i]));
		}
	}

	private class ItemClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}
	}
}
