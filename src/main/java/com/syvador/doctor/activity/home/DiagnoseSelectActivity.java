/*
 * Lists the follow-up templates linked to one disease id, loaded 20 per page through the request
 * and receive hooks of XlistActivity. items collects every loaded template, merged with a check
 * that treats the same template id as a duplicate. showItems is what the adapter actually shows:
 * either a full copy of items or the subset matching a search. Tapping a row opens that template's
 * detail screen. An active search turns off both refresh and load-more until the search text is
 * cleared.
 */
package com.syvador.doctor.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.syvador.doctor.result.DiagnoseModelResult;
import com.syvador.doctor.url.DiagnoseUrls;
import com.syvador.doctor.util.Utils;
import com.raltetia.cm.R;
import com.raltetia.cm.activity.XlistActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改常用疾病 通用模版
 * 
 */
public class DiagnoseSelectActivity extends XlistActivity<DiagnoseModelResult> {

	/**
	 * Page counter that is incremented only after a response with a non-empty batch.
	 */
	private int page = 1;
	/**
	 * Passed to Utils.getLoadMorePage and reset to 0 after each non-empty batch.
	 */
	private int delCount = 0;
	private List<DiagnoseModelResult.DiagnoseModelItem> items;
	private MyAdapter adapter;
	private List<DiagnoseModelResult.DiagnoseModelItem> showItems;
	/**
	 * Page number that getRequest actually sends. It is set by the refresh and load-more prepare
	 * hooks.
	 */
	private int pageTemp;
	public static final String ID = "id";
	private int ci2_id; // 疾病id

	@Override
	public void init() {
		super.init();
		setTitle("随访模版");
		ci2_id = getIntent().getIntExtra(ID, -1);
		items = new ArrayList<DiagnoseModelResult.DiagnoseModelItem>();
		showItems = new ArrayList<DiagnoseModelResult.DiagnoseModelItem>();
		// items starts with one empty entry. A response received while pageTemp is 1 clears it.
		items.add(new DiagnoseModelResult.DiagnoseModelItem());
		// The adapter reads showItems, not items, so both lists must be refreshed together.
		adapter = new MyAdapter(this, showItems);
		mList.setAdapter(adapter);
		mList.setPullRefreshEnable(false);
		// 设置分割线
		mList.setDivider(getResources().getDrawable(R.color.divider));
		mList.setDividerHeight(1);
		// 给listview item设置点击
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 列表显示的是 showItems（搜索时为过滤后的结果）
				if (id >= 0 && id < showItems.size()) {
					DiagnoseModelDetailActivity.goToDiagnoseModelDetail(
							DiagnoseSelectActivity.this, showItems.get((int) id).getCi_template_id());
				}
			}
		});
		reload();
	}

	@Override
	protected NRequest getRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ci2_id", ci2_id + "");
		params.put("page", pageTemp+"");
		params.put("page_size", 20 + "");
		return new NJsonRequest(1,
				DiagnoseUrls.template_select_by_disease, params, null);
	}

	@Override
	protected void onRefreshPrepear() {
		page = 1;
		pageTemp = page;
	}

	@Override
	protected void onLoadMorePrepear() {
		// The load-more page is derived from page, delCount and the page size of 20.
		pageTemp = Utils.getLoadMorePage(page, delCount, 20);
	}

	@Override
	protected Class<DiagnoseModelResult> getResponseClass() {
		return DiagnoseModelResult.class;
	}

	@Override
	protected boolean isNeedHandleBackground() {
		return false;
	}

	@Override
	protected void handleSuccessBackground(NRequest request, DiagnoseModelResult obj) {

	}

	@Override
	protected void onReceive(boolean isLoadMore, NRequest request, DiagnoseModelResult data) {
		// Only responses with code 0 change the lists; any other code leaves them as they were.
		if (data.getCode() == 0) {
			// A first-page response replaces the loaded templates instead of adding to them.
			if (pageTemp == 1) {
				items.clear();
			}
			// An empty batch stops load-more. The empty view is shown only when nothing at all is
			// loaded.
			if (data == null || data.getData() == null || data.getData().size() == 0) {
				mList.setPullLoadEnable(false);
				adapter.notifyDataSetChanged();
				emptyVg.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
				emptyTv.setBackgroundResource(com.quasaza.syvador.doctor.R.drawable.icon_empty_bfz);
				emptyTv.setText("");
				empty_text_info.setVisibility(View.VISIBLE);
				empty_text_info.setText("暂无此类随访模板");
			}else{
				// A short batch marks the last page: 12 results turn load-more off, while 20 keep
				// it on.
				if (data.getData()!=null&&data.getData().size()<20) {
					mList.setPullLoadEnable(false);
				}else{
					mList.setPullLoadEnable(true);
				}
				page++;

				List<DiagnoseModelResult.DiagnoseModelItem> datas = data.getData();
				Utils.addAllDataToListUnique(items, datas,
						new Utils.UniqueInterface<DiagnoseModelResult.DiagnoseModelItem>() {
							@Override
							public boolean isUnique(DiagnoseModelResult.DiagnoseModelItem left,
									DiagnoseModelResult.DiagnoseModelItem right) {
								return left.getCi_template_id() == right.getCi_template_id();
							}
						});
				// showItems is rebuilt as a full copy of items, so new data replaces any filtered
				// view.
				showItems.clear();
				showItems.addAll(items);
				adapter.notifyDataSetChanged();
				delCount = 0;
			}
		}
	}

	/**
	 * Non-blank text keeps the templates whose names contain it, using case-sensitive
	 * String.contains. It also turns off paging so new pages cannot mix into the filtered list.
	 * Blank text restores the full list and re-enables both pulls, including the refresh that init
	 * turned off.
	 */
	private void search(String content) {
		if (!StringUtils.isBlank(content)) {
			showItems.clear();
			for (DiagnoseModelResult.DiagnoseModelItem item : items) {
				if (item.getCi_template_name().contains(content)) {
					showItems.add(item);
				}
			}
			mList.setPullLoadEnable(false);
			mList.setPullRefreshEnable(false);
			adapter.notifyDataSetChanged();
		} else {
			mList.setPullLoadEnable(true);
			mList.setPullRefreshEnable(true);
			showItems.clear();
			showItems.addAll(items);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void doSearch(String content) {
		super.doSearch(content);
		search(content);
	}

	private class MyAdapter extends AbsBaseAdapter<DiagnoseModelResult.DiagnoseModelItem> {

		public MyAdapter(Context context, List<DiagnoseModelResult.DiagnoseModelItem> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = ViewHolder.getInstance(context, convertView, parent,
					com.quasaza.syvador.doctor.R.layout.item_diagnose_mode);
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			DiagnoseModelResult.DiagnoseModelItem item = getItem(position);
			TextView tv = (TextView) holder.getView(com.quasaza.syvador.doctor.R.id.tv_title);
			CheckedTextView view = (CheckedTextView) holder.getView(com.quasaza.syvador.doctor.R.id.tv_check);
			tv.setText(item.getCi_template_name());
			return convertView;
		}
	}

	/**
	 * 跳转到此 Activity 的静态方法
	 * 
	 * @param ctx
	 */
	public static void gotoDiagnoseSelectActivity(Context ctx, int ci2Id) {
		Intent i = new Intent(ctx, DiagnoseSelectActivity.class);
		// The ID extra becomes ci2_id, which defaults to -1 when it is missing.
		i.putExtra(ID, ci2Id);
		ctx.startActivity(i);
	}
}
