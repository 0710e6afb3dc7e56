/*
 * Shows the follow-up steps of one template visit as a paged list grouped by date. The
 * XlistActivity base drives loading: the prepare hooks choose pageTemp, getRequest asks for that
 * page, and onReceive merges the results into items. handleData then rebuilds itemsEx, adding a
 * date header and spacer rows, and the adapter renders itemsEx. A swipe button deletes a step
 * through the presenter, and delCount records local deletions so the next load-more page can be
 * adjusted. The title button stops (status 1) or resumes (status 2) the template, then reloads and
 * broadcasts a refresh.
 */
package com.syvador.doctor.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvador.doctor.presenter.IDiagnosePresenter;
import com.syvador.doctor.result.DiagnoseDetailResult;
import com.syvador.doctor.result.DiagnoseDetailResult.DiagnoseDetailItem;
import com.syvador.doctor.url.DiagnoseUrls;
import com.syvador.doctor.util.Utils;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.XlistActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter.ViewHolder;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiagnoseDetailActivity extends XlistActivity<DiagnoseDetailResult>{
	
	public final static String ID = "id";
	public final static String STATUS = "status";
	private InnerAdapter adapter;
	private List<DiagnoseDetailItem> items;//原始数据list
	private List<DiagnoseDetailItem> itemsEx;//加入日期分隔项后的list
	private IDiagnosePresenter mIDiagnosePresenter;
	/**
	 * The last page whose results were accepted; it changes only in onReceive.
	 */
	private int page = 1;
	/**
	 * The page being requested now, set by the prepare hooks before getRequest reads it.
	 */
	private int pageTemp;
	/**
	 * The number of steps removed locally since the last accepted page.
	 */
	private int delCount = 0;
	private int status;
	private int visitId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras default to -1 when missing; with status -1 the title button does nothing.
		visitId = getIntent().getIntExtra(ID, -1);
		status = getIntent().getIntExtra(STATUS, -1);
		setTitle(getResources().getString(R.string.title_diagnosedetail));
		items = new ArrayList<DiagnoseDetailItem>();
		itemsEx = new ArrayList<DiagnoseDetailItem>();
		adapter = new InnerAdapter();
		mList.setAdapter(adapter);
		mList.setDivider(getResources().getDrawable(com.raltetia.cm.R.color.divider));
		mList.setDividerHeight(1);
		mList.setRightViewWidth((int)ScreenUtils.dpToPx(getContext(), 70));
		hideSearchBar();
		initPresenter();
		reload();//加载数据
		// Statuses other than 1 and 2 leave the title button text unchanged.
		if (status == 1) {
			//启动中
			titleRight1.setText("停止");
		}else if (status == 2) {
			//已停止
			titleRight1.setText("继续");
		}
		
	}
	
	private void initPresenter() {
		mIDiagnosePresenter = new IDiagnosePresenter(this){
			@Override
			public void onDelUserStepOk(int stepId) {
				super.onDelUserStepOk(stepId);
				// The loop breaks right after the removal, because continuing a for-each loop over
				// a list just modified would throw ConcurrentModificationException.
				for(DiagnoseDetailItem item:items){
					if (item.getVisit_step_id() == stepId) {
						items.remove(item);
						delCount++;
						break;
					}
				}
				// The grouped list is rebuilt so headers and spacers follow the removal; a date
				// left with no steps loses its header.
				handleData();
				adapter.notifyDataSetChanged();
			}
			@Override
			public void onResumeTemplateOk() {
				super.onResumeTemplateOk();
				// Status, title text, result code and broadcast are all updated, so the caller and
				// any receiver of "action_diagnose_refresh" can refresh their own lists.
				status = 1;
				titleRight1.setText("停止");
				reload();
				setResult(RESULT_OK);
				sendBroadcast(new Intent("action_diagnose_refresh"));
				
			}
			@Override
			public void onStopTemplateOk() {
				super.onStopTemplateOk();
				status = 2;
				titleRight1.setText("继续");
				setResult(RESULT_OK);
				reload();
				sendBroadcast(new Intent("action_diagnose_refresh"));
			}
		};
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId()==R.id.title_right1) {
			// Status 2 resumes and status 1 stops; the screen changes only in the presenter
			// callbacks once the server confirms.
			if (status == 2) {
				//恢复启动状态
				mIDiagnosePresenter.resumeTemplate(visitId);
			}else if (status == 1) {
				//停止启动状态
				mIDiagnosePresenter.stopTemplate(visitId);
			}
			
		}
	}

	@Override
	protected NRequest getRequest() {
		// The page size sent here is 20, the same value onReceive and onLoadMorePrepear use to
		// detect the last page and compute offsets.
		Map<String, String> params = new HashMap<String, String>();
		params.put("template_visit_id", visitId + "");
		params.put("page", pageTemp + "");
		params.put("page_size", "20");
		return new NJsonRequest(1, DiagnoseUrls.template_user_steps,params,null);
	}
	
	@Override
	protected void onRefreshPrepear() {
		// A refresh always asks for page 1, and onReceive treats page 1 as a reason to clear
		// items.
		pageTemp = 1;
	}
	
	@Override
	protected void onLoadMorePrepear() {
		// The page number comes from Utils.getLoadMorePage, given the next page, the deletions
		// since the last load and the page size of 20.
		pageTemp = Utils.getLoadMorePage(page + 1, delCount, 20);
	}
	
	@Override
	protected Class<DiagnoseDetailResult> getResponseClass() {
		return DiagnoseDetailResult.class;
	}
	
	@Override
	protected boolean isNeedHandleBackground() {
		return false;
	}
	@Override
	protected void handleSuccessBackground(NRequest request,
			DiagnoseDetailResult data) {
	}

	@Override
	protected void onReceive(boolean isLoadMore, NRequest request,
			DiagnoseDetailResult data) {
		if (data.getCode()==0) {
			// Only a page-1 response clears the list; later pages are appended.
			if (pageTemp == 1) {
				items.clear();
			}
			if(data != null&&data.getData()!=null&&data.getData().getTemplate_visits()!=null){
				// A page shorter than 20 means there is no more data, so pulling to load more is
				// turned off.
				if(data.getData().getTemplate_visits().size() < 20){
					mList.setPullLoadEnable(false);
				}else{
					mList.setPullLoadEnable(true);
				}
				// page advances only when a usable page arrives, so a failed load-more asks for
				// the same page next time.
				page = pageTemp;
				List<DiagnoseDetailItem> datas = data.getData().getTemplate_visits();
				//避免数据重复
				Utils.addAllDataToListUnique(items, datas, new Utils.UniqueInterface<DiagnoseDetailItem>() {
					@Override
					public boolean isUnique(DiagnoseDetailItem oldObj,DiagnoseDetailItem newObj) {
						// Two entries count as the same step when their visit_step_id values are
						// equal.
						return oldObj.getVisit_step_id() == newObj.getVisit_step_id();
					}
				});
				handleData();
				adapter.notifyDataSetChanged();//刷新本页数据
				// The deletions are reset because the page just accepted already reflects them.
				delCount = 0;
			}
		}
	}

	/**
	 * Rebuilds itemsEx from items, in order: a header before the first item, then a spacer and a
	 * new header whenever the step date changes. Example: dates A, A, B give header A, A1, A2,
	 * spacer, header B, B1.
	 */
	private void handleData() {
		itemsEx.clear();
		//加入第一个分隔项
		if(items.size()>0){
			DiagnoseDetailItem header = new DiagnoseDetailItem(1,items.get(0).getStep_date(),items.get(0).getStatus(),items.get(0).getStatus_name());
			itemsEx.add(header);
		}
		// count tracks itemsEx.size(), so itemsEx.get(count-1) is the last row added, which is
		// always a header or a step carrying a date. When items is empty the loop never runs, so
		// get(-1) is never reached.
		int count = itemsEx.size();
		for(DiagnoseDetailItem item:items){
			DiagnoseDetailItem last = itemsEx.get(count-1);
			if (!item.getStep_date().equals(last.getStep_date())) {
				itemsEx.add(new DiagnoseDetailItem(2));
				itemsEx.add(new DiagnoseDetailItem(1, item.getStep_date(), item.getStatus(), item.getStatus_name()));
				count = count + 2;
			}
			itemsEx.add(item);
			count = count + 1;
		}
	}
	
	/**
	 * Renders itemsEx with three row types taken from DiagnoseDetailItem.getType(): 0 is a step, 1
	 * is a date header, 2 is a spacer.
	 */
	private class InnerAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return itemsEx.size();
		}
		
		@Override
		public Object getItem(int position) {
			return itemsEx.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getViewTypeCount() {
			return 3;
		}
		@Override
		public int getItemViewType(int position) {
			DiagnoseDetailItem item = (DiagnoseDetailItem) getItem(position);
			return item.getType();
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Steps use the swipeable layout with a right-hand delete area, and headers use the
			// title layout.
			if (getItemViewType(position)==0) {
				holder = ViewHolder.getInstance(DiagnoseDetailActivity.this, convertView, parent, R.layout.item_diagnosedetail);
				setItemLayoutWidth(holder.getView(R.id.left_layout),holder.getView(R.id.right_layout));
			}else if (getItemViewType(position)==1) {
				holder = ViewHolder.getInstance(DiagnoseDetailActivity.this, convertView, parent, R.layout.item_diagnosedetail_title);
			}else {
				// A spacer is a 12dp-high blank view with no data.
				View view = new View(DiagnoseDetailActivity.this);
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)ScreenUtils.dpToPx(DiagnoseDetailActivity.this, 12));
				view.setLayoutParams(lp);
				holder = ViewHolder.getInstance(view);
			}
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			final DiagnoseDetailItem item = (DiagnoseDetailItem) getItem(position);
			// The holder looks up every possible text view, but each one is used only for the row
			// type whose layout contains it.
			TextView tvTime = (TextView) holder.getView(R.id.tv_time);
			TextView tvContent = (TextView) holder.getView(R.id.tv_content);
			TextView tvPerson = (TextView) holder.getView(R.id.tv_person);
			TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
			TextView tvState = (TextView) holder.getView(R.id.tv_state);
			if(getItemViewType(position)==0){
				//时间、内容、随访人
				tvTime.setText(item.getVisit_time());
				tvContent.setText(item.getContent());
				tvPerson.setText(item.getTrue_name());
				convertView.setEnabled(true);
				//设置滑动删除响应事件
				holder.getView(R.id.right_layout).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deletion goes to the server; the row leaves the list only in
						// onDelUserStepOk.
						mIDiagnosePresenter.delUserStep(item.getVisit_step_id());
					}
				});
			}else if(getItemViewType(position)==1){
				//时间、随访进度、达成状态
				tvTitle.setText(item.getStep_date());
				tvState.setText(item.getStatus_name());
				tvState.setTextColor(Utils.getDiagnoseStateColor(getContext(), item.getStatus()));
				convertView.setEnabled(false);
			}else{
				//间隔项，无数据更新
				convertView.setEnabled(false);
			}
			return convertView;
		}
		
		/**
		 * The left part fills the row, and the right part takes the list's right view width, which
		 * onCreate sets to 70dp: the area revealed by a swipe.
		 */
		public void setItemLayoutWidth(View left,View right){
			// 设置ListView条目左侧的宽度
			LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			left.setLayoutParams(leftParams);
			// 设置ListView条目右侧的宽度
			LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(mList.getRightViewWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
			right.setLayoutParams(rightParams);
		}
	}
	

}
