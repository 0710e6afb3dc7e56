/*
 * Shows a paged list of patient applications for the logged-in doctor, with an optional assistant
 * row pinned at the top. getRequest builds each page request from pageTemp, which onRefreshPrepear
 * and onLoadMorePrepear set beforehand; onReceive then clears or appends rows and, on success,
 * copies pageTemp into page. An assistant presenter delivers assistant data separately, and
 * addHelpItem inserts a placeholder row with a negative apply id that the adapter and the click
 * listener both recognise. A receiver registered while the fragment is attached refetches the
 * assistant and reloads the list after login or after an application is passed or refused.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.activity.patient.PatientDetailActivity;
import com.syvador.doctor.presenter.IAsistPresenter;
import com.syvador.doctor.result.AsisitResult;
import com.syvador.doctor.result.MyPatientListResult;
import com.syvador.doctor.result.PatientApplyResult;
import com.syvador.doctor.url.PatientApplyUrls;
import com.syvador.doctor.util.ActivityChange;
import com.raltetia.cm.R;
import com.raltetia.cm.activity.fragment.XListFragment;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.tool.imgae.NImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentHome_PatientApply extends XListFragment<PatientApplyResult>{
	/**
	 * Empty-state layout; onReceive shows it in place of the list when the first page comes back
	 * with no rows.
	 */
	LinearLayout LayoutEmptyPatient;	
	
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       return super.onCreateView(inflater, container, savedInstanceState);
   }

   @Override
   public void init(View v) {
       super.init(v);
       LayoutEmptyPatient = (LinearLayout) v.findViewById(R.id.LayoutEmptyPatient);
       // items and adapter are created here, and onReceive and addHelpItem both dereference them,
       // so init has to have run before any response or assistant callback is handled.
       items = new ArrayList<>();
       adapter = new InnerAdapter();
       mList.setAdapter(adapter);
       mList.setDivider(getResources().getDrawable(R.color.divider));
       mList.setDividerHeight(1);
       hideSearchBar();
       hideTitle();
       setTitle(getResources().getString(com.quasaza.syvador.doctor.R.string.title_patientapply));
       mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// getItemId returns the position, so the click id indexes items directly.
			PatientApplyResult.PatientApplyItem pitem = items.get((int) id);
			// Assistant row: a MyPatientItem with id 0 is built from the assistant data to open
			// the detail screen; if asisitData is still null the click does nothing.
			if(pitem.getApply_id()<0){
				if(asisitData!=null){
					MyPatientListResult.MyPatientItem item = new MyPatientListResult.MyPatientItem();
					item.setId(0);
					item.setEasymob_id(asisitData.getAssist_easymob_id());
					item.setUsername(asisitData.getAssist_name());
					item.setPortrait(asisitData.getAssist_portrait());
					item.setUser_id(asisitData.getAssist_id());
					PatientDetailActivity.gotoPatientDetailActivity(getActivity(),item);
				}
			}else{
				// Real applications open the application info screen with their apply id; 5 and "
				// " are passed as they stand.
				ActivityChange.toApplyInfo(getActivity(),5,items.get((int)id).getApply_id()," ");
			}
		}
	});
       
       // This only creates the presenter; in this class assistant data is requested only from the
       // broadcast receiver.
       initPresenter();
   }
   private IAsistPresenter asistPresenter;
   private void initPresenter() {
		asistPresenter = new IAsistPresenter(this){
			@Override
			public void onGetDataCallBack(AsisitResult.AsisitData data) {
				super.onGetDataCallBack(data);
				asisitData = data;
				addHelpItem();
				// arriving after the first page, the row is shown only once the list is told
				adapter.notifyDataSetChanged();
			}
		};
	}
   // The assistant row is marked by a negative apply id
   private void addHelpItem(){
	   // Inserts the placeholder only when none is already at index 0, so repeated calls don't
	   // stack rows: items [A(id 7)] gets [placeholder, A], while [placeholder, A] is left as is.
	   // With no assistant data no row is added.
	   if(asisitData!=null && (items.isEmpty() || items.get(0).getApply_id() >= 0)){
		   PatientApplyResult.PatientApplyItem item = new PatientApplyResult.PatientApplyItem();
		   item.setApply_id(-1);
		   items.add(0, item);
	   }
   }
   private InnerReceiver innerReceiver;
   
	@Override
	public void onAttach(Activity activity) {
		// Registered on the host activity when attaching and unregistered in onDetach, so
		// broadcasts reach this fragment only while it is attached.
		innerReceiver = new InnerReceiver();
		IntentFilter filter = new IntentFilter("ACTION_DOCTOR_LOGIN_SUCCESS");
		filter.addAction("ACTION_PATIENTAPPLY_PASSED");
		filter.addAction("ACTION_PATIENTAPPLY_REFUSED");
		activity.registerReceiver(innerReceiver, filter);
		super.onAttach(activity);
	}
	
	 @Override
	    public void onDetach() {
	        super.onDetach();
	        // Only unregisters when onAttach has created the receiver.
	        if (innerReceiver !=null){
	            getActivity().unregisterReceiver(innerReceiver);
	        }
	    }
   @Override
   public void onDestroy() {
       super.onDestroy();
   }

   @Override
   public void onClick(View v) {
       switch (v.getId()) {
           case com.quasaza.syvador.doctor.R.id.title_left1:
               // HomeActivity.menu is a static field and is opened only when it has been set.
               if (HomeActivity.menu != null) HomeActivity.menu.open();
               break;
       }
   }

   /**
    * page is the last page loaded successfully; pageTemp is the page being requested and becomes
    * page only when a response succeeds.
    */
   private int page = 1;
   private int pageTemp=1;
   
   List<PatientApplyResult.PatientApplyItem> items;

   InnerAdapter adapter;
   AsisitResult.AsisitData asisitData;

   @Override
   protected NRequest getRequest() {
       if (UserInfo.getInstance().isLogin()) {
     	// This local shadows the field, so the request asks for pageTemp rather than the confirmed
     	// page.
     	int page = pageTemp;
           int pageSize = 20;
           Map<String, String> params = new HashMap<String, String>();
           params.put("page", "" + page);
           params.put("page_size", "" + pageSize);
           params.put("doctor_id", UserInfo.getInstance().getData().getDoctor_id() + "");
           return new NJsonRequest(1, PatientApplyUrls.Order_Apply_list, params,null);
       }
       // Returns no request when the doctor is not logged in.
       return null;
   }

   @Override
   protected void onRefreshPrepear() {
       pageTemp = 1;
   }

   @Override
   protected void onLoadMorePrepear() {
	   // Asks for the page after the last confirmed one: with page 2, pageTemp becomes 3, and if
	   // that request fails page stays 2, so the next load-more asks for 3 again.
	   pageTemp = page + 1;
   }

   private class InnerAdapter extends BaseAdapter {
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
               convertView = LayoutInflater.from(getActivity()).inflate(com.quasaza.syvador.doctor.R.layout.item_patientapply,null);
               holder = new ViewHolder();
               holder.imgItem = (ImageView) convertView.findViewById(com.quasaza.syvador.doctor.R.id.imgItem);
               holder.tvName = (TextView) convertView.findViewById(com.quasaza.syvador.doctor.R.id.zuoshangyi);
               holder.tvDisease = (TextView) convertView.findViewById(com.quasaza.syvador.doctor.R.id.zuoxiayi);
               holder.tvStatus = (TextView) convertView.findViewById(com.quasaza.syvador.doctor.R.id.youshangyi);
               holder.tvTime = (TextView) convertView.findViewById(com.quasaza.syvador.doctor.R.id.youxiayi);
               holder.tipView = convertView.findViewById(com.quasaza.syvador.doctor.R.id.tipView);
               convertView.setTag(holder);
           } else
        	   holder = (ViewHolder) convertView.getTag();
           
           final PatientApplyResult.PatientApplyItem item = items.get(position);
           // Assistant placeholder row: status, time and tip are cleared because a recycled view
           // may still hold an application's values.
           if(item.getApply_id()<0){
        	   if(asisitData!=null){
        		   holder.tvName.setText(asisitData.getAssist_name());
        		   holder.tvDisease.setText(asisitData.getAssist_message());
        		   NImageLoader.getInstance().displayImage(asisitData.getAssist_portrait(), holder.imgItem, com.quasaza.syvador.doctor.R.drawable.icon_helper,com.quasaza.syvador.doctor.R.drawable.icon_helper);
        	   }
        	   holder.tvStatus.setText("");
        	   holder.tvTime.setText("");
        	   holder.tipView.setVisibility(View.GONE);
           }else{
        	   // The type icon is set at once, and the image loader call below then targets the
        	   // same view with the head photo.
        	   if(item.getApply_type() == 1){
        		   holder.imgItem.setImageDrawable(getResources().getDrawable(com.quasaza.syvador.doctor.R.drawable.icon_helper));
        	   }else if(item.getApply_type()==2){
        		   holder.imgItem.setImageDrawable(getResources().getDrawable(com.quasaza.syvador.doctor.R.drawable.icon_gift));
        	   }else{
        		   holder.imgItem.setImageDrawable(getResources().getDrawable(com.quasaza.syvador.doctor.R.drawable.icon_default_head));
        	   }
        	   holder.tvName.setText(item.getPatient_name());
        	   holder.tvStatus.setText(item.getApply_status_name());
        	   holder.tvDisease.setText(item.getCi2_name());
        	   holder.tvTime.setText(item.getDuty_time());
        	   // The tip shows unless has_fixed is exactly 1.
        	   if(item.getHas_fixed() != 1){
        		   holder.tipView.setVisibility(View.VISIBLE);
        	   }else{
        		   holder.tipView.setVisibility(View.GONE); 
        	   }
        	   // The circle displayer is set on the shared loader before each patient image; the
        	   // assistant branch loads its portrait without this call.
        	   NImageLoader.getInstance().setCircleDisplayer();	
        	   // The gender text picks the placeholder: male, female, or a neutral one for any
        	   // other value.
        	   if (item.getPatient_gender().equals("男")) {
        		   NImageLoader.getInstance().displayImage(item.getHead_photo(), holder.imgItem, com.quasaza.syvador.doctor.R.drawable.patient_defaultphoto_male,com.quasaza.syvador.doctor.R.drawable.patient_defaultphoto_male);	
        	   }else if(item.getPatient_gender().equals("女")){
        		   NImageLoader.getInstance().displayImage(item.getHead_photo(), holder.imgItem, com.quasaza.syvador.doctor.R.drawable.patient_defaultphoto_female,com.quasaza.syvador.doctor.R.drawable.patient_defaultphoto_female);	   
        	   }else {
        		   NImageLoader.getInstance().displayImage(item.getHead_photo(), holder.imgItem, com.quasaza.syvador.doctor.R.drawable.patient_defaultphoto,com.quasaza.syvador.doctor.R.drawable.patient_defaultphoto);	
        	   }

           }
           return convertView;
       }

       class ViewHolder {
           ImageView imgItem;
           TextView tvName;
           TextView tvDisease;
           TextView tvStatus;
           TextView tvTime;
           View tipView;
       }
   }
   private class InnerReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both branches do the same work: refetch the assistant, then reload the list.
			if(intent.getAction().equals("ACTION_DOCTOR_LOGIN_SUCCESS")){
				asistPresenter.getAsist();
				reload();
			}else if(intent.getAction().equals("ACTION_PATIENTAPPLY_PASSED") || intent.getAction().equals("ACTION_PATIENTAPPLY_REFUSED")){
				asistPresenter.getAsist();
				reload();
			}
		}
   }

	@Override
	protected Class<PatientApplyResult> getResponseClass() {
		return PatientApplyResult.class;
	}

	@Override
	protected boolean isNeedHandleBackground() {
		// No background step, so handleSuccessBackground is left empty.
		return false;
	}

	@Override
	protected void handleSuccessBackground(NRequest request, PatientApplyResult obj) {}

	@Override
	protected void onReceive(boolean isLoadMore, NRequest request, PatientApplyResult data) {
		// An empty first page shows the empty layout, whatever the code; an empty load-more page
		// keeps the rows already shown.
		if(pageTemp == 1 && (data.getData()==null||data.getData().size()==0)){
   		LayoutEmptyPatient.setVisibility(View.VISIBLE);
   		mList.setVisibility(View.GONE);
   	}else {
   		LayoutEmptyPatient.setVisibility(View.GONE);
   		mList.setVisibility(View.VISIBLE);
   		mList.setRefreshTime(300L);
   	}
       // A non-zero code leaves items and page untouched, so a failed refresh keeps the old rows
       // and a failed load-more can be retried for the same page.
       if (data.getCode() == 0) {
    	   if(pageTemp == 1){
    		   items.clear();
    		   // The placeholder is re-added right after clearing so it stays at the top of a
    		   // refreshed list.
    		   addHelpItem();
    		   adapter.notifyDataSetChanged();
    	   }
    	   page = pageTemp;
           if (data != null && data.getData() != null) {
               // Fewer rows than the page size of 20 used in getRequest means this was the last
               // page: 20 rows keep load-more on, 13 rows turn it off.
               if (data.getData().size() < 20) {
                   mList.setPullLoadEnable(false);
               } else
                   mList.setPullLoadEnable(true);
               
               items.addAll(data.getData());
               adapter.notifyDataSetChanged();
           }
       }
     	
	}

}
