/*
 * Lets the user tick patients from the presenter's not-in-group list, shown in a pinyin-sorted
 * list with a checkbox per row. onCreate ties the adapter and the list widget to itemsShow, then
 * initPresenter sets the callback and starts the request. The callback copies the data into items,
 * converts it into GroupMemberBean rows in itemsShow and notifies the adapter. Check state lives
 * on each bean, so it survives row recycling.
 */
package com.syvador.doctor.activity.patient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvador.doctor.presenter.IMyPatientPresenter;
import com.syvador.doctor.result.MyPatientListResult;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.PinYinListViewActivity;
import com.raltetia.cm.widget.sortlistview.GroupMemberBean;
import com.raltetia.cm.widget.sortlistview.PinYinAdapter;
import com.raltetia.cm.widget.sortlistview.PinYinViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PatientGroupMemberAddActivity extends PinYinListViewActivity {


	/**
	 * Raw presenter data; itemsShow holds the display beans built from it.
	 */
	private List<MyPatientListResult.MyPatientItem> items;
	private List<GroupMemberBean> itemsShow;
	private InnerAdapter adapter;
	IMyPatientPresenter mIMyPatientPresenter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.title_chooseperson));
		items = new ArrayList<MyPatientListResult.MyPatientItem>();
		itemsShow = new ArrayList<GroupMemberBean>();
		adapter = new InnerAdapter(this, itemsShow);
		mlist.setadapter(adapter);
		// The same itemsShow instance goes to both the adapter and the list, so both see the
		// refills made in initListData.
		mlist.setDatas(itemsShow);
		titleLeft1.setVisibility(View.GONE);
		initPresenter();
	}
	
	private void initPresenter() {
		mIMyPatientPresenter = new IMyPatientPresenter(this) {

			@Override
			public void onGetMyPatientNotInGroupList(List<MyPatientListResult.MyPatientItem> data) {
				super.onGetMyPatientNotInGroupList(data);
				items.clear();
				items.addAll(data);
				initListData();
				adapter.notifyDataSetChanged();
			}

		};
		// The request is sent only after the callback override above exists.
		mIMyPatientPresenter.getMyPatientListNotInGroup();
	}

	private void initListData() {
		// Builds into a temporary list, then refills itemsShow in place so the references held by
		// the adapter and list stay valid; the beans are new, so earlier check marks are not kept.
		List<GroupMemberBean> list = new ArrayList<GroupMemberBean>();
		for (MyPatientListResult.MyPatientItem item : items) {
			GroupMemberBean bean = new GroupMemberBean();
			// Each bean takes the username, the user id and the chat id.
			bean.setName(item.getUsername());
			bean.setId(item.getUser_id());
			bean.setEasymobId(item.getEasymob_id());
			list.add(bean);
		}
		itemsShow.clear();
		itemsShow.addAll(list);
	}


	private class InnerAdapter extends PinYinAdapter {

		public InnerAdapter(Context mContext, List<GroupMemberBean> list) {
			super(mContext, list);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			return super.getView(position, view, parent);
		}

		@Override
		protected View inflateView() {
			return LayoutInflater.from(PatientGroupMemberAddActivity.this).inflate(R.layout.item_patient_select, null);
		}

		@Override
		protected void fillUI(int position, PinYinViewHolder viewHolder) {
			// Binds by position; the bean, not the row view, holds the checked state.
			final GroupMemberBean item = list.get(position);
			((ViewHolder) viewHolder).tvName.setText(item.getName());
			((ViewHolder) viewHolder).check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				// The listener is replaced before setChecked below, so restoring the state on a
				// recycled row writes to this row's bean, not to the bean the row showed before.
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					item.setIshChecked(isChecked);
				}
			});
			((ViewHolder) viewHolder).check.setChecked(item.isIshChecked());
		}

		@Override
		protected PinYinViewHolder getViewHolder() {
			return new ViewHolder();
		}

		/**
		 * Looks up the name, checkbox and head image views once per inflated row.
		 */
		@Override
		protected void initViewHoder(PinYinViewHolder holder, View sourceView) {
			((ViewHolder) holder).tvName = (TextView) sourceView.findViewById(R.id.tvTitle);
			((ViewHolder) holder).check = (CheckBox) sourceView.findViewById(R.id.check1);
			((ViewHolder) holder).imgHead = (ImageView) sourceView.findViewById(R.id.imgItem);
		}

		private class ViewHolder extends PinYinViewHolder {
			TextView tvName;
			ImageView imgHead;
			CheckBox check;
		}
	}

	public static void gotoActivity(Activity activity) {
		Intent i = new Intent(activity, PatientGroupMemberAddActivity.class);
		// Started with request code 1016.
		activity.startActivityForResult(i, 1016);
	}

}
