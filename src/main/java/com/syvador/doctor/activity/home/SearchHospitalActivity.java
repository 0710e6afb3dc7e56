/*
 * Shows a searchable, paged hospital list and returns the picked hospital's id and name to the
 * caller. The refresh and load-more hooks set pageTemp, getRequest sends it, and onReceive commits
 * it to page after a successful response and merges the rows into items. The picked item is also
 * stored in the static hospitalSelect, which SearchDepartActivity reads to fill its hospital
 * header. SHOW_ONLY_HOSPITALNAME switches the row layout between a name-only line and a full row
 * with level, address and picture.
 */
package com.syvador.doctor.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvador.doctor.result.HospitalResult;
import com.syvador.doctor.result.HospitalResult.HostpitalItem;
import com.syvador.doctor.url.DoctorPlusUrls;
import com.syvador.doctor.util.Utils;
import com.raltetia.cm.R;
import com.raltetia.cm.activity.BaseActivity;
import com.raltetia.cm.activity.XlistActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.tool.imgae.NImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHospitalActivity extends XlistActivity<HospitalResult> {

	private int page;
	private int pageTemp;
	/**
	 * Sent as page_size and used in onReceive as the end-of-data threshold.
	 */
	private int pageSize = 10;
	private List<HostpitalItem> sourceItems;
	private List<HostpitalItem> items;
	private InnerAdapter adapter;
	private int departID;
	private boolean showonlyname;
	public static final String HOSPITAL_ID = "hospital_ID";
	public static final String HOSPITAL_NAME = "hospital_name";
	public static final String DEPART_ID = "DEPART_ID";

	public static final String SHOW_ONLY_HOSPITALNAME = "only_hospitalname";

	/**
	 * Static, so it outlives this activity and is read by other screens. It is set only when a row
	 * is picked and is left unchanged when the "all" button is used.
	 */
	public static HospitalResult.HostpitalItem hospitalSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		NImageLoader.getInstance().reset();
		titleRight1.setText("全部");
		sourceItems = new ArrayList<>();
		items = new ArrayList<>();
		adapter = new InnerAdapter(this, items);
		mList.setAdapter(adapter);
		mList.setDivider(this.getResources().getDrawable(R.color.divider));
		mList.setDividerHeight(1);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (id >= 0 && id < items.size()) {
					
					// Stored before finish so that the next screen sees the new choice.
					hospitalSelect = items.get((int)id);
					Intent i = new Intent();
					i.putExtra(SearchHospitalActivity.HOSPITAL_ID, items.get((int)id).getHospital_id());
					i.putExtra(SearchHospitalActivity.HOSPITAL_NAME, items.get((int)id).getHospital_name());
					setResult(RESULT_OK, i);
					hideSoftInput();
					finish();
				}
			}
		});
		setTitle("查找医院");
		departID = getIntent().getIntExtra(DEPART_ID, 0);
		mList.startAutoRefresh();
		showonlyname = getIntent().getBooleanExtra(SHOW_ONLY_HOSPITALNAME, false);
	}

	@Override
	protected void doSearch(String content) {
		super.doSearch(content);
		mList.startAutoRefresh();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case com.quasaza.syvador.doctor.R.id.title_right1:
			Intent i = new Intent();
			// -1 means all hospitals (全部); no name extra is sent.
			i.putExtra(SearchHospitalActivity.HOSPITAL_ID, -1);
			setResult(RESULT_OK, i);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected NRequest getRequest() {
		String keyword = editSearchInput.getText().toString().trim();
		Map<String, String> params = new HashMap<>();
		params.put("keyword", keyword);
		// Unlike page, pageTemp already holds the number chosen by the prepare hook, for example 1
		// after a refresh.
		params.put("page",pageTemp+"");
		params.put("page_size", pageSize+"");
		// 1 = POST
		return new NJsonRequest(1, DoctorPlusUrls.search_hospital, params, null);
	}

	@Override
	protected void onRefreshPrepear() {
		page = 1;
		pageTemp = page;
	}

	@Override
	protected void onLoadMorePrepear() {
		// page changes only in onReceive, so a failed load-more asks for the same page again on
		// the next try.
		pageTemp = page + 1;
	}

	@Override
	protected Class<HospitalResult> getResponseClass() {
		return HospitalResult.class;
	}

	@Override
	protected boolean isNeedHandleBackground() {
		return false;
	}

	@Override
	protected void handleSuccessBackground(NRequest request, HospitalResult obj) {

	}

	@Override
	protected void onReceive(boolean isLoadMore, NRequest request, HospitalResult data) {
		if (data.getCode() == 0) {
			// pageTemp of 1 means a refresh, so old rows are dropped before the new page is
			// merged.
			if (pageTemp == 1) {
				items.clear();
				adapter.notifyDataSetChanged();
			}

			if (data.getData() != null&&data.getData().getHospitals()!=null) {
				// With pageSize 10, a reply with 7 hospitals disables pull-to-load, while 10 keeps
				// it on for the next page.
				if (data.getData().getHospitals().size() < pageSize) {
					mList.setPullLoadEnable(false);
				} else
					mList.setPullLoadEnable(true);

				page = pageTemp;
				List<HostpitalItem> datas = data.getData().getHospitals();
				// Merged with hospital_id equality as the duplicate test, so results from
				// overlapping pages are matched by id.
				Utils.addAllDataToListUnique(items, datas, new Utils.UniqueInterface<HostpitalItem>() {

					@Override
					public boolean isUnique(HostpitalItem left, HostpitalItem right) {
						return left.getHospital_id() == right.getHospital_id();
					}
				});
				adapter.notifyDataSetChanged();
			}
		}
	}

	private class InnerAdapter extends AbsBaseAdapter<HostpitalItem> {

		public InnerAdapter(Context context, List<HostpitalItem> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The flag is fixed for the life of the activity, so every recycled row uses the same
			// layout it was inflated with.
			if(showonlyname){
				holder = ViewHolder.getInstance(context, convertView, parent, com.quasaza.syvador.doctor.R.layout.item_only_name);
			}else{
				holder = ViewHolder.getInstance(context, convertView, parent, com.quasaza.syvador.doctor.R.layout.item_hospital_list);	
			}
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			HostpitalItem item = getItem(position);
			TextView name;
			ImageView head;
			if(showonlyname){
				name = (TextView)holder.getView(com.quasaza.syvador.doctor.R.id.tvName);
				name.setText(item.getHospital_name());
			}else{
				name = (TextView) holder.getView(com.quasaza.syvador.doctor.R.id.tv_hospital);
				name.setText(item.getHospital_name());
				TextView level = (TextView) holder.getView(com.quasaza.syvador.doctor.R.id.tv_hospital_level);
				level.setText(item.getHospital_level_name());
				TextView address = (TextView) holder.getView(com.quasaza.syvador.doctor.R.id.tv_address);
				address.setText(item.getHospital_address());
				head = (ImageView) holder.getView(com.quasaza.syvador.doctor.R.id.imageView1);
				// empty_image is passed for both drawable arguments, next to the portrait URL.
				NImageLoader.getInstance().displayImage(item.getHospital_portrait(), head, com.quasaza.syvador.doctor.R.drawable.empty_image, com.quasaza.syvador.doctor.R.drawable.empty_image);
				
			}
			return convertView;
		}
	}

	public static void gotoSearchHopitalActivity(Fragment ctx) {
		Intent intent = new Intent();
		// The Fragment launcher sets no SHOW_ONLY_HOSPITALNAME extra, so rows use the full layout;
		// all launchers use request code 1011.
		intent.setClass(ctx.getActivity(), SearchHospitalActivity.class);
		ctx.startActivityForResult(intent, 1011);
	}

	public static void gotoSearchHopitalActivity(BaseActivity ctx){
		gotoSearchHopitalActivity(ctx, false);
	}
	public static void gotoSearchHopitalActivity(BaseActivity ctx, boolean showOnlyName) {
		Intent intent = new Intent();
		intent.putExtra(SHOW_ONLY_HOSPITALNAME,showOnlyName);
		intent.setClass(ctx, SearchHospitalActivity.class);
		ctx.startActivityForResult(intent, 1011);
	}
}
