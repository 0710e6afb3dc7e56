/*
 * Shows the logged-in doctor's plus-number applications in a list whose loading is driven by the
 * XlistActivity base. getRequest builds a POST request carrying the doctor id. onReceive copies
 * the result into the shared items list or shows an empty-state view, and InnerAdapter renders
 * each entry with a gender-based default photo. Tapping an entry opens that application's details.
 */
package com.syvador.doctor.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.MyPlusNumResult;
import com.syvador.doctor.url.DoctorPlusUrls;
import com.syvador.doctor.util.ActivityChange;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.XlistActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.tool.imgae.NImageLoader;
import com.raltetia.cm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPlusNumActivity extends XlistActivity<MyPlusNumResult> {

	/**
	 * Backing list shared with InnerAdapter; onReceive replaces its contents and notifies the
	 * adapter.
	 */
	private List<MyPlusNumResult.MyPlusNumItem> items;
	InnerAdapter adapter;
	private LinearLayout LayoutEmptyPictrue;
	private ImageView ivEmptyPictrue;
	private TextView tvEmptyContext;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.title_my_addnum));
		LayoutEmptyPictrue=(LinearLayout) findViewById(R.id.LayoutEmptyPictrue);
	    ivEmptyPictrue=(ImageView) findViewById(R.id.ivEmptyPictrue);
	    tvEmptyContext=(TextView) findViewById(R.id.tvEmptyContext);
		items = new ArrayList<MyPlusNumResult.MyPlusNumItem>();
		adapter = new InnerAdapter(this, items);
		mList.setAdapter(adapter);
		mList.setDivider(getResources().getDrawable(com.raltetia.cm.R.color.divider));
		mList.setDividerHeight(1);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The row id serves as an index into items, so this relies on the adapter's item
				// ids matching positions in items. The 4 and the empty string go to ActivityChange
				// unchanged.
				ActivityChange.toApplyInfo(MyPlusNumActivity.this, 4, items.get((int)id).getApply_id(),"");
			}
		});
		hideSearchBar();
		reload();
		
	}

	@Override
	protected NRequest getRequest() {
		// Stays null when no user is logged in, so no request is built.
		NRequest result = null;
		if (UserInfo.getInstance().isLogin()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("doctor_id", UserInfo.getInstance().getData().getDoctor_id() + "");
			// 1 = POST
			result = new NJsonRequest(1, DoctorPlusUrls.my_plus_list, params,  null);
		}
		return result;
	}

	@Override
	protected void onRefreshPrepear() {
	}

	@Override
	protected void onLoadMorePrepear() {
	}

	@Override
	protected Class<MyPlusNumResult> getResponseClass() {
		return MyPlusNumResult.class;
	}

	@Override
	protected boolean isNeedHandleBackground() {
		return false;
	}

	@Override
	protected void handleSuccessBackground(NRequest request, MyPlusNumResult obj) {
		
	}

	@Override
	protected void onReceive(boolean isLoadMore, NRequest request,
			MyPlusNumResult data) {
		// A nonzero code shows the server message and leaves the list contents untouched.
		if (data.getCode() != 0) {
			ToastUtils.show(data.getMsg());
		} else {
			// Missing or empty data hides the list and shows the empty picture and its text
			// instead.
			if (data==null || data.getData() == null || data.getData().size() == 0) {
				LayoutEmptyPictrue.setVisibility(View.VISIBLE);
				ivEmptyPictrue.setVisibility(View.VISIBLE);
				ivEmptyPictrue.setBackgroundResource(R.drawable.icon_my_applay_null);
				tvEmptyContext.setText("暂无医生互助申请");
				mList.setVisibility(View.GONE);
				
			}  else {
				LayoutEmptyPictrue.setVisibility(View.GONE);
				mList.setVisibility(View.VISIBLE);
			}
			
			// When data is missing, items keep their previous contents even though the list is
			// hidden; an empty result instead clears items below.
			if (data == null || data.getData() == null)
				return;
			
			items.clear();
			items.addAll(data.getData());
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Inside this adapter, mList resolves to the adapter's own item list rather than the
	 * activity's ListView, which is why it is indexed with get(position).
	 */
	private class InnerAdapter extends AbsBaseAdapter<MyPlusNumResult.MyPlusNumItem> {

		public InnerAdapter(Context context, List<MyPlusNumResult.MyPlusNumItem> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder is recovered from convertView when a row is recycled; the tag is set only
			// on a newly built view.
			ViewHolder holder = ViewHolder.getInstance(context, convertView,
					parent, R.layout.item_patientapply);
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			TextView tvName = (TextView) holder.getView(R.id.zuoshangyi);
			TextView tvHospital = (TextView) holder.getView(R.id.zuoxiayi);
			TextView tvStatus = (TextView) holder.getView(R.id.youshangyi);
			TextView tvTime= (TextView) holder.getView(R.id.youxiayi);
			View tipView=holder.getView(R.id.tipView);
			ImageView ivPhoto = (ImageView) holder.getView(R.id.imgItem);
			
			tvName.setText(mList.get(position).getDoctor_name() );
			tvHospital.setText(mList.get(position).getHospital_name());
			tvTime.setText(mList.get(position).getDuty_date());
			tvStatus.setText(mList.get(position).getStatus_name());
			
		    NImageLoader.getInstance().setCircleDisplayer();
			// Gender 1 and 2 select the male and female placeholders; any other value uses the
			// patient placeholder. The same drawable is passed for both fallback arguments.
			if(mList.get(position).getDoctor_gender() == 1){
				NImageLoader.getInstance().displayImage(mList.get(position).getDoctor_head_photo(), ivPhoto, R.drawable.doctor_defaultphoto_male,R.drawable.doctor_defaultphoto_male);
			}else if(mList.get(position).getDoctor_gender() == 2){
				NImageLoader.getInstance().displayImage(mList.get(position).getDoctor_head_photo(), ivPhoto, R.drawable.doctor_defaultphoto_female,R.drawable.doctor_defaultphoto_female);
			}else{
				NImageLoader.getInstance().displayImage(mList.get(position).getDoctor_head_photo(), ivPhoto, R.drawable.patient_defaultphoto,R.drawable.patient_defaultphoto);
			}
			
			// Has_fixed 1 shows the tip view and any other value hides it, which also resets
			// visibility on recycled rows.
			if(mList.get(position).getHas_fixed()==1){
				tipView.setVisibility(View.VISIBLE);
			}else{
				tipView.setVisibility(View.GONE);
			}

			return convertView;
		}

	}
}
