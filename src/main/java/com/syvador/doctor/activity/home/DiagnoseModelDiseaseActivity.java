/*
 * Two-pane disease picker. The left list shows a fixed set of categories taken from static icon
 * and name arrays. The right list shows the sub-entries of the chosen category, taken from the
 * data the presenter fetches. A left tap uses its row position as the index into the fetched list
 * (itemsCi1) and refills the shared right-hand list (items). A right tap opens
 * DiagnoseSelectActivity with that entry's ci2 id. The fetch runs when the presenter is created
 * and again on each reload().
 */
package com.syvador.doctor.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvador.doctor.presenter.IDiagnosePresenter;
import com.syvador.doctor.result.DiseaseResult;
import com.syvador.doctor.result.DiseaseResult.DiseaseC1Item;
import com.syvador.doctor.result.DiseaseResult.DiseaseC2Item;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseModelDiseaseActivity extends BaseViewActivity {

	/**
	 * Parallel to nameLeft, one icon per category; getCount uses this array's length, so nameLeft
	 * must be at least as long.
	 */
	private static final int[] resIdLeft = { R.drawable.selector_disease_zhongliu, R.drawable.selector_disease_xueye,
			R.drawable.selector_disease_xinnaoxueguang, R.drawable.selector_disease_shenjing, R.drawable.selector_disease_guke };

	private static final String[] nameLeft = { "肿瘤", "血液病", "心血管", "神经系统", "骨科病" };

	private ListView listLeft;
	private ListView listRight;
 
	private List<DiseaseResult.DiseaseC2Item> items;
	private RightAdapter mRightAdapter;

	/**
	 * Null until the presenter delivers data; setC2Data does nothing while it is null.
	 */
	private List<DiseaseResult.DiseaseC1Item> itemsCi1;

	/**
	 * Position of the checked left row, starting at 0.
	 */
	private int selectIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(getResources().getString(R.string.title_diagnosemodel));
		setContentView(R.layout.activity_diagnose_model_disease);

		initView();
		initPresenter();

	}

	private void initView() {
		listLeft = (ListView) findViewById(R.id.left_list);
		listRight = (ListView) findViewById(R.id.right_list);

		listLeft.setAdapter(new LeftAdapter());
		items = new ArrayList<DiseaseResult.DiseaseC2Item>();

		mRightAdapter = new RightAdapter(this, items);
		listRight.setAdapter(mRightAdapter);

		listLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemId returns the position, so id equals position here; tapping the row that
				// is already checked does not refill the right list.
				if (id != selectIndex) {
					selectIndex = (int) id;
					setC2Data(position);
				}
			}

		});
		listRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id is range-checked against items before it is used as an index.
				if (id>=0 && id < items.size()) { 
					DiagnoseSelectActivity.gotoDiagnoseSelectActivity(DiagnoseModelDiseaseActivity.this, items.get((int)id).getCi2_id());
				}
			}
		});
		// The first category starts checked, which matches the setC2Data(0) call made when data
		// arrives.
		selectIndex = 0;
		listLeft.setItemChecked(selectIndex, true);

	}

	IDiagnosePresenter mIDiagnosePresenter;

	private void initPresenter() {
		mIDiagnosePresenter = new IDiagnosePresenter(this) {
			@Override
			public void onGetDiseases(List<DiseaseC1Item> data) {
				super.onGetDiseases(data);
				itemsCi1 = data;
				// Shows the first category's entries; selectIndex and the left check state are not
				// changed here.
				setC2Data(0);
				// A null result also shows the "暂无模板" empty text.
				if(data==null){
					DiagnoseModelDiseaseActivity.this.empty_text_info.setText("暂无模板");
				}
			}
		};
		// The first fetch starts at creation; reload() repeats it.
		mIDiagnosePresenter.getDisease();
	}

	@Override
	public void reload() {
		super.reload();
		mIDiagnosePresenter.getDisease();
	}

	private void setC2Data(int index) {
		if (itemsCi1 != null) {
			// An out-of-range index leaves the right list unchanged, e.g. left position 4 when the
			// server returns only 3 categories.
			if (index >= 0 && index < itemsCi1.size()) {
				items.clear();
				items.addAll(itemsCi1.get(index).getCi2_list());
				mRightAdapter.notifyDataSetChanged();
			}
		}
	}

	private class LeftAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AbsBaseAdapter.ViewHolder holder = AbsBaseAdapter.ViewHolder.getInstance(DiagnoseModelDiseaseActivity.this, convertView, parent,
					android.R.layout.simple_list_item_checked);
			CheckedTextView tv = (CheckedTextView) holder.getView(android.R.id.text1);
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);

				// Layout, text style and padding are set only when a row is first inflated;
				// recycled rows keep them.
				tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(getContext(), 80)));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				tv.setTextColor(getResources().getColorStateList(R.drawable.selector_disease_item1));

				tv.setGravity(Gravity.CENTER);
				tv.setPadding(0, ScreenUtils.dpToPxInt(getContext(), 12), 0, ScreenUtils.dpToPxInt(getContext(), 10));
				tv.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(getContext(), 3));
			}

			// the icon depends on the position, so it is set on recycled views too
			tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(resIdLeft[position]), null, null);
			tv.setBackgroundResource(R.drawable.selector_disease_item1);
			tv.setText(nameLeft[position]);
			// Removes the check mark drawable, so the checked state shows only through the
			// selector background and text colour.
			tv.setCheckMarkDrawable(null);
			return convertView;
		}

		@Override
		public int getCount() {
			return resIdLeft.length;
		}

		@Override
		public Object getItem(int position) {
			// The item for each row is simply its position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	private class RightAdapter extends AbsBaseAdapter<DiseaseC2Item> {
		public RightAdapter(Context context, List<DiseaseC2Item> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated from item_disease_2, and the holder is kept as the view tag so
			// recycled rows can reuse it.
			ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, R.layout.item_disease_2);
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			DiseaseC2Item item = getItem(position);
			TextView tv = (TextView) holder.getView(R.id.tv_title);
			tv.setText(item.getCi2_name());
			return convertView;
		}
	}
}
