/*
 * Shows a paged list of application records and opens an application's detail when a row is
 * tapped. The list base class calls the prepare hooks, which set pageTemp; getRequest builds a
 * 20-per-page request for that page and the logged-in doctor, and onReceive replaces or extends
 * items, which InnerAdapter draws with a cached ViewHolder per row. InnerReceiver, registered in
 * onAttach and unregistered in onDestroy, reloads after login and, after a pass or refuse
 * broadcast, updates the last tapped row so its tip disappears.
 */
package com.syvador.doctor.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.result.DoctorOrderPlusResult;
import com.syvador.doctor.url.DoctorPlusUrls;
import com.syvador.doctor.util.ActivityChange;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.fragment.XListFragment;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.tool.imgae.NImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医生申请
 */
public class FragmentHome_DoctorAdd extends XListFragment<DoctorOrderPlusResult>
{
	private InnerReceiver innerReceiver;
	LinearLayout LayoutEmptyPatient;
	List<DoctorOrderPlusResult.DoctorOrderPlusItem> items;
	InnerAdapter adapter;
	/**
	 * page is the last page received and pageTemp the page requested. Example: a refresh asks for
	 * 1 and sets page to 1; the next load-more asks for 2 and, on success, sets page to 2.
	 */
	private int page=1;
	private int pageTemp=1;
	/**
	 * The row last tapped, kept so a pass or refuse broadcast can update it in place and then
	 * cleared.
	 */
	private DoctorOrderPlusResult.DoctorOrderPlusItem selItem=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The image loader is a shared instance; circle display is set here and again per row, and
		// onDestroy resets it.
		NImageLoader.getInstance().setCircleDisplayer();
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public void onAttach(Activity activity)
	{
		innerReceiver = new InnerReceiver();
		IntentFilter filter = new IntentFilter("ACTION_DOCTOR_LOGIN_SUCCESS");
		filter.addAction("ACTION_DOCOTORADD_PASSED");
		filter.addAction("ACTION_DOCOTORADD_REFUSED");
		// Login success triggers a reload; the two decision actions only update the selected row.
		activity.registerReceiver(innerReceiver, filter);
		super.onAttach(activity);
	}

	@Override
	public void init(View v) {
		super.init(v);
		LayoutEmptyPatient=(LinearLayout)v.findViewById(com.raltetia.cm.R.id.LayoutEmptyPatient);
		items=new ArrayList<DoctorOrderPlusResult.DoctorOrderPlusItem>();
		adapter=new InnerAdapter();
		mList.setAdapter(adapter);
		mList.setDivider(getResources().getDrawable(com.raltetia.cm.R.color.divider));
		mList.setDividerHeight(1);
		
		hideSearchBar();
		setTitle(getResources().getString(R.string.title_patientapply));
		hideTitle();
		titleLeft1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_more));
		mList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selItem=items.get(position-1);
				// The apply id and gender come from the row at id, which getItemId sets to the
				// adapter position.
				ActivityChange.toApplyInfo(getActivity(),3, items.get((int) id).getApply_id(),items.get((int) id).getPatient_gender());
			}
		});

	}
	@Override
	public void onDestroy() {
		// Pairs with the registration in onAttach.
		getActivity().unregisterReceiver(innerReceiver);
		NImageLoader.getInstance().reset();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left1) 
		{
			if (HomeActivity.menu != null)
				HomeActivity.menu.open();
		} 
		
	}
	@Override
	protected NRequest getRequest() {
		NRequest patientRequest=null;
		// With no doctor logged in no request is built and null is returned; the login broadcast
		// reloads later.
		if (UserInfo.getInstance().isLogin()) {
			// Page size 20 matches the under-20 check in onReceive that switches off load-more.
			int pageSize=20;
			Map<String, String> params=new HashMap<String, String>();
			params.put("page", pageTemp+"");
			params.put("page_size", pageSize+"");
			params.put("doctor_id", UserInfo.getInstance().getData().getDoctor_id()+"");
			patientRequest = new NJsonRequest(1, DoctorPlusUrls.order_plus_list, params, null);
		}
		return patientRequest;
	}

	@Override
	protected void onRefreshPrepear() {
		pageTemp=1;
	}

	@Override
	protected void onLoadMorePrepear() {
		// Load-more asks for the page after the last one received.
		pageTemp=page+1;
	}

	@Override
	protected Class<DoctorOrderPlusResult> getResponseClass() {
		return DoctorOrderPlusResult.class;
	}

	@Override
	protected boolean isNeedHandleBackground() {
		return false;
	}

	@Override
	protected void handleSuccessBackground(NRequest request, DoctorOrderPlusResult obj) {
		
	}

	@Override
	protected void onReceive(boolean isLoadMore, NRequest request, DoctorOrderPlusResult data) {
		// No data on the first page shows the empty layout instead of the list.
		if (pageTemp==1 && (data.getData()==null||data.getData().size()==0)) {
			mList.setVisibility(View.GONE);
			LayoutEmptyPatient.setVisibility(View.VISIBLE);
		}else {
			mList.setVisibility(View.VISIBLE);
			LayoutEmptyPatient.setVisibility(View.GONE);
		}
		// items change only when the code is 0; the list-or-empty choice above is made for any
		// code.
		if (data.getCode() == 0) {
			if (pageTemp==1) {
				items.clear();
			}
			if (data!=null&&data.getData()!=null) {
				// Example: 20 records keep load-more on, 7 turn it off.
				if (data.getData().size() < 20) {
					mList.setPullLoadEnable(false);
				} else {
					mList.setPullLoadEnable(true);
				}
				// page advances only after success, so a failed load-more asks for the same page
				// next time.
				page=pageTemp;
				// Records are appended as received, with no duplicate check.
				items.addAll(data.getData());
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	class InnerAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// A new row is inflated once and its views cached in a ViewHolder tag for reuse by
				// recycled rows.
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_patientapply, null);
				holder = new ViewHolder();
				holder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
				holder.tvName = (TextView) convertView.findViewById(R.id.zuoshangyi);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.zuoshanger);
				holder.tvStatus = (TextView) convertView.findViewById(R.id.youshangyi);
				holder.tvHospital = (TextView) convertView.findViewById(R.id.zuoxiayi);
				holder.tvTime = (TextView) convertView.findViewById(R.id.youxiayi);
				holder.tipView = convertView.findViewById(R.id.tipView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			DoctorOrderPlusResult.DoctorOrderPlusItem item = items.get(position);
			holder.tvName.setText(item.getDoctor_name());
			holder.tvStatus.setText(item.getApply_status_name());
			holder.tvTitle.setText(item.getDoctor_title_name());
			// Only the text before the first space is shown, such as the date part of a date and
			// time.
			String[] applyTime = item.getApply_time().split(" ");
			holder.tvTime.setText(applyTime[0]);
			holder.tvHospital.setText(item.getDoctor_hospital_name());
			// has_fixed 2 shows the tip; the receiver sets the selected row to 1, which hides it
			// on the next bind.
			if (item.getHas_fixed() == 2) {
				holder.tipView.setVisibility(View.VISIBLE);
			} else {
				holder.tipView.setVisibility(View.GONE);
			}
			NImageLoader.getInstance().setCircleDisplayer();
			// The gender picks the male or female placeholder for loading and failure; any other
			// value skips the image load.
			if (item.getPatient_gender().equals("男")) {
				NImageLoader.getInstance().displayImage(item.getHead_photo(), holder.imgItem, R.drawable.doctor_defaultphoto_male, R.drawable.doctor_defaultphoto_male);
			} else if (item.getPatient_gender().equals("女")) {
					NImageLoader.getInstance().displayImage(item.getHead_photo(), holder.imgItem, R.drawable.doctor_defaultphoto_female, R.drawable.doctor_defaultphoto_female);
			}

			return convertView;
		}
		
		class ViewHolder {
			ImageView imgItem;
			TextView tvName;
			TextView tvHospital;
			TextView tvStatus;
			TextView tvTime;
			TextView tvTitle;
			View tipView;
		}
		
	}
	private class InnerReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals("ACTION_DOCTOR_LOGIN_SUCCESS")) {
				reload();
			} else if (intent.getAction().equals("ACTION_DOCOTORADD_PASSED")||intent.getAction().equals("ACTION_DOCOTORADD_REFUSED")) {
				// selItem is null when no row was tapped since the last decision, and the
				// broadcast is then ignored.
				if (selItem!=null) {
					selItem.setHas_fixed(1);
					adapter.notifyDataSetChanged();
					selItem=null;
				}
			}
		}
	}

}
