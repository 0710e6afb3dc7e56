/*
 * Lets the user pick one or several disease entries for a category from a paged, searchable list,
 * and returns them when the title-bar confirm button is tapped. Launch extras choose single- or
 * multi-select and may carry comma-separated default names. As each page arrives, entries whose
 * names match a remaining default are marked selected and added to the result. The items, mode,
 * defaults and selection live in static fields shared with the static adapter, and onCreate resets
 * most of them. In multi-select, the checkbox listener keeps selectedUnrepeatList in step with
 * each item's flag; in single-select, the row click replaces the list.
 */
package com.syvador.doctor.activity.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.C3DiseaseResult;
import com.syvador.doctor.url.GlobalUrls;
import com.syvador.doctor.util.Utils;
import com.raltetia.cm.R;
import com.raltetia.cm.activity.BaseActivity;
import com.raltetia.cm.activity.XlistActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.impl.NJsonRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 疾病详情List
 * </p>
 */
public class C3DiseaseListActivityCb extends XlistActivity<C3DiseaseResult> {

	/** 科室id **/
	public static final String C1_DISEASE_ID_STRING = "c1_disease_id";
	/**
	 * Read into requestCode in onCreate; when the extra is absent, the value is 100.
	 */
	public static final String REQUEST_CODE = "request_code";
	/** 回传数据 **/
	public static final String SENDER = "SENDER";
	/** 布尔类型键值对 是否多选 **/
	public static final String MULTISELECTE = "multiselect";
	/** 默认选中项 逗号分隔 */
	public static final String BUNDLE_SELECT_DEFAULT = "select_default";
	/**
	 * 默认id的逗号分隔
	 */
	public static final String IDS = "ids";
	/**
	 * 是否多选
	 */
	protected static boolean multiSelect = false;
	protected static String defaultValue;
	/**
	 * Per-index toggle record written by row clicks. Its keys are items indexes, not list
	 * positions.
	 */
	private static SparseBooleanArray isSelected;
	/**
	 * Shared with the static adapter, which reads it for the count, the rows and the check states.
	 * The adapter constructor reassigns it to the list it is given.
	 */
	static List<C3DiseaseResult.C3DiseaseData> items;
	int c1_disease_id;
	String keyword = "";
	protected int requestCode;
	private InnerAdapter adapter;
	private int page = 1;
	private int pageTemp;
	private int delCount; // 用来分页
	private List<String> sourceList;
	public static final String VALUES = "values";

	private List<C3DiseaseResult.C3DiseaseData> selectedList;
	/**
	 * The list returned on confirm. It collects matched defaults and checked entries, and the
	 * contains check keeps duplicates out in multi-select.
	 */
	static List<C3DiseaseResult.C3DiseaseData> selectedUnrepeatList;

	/**
	 * Default names not yet matched; each name leaves the list when an entry with that name
	 * arrives. Because the field is static, it outlives the instance unless confirm clears it or
	 * new defaults replace it.
	 */
	private static List<String> emptyList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c1_disease_id = getIntent().getIntExtra(C1_DISEASE_ID_STRING, 0);
		requestCode = getIntent().getIntExtra(REQUEST_CODE, 100);
		items = new ArrayList<C3DiseaseResult.C3DiseaseData>();
		selectedList = new ArrayList<C3DiseaseResult.C3DiseaseData>();
		selectedUnrepeatList = new ArrayList<C3DiseaseResult.C3DiseaseData>();
		defaultValue = getIntent().getStringExtra(BUNDLE_SELECT_DEFAULT);
		if (!TextUtils.isEmpty(defaultValue)) {
			// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList whose
			// remove works during matching. split does not trim, so "A, B" yields " B", which
			// matches only a name with that leading space.
			sourceList = Arrays.asList(defaultValue.split(","));
			emptyList = new ArrayList<String>(sourceList);

		}
		// Single-select is the default when the extra is absent, as with the three-argument
		// launcher.
		multiSelect = getIntent().getBooleanExtra(MULTISELECTE, false);
		adapter = new InnerAdapter(this, items);
		mList.setAdapter(adapter);
		mList.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
		mList.setDividerHeight(0);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getView sets this holder as the tag. In multi-select, the toggle fires the
				// checkbox listener, which updates the item's flag and the selection list.
				InnerAdapter.ViewHolder holder = (InnerAdapter.ViewHolder) view.getTag();
				holder.cb.toggle();
				// Uses the same one-position offset between list positions and items indexes as
				// the item lookup below.
				isSelected.put(position - 1, holder.cb.isChecked());
				if (!multiSelect) {
					// Single-select has no checkbox listener: the row tapped last is the choice.
					selectedUnrepeatList.clear();
					selectedUnrepeatList.add(items.get(position - 1));
				}
			}
		});
		setTitle("选择疾病细分");
		titleRight1.setText("确定");
		titleRight1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// emptyList is static, so clearing it stops unmatched defaults from this session
				// being applied by a later instance that opens without defaults.
				if (emptyList != null && selectedUnrepeatList.isEmpty()) {
					emptyList.clear();
				}
				Intent data = new Intent();
				// selectedUnrepeatList is an ArrayList, which is Serializable; every entry in it
				// must be Serializable too.
				data.putExtra(SENDER, (Serializable) selectedUnrepeatList);
				C3DiseaseListActivityCb.this.setResult(Activity.RESULT_OK, data);
				if (emptyList != null) {
					emptyList.clear();
				}
				finish();
			}
		});
		reload();

	}

	@Override
	protected void doSearch(String content) {
		super.doSearch(content);
		keyword = content;
		reload();
	}

	@Override
	protected NRequest getRequest() {
		Map<String, String> params = new HashMap<String, String>();
		// Unlike the single-entry picker, this request also sends the doctor id taken from the
		// UserInfo singleton.
		params.put("doctor_id", UserInfo.getInstance().getDoctorId() + "");
		params.put("ci1_id", c1_disease_id + "");
		params.put("keyword", keyword);
		params.put("page", pageTemp + "");
		params.put("page_size", "20");
		return new NJsonRequest(1, GlobalUrls.C3_Disease_list, params, null);
	}

	@Override
	protected void onRefreshPrepear() {
		page = 1;
		pageTemp = page;
	}

	@Override
	protected void onLoadMorePrepear() {
		pageTemp = Utils.getLoadMorePage(page, delCount, 20);
	}

	@Override
	protected Class<C3DiseaseResult> getResponseClass() {
		return C3DiseaseResult.class;
	}

	@Override
	protected boolean isNeedHandleBackground() {
		return false;
	}

	@Override
	protected void handleSuccessBackground(NRequest request, C3DiseaseResult obj) {

	}

	@Override
	protected void onReceive(boolean isLoadMore, NRequest request, C3DiseaseResult data) {
		if (pageTemp == 1) {
			items.clear();
			adapter.notifyDataSetChanged();
		}

		if (data.getData() != null && data.getData() != null) {
			// Fewer than 20 entries marks the last page and turns pull-to-load off.
			if (data.getData().size() < 20) {
				mList.setPullLoadEnable(false);
			} else {
				mList.setPullLoadEnable(true);
			}
		} else {
			mList.setPullLoadEnable(false);
		}

		if (data.getData() != null) {
			page++;
			items.addAll(data.getData());
			// A default name enters the result when its page arrives, whether or not its row is
			// ever shown. It leaves emptyList then, so a default the user unchecks stays unchecked.
			for (C3DiseaseResult.C3DiseaseData item : data.getData()) {
				// remove drops only one occurrence of a name. With defaults "A", only the first
				// entry named A to arrive is marked; with "A,A", two such entries are marked.
				if (emptyList != null && emptyList.remove(item.getName())) {
					item.setSelected(true);
					selectedUnrepeatList.add(item);
				}
			}
			// Rebuilt all-false on every page that arrives, covering earlier pages' indexes too,
			// so earlier toggles recorded here are dropped. The check marks shown come from each
			// item's selected flag instead.
			isSelected = new SparseBooleanArray(items.size());
			// 初始化每一个item的选中状态
			for (int i = 0; i < items.size(); i++) {
				isSelected.put(i, false);
			}
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Sends no defaults and no mode, so the picker opens in single-select. ctx must be a
	 * BaseActivity for the cast to succeed.
	 */
	public static void gotoC3DiseaseListActivityCb(Context ctx, int c1ID, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(ctx, C3DiseaseListActivityCb.class);
		intent.putExtra(C1_DISEASE_ID_STRING, c1ID);
		((BaseActivity) ctx).startActivityForResult(intent, requestCode);
	}

	/**
	 * params may be null. Only its BUNDLE_SELECT_DEFAULT value, a comma-separated list of names,
	 * is read.
	 */
	public static void gotoC3DiseaseListActivityCb(Context ctx, int c1ID, int requestCode, Map<String, String> params,
			boolean multiSelect) {
		Intent intent = new Intent();
		intent.setClass(ctx, C3DiseaseListActivityCb.class);
		intent.putExtra(C1_DISEASE_ID_STRING, c1ID);
		if (params != null) {
			// A missing key stores a null extra, which onCreate treats as no defaults because
			// TextUtils.isEmpty(null) is true.
			intent.putExtra(BUNDLE_SELECT_DEFAULT, params.get(BUNDLE_SELECT_DEFAULT));
		}
		intent.putExtra(MULTISELECTE, multiSelect);
		((BaseActivity) ctx).startActivityForResult(intent, requestCode);
	}

	/**
	 * Pairs a name with one of TYPE_CHECKED or TYPE_NOCHECKED.
	 */
	class CheckItem {
		String name;
		int type;

		public CheckItem(String name, int type) {
			this.name = name;
			this.type = type;
		}

		public final static int TYPE_CHECKED = 1;
		public final static int TYPE_NOCHECKED = 0;
	}

	/**
	 * Static nested class, so it reaches the activity's state only through the static fields
	 * items, multiSelect and selectedUnrepeatList.
	 */
	public static class InnerAdapter extends AbsBaseAdapter<C3DiseaseResult.C3DiseaseData> {
		private LayoutInflater inflater = null;
		private Context context = null;

		public InnerAdapter(Context context, List<C3DiseaseResult.C3DiseaseData> list) {
			super(context, list);
			this.context = context;
			C3DiseaseListActivityCb.items = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The count and the items come from the static items list rather than from the
			// superclass list.
			return items.size();
		}

		@Override
		public C3DiseaseResult.C3DiseaseData getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			private TextView tv;
			private CheckBox cb;
			private RadioButton rb;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The fresh holder is filled in only for a newly inflated row; a recycled row uses its
			// tagged holder instead.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(com.quasaza.syvador.doctor.R.layout.item_select, null);

				holder.tv = (TextView) convertView.findViewById(com.quasaza.syvador.doctor.R.id.tvName);
				holder.cb = (CheckBox) convertView.findViewById(com.quasaza.syvador.doctor.R.id.cb_select);
				holder.rb = (RadioButton) convertView.findViewById(com.quasaza.syvador.doctor.R.id.rb_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (multiSelect) {
				holder.cb = (CheckBox) convertView.findViewById(com.quasaza.syvador.doctor.R.id.cb_select);
				holder.cb.setVisibility(View.VISIBLE);
				// A new listener bound to this position replaces the one a recycled row carried.
				// Because it is set before setChecked, that call also runs it with the item's own
				// flag. This changes nothing, since the flag is unchanged and the contains check
				// prevents a second copy.
				holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// 将CheckBox的选中状况记录下来
						items.get(position).setSelected(isChecked);
						if (items.get(position).isSelected()) {
							// The contains check keeps the result free of duplicates when a row is
							// rebound or toggled again.
							if (!selectedUnrepeatList.contains(mList.get(position))) {
								selectedUnrepeatList.add(mList.get(position));
							}
						} else {
							selectedUnrepeatList.remove(mList.get(position));
						}
					}
				});

				// The check follows the item, not what the recycled row showed before. Defaults
				// were marked when their page arrived.
				holder.cb.setChecked(items.get(position).isSelected());

			} else {
				holder.rb = (RadioButton) convertView.findViewById(com.quasaza.syvador.doctor.R.id.rb_select);
				// INVISIBLE hides the radio button but keeps its space in the row. The checkbox is
				// left as the layout defines it.
				holder.rb.setVisibility(View.INVISIBLE);
			}

			holder.tv = (TextView) convertView.findViewById(com.quasaza.syvador.doctor.R.id.tvName);
			// mList is the adapter's inherited data list here, not the activity's list view.
			holder.tv.setText(mList.get(position).getName());
			return convertView;
		}
	}
}
