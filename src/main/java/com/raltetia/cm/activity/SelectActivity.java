/*
 * Picker screen that lists NormalItem entries passed in the intent and returns the choice as an
 * activity result. The static goToSelectActivity overloads put the items, title and options into
 * extras, and onCreate reads them back. In single-select mode a row tap finishes at once with that
 * item. In multi-select mode taps toggle selected flags on the shared datas list until the title's
 * right button returns every selected name and id. SelectAdapter draws radio or checkbox state
 * from the same flags and from the default value.
 */
package com.raltetia.cm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raltetia.cm.R;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.bean.NormalItem;
import com.raltetia.cm.widget.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectActivity extends BaseViewActivity {

	protected XListView mList;
	protected List<NormalItem> datas = null;
	protected int requestCode;
	protected SelectAdapter adapter;
	protected boolean multiSelect = false;
	protected List<String> sourceList;
	protected String defaultValue;

	public static final String BUNDLE_ARGS = "select_args";
	public static final String BUNDLE_TITLE = "select_title";
	public static final String BUNDLE_SELECT_SELECT = "select_select";
	public static final String BUNDLE_SELECT_SELECT_VALUE = "select_select_value";
	public static final String BUNDLE_SELECT_SELECT_KEY = "select_select_key";
	public static final String BUNDLE_SELECT_DEFAULT = "select_default";
	public static final String REQUEST_CODE = "request_code";
	public static final String MULTISELECTE = "multiselect";
	public static final String VALUES = "values";
	public static final String IDS = "ids";
	public static final String SENDER = "sender";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_fragment_list);
		// The request code is sent back in the result; 100 matches the code used by the overloads
		// that take none.
		requestCode = getIntent().getIntExtra(REQUEST_CODE, 100);
		multiSelect = getIntent().getBooleanExtra(MULTISELECTE, false);
		datas = (List<NormalItem>) getIntent().getSerializableExtra(BUNDLE_ARGS);
		if (datas == null) {
			datas = new ArrayList<NormalItem>();
		}
		defaultValue = getIntent().getStringExtra(BUNDLE_SELECT_DEFAULT);
		if (!TextUtils.isEmpty(defaultValue)) {
			defaultValue = defaultValue.replace("[", "");
			defaultValue = defaultValue.replace("]", "");
			defaultValue = defaultValue.replace(" ", "");
			// The default is read as list text such as "[a, b]": brackets and spaces are removed
			// and the rest is split on commas, giving a and b; spaces inside names are removed
			// too.
			sourceList = Arrays.asList(defaultValue.split(","));
		}

		String title = getIntent().getStringExtra(BUNDLE_TITLE);
		if (title == null) {
			title = "";
		}
		setTitle(title);
		findViewById(R.id.layoutSearch).setVisibility(View.GONE);
		mList = (XListView) findViewById(R.id.list);
		adapter = new SelectAdapter(this, datas);
		mList.setAdapter(adapter);
		mList.setPullRefreshEnable(false);
		mList.setDividerHeight(1);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (multiSelect) {

					// The list reports item positions one higher than datas indices, so position 1
					// is datas[0]; the single-select branch below also ignores position 0 and
					// anything past the end.
					if (view instanceof LinearLayout) {
						CheckBox cb = (CheckBox) view.findViewById(R.id.cb_select);
						cb.setChecked(!cb.isChecked());
						datas.get(position - 1).setSelected(cb.isChecked());
					}

				} else {
					if (position <= 0 || position > datas.size()) {

						return;
					}

					Intent intent = new Intent();
					intent.putExtra(REQUEST_CODE, requestCode);
					// BUNDLE_SELECT_SELECT carries the raw list position, one more than the index
					// in datas.
					intent.putExtra(BUNDLE_SELECT_SELECT, position);
					intent.putExtra(BUNDLE_SELECT_SELECT_VALUE, datas.get(position - 1).getName());
					intent.putExtra(BUNDLE_SELECT_SELECT_KEY, datas.get(position - 1).getId());
					intent.putExtra(SENDER, datas.get(position - 1));
					setResult(Activity.RESULT_OK, intent);
					finish();
				}

			}
		});

		if (multiSelect) {

			// In multi-select mode the title's right button becomes the OK button that onClick
			// handles.
			titleRight1.setText(getResources().getString(R.string.ok));

		}
	}

	@Override
	public void onClick(View v) {
		// Collects every item whose selected flag is set, in list order; VALUES is written twice,
		// and the string-list form written second replaces the first in the intent.
		if (v.getId() == R.id.title_right1) {
			List<String> values = new ArrayList<String>();
			List<Integer> ids = new ArrayList<Integer>();
			for (NormalItem item : datas) {
				if (item.isSelected()) {
					values.add(item.getName());
					ids.add(item.getId());
				}
			}
			Intent intent = new Intent();
			intent.putExtra(REQUEST_CODE, requestCode);
			intent.putExtra(VALUES, (Serializable) values);
			intent.putStringArrayListExtra(VALUES, (ArrayList<String>) values);
			intent.putIntegerArrayListExtra(IDS, (ArrayList<Integer>) ids);
			setResult(Activity.RESULT_OK, intent);
			finish();

		}

		// Other clicks, and this one after finishing, still reach the base class handler.
		super.onClick(v);
	}

	/**
	 * Rows use item_select, and each row's check state is rebuilt on every call from the item's
	 * selected flag and from the default value.
	 */
	public class SelectAdapter extends AbsBaseAdapter<NormalItem> {

		public SelectAdapter(Context context, List<NormalItem> list) {
			super(context, list);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			AbsBaseAdapter.ViewHolder holder = AbsBaseAdapter.ViewHolder.getInstance(context, convertView, parent, R.layout.item_select);
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}

			TextView tv = (TextView) holder.getView(R.id.tvName);
			RadioButton rbSelect = (RadioButton) holder.getView(R.id.rb_select);
			CheckBox cbSelect = (CheckBox) holder.getView(R.id.cb_select);

			// Recycled rows keep their old check state and listener, so the listener is removed
			// before the state is set from this position's item.
			cbSelect.setOnCheckedChangeListener(null);
			// Here mList is the adapter's item list, not the activity's list view of the same
			// name.
			cbSelect.setChecked(mList.get(position).isSelected());

			if (multiSelect) {

				cbSelect.setVisibility(View.VISIBLE);

				cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

						// Writes into datas by adapter position, without the one-row offset used
						// by the row click handler.
						datas.get(position).setSelected(isChecked);

					}
				});

				// Items named in the default list are shown checked, and because the listener
				// above is already set, they are also marked selected in datas.
				if (sourceList != null) {
					int index = sourceList.indexOf(mList.get(position).getName());
					if (index >= 0) {
						cbSelect.setChecked(true);
					}
				}

			} else {
				// In single-select mode the radio shows only on the row whose name equals the
				// whole default string.
				rbSelect.setVisibility(View.INVISIBLE);
				if (mList.get(position).getName().equals(defaultValue)) {
					rbSelect.setChecked(true);
					rbSelect.setVisibility(View.VISIBLE);
				}
			}
			tv.setText(mList.get(position).getName());
			return convertView;
		}

	}

	/**
	 * Without a request code these overloads use 100; nothing starts when args is null or, for the
	 * Context forms, when the context is not an Activity.
	 */
	public static void goToSelectActivity(Context context, String title, ArrayList<String> args) {
		if (args != null) {
			Intent intent = new Intent(context, SelectActivity.class);
			intent.putExtra(BUNDLE_ARGS, toItems(args));
			intent.putExtra(BUNDLE_TITLE, title);
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, 100);
			}
		}
	}

	/**
	 * The screen lists NormalItem, so plain names become items named after them.
	 */
	private static ArrayList<NormalItem> toItems(ArrayList<String> names) {
		ArrayList<NormalItem> items = new ArrayList<NormalItem>();
		for (String name : names) {
			NormalItem item = new NormalItem();
			item.setName(name);
			items.add(item);
		}
		return items;
	}

	/**
	 * Passes the default value, which shows the radio button on the item with that name.
	 */
	public static void goToSelectActivity(Context context, String title, ArrayList<NormalItem> args, String defaultValue, int requestCode) {
		if (args != null) {
			Intent intent = new Intent(context, SelectActivity.class);
			intent.putExtra(BUNDLE_ARGS, args);
			intent.putExtra(BUNDLE_TITLE, title);
			intent.putExtra(BUNDLE_SELECT_DEFAULT, defaultValue);
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, requestCode);
			}
		}
	}

	/**
	 * Turns on multi-select, so results arrive in VALUES and IDS instead of the single-item
	 * extras.
	 */
	public static void goToSelectActivity(Context context, String title, ArrayList<NormalItem> args, int requestCode, boolean multiSelect) {
		if (args != null) {
			Intent intent = new Intent(context, SelectActivity.class);
			intent.putExtra(BUNDLE_ARGS, args);
			intent.putExtra(BUNDLE_TITLE, title);
			intent.putExtra(MULTISELECTE, multiSelect);
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, requestCode);
			}
		}
	}

	/**
	 * Started from the fragment, so the fragment's own onActivityResult receives the result.
	 */
	public static void goToSelectActivity(Fragment fragment, String title, ArrayList<String> args) {
		if (args != null) {
			Intent intent = new Intent(fragment.getActivity(), SelectActivity.class);
			intent.putExtra(BUNDLE_ARGS, toItems(args));
			intent.putExtra(BUNDLE_TITLE, title);
			fragment.startActivityForResult(intent, 100);
		}
	}

}
