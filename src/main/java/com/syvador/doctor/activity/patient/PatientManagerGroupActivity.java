/*
 * Lets the user reorder patient groups by drag and drop, delete groups, then submit the new order.
 * The group list arrives as a parcelable extra and is edited in place: drops move entries and a
 * successful delete removes one. The right title button sends the group_ids, in current list
 * order, to the presenter. When sorting succeeds, a group-change broadcast goes out and the screen
 * finishes.
 */
package com.syvador.doctor.activity.patient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvador.doctor.presenter.IMyPatientPresenter;
import com.syvador.doctor.result.MyPatientListResult;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.widget.ListViewInterceptor;

import java.util.ArrayList;
import java.util.List;

public class PatientManagerGroupActivity extends BaseViewActivity
{
	private static final String GROUPS = "groups";
	ListViewInterceptor mlist;
	private MyAdapter							adapter;
	private IMyPatientPresenter					mIMyPatientPresenter;
	private List<MyPatientListResult.MyPatientGroup>	items;
	private TextView							bottom;

	/**
	 * Moves the dragged group within items; e.g. [A,B,C] with drop(0,2) removes A to give [B,C],
	 * then inserts at 2 giving [B,C,A]. getGroupIds later submits this order.
	 */
	private ListViewInterceptor.DropListener	onDrop	= new ListViewInterceptor.DropListener()
														{
															@Override
															public void drop(int from, int to)
															{
																MyPatientListResult.MyPatientGroup group = items.remove(from);
																items.add(to, group);
																adapter.notifyDataSetChanged();
															}
														};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_group);
		setTitle("分组管理");
		titleRight1.setText("完成");
		init();
		initPresenter();
	}

	private void init()
	{
		mlist = (ListViewInterceptor) findViewById(R.id.list);
		mlist.setDropListener(onDrop);
		// The adapter wraps this same list, so in-place changes show after notifyDataSetChanged.
		items = this.getIntent().getParcelableArrayListExtra(GROUPS);
		adapter = new MyAdapter(this, items);
		mlist.setAdapter(adapter);
	}

	private void initPresenter()
	{
		mIMyPatientPresenter = new IMyPatientPresenter(this)
		{
			@Override
			public void onDelGroupOk(int id){
				super.onDelGroupOk(id);
				// Matching uses getId, the first of the two ids that delGroup is given.
				for(MyPatientListResult.MyPatientGroup group:items){
					if(group.getId()==id){
						items.remove(group);
						adapter.notifyDataSetChanged();
						sendBroadcast(new Intent("action_patient_group_change"));
						// Breaking right after the removal is needed: continuing the for-each over
						// a list just modified would throw ConcurrentModificationException.
						break;
					}
				}
			}
			@Override
			public void onSortGroupOk()
			{
				super.onSortGroupOk();
				// The broadcast lets screens listening for group changes, such as
				// PatientGroupMembersActivity, flag themselves for reload.
				sendBroadcast(new Intent("action_patient_group_change"));
				finish();
			}
		};
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.title_right1:
				if (items.size() <= 0)
				{
					finish();
				}
				mIMyPatientPresenter.sortGroup(getGroupIds());
				break;
		}
	}

	/**
	 * The order of returned ids follows items, so it reflects every drop made so far.
	 */
	private List<Integer> getGroupIds()
	{
		List<Integer> groupIds = new ArrayList<Integer>();
		for (MyPatientListResult.MyPatientGroup item : items)
		{

			groupIds.add(item.getGroup_id());
		}
		return groupIds;
	}

	private class MyAdapter extends AbsBaseAdapter<MyPatientListResult.MyPatientGroup>
	{

		public MyAdapter(Context context, List<MyPatientListResult.MyPatientGroup> list)
		{
			super(context, list);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, R.layout.item_manage_group);
			if (convertView == null)
			{
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			final MyPatientListResult.MyPatientGroup item = getItem(position);
			TextView tv = holder.getView(R.id.item_text_name);
			ImageView state = holder.getView(R.id.state);
			View del = holder.getView(R.id.item_del);
			tv.setText(item.getGroup_name());
			state.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Tapping the state icon asks the list to show the delete control for this
					// row; the delete view's click then asks the presenter to delete the group.
					mlist.showDelBtn(position);
				}
			});
			del.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					mIMyPatientPresenter.delGroup(item.getId(),item.getGroup_id());
				}
			});
			return convertView;
		}

	}

	public static void gotoActivity(Activity ctx, ArrayList<MyPatientListResult.MyPatientGroup> groups)
	{
		Intent i = new Intent(ctx, PatientManagerGroupActivity.class);
		i.putParcelableArrayListExtra(GROUPS, groups);
		// PatientGroupMembersActivity refetches its members on an OK result for request code 1016.
		ctx.startActivityForResult(i, 1016);
	}
}
