/*
 * Lets the user tick patients in one of two views, switched by a radio group: a pinyin-indexed
 * flat list and an expandable list grouped by patient group. The TYPE extra decides which
 * presenter call loads the data and what confirming does with the ticked ids: return them as the
 * result, open the notification select screen, or add them to a group. Presenter callbacks refill
 * the shared lists listDatas, datas and groupDataM in place and refresh both adapters. Tick state
 * lives on the beans themselves, and every count, select-all, cancel and id collection scans
 * whichever view is visible.
 */
package com.syvador.doctor.activity.patient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvador.doctor.presenter.IMyPatientPresenter;
import com.syvador.doctor.result.MyPatientListResult;
import com.syvador.doctor.result.MyPatientListResult.MyPatientItem;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.tool.imgae.NImageLoader;
import com.raltetia.cm.widget.sortlistview.GroupMemberBean;
import com.raltetia.cm.widget.sortlistview.PinYinAdapter;
import com.raltetia.cm.widget.sortlistview.PinYinListView;
import com.raltetia.cm.widget.sortlistview.PinYinViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PatientSelectActivity extends BaseViewActivity{
	/**
	 * Values read from the TYPE extra; a missing extra yields -1, which matches none of them, so
	 * initView loads no list.
	 */
	public static final int TYPE_DIAGNOSE_ADD =1;
	public static final int TYPE_GROUPMSG_SEND =2;
	public static final int TYPE_GROUPMEMBERS_CHANGE =3;
	public static final String TYPE = "type";
	public static final String GROUP_ID = "group_id";
	public static final String IDS = "ids";
	private int type;
	private RadioGroup radioGroup;
	protected PinYinListView mPinyinlist;
	/**
	 * Per-group patient lists for the expandable view; index i must line up with groupDataM index
	 * i, because getGroupView titles group i from groupDataM.
	 */
	private List<List<MyPatientItem>> datas;
	private List<MyPatientListResult.MyPatientGroup> groupDataM = new ArrayList<MyPatientListResult.MyPatientGroup>();
	/**
	 * One list object is handed to both innerAdapter and mPinyinlist, so the callbacks clear and
	 * refill it rather than replacing it.
	 */
	List<GroupMemberBean> listDatas;
	private ExpandableListView list;
	private InnerAdapter innerAdapter;
	private MyAdapter adapter;
	private TextView cancel,selectAll,selectCount,allCount;
	/**
	 * countAll is only ever set to listDatas.size() (or to 0 while that list is empty), so the
	 * total shows the flat list's size even when the grouped view is visible.
	 */
	private int countSelect=0;
	private int countAll=0;
	private IMyPatientPresenter mIMyPatientPresenter;
	private int groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_select);
		type= getIntent().getIntExtra(TYPE, -1);
		groupId= getIntent().getIntExtra(GROUP_ID, -1);
		initView();
		test();
		// Writes countSelect and countAll into the footer text views, so the counters show values
		// right after setup.
		cancel();
		NImageLoader.getInstance().setCircleDisplayer();
	}
	private void initView(){
		setTitle("添加随访患者");
		titleRight1.setText("确认");
		selectCount =(TextView) findViewById(R.id.tv_size_select);
		allCount =(TextView) findViewById(R.id.tv_size_count);
		cancel =(TextView) findViewById(R.id.cancel);
		selectAll =(TextView) findViewById(R.id.select_all);
		cancel.setOnClickListener(this);
		selectAll.setOnClickListener(this);
		mPinyinlist =(PinYinListView) findViewById(R.id.pinyin_list);
		list =(ExpandableListView) findViewById(R.id.list);
		datas = new ArrayList<List<MyPatientItem>>();
		adapter = new MyAdapter();
		list.setAdapter(adapter);
		// The pinyin list starts visible; getIds, selectAll, cancel and caculateCount test its
		// visibility to choose which data set to read.
		mPinyinlist.setVisibility(View.VISIBLE);
		list.setVisibility(View.GONE);
		radioGroup =(RadioGroup) findViewById(R.id.radio_group);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.radio1){
					mPinyinlist.setVisibility(View.VISIBLE);
					list.setVisibility(View.GONE);
				}else if(checkedId == R.id.radio2){
					mPinyinlist.setVisibility(View.GONE);
					list.setVisibility(View.VISIBLE);
				}
				// Each view keeps its own ticks, so the count is redone on every switch; for
				// example, 3 ticked in the pinyin view and none in the grouped one shows 0 after
				// choosing radio2.
				caculateCount();
			}
		});
		listDatas = new ArrayList<GroupMemberBean>();
		countAll =0;
		innerAdapter = new InnerAdapter(this, listDatas);
		mPinyinlist.setadapter(innerAdapter);
		mPinyinlist.setDatas(listDatas);
		initPresenter();
		// Hiding the radio group leaves only the pinyin list usable here; datas stays empty on
		// this path because only onGetMyPatientNotInGroupList fires.
		if(type == TYPE_GROUPMEMBERS_CHANGE){
			radioGroup.setVisibility(View.GONE);
			mIMyPatientPresenter.getMyPatientListNotInGroup();
			setTitle("添加成员");
		}else if(type == TYPE_GROUPMSG_SEND)
		{
			setTitle("群发消息");
			mIMyPatientPresenter.getMyPatientList(true);
		}else if(type == TYPE_DIAGNOSE_ADD)
		{
			setTitle("添加随访患者");
			mIMyPatientPresenter.getMyPatientList(true);
		}
	}

	private void initPresenter() {
		mIMyPatientPresenter = new IMyPatientPresenter(this){
			@Override
			public void onGetMyPatientList(List<MyPatientListResult.MyPatientData> data) {
				super.onGetMyPatientList(data);
				// This fills the presenter's groupPinyinDatas, groupDatas and groupData, which are
				// copied below; clearing first makes a repeated callback replace the lists instead
				// of appending to them.
				mIMyPatientPresenter.handleListDataWithGroup(data,true);
				listDatas.clear();
				datas.clear();
				groupDataM.clear();
				listDatas.addAll(mIMyPatientPresenter.groupPinyinDatas);
				datas.addAll(mIMyPatientPresenter.groupDatas);
				groupDataM.addAll(mIMyPatientPresenter.groupData);
				mPinyinlist.setDatas(listDatas);
				innerAdapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
				countAll = listDatas.size();
				setCountTextView();
			}

			@Override
			public void onGetMyPatientNotInGroupList(List<MyPatientItem> data) {
				super.onGetMyPatientNotInGroupList(data);
				// Only the flat list is refilled, which is enough because the grouped view is
				// hidden for this type.
				mIMyPatientPresenter.handleListData(data);
				listDatas.clear();
				listDatas.addAll(mIMyPatientPresenter.groupPinyinDatas);
				mPinyinlist.setDatas(listDatas);
				innerAdapter.notifyDataSetChanged();
				countAll = listDatas.size();
				setCountTextView();
			}

			@Override
			public void onAddGroupMemberOk() {
				super.onAddGroupMemberOk();
				// Tells listeners of this action that group membership changed, then returns
				// RESULT_OK with no data.
				sendBroadcast(new Intent("action_patient_group_change"));
				setResult(Activity.RESULT_OK);
				finish();
			}
		};
	}

	private void test(){
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_right1:
			ArrayList<Integer> ids= getIds();
			Intent intent = new Intent();
			// An empty selection shows a toast and keeps the screen open.
			if(ids.size()<=0){
				showToast("请选择患者");
				return;
			}
			// The key matches the IDS constant.
			intent.putExtra("ids", ids);
			if(type ==TYPE_DIAGNOSE_ADD){
				setResult(RESULT_OK,intent);
				finish();
			}else if(type ==TYPE_GROUPMSG_SEND){
				PatientNotifacationSelectActivity.gotoActivity(this,ids);
			}else if(type == TYPE_GROUPMEMBERS_CHANGE){
				// The screen stays open until the presenter reports success in onAddGroupMemberOk.
				mIMyPatientPresenter.addGroupMember(groupId,ids);
			}
			break;
		case R.id.cancel://取消
			cancel();
			break;
		case R.id.select_all://全选
			selectAll();
			break;
		default:
			break;
		}
	}
	/**
	 * Reads only the visible view; flat beans give getId and grouped items give getUser_id.
	 */
	private ArrayList<Integer> getIds(){
		ArrayList<Integer> ids = new ArrayList<Integer>();
		if(mPinyinlist.getVisibility() == View.VISIBLE){
			for(GroupMemberBean bean: listDatas){
				if(bean.isIshChecked()){
					ids.add(bean.getId());
				}
			}
		}else{
			for(List<MyPatientItem> list: datas){
				for(MyPatientItem bean: list){
					if(bean.isSelected()){
						ids.add(bean.getUser_id());
					}
				}
			}
		}
		return ids;
	}
	/**
	 * Ticks every bean in the visible view, so caculateCount then finds all of them; with 12 flat
	 * beans the footer shows 12 of 12.
	 */
	private void selectAll(){
		countSelect =0;
		if(mPinyinlist.getVisibility() == View.VISIBLE){
			for(GroupMemberBean bean: listDatas){
				bean.setIshChecked(true);
			}
			innerAdapter.notifyDataSetChanged();
		}
		else{
			for(List<MyPatientItem> list: datas){
				for(MyPatientItem bean: list){
					bean.setSelected(true);
				}
			}
			adapter.notifyDataSetChanged();
		}
		caculateCount();
		countAll = listDatas.size();
		setCountTextView();
	}
	/**
	 * Clears ticks only in the visible view; ticks kept in the hidden view reappear in the count
	 * after switching back.
	 */
	private void cancel(){
		if(mPinyinlist.getVisibility() == View.VISIBLE){
			for(GroupMemberBean bean: listDatas){
				bean.setIshChecked(false);
			}
			innerAdapter.notifyDataSetChanged();
		}else{
			for(List<MyPatientItem> list: datas){
				for(MyPatientItem bean: list){
					bean.setSelected(false);
				}
			}
			adapter.notifyDataSetChanged();

		}
		countSelect = 0;
		countAll = listDatas.size();
		setCountTextView();
	}
	/**
	 * Scans the whole data set rather than the rows on screen, so ticks on scrolled-off rows are
	 * counted too.
	 */
	private void caculateCount(){
		countSelect =0;
		if(mPinyinlist.getVisibility() == View.VISIBLE){
			for(GroupMemberBean bean: listDatas){
				if(bean.isIshChecked()){
					countSelect++;
				}
			}

		}else{
			for(List<MyPatientItem> arr : datas){
				for(MyPatientItem item : arr){
					if(item.isSelected()){
						countSelect ++;
					}
				}
			}
		}
		setCountTextView();
	}
	private void setCountTextView(){
		selectCount.setText(countSelect+"");
		allCount.setText(countAll+"");
	}
	/**
	 * Rows for the pinyin list; the base adapter's list field is listDatas.
	 */
	private class InnerAdapter extends PinYinAdapter{

		public InnerAdapter(Context mContext,List<GroupMemberBean> list) {
			super(mContext,list);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			return super.getView(position, view, parent);
		}

		@Override
		protected View inflateView() {
			return LayoutInflater.from(PatientSelectActivity.this).inflate(R.layout.item_patient_select, null);
		}
		@Override
		protected void fillUI(final int position, final PinYinViewHolder holder) {
			((ViewHolder)holder).tvName.setText(list.get(position).getName());
			// The listener of the row's previous position goes first, so setting this row's state
			// changes no bean.
			((ViewHolder)holder).check.setOnCheckedChangeListener(null);
			((ViewHolder)holder).check.setChecked(list.get(position).isIshChecked());
			((ViewHolder)holder).layout.setOnClickListener(new View.OnClickListener() {
				// Tapping anywhere in the row flips the checkbox, which fires the listener below
				// and updates the bean.
				@Override
				public void onClick(View v) {
					((ViewHolder)holder).check.setChecked(!((ViewHolder)holder).check.isChecked());
				}
			});
			((ViewHolder)holder).check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				// A new listener is set on each bind, so it writes to the bean at this bind's
				// position and not to one the recycled row showed before.
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					list.get(position).setIshChecked(isChecked);
					caculateCount();
				}
			});
			// Gender 1 picks the male placeholder; any other value picks the female one.
			if(list.get(position).getGender() !=1){
				NImageLoader.getInstance().displayImage(list.get(position).getHead(), ((ViewHolder)holder).ivHead,
						R.drawable.patient_defaultphoto_female,R.drawable.patient_defaultphoto_female);
			}else{
				NImageLoader.getInstance().displayImage(list.get(position).getHead(), ((ViewHolder)holder).ivHead,
						R.drawable.patient_defaultphoto_male,R.drawable.patient_defaultphoto_male);
			}
		}

		@Override
		protected PinYinViewHolder getViewHolder() {
			return new ViewHolder();
		}

		@Override
		protected void initViewHoder(PinYinViewHolder holder,View sourceView) {
			((ViewHolder)holder).tvName =(TextView) sourceView.findViewById(R.id.tvTitle);
			((ViewHolder)holder).ivHead =(ImageView) sourceView.findViewById(R.id.imgItem);
			((ViewHolder)holder).check = (CheckBox) sourceView.findViewById(R.id.check1);
			((ViewHolder)holder).layout = sourceView.findViewById(com.raltetia.cm.R.id.layout);
		}

		private class ViewHolder extends PinYinViewHolder{
			TextView tvName;
			ImageView ivHead;
			CheckBox check;
			View layout;
		}
	}



	/**
	 * Group rows come from datas sizes and groupDataM titles; child rows are the MyPatientItem
	 * objects whose selected flag holds the tick.
	 */
	private class MyAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return datas.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return datas.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return datas.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return datas.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			AbsBaseAdapter.ViewHolder holder = AbsBaseAdapter.ViewHolder.getInstance(PatientSelectActivity.this, convertView,
					parent, R.layout.item_group_layout);
			if (null == convertView) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			ImageView indicator = (ImageView) holder.getView(R.id.group_iv_indicator);
			if (isExpanded) {
				indicator.setImageResource(R.drawable.icon_down);
			} else {
				indicator.setImageResource(R.drawable.icon_up);
			}
			MyPatientListResult.MyPatientGroup group = groupDataM.get(groupPosition);
			TextView title = (TextView) holder.getView(R.id.group_tv_title);
			// The count comes from the group data, not from datas; a group named A with user_count
			// 5 shows "A(5)".
			title.setText(group.getGroup_name() + "(" + group.getUser_count() + ")");
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			AbsBaseAdapter.ViewHolder holder = AbsBaseAdapter.ViewHolder.getInstance(PatientSelectActivity.this, convertView,
					parent, R.layout.item_patient_select);
			if (null == convertView) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			// Captured as final so the listeners below change this child even after the row view
			// is reused.
			final MyPatientItem item = (MyPatientItem) getChild(groupPosition, childPosition);
			final TextView name = (TextView) holder.getView(R.id.tvTitle);
			final ImageView imgItem = (ImageView) holder.getView(R.id.imgItem);
			final CheckBox checked = (CheckBox) holder.getView(R.id.check1);
			final View layout = holder.getView(com.raltetia.cm.R.id.layout);
			name.setText(item.getUsername());
			// As in the pinyin rows: the previous item's listener goes before the state is set.
			checked.setOnCheckedChangeListener(null);
			checked.setChecked(item.isSelected());
			if(item.getUser_gender() !=1){
				NImageLoader.getInstance().displayImage(item.getPortrait(), imgItem,
						R.drawable.patient_defaultphoto_female,R.drawable.patient_defaultphoto_female);
			}else{
				NImageLoader.getInstance().displayImage(item.getPortrait(), imgItem,
						R.drawable.patient_defaultphoto_male,R.drawable.patient_defaultphoto_male);
			}
			// As in the pinyin rows, tapping the row flips the checkbox, and its listener updates
			// the item.
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checked.setChecked(!checked.isChecked());
				}
			});
			checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					item.setSelected(isChecked);
					caculateCount();
				}
			});

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Child selection by the list is off; ticking goes through the row's own click and
			// checkbox listeners.
			return false;
		}

	}


	/**
	 * The caller receives the ticked ids under "ids" with request code 1006.
	 */
	public static void gotoPatientSelect(Activity ctx){
		Intent i = new Intent(ctx,PatientSelectActivity.class);
		i.putExtra(PatientSelectActivity.TYPE, PatientSelectActivity.TYPE_DIAGNOSE_ADD);
		ctx.startActivityForResult(i,1006);
	}

	/**
	 * Uses the same request code 1006 as gotoPatientSelect.
	 */
	public static void gotoPatientSelectForSendGroupMsg(Activity ctx){
		Intent i = new Intent(ctx,PatientSelectActivity.class);
		i.putExtra(PatientSelectActivity.TYPE, PatientSelectActivity.TYPE_GROUPMSG_SEND);
		ctx.startActivityForResult(i,1006);
	}
	/**
	 * Request code 1016; groupId is passed on to addGroupMember when the user confirms.
	 */
	public static void gotoPatientSelectForGroupMemberChange(Activity ctx,int groupId,ArrayList<Integer> ids){
		Intent i = new Intent(ctx,PatientSelectActivity.class);
		i.putExtra(PatientSelectActivity.TYPE, PatientSelectActivity.TYPE_GROUPMEMBERS_CHANGE);
		i.putExtra(PatientSelectActivity.IDS, ids);
		i.putExtra(PatientSelectActivity.GROUP_ID, groupId);
		ctx.startActivityForResult(i,1016);
	}

}
