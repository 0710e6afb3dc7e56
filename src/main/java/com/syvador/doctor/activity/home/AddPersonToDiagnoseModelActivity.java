/*
 * Shows a paged list of the people attached to one diagnosis template, whose id comes from the
 * intent's ID extra. From it the doctor can open a person's detail, delete a person after
 * confirming, add people from the bottom button, or edit the template from the title button. The
 * overridden list hooks share pageTemp: a prepare hook sets it, getRequest sends it, and onReceive
 * commits it to page once rows arrive. onReceive merges rows into items by template visit id, and
 * items is the adapter's only data source, so each change to it is followed by
 * notifyDataSetChanged.
 */
package com.syvador.doctor.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvador.doctor.activity.patient.PatientSelectActivity;
import com.syvador.doctor.presenter.IDiagnosePresenter;
import com.syvador.doctor.result.DiagnoseModelPersonResult;
import com.syvador.doctor.result.DiagnoseModelPersonResult.DiagnoseModelPersonItem;
import com.syvador.doctor.url.DiagnoseUrls;
import com.syvador.doctor.util.ActivityChange;
import com.syvador.doctor.util.DialogHelper;
import com.syvador.doctor.util.Utils;
import com.raltetia.cm.R;
import com.raltetia.cm.activity.XlistActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.tool.imgae.NImageLoader;
import com.raltetia.cm.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPersonToDiagnoseModelActivity extends XlistActivity<DiagnoseModelPersonResult> {
	public static final String ID = "id";
	public static final String TITLE = "title";
	IDiagnosePresenter mIDiagnosePresenter;
	/**
	 * Last page number that loaded with data; load-more asks for the page after it.
	 */
	private int page = 1;
	/**
	 * Page being requested right now; it only becomes page inside onReceive, so a request that
	 * yields no data leaves page unchanged.
	 */
	private int pageTemp;
	/**
	 * Passed to Utils.getLoadMorePage with page + 1 and the page size, and reset to 0 after every
	 * received page.
	 */
	private int delCount = 0;
	private int templateId;
	private List<DiagnoseModelPersonResult.DiagnoseModelPersonItem> items;
	
	private InnerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("模板执行状态");
		// Falls back to -1 when the extra is absent, and that -1 is then sent as
		// doctor_template_id.
		templateId = getIntent().getIntExtra(ID, -1);
		items = new ArrayList<DiagnoseModelPersonItem>();
		adapter = new InnerAdapter();
		mList.setAdapter(adapter);
		mList.setDivider(getResources().getDrawable(R.color.divider));
		mList.setDividerHeight(1);
		// Width of the right-hand delete area, which setItemLayoutWidth reads back from the list
		// for each new row.
		mList.setRightViewWidth((int) ScreenUtils.dpToPx(this, 70));
		hideSearchBar();
		addBottomView();
		initPresenter();
		titleRight1.setCenterDrawable(com.quasaza.syvador.doctor.R.drawable.icon_edit_60);
		// Starts the first fetch once the adapter, bottom bar and presenter are all in place.
		reload();
	}

	private void delItem(){
		
	}
	
	/**
	 * Inflates a one-button bar into bottom_layout; tapping it opens patient selection.
	 */
	private void addBottomView() {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ViewGroup group = (ViewGroup) findViewById(R.id.bottom_layout);
		View viewAdd = getLayoutInflater().inflate(com.quasaza.syvador.doctor.R.layout.bottom_onlyone_button, null);
		TextView tv=(TextView)viewAdd.findViewById(com.quasaza.syvador.doctor.R.id.tv_bottom);
		tv.setText(getResources().getString(com.quasaza.syvador.doctor.R.string.adddiagnoseperson));
		OnClickListener bottomClick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				PatientSelectActivity.gotoPatientSelect(AddPersonToDiagnoseModelActivity.this);
			}
		};
		viewAdd.setOnClickListener(bottomClick);
		group.addView(viewAdd, p);
	}
	
	private void initPresenter(){
		mIDiagnosePresenter=new IDiagnosePresenter(this){
			@Override
			public void onDelUserOk(int stepId) {
				super.onDelUserOk(stepId);
				for(DiagnoseModelPersonItem item: items){
					if(item.getTemplate_visit_id()==stepId){
						items.remove(item);
						delCount++;
						adapter.notifyDataSetChanged();
						// Stops right after the removal, because continuing a for-each over the
						// ArrayList after remove would throw ConcurrentModificationException; only
						// the first match is removed.
						break;
					}
				}
			}
		};
	}

    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);            
	        // Request 1006 returns an "ids" integer list, which is handed on with templateId to
	        // AddDiagnoseModelActivity.
	        if(requestCode==1006){
	        	if(resultCode==RESULT_OK){
	        		ArrayList<Integer> ids=data.getIntegerArrayListExtra("ids");
	 				AddDiagnoseModelActivity.gotoActivity(getContext(), ids, templateId);
	        	}
	        }
	        else if(requestCode==1018){
	        	if(resultCode==RESULT_OK)
	        		reload();
	        }else if(requestCode==1023){
	        	if(resultCode==RESULT_OK)
	        		reload();
	        }
	    }
	
	private void getTestData(){
		DiagnoseModelPersonItem item=new DiagnoseModelPersonResult().new DiagnoseModelPersonItem();
		items.add(item);
		items.add(item);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The title's right button opens the editor for the current template.
		case com.quasaza.syvador.doctor.R.id.title_right1:
			DiagnoseModelEditActivity.gotoDiagnoseModelEdit(this, templateId);
			break;

		default:
			break;
		}
	}

	/**
	 * Binds each item to a swipeable row: the left part opens details, and the right part deletes
	 * after a confirmation dialog.
	 */
	private class InnerAdapter extends BaseAdapter {
		ItemClick itemClick = new ItemClick();

		public InnerAdapter() {
		}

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
			// The holder comes from convertView when a row is recycled, or wraps a newly inflated
			// item_diagnoseperson layout.
			AbsBaseAdapter.ViewHolder holder = AbsBaseAdapter.ViewHolder.getInstance(AddPersonToDiagnoseModelActivity.this, convertView, parent,
					com.quasaza.syvador.doctor.R.layout.item_diagnoseperson);
			// Layout widths are set only on newly created rows; recycled rows keep the widths they
			// already have.
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
				setItemLayoutWidth(holder.getView(com.quasaza.syvador.doctor.R.id.left_layout), holder.getView(com.quasaza.syvador.doctor.R.id.right_layout));
			}
			TextView title=(TextView)holder.getView(com.quasaza.syvador.doctor.R.id.tvTitle);
			TextView tvInfo=(TextView)holder.getView(com.quasaza.syvador.doctor.R.id.tvInfo);
			TextView state=(TextView)holder.getView(com.quasaza.syvador.doctor.R.id.tvDetail);
			View del=holder.getView(com.quasaza.syvador.doctor.R.id.right_layout);
			final DiagnoseModelPersonItem item = (DiagnoseModelPersonItem) getItem(position);
			title.setText(item.getTrue_name());
			tvInfo.setText(item.getNext_template_name());
			state.setText(item.getStauts_name());
			// Gender value 2 selects the female default photo as placeholder and fallback; any
			// other value selects the male one.
			if (item.getUser_gender()!=2) {//男
				NImageLoader.getInstance().displayImage(item.getHead_photo(),
						(ImageView) holder.getView(com.quasaza.syvador.doctor.R.id.imgItem), com.quasaza.syvador.doctor.R.drawable.patient_defaultphoto_male,
						com.quasaza.syvador.doctor.R.drawable.patient_defaultphoto_male);
			}else{
				NImageLoader.getInstance().displayImage(item.getHead_photo(),
						(ImageView) holder.getView(com.quasaza.syvador.doctor.R.id.imgItem), com.quasaza.syvador.doctor.R.drawable.patient_defaultphoto_female,
						com.quasaza.syvador.doctor.R.drawable.patient_defaultphoto_female);
			}
			// Status 1 turns the text yellow and disables the delete area, so its click listener
			// does not fire. Status 2 uses the title colour, and every other status uses grey; in
			// both cases the row stays deletable.
			if(item.getStauts()==1){
				state.setTextColor(getResources().getColor(R.color.yellow_ffa500));
				del.setEnabled(false);
			}else if(item.getStauts()==2){
				state.setTextColor(getResources().getColor(R.color.itemtitlecolor));
				del.setEnabled(true);
			}else{
				state.setTextColor(getResources().getColor(com.quasaza.syvador.doctor.R.color.font_cccccc));
				del.setEnabled(true);
			}
			
			// Listeners are attached on every bind and capture the final item, so a recycled row
			// acts on the person it currently shows.
			holder.getView(com.quasaza.syvador.doctor.R.id.right_layout).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							DialogHelper.showDialogConfirmCancel(getContext(), "是否删除？", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Only sends the delete request; the list itself changes in
									// onDelUserOk.
									mIDiagnosePresenter.delUser(item.getTemplate_visit_id());
								}
							});
						}
					});
			holder.getView(com.quasaza.syvador.doctor.R.id.left_layout).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Opens the detail page with both the visit id and the status.
					ActivityChange.toDiagnoseDetail(AddPersonToDiagnoseModelActivity.this, item.getTemplate_visit_id(),item.getStauts());
				}
			});

			return convertView;
		}

		/**
		 * The left part fills the row, and the right part takes the list's right view width (70dp,
		 * set in onCreate).
		 */
		public void setItemLayoutWidth(View left, View right) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
			left.setLayoutParams(lp);
			lp = new LinearLayout.LayoutParams(mList.getRightViewWidth(), -1);
			right.setLayoutParams(lp);
		}
		
		private class ItemClick implements OnClickListener {
			
			@Override
			public void onClick(View v) {
				
			}
		}
	}
	
	@Override
	protected NRequest getRequest(){
		// The page size of 20 must match the 20 used in onLoadMorePrepear and onReceive.
		Map<String, String> params = new HashMap<String, String>();
		params.put("doctor_template_id", String.valueOf(templateId));
		params.put("page", String.valueOf(pageTemp));
		params.put("page_size", "20");
		return new NJsonRequest(1, DiagnoseUrls.template_user_list, params, null);
	}

	@Override
	protected void onRefreshPrepear() {
		// A refresh always asks for page 1, which also makes onReceive clear the old rows.
		pageTemp = 1;
	}

	@Override
	protected void onLoadMorePrepear() {
		// Computes the next page from page + 1, the rows deleted since the last load, and the page
		// size of 20.
		pageTemp = Utils.getLoadMorePage(page + 1, delCount, 20);
	}

	@Override
	protected Class<DiagnoseModelPersonResult> getResponseClass() {
		return DiagnoseModelPersonResult.class;
	}

	@Override
	protected boolean isNeedHandleBackground() {
		return false;
	}

	@Override
	protected void handleSuccessBackground(NRequest request, DiagnoseModelPersonResult obj) {

	}

	@Override
	protected void onReceive(boolean isLoadMore, NRequest request, DiagnoseModelPersonResult data) {
		// Only code 0 is handled; any other code leaves the list as it is.
		if (data.getCode() == 0) {
			if (pageTemp == 1) {
				items.clear();
			}
			if (data != null && data.getData() != null && data.getData().getTemplate_users() != null) {
				// Fewer than 20 rows marks the last page. For example, 13 rows turn pull-to-load
				// off, while 20 rows keep it on.
				if (data.getData().getTemplate_users().size() < 20) {
					mList.setPullLoadEnable(false);
				} else {
					mList.setPullLoadEnable(true);
				}
				page = pageTemp;
				List<DiagnoseModelPersonItem> datas = data.getData().getTemplate_users();
				// Rows whose template visit id is already in items are skipped, so rows that
				// reappear on a later page are not shown twice.
				Utils.addAllDataToListUnique(items, datas, new Utils.UniqueInterface<DiagnoseModelPersonResult.DiagnoseModelPersonItem>(){

					@Override
					public boolean isUnique(DiagnoseModelPersonItem left, DiagnoseModelPersonItem right) {
						return left.getTemplate_visit_id()==right.getTemplate_visit_id();
					}});
				adapter.notifyDataSetChanged();
				// Deletions are counted only until the next page arrives.
				delCount = 0;
			}
		}
	}
}
