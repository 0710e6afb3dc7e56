/*
 * Lists doctors found by search, filtered by hospital, department, title and a typed keyword, in
 * pages fetched through IMyPlusNumPresenter. Refresh and load more both call presenter.getDoctors
 * with the current filters. typeXlist records which request is pending and blocks another one
 * until onGetDoctorListEnd resets it. onGetDoctorList flattens the nested groups into showItems,
 * which DoctorAdapter displays, and decides whether load more stays on. Filter pickers report back
 * through onActivityResult, which updates fields and labels and restarts the refresh; a
 * login-success broadcast triggers reload.
 */
package com.syvador.doctor.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.activity.SelectExActivity;
import com.syvador.doctor.activity.home.SearchDepartActivity;
import com.syvador.doctor.activity.home.SearchHospitalActivity;
import com.syvador.doctor.presenter.IMyPlusNumPresenter;
import com.syvador.doctor.result.PDoctorLetterGroupOutputData;
import com.syvador.doctor.result.PDoctorTitleGroupOutputData;
import com.syvador.doctor.result.PDoctorTitleGroupsOutputData;
import com.syvador.doctor.result.PSearchDoctorOutputData;
import com.syvador.doctor.util.ActivityChange;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.fragment.BaseFragment;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.tool.imgae.NImageLoader;
import com.raltetia.cm.utils.ToastUtils;
import com.raltetia.cm.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentHome_AddNum extends BaseFragment {
	/**
	 * Request states: only NONE lets a refresh or load more start; the other two tell
	 * onGetDoctorList whether to replace or append.
	 */
	private final static int TYPE_XLIST_NONE = 0;
	private final static int TYPE_XLIST_REFRESH = 1;
	private final static int TYPE_XLIST_LOADMORE = 2;

	private List<PSearchDoctorOutputData> showItems;
	private TextView titleTv;
	private TextView hospitalTv;
	private TextView departTv;
	private EditText searchInput;
	private XListView list;
	private int typeXlist = 0;
	private DoctorAdapter adapter;
	/**
	 * -1 means no filter; onClick will not open the department picker while hospitalId is below
	 * zero.
	 */
	private int hospitalId = -1;
	private String hospitalName;
	private int departmentId = -1;
	private String departName;
	private int doctor_title_id = -1;
	private IMyPlusNumPresenter presenter;
	private InnerReceiver innerReceiver;
	/**
	 * page is the next page to fetch and advances only when a response arrives; pageTemp holds the
	 * page sent with the pending request.
	 */
	private int page = 1;
	private int pageTemp = 1;
	private LinearLayout layoutLeft;
	private String keyword;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class builds the returned view; this fragment's layout goes in through
		// setContent before init looks up its widgets.
		View parent = super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_home_addnum, container, false);
		setContent(view);
		init(view);
		// Requests an initial refresh, so the list fills without the user pulling.
		list.startAutoRefresh();
		return parent;
	}

	public void onAttach(Activity activity) {
		// The receiver registered here is unregistered in onDestroy.
		innerReceiver = new InnerReceiver();
		IntentFilter filter = new IntentFilter("ACTION_DOCTOR_LOGIN_SUCCESS");
		activity.registerReceiver(innerReceiver, filter);
		super.onAttach(activity);
	}

	public void init(View v) {
		setTitle(getResources().getString(R.string.title_addnum));
		EditText edit = (EditText)v.findViewById(R.id.SearchInput);
		edit.setHint("请输入医生姓名查找");
		layoutLeft = (LinearLayout) v.findViewById(com.raltetia.cm.R.id.layoutLeft);
		layoutLeft.setOnClickListener(this);
		hospitalTv = (TextView) v.findViewById(R.id.select_tv_hospital);
		hospitalTv.setOnClickListener(this);
		departTv = (TextView) v.findViewById(R.id.select_tv_office);
		departTv.setOnClickListener(this);
		titleTv = (TextView) v.findViewById(R.id.select_tv_title);
		titleTv.setOnClickListener(this);
		searchInput = (EditText) v.findViewById(R.id.SearchInput);
		titleRight1.setCenterDrawable(R.drawable.icon_my_applay);
		titleLeft1.setBackgroundDrawable(getResources().getDrawable( R.drawable.icon_more));
		showItems = new ArrayList<PSearchDoctorOutputData>();
		list = (XListView) v.findViewById(R.id.list);
		List<PSearchDoctorOutputData> textsearchTempList = new ArrayList<PSearchDoctorOutputData>();
		adapter = new DoctorAdapter(getContext(), showItems);
		list.setAdapter(adapter);
		initPresenter();

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id, not the position, indexes showItems; any id outside the list is ignored.
				if (id >= 0 && id < showItems.size()) {
					ActivityChange.tomyPlusApplierInfo(getActivity(), showItems.get((int) id).getDoctor_id());
				}
			}
		});

		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Ignored while a request is pending, so overlapping pulls send one request.
				if (typeXlist == TYPE_XLIST_NONE) {
					// A refresh restarts at page 1; page itself only moves on to 2 once the
					// response arrives.
					page = 1;
					pageTemp = page;
					typeXlist = TYPE_XLIST_REFRESH;
					presenter.getDoctors(hospitalId, departmentId, doctor_title_id, keyword,pageTemp);
				}
			}

			@Override
			public void onLoadMore() {
				if (typeXlist == TYPE_XLIST_NONE) {
					// Load more asks for page, already advanced by the last response: after
					// refresh page 1 succeeds, page is 2.
					pageTemp = page;
					typeXlist = TYPE_XLIST_LOADMORE;
					presenter.getDoctors(hospitalId, departmentId, doctor_title_id, keyword,pageTemp);
				}
			}
		});

		searchInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter hides the keyboard, stores the trimmed text as the keyword and starts a
				// refresh. Each key acts once, on its down event; its up event is only consumed.
				if (event.getAction() != KeyEvent.ACTION_DOWN) {
					return keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DEL;
				}
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					keyword = searchInput.getText().toString().trim();
					list.startAutoRefresh();
				}
				if (keyCode == KeyEvent.KEYCODE_DEL) { // delete key: remove the last character
					String text = searchInput.getText().toString();
					if (text.length() > 0) {
						text = text.substring(0, text.length() - 1);
						searchInput.setText(text);
						Selection.setSelection(searchInput.getText(), text.length());
					}
				}
				// Only enter and delete are handled here; other keys (back, typing) go on as usual.
				return keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DEL;
			}
		});
	}

	private void initPresenter() {
		presenter = new IMyPlusNumPresenter(this) {
			@Override
			public void onGetDoctorList(PDoctorTitleGroupsOutputData data) {
				super.onGetDoctorList(data);
				// showItems is cleared before data is checked, so a null refresh result leaves the
				// list empty while page still advances.
				if (typeXlist == TYPE_XLIST_REFRESH) {//代表下拉刷新，清空list
					page++;
					showItems.clear();
					if (data != null) {
						// Doctors are nested as title groups, then letter groups, and are appended
						// in that order.
						for (PDoctorTitleGroupOutputData pDoctorTitleGroupOutputData : data.getTitle_groups()) {
							for (PDoctorLetterGroupOutputData pDoctorLetterGroupOutputData : pDoctorTitleGroupOutputData
									.getLetter_groups()) {
								for (PSearchDoctorOutputData pSearchDoctorOutputData : pDoctorLetterGroupOutputData.getDoctors()) {
									showItems.add(pSearchDoctorOutputData);
								}
							}
						}
					}
				} else if (typeXlist == TYPE_XLIST_LOADMORE) {//代表下来加载更多
					// A null load-more result keeps the rows and leaves page unchanged, so the
					// next load more asks for the same page again.
					if (data == null) {
						return;
					}
					page++;
					for (PDoctorTitleGroupOutputData pDoctorTitleGroupOutputData : data.getTitle_groups()) {
						for (PDoctorLetterGroupOutputData pDoctorLetterGroupOutputData : pDoctorTitleGroupOutputData
								.getLetter_groups()) {
							for (PSearchDoctorOutputData pSearchDoctorOutputData : pDoctorLetterGroupOutputData.getDoctors()) {
								showItems.add(pSearchDoctorOutputData);
							}
						}
					}
				}
				// Load more goes off below 20 rows, or above 20 when the count is not a multiple
				// of 20. Counts of 20 or 40 keep it on; 15 or 47 turn it off.
				if (showItems.size() < 20) {
					list.setPullLoadEnable(false);
				}
				//控制是否加载更多
				else {
					list.setPullLoadEnable(true);
					if (showItems.size() > 20 && showItems.size() % 20 != 0) {
						list.setPullLoadEnable(false);
					}
					else{
						list.setPullLoadEnable(true);
					}
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onGetDoctorListEnd() {
				super.onGetDoctorListEnd();
				// Resetting the state here reopens onRefresh and onLoadMore. Both indicators are
				// stopped because either one may be running.
				typeXlist = TYPE_XLIST_NONE;
				list.stopRefresh();
				list.stopLoadMore();
			}
		};
	}


	public void onResume() {
		super.onResume();
	}

	public void onDestroy() {
		// Undoes the registration made in onAttach.
		this.getActivity().unregisterReceiver(innerReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Opens the side menu held statically by HomeActivity, only when it exists.
		if (v.getId() == R.id.title_left1) {// more
			if(HomeActivity.menu != null)
				HomeActivity.menu.open();
		}else if(v.getId() == R.id.title_right1){//mynum
			ActivityChange.toMyPlusNumApply(getActivity());
		}else if(v.getId() == R.id.select_tv_hospital){//hospital
			SearchHospitalActivity.gotoSearchHopitalActivity(this);
		}else if(v.getId() == R.id.select_tv_office){			
			// A department can only be chosen inside a hospital; without one, only a toast is
			// shown.
			if(hospitalId < 0){
				ToastUtils.show(getContext(), "请选择医院");
			}else{
				SearchDepartActivity.gotoSearchDepartActivity(this,hospitalId);
			}
		}
		else if(v.getId() == R.id.select_tv_title){
			// 1008 is the request code matched in onActivityResult for the title result.
			SelectExActivity.gotoSelectExActivity(this, SelectExActivity.TYPE_Titles, "选择职称", "主任", 1008);
		}
		else if(v.getId() == com.raltetia.cm.R.id.layoutLeft){
			// Tapping layoutLeft runs the same keyword search as pressing enter.
			keyword = searchInput.getText().toString().trim();
			list.startAutoRefresh();
		}
	}

	public void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Judged by the extras each branch reads, 1011 carries a hospital, 1009 a department and
		// 1008 a title.
		if(requestCode == 1011){
			if(resultCode == Activity.RESULT_OK){
				hospitalId = data.getIntExtra("hospital_ID", -1);
				hospitalName = data.getStringExtra("hospital_name");
				// Any hospital result resets departmentId to -1. The department picker is enabled
				// only when the hospital id is positive.
				if(hospitalId > 0){
					departmentId = -1;
					departTv.setText("选择科室");
					hospitalTv.setText(hospitalName);
					departTv.setEnabled(true);
					list.startAutoRefresh();
				}else{
					departmentId = -1;
					hospitalTv.setText("选择医院");
					departTv.setText("选择科室");
					departTv.setEnabled(false);
					list.startAutoRefresh();
				}
			}
		}else if(requestCode == 1009){
			if(resultCode == Activity.RESULT_OK){
				departmentId = data.getIntExtra("depart_ID", -1);
				departName = data.getStringExtra("departL_name");
				// A non-positive id restores the default label, but departmentId keeps that value,
				// and getDoctors receives it as is.
				if(departmentId > 0){
					departTv.setText(departName);
					list.startAutoRefresh();
				}else{
					departTv.setText("选择科室");
					list.startAutoRefresh();
				}
			}
		}else if(requestCode == 1008){
			// This branch acts on any result that carries an Intent, whatever the resultCode.
			if(data != null){
				String title = data.getStringExtra("select_select_value");
				doctor_title_id = data.getIntExtra("select_select_key", -1);
				if(doctor_title_id > 0){
					titleTv.setText(title);
				}else{
					titleTv.setText("选择职称");
				}
				list.startAutoRefresh();
			}
		}
	}


	private class DoctorAdapter extends AbsBaseAdapter<PSearchDoctorOutputData> {

		public DoctorAdapter(Context context, List<PSearchDoctorOutputData> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows use item_patientapply; on a fresh row the holder's view becomes the row and is
			// tagged with the holder.
			ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, R.layout.item_patientapply);
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			PSearchDoctorOutputData item = getItem(position);
			ImageView imgItem = holder.getView(R.id.imgItem);
			TextView tvName = holder.getView(R.id.zuoshangyi);
			TextView tvTitle = holder.getView(R.id.zuoxiayi);
			TextView tvDepartment = holder.getView(R.id.youshangyi);
			TextView tvHospital = holder.getView(R.id.youxiayi);
			View tipView = holder.getView(R.id.tipView);
			tvName.setText(item.getDoctor_name());
			tvDepartment.setText(item.getDoctor_department_name());
			tvTitle.setText(item.getDoctor_title_name());
			tvHospital.setText(item.getDoctor_hospital_name());

			// The tip view is always hidden in this list.
			tipView.setVisibility(View.GONE);

			// The circle displayer is set on the shared loader before each image load.
			NImageLoader.getInstance().setCircleDisplayer();
			// Gender 2 gets the female default photo; every other value gets the male one.
			if (item.getDoctor_gender() != 2) {
				NImageLoader.getInstance().displayImage(item.getDoctor_portrait(), imgItem, R.drawable.doctor_defaultphoto_male, R.drawable.doctor_defaultphoto_male);
			} else {
				NImageLoader.getInstance().displayImage(item.getDoctor_portrait(), imgItem, R.drawable.doctor_defaultphoto_female, R.drawable.doctor_defaultphoto_female);
			}
			return convertView;
		}
	}

	private class InnerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A login success calls the inherited reload.
			if (intent.getAction().equals("ACTION_DOCTOR_LOGIN_SUCCESS")) {
				reload();
			}
		}
	}
}
