/*
 * Shows a searchable, paged list of a hospital's departments and returns the chosen one to the
 * caller through setResult. getRequest, onRefreshPrepear, onLoadMorePrepear and onReceive are
 * overrides of the list base class: the two prepare hooks set pageTemp to the page wanted, and
 * onReceive copies it into page only when the response succeeds. A header row shows the hospital
 * held in SearchHospitalActivity.hospitalSelect, which is a static field set when a hospital is
 * picked on that screen. A picked row returns DEPART_ID and DEPART_NAME, and the title-bar button
 * returns DEPART_ID as -1.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvador.doctor.presenter.IMyPlusNumPresenter;
import com.syvador.doctor.result.SearchDepartmentResult;
import com.syvador.doctor.url.DoctorPlusUrls;
import com.syvador.doctor.util.Utils;
import com.quasaza.syvador.doctor.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.raltetia.cm.activity.BaseActivity;
import com.raltetia.cm.activity.XlistActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchDepartActivity extends XlistActivity<SearchDepartmentResult>{

	/**
	 * Result extra holding the chosen department id, or -1 when the title-bar button was used
	 * instead of a row.
	 */
	public static final String DEPART_ID = "depart_ID";
	
	public static final String DEPART_NAME = "departL_name";

	public static final String HOSPITAL_ID = "HOSPITAL_ID";

	public static final String SHOW_HOSPITAL = "show_hospital";

	private LinearLayout layoutHospital;
	
	private TextView tvHospitalName,tvHospitalLevel,tvHospitalAddr,tvHospitalDistance;
	
	private ImageView ivHospitalPic;

	private List<SearchDepartmentResult.SearchDepartmentItem> items;

	private RightAdapter mRightAdapter;

	/**
	 * Read from SHOW_HOSPITAL and true when the extra is absent, which is the case when the
	 * Fragment launcher is used.
	 */
	private boolean showHospital;

	/**
	 * Zero when no HOSPITAL_ID extra was passed, because the launchers only put it for ids above
	 * zero.
	 */
	private int hospitalID;

	private String keyword;

	/**
	 * page is the last page loaded successfully; pageTemp is the page being requested and is
	 * committed to page in onReceive.
	 */
	private int page,pageTemp;
	

	private static final int TYPE_XLIST_NONE = 0;

	private static final int TYPE_XLIST_REFRESH = 1;

	private static final int TYPE_XLIST_LOADMORE = 2;

	private int typeXlist = TYPE_XLIST_NONE;
	
	private IMyPlusNumPresenter presenter;
	
	private XListView listRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择科室");
		initView();
		mList.startAutoRefresh();
	}

	private void initView() {
		titleRight1.setText("全部");
		showHospital = getIntent().getBooleanExtra(SHOW_HOSPITAL, true);
		layoutHospital = (LinearLayout)getLayoutInflater().inflate(R.layout.head_hospital_info, null);
		tvHospitalName = (TextView) layoutHospital.findViewById(R.id.tv_hospital);
		tvHospitalLevel = (TextView) layoutHospital.findViewById(R.id.tv_hospital_level);
		tvHospitalAddr = (TextView) layoutHospital.findViewById(R.id.tv_address);
		tvHospitalDistance = (TextView) layoutHospital.findViewById(R.id.tv_distance);
		ivHospitalPic = (ImageView) layoutHospital.findViewById(R.id.iv_hospital);
		// Hides textView1 inside the hospital header layout.
		layoutHospital.findViewById(com.raltetia.cm.R.id.textView1).setVisibility(View.GONE);
		// hospitalSelect is static and keeps the last hospital picked on the search screen; while
		// it is null the header fields keep their layout defaults.
		if (SearchHospitalActivity.hospitalSelect != null){
			tvHospitalName.setText(SearchHospitalActivity.hospitalSelect.getHospital_name());
			tvHospitalLevel.setText(SearchHospitalActivity.hospitalSelect.getHospital_level_name());
			tvHospitalAddr.setText("地址:" + SearchHospitalActivity.hospitalSelect.getHospital_address());
			ImageLoader.getInstance().displayImage(SearchHospitalActivity.hospitalSelect.getHospital_portrait(), ivHospitalPic);
		}
		addHeadView(layoutHospital);
		hospitalID = getIntent().getIntExtra(HOSPITAL_ID, 0);
		// The header shows only when the caller allows it and a real hospital id was passed; for
		// example, SHOW_HOSPITAL true with hospital id 0 still hides it.
		if (!showHospital) {
			layoutHospital.setVisibility(View.GONE);
		}else{
			if (hospitalID > 0) {
				layoutHospital.setVisibility(View.VISIBLE);
			}else{
				layoutHospital.setVisibility(View.GONE);
			}
		}
		items = new ArrayList<>();
		mRightAdapter = new RightAdapter(this, items);
		mList.setAdapter(mRightAdapter);
		mList.setDivider(this.getResources().getDrawable(com.raltetia.cm.R.color.divider));
		mList.setDividerHeight(1);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row id is used as the index into items; header rows give an id outside
				// 0..size-1, so clicks on them are ignored.
				if (id >= 0 && id < items.size()) {
					Intent i = new Intent();
					i.putExtra(SearchDepartActivity.DEPART_ID, items.get((int)id).getDepartment_id());
					i.putExtra(DEPART_NAME, items.get((int)id).getDepartment_name());
					setResult(RESULT_OK, i);
					finish();
				}
			}
			
		});
	}

	@Override
	protected void doSearch(String content) {
		super.doSearch(content);
		// Restarts from the first page with the new search text, so onReceive replaces the list
		// instead of appending to it.
		mList.startAutoRefresh();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_right1:
			Intent i = new Intent();
			// -1 stands for "all departments" (the button reads 全部), and no DEPART_NAME is sent
			// with it.
			i.putExtra(SearchDepartActivity.DEPART_ID, -1);
			setResult(RESULT_OK,i);
			finish();
			break;
		default:
			break;
		}
	}
		
	private class RightAdapter extends AbsBaseAdapter<SearchDepartmentResult.SearchDepartmentItem>{

		public RightAdapter(Context context,List<SearchDepartmentResult.SearchDepartmentItem> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder wraps item_searchdepart; the tag is set only on first inflation so that
			// recycled rows can reuse it.
			ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, R.layout.item_searchdepart);
			if(convertView==null){
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			SearchDepartmentResult.SearchDepartmentItem item = getItem(position);
			TextView tv = (TextView) holder.getView(R.id.tv_title);
			tv.setText(item.getDepartment_name());
			return convertView;
		}

	}
	
	public static void gotoSearchDepartActivity(Fragment ctx, int hospitalID) {
		Intent intent = new Intent();
		intent.setClass(ctx.getActivity(), SearchDepartActivity.class);
		if (hospitalID > 0) {
			intent.putExtra(HOSPITAL_ID, hospitalID);
		}
		// Both launchers use request code 1009, which the caller matches in onActivityResult.
		ctx.startActivityForResult(intent, 1009);
	}
	
	public static void gotoSearchDepartActivity(BaseActivity ctx, int hospitalID) {
		gotoSearchDepartActivity(ctx, hospitalID,true);
	}
	
	public static void gotoSearchDepartActivity(BaseActivity ctx, int hospitalID,boolean showHospitalInfo) {
		Intent intent = new Intent();
		intent.putExtra(SHOW_HOSPITAL, showHospitalInfo);
		intent.setClass(ctx, SearchDepartActivity.class);
		if (hospitalID > 0) {
			intent.putExtra(HOSPITAL_ID, hospitalID);
		}
		ctx.startActivityForResult(intent, 1009);
	}

	@Override
	protected NRequest getRequest() {
		Map<String, String> params = new HashMap<>();
		// The keyword is read from the search box on each request, so the typed text is always
		// what gets sent.
		String keyword = editSearchInput.getText().toString().trim();
		params.put("keyword", keyword);
		params.put("hospital_id", hospitalID+"");
		params.put("page", page+"");
		// The page size of 20 must match the threshold in onReceive that decides whether more
		// pages exist.
		params.put("page_size", 20+"");
		// 1 = POST
		return new NJsonRequest(1, DoctorPlusUrls.search_department, params, null);
	}

	@Override
	protected void onRefreshPrepear() {
		// Setting pageTemp to 1 is what makes onReceive clear the old rows before it adds the new
		// ones.
		page = 1;
		pageTemp = page;
	}

	@Override
	protected void onLoadMorePrepear() {
		// Requests the page after the last committed one; for example, after page 2 has loaded
		// this asks for 3, and page stays 2 until that response succeeds.
		pageTemp = page +1;
	}

	@Override
	protected Class<SearchDepartmentResult> getResponseClass() {
		return SearchDepartmentResult.class;
	}

	@Override
	protected boolean isNeedHandleBackground() {
		// All result handling happens on the UI thread in onReceive, so the background hook below
		// is left empty.
		return false;
	}

	@Override
	protected void handleSuccessBackground(NRequest request, SearchDepartmentResult obj) {
		
	}

	@Override
	protected void onReceive(boolean isLoadMore, NRequest request, SearchDepartmentResult data) {
		// A nonzero code leaves the list, page and load-more state unchanged.
		if (data.getCode()==0) {
			if (pageTemp == 1) { items.clear(); mRightAdapter.notifyDataSetChanged(); }
			if (data.getData() != null && data.getData().getDepartments() != null){
			// A short page marks the end of the data: 13 departments disables pull-to-load, while
			// a full 20 keeps it enabled.
			if (data.getData().getDepartments().size() < 20) {
				mList.setPullLoadEnable(false);
			}else{
				mList.setPullLoadEnable(true);
			}
			
			page = pageTemp;
			List<SearchDepartmentResult.SearchDepartmentItem> datas = data.getData().getDepartments();
			// New rows are merged into items with department_id equality as the duplicate test, so
			// a department seen on an earlier page is matched by id.
			Utils.addAllDataToListUnique(items, datas, new Utils.UniqueInterface<SearchDepartmentResult.SearchDepartmentItem>() {

				@Override
				public boolean isUnique(SearchDepartmentResult.SearchDepartmentItem left,
						SearchDepartmentResult.SearchDepartmentItem right) {
					return left.getDepartment_id() == right.getDepartment_id();
				}
			});
			mRightAdapter.notifyDataSetChanged();
			}
		}
	}

	
}
