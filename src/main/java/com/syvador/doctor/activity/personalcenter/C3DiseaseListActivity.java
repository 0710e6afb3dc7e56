/*
 * Shows a searchable, paged list of disease entries for one category id and returns the tapped
 * entry to the caller. The base list activity drives loading: it calls the refresh or load-more
 * hook, then getRequest, then onReceive with the parsed result. Between those calls, page holds
 * the next page to fetch and pageTemp holds the page actually requested. A search stores the
 * keyword and reloads from the first page, and a tap packs the chosen entry into the result intent
 * and finishes.
 */
package com.syvador.doctor.activity.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 疾病详情List
 * </p>
 */
public class C3DiseaseListActivity extends XlistActivity<C3DiseaseResult> {
	/** 科室id **/
	public static final String C1_DISEASE_ID_STRING = "c1_disease_id";

	/** 回传数据 **/
	public static final String SENDER = "SENDER";
	/**
	 * Sent as ci1_id on every request; it is 0 when the launching intent lacks the extra.
	 */
	int c1_disease_id;
	String keyword = "";
	private InnerAdapter adapter;
	private List<C3DiseaseResult.C3DiseaseData> items;
	/**
	 * Next page to fetch; it goes up by one after each response that carries data.
	 */
	private int page = 1;
	/**
	 * Page number that getRequest sends, set by the refresh or load-more hook just before each
	 * request.
	 */
	private int pageTemp;
	private int delCount; // 用来分页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c1_disease_id = getIntent().getIntExtra(C1_DISEASE_ID_STRING, 0);
		items = new ArrayList<C3DiseaseResult.C3DiseaseData>();
		adapter = new InnerAdapter(this, items);
		mList.setAdapter(adapter);
		mList.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
		mList.setDividerHeight(0);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions sit one above item indexes, so position 1 maps to items[0];
				// position 0 and positions above items.size() are ignored.
				if (position >= 1 && position <= items.size()) {
					Intent data = new Intent();
					// The entry travels as a Serializable extra under SENDER, so C3DiseaseData
					// must implement Serializable or this cast throws.
					data.putExtra(SENDER, (Serializable) items.get(position - 1));
					C3DiseaseListActivity.this.setResult(Activity.RESULT_OK, data);
					finish();
				}

			}
		});
		setTitle("疾病详情选择");
		reload();
	}

	@Override
	protected void doSearch(String content) {
		super.doSearch(content);
		// The new keyword replaces the old one, and reload restarts paging from the first page
		// with it.
		keyword = content;
		reload();
	}

	@Override
	protected NRequest getRequest() {
		Map<String, String> params = new HashMap<String, String>();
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
		// The load-more page comes from Utils.getLoadMorePage, given the page counter, delCount
		// and the page size of 20.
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
		// A first-page response replaces the list instead of adding to it, which covers both
		// refresh and a new search.
		if (pageTemp == 1) {
			items.clear();
			adapter.notifyDataSetChanged();
		}

		if (data.getData() != null && data.getData() != null) {
			// A page shorter than 20 is taken as the last one, so pull-to-load is turned off. For
			// example, responses of 20, 20 and 7 entries disable it after the third.
			if (data.getData().size() < 20) {
				mList.setPullLoadEnable(false);
			} else {
				mList.setPullLoadEnable(true);
			}
		} else {
			mList.setPullLoadEnable(false);
		}

		if (data.getData() != null) {
			// page advances only when data arrives, so a response with null data leaves the
			// counter where it was.
			page++;
			items.addAll(data.getData());
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Opens the picker for a result that comes back under requestCode. ctx must be a BaseActivity,
	 * or the cast throws ClassCastException.
	 */
	public static void gotoC3DiseaseListActivity(Context ctx, int c1ID, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(ctx, C3DiseaseListActivity.class);
		intent.putExtra(C1_DISEASE_ID_STRING, c1ID);
		((BaseActivity) ctx).startActivityForResult(intent, requestCode);
	}

	private class InnerAdapter extends AbsBaseAdapter<C3DiseaseResult.C3DiseaseData> {

		public InnerAdapter(Context context, List<C3DiseaseResult.C3DiseaseData> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = ViewHolder.getInstance(context, convertView, parent,
					com.quasaza.syvador.doctor.R.layout.item_select);
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			TextView tv = holder.getView(com.quasaza.syvador.doctor.R.id.tvName);
			// Inside the adapter, mList is the adapter's inherited data list, not the activity's
			// list view of the same name; each row shows only the entry's name.
			tv.setText(mList.get(position).getName());
			return convertView;
		}
	}
}
