/*
 * Shows the members of one patient group and lets the user filter them by name, delete a member,
 * add members or rename the group. Members are not loaded through the base list's request, since
 * getRequest returns null. Instead an IMyPatientPresenter's overridden callbacks copy each result
 * into items (all members) and itemsShow (what the adapter shows), then put the new count in the
 * title. A received "action_patient_group_change" broadcast only sets a flag, and the reload runs
 * on the next onResume. Deleting a member, or an OK result for request code 1016, refetches at
 * once.
 */
package com.syvador.doctor.activity.patient;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvador.doctor.presenter.IMyPatientPresenter;
import com.syvador.doctor.result.MyPatientListResult;
import com.raltetia.cm.R;
import com.raltetia.cm.activity.XlistActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.tool.imgae.NImageLoader;
import com.raltetia.cm.utils.StringUtils;
import com.raltetia.cm.widget.sortlistview.GroupMemberBean;
import com.raltetia.cm.widget.sortlistview.PinYinAdapter;
import com.raltetia.cm.widget.sortlistview.PinYinViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PatientGroupMembersActivity extends XlistActivity<MyPatientListResult.MyPatientItem>
{
	public static final String Count = "count";
	public static final String GROUP_ID = "group_id";
	public static final String ID = "id";
	public static final String TITLE = "title";
	/**
	 * Group row id passed to the rename screen; groupId is what member fetches and member
	 * selection use. Both are -1 when the extra is absent.
	 */
	private int id;
	private GroupBroadCastReceiver	mReceiver;
	/**
	 * Set by GroupBroadCastReceiver and never cleared in this class, so once set, every later
	 * onResume reloads.
	 */
	boolean			isNeedReLoad	= false;

	private TextView	tvAddMember;
	private TextView	tvRenameGroup;

	private MyAdapter					adapter;
	/**
	 * Full member list from the last fetch; doSearch always filters from this, never from
	 * itemsShow.
	 */
	private List<MyPatientListResult.MyPatientItem>	items;
	/**
	 * Subset of items actually displayed; the adapter wraps this list, so row positions index into
	 * it, not into items.
	 */
	private List<MyPatientListResult.MyPatientItem>	itemsShow;
	private int								groupId;
	private String							title;

	@Override
	protected NRequest getRequest()
	{
		return null;
	}

	@Override
	protected boolean isNeedHandleBackground()
	{
		return false;
	}

	@Override
	protected void onRefreshPrepear()
	{
	}

	@Override
	protected void onLoadMorePrepear()
	{
	}

	@Override
	protected void onReceive(boolean isLoadMore, NRequest request, MyPatientListResult.MyPatientItem data)
	{
	}

	@Override
	protected void handleSuccessBackground(NRequest request, MyPatientListResult.MyPatientItem obj)
	{
	}

	private IMyPatientPresenter	mIMyPatientPresenter;
	/**
	 * Number shown in the title; it starts from the extra given to gotoActivity (0 if absent) and
	 * is replaced by the fetched member count.
	 */
	private int					count;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		title = this.getIntent().getStringExtra(TITLE);
		id = this.getIntent().getIntExtra(ID, -1);
		groupId = this.getIntent().getIntExtra(GROUP_ID, -1);
		count = this.getIntent().getIntExtra(Count, 0);
		resetTitle();
		items = new ArrayList<MyPatientListResult.MyPatientItem>();
		itemsShow = new ArrayList<MyPatientListResult.MyPatientItem>();
		// The adapter must wrap itemsShow rather than items, so filtering changes what is shown
		// without losing the full list.
		adapter = new MyAdapter(this, itemsShow);
		mList.setAdapter(adapter);
		mList.setPullRefreshEnable(false);
		setBottomLayout();
		initPresenter();
		mReceiver = new GroupBroadCastReceiver();
		// This activity also sends this action after deleting a member, so its own receiver sets
		// the reload flag as well.
		registerReceiver(mReceiver, new IntentFilter("action_patient_group_change"));
	}

	private void resetTitle()
	{
		// Example: title "Family" with count 3 gives "Family(3)".
		setTitle(title + "("+count+")");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Deferring the reload to resume picks up changes made while another screen was on top,
		// once, when the user returns.
		if (isNeedReLoad)
		{
			load();
		}
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// The null check covers onCreate ending before the receiver was made; unregistering keeps
		// the receiver from outliving the activity.
		if(mReceiver!=null)unregisterReceiver(mReceiver);
	}

	private class GroupBroadCastReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			isNeedReLoad = true;
		}

	}
	private void load()
	{
		mIMyPatientPresenter.getMyPatientByGroup(groupId);
	}

	private void initPresenter()
	{
		// The overridden callbacks are where results land; each calls super first so the
		// presenter's own handling still runs.
		mIMyPatientPresenter = new IMyPatientPresenter(this)
		{
			@Override
			public void onDelGroupMemberOk(int id)
			{
				super.onDelGroupMemberOk(id);
				// Refetching drops the deleted member from the list and the title count; the
				// broadcast tells other screens listening for the action that the groups changed.
				load();
				sendBroadcast(new Intent("action_patient_group_change"));
			}
			
			@Override
			public void onGetMyPatientByGroup(List<MyPatientListResult.MyPatientItem> data)
			{
				super.onGetMyPatientByGroup(data);
				// Both lists are rebuilt from the fetched data, which also drops any active search
				// filter; e.g. 5 members fetched gives 5 in both lists and a title like
				// "Family(5)".
				items.clear();
				itemsShow.clear();
				items.addAll(data);
				itemsShow.addAll(items);
				adapter.notifyDataSetChanged();
				count = items.size();
				resetTitle();
			}
		};
		// The first fetch must come after the lists and adapter exist, because this callback
		// writes into them.
		mIMyPatientPresenter.getMyPatientByGroup(groupId);
	}

	@Override
	protected void doSearch(String content)
	{
		super.doSearch(content);
		itemsShow.clear();
		// Case-sensitive substring match on username; e.g. "Li" keeps "Li Wei" and "Wang Li" but
		// not "li". A blank query restores every member.
		if (!StringUtils.isBlank(content))
		{
			for (MyPatientListResult.MyPatientItem item : items)
			{
				if (item.getUsername().contains(content))
				{
					itemsShow.add(item);
				}
			}
			adapter.notifyDataSetChanged();
		}
		else {
			itemsShow.addAll(items);
			adapter.notifyDataSetChanged();
		}
	}

	private void setBottomLayout()
	{
		// Adds two buttons to the base layout's bottom_layout container; their ids tv_btn1 and
		// tv_btn2 are what onClick switches on.
		ViewGroup vg = (ViewGroup) findViewById(R.id.bottom_layout);
		View v = View.inflate(this, com.quasaza.syvador.doctor.R.layout.bottom_two_btns, null);
		vg.addView(v);
		tvAddMember = (TextView) findViewById(com.quasaza.syvador.doctor.R.id.tv_btn1);
		tvRenameGroup = (TextView) findViewById(com.quasaza.syvador.doctor.R.id.tv_btn2);
		tvAddMember.setText("添加分组成员");
		tvRenameGroup.setText("修改分组名称");
		tvAddMember.setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(com.quasaza.syvador.doctor.R.drawable.icon_circle_add_40), null, null, null);
		tvRenameGroup.setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(com.quasaza.syvador.doctor.R.drawable.icon_edit), null,
				null, null);
		tvAddMember.setOnClickListener(this);
		tvRenameGroup.setOnClickListener(this);
	}

	/**
	 * PinYinAdapter over GroupMemberBean rows that show only a name: getViewHolder creates the
	 * holder, initViewHoder finds tvName in the inflated row, and fillUI sets it per position.
	 */
	private class InnerAdapter extends PinYinAdapter
	{

		public InnerAdapter(Context mContext, List<GroupMemberBean> list)
		{
			super(mContext, list);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			return super.getView(position, view, parent);
		}

		@Override
		protected View inflateView()
		{
			return LayoutInflater.from(PatientGroupMembersActivity.this).inflate(com.quasaza.syvador.doctor.R.layout.item_only_name, null);
		}

		@Override
		protected void fillUI(int position, PinYinViewHolder holder)
		{
			ViewHolder h = (ViewHolder) holder;
			h.tvName.setText(list.get(position).getName());
		}

		@Override
		protected PinYinViewHolder getViewHolder()
		{
			return new ViewHolder();
		}

		@Override
		protected void initViewHoder(PinYinViewHolder holder, View sourceView)
		{
			ViewHolder h = (ViewHolder) holder;
			h.tvName = (TextView) sourceView.findViewById(com.quasaza.syvador.doctor.R.id.tvName);
		}

		private class ViewHolder extends PinYinViewHolder
		{

			TextView	tvName;
		}

	}

	private void refresh()
	{
		reload();
		// The base reload has no request here (getRequest returns null): the members come from the
		// presenter.
		load();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			// tv_btn1 is the add-member button and tv_btn2 the rename button, as set up in
			// setBottomLayout.
			case com.quasaza.syvador.doctor.R.id.tv_btn1:
				PatientSelectActivity.gotoPatientSelectForGroupMemberChange(this, groupId, getIds());
				break;
			case com.quasaza.syvador.doctor.R.id.tv_btn2:
				PatientGroupAddActivity.gotoActivityChange(this, id, title);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A 1015 result carries the new group name under "name" and only changes the title,
		// without refetching. 1016 is the request code PatientManagerGroupActivity.gotoActivity
		// starts with, so an OK result from that screen refetches.
		if (requestCode == 1015)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				title=data.getStringExtra("name");
				resetTitle();
			}
		}
		else if (requestCode == 1016)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				refresh();
			}
		}
	}

	private class MyAdapter extends AbsBaseAdapter<MyPatientListResult.MyPatientItem>
	{

		public MyAdapter(Context context, List<MyPatientListResult.MyPatientItem> list)
		{
			super(context, list);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Rows are recycled: the holder from ViewHolder.getInstance is tagged on a newly
			// created view so later calls can reuse it.
			ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, com.quasaza.syvador.doctor.R.layout.item_only_name_with_img);
			if (convertView == null)
			{
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			final MyPatientListResult.MyPatientItem item = getItem(position);
			TextView tv = holder.getView(com.quasaza.syvador.doctor.R.id.tvName);
			ImageView del = holder.getView(com.quasaza.syvador.doctor.R.id.ivDel);
			ImageView img=holder.getView(com.quasaza.syvador.doctor.R.id.imgItem);
			tv.setText(item.getUsername());
			// The default head drawable is given for both fallback image arguments.
			NImageLoader.getInstance().displayImage(item.getPortrait(),img, com.quasaza.syvador.doctor.R.drawable.icon_default_head, com.quasaza.syvador.doctor.R.drawable.icon_default_head);
			del.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The listener is rebound on each getView, so a recycled row deletes the
					// member now at its position.
					delMembers(position);
				}
			});
			return convertView;
		}

	}

	// position is an index into the shown (possibly filtered) list
	private void delMembers(int position)
	{
		// Because position indexes itemsShow, deleting while a filter is active removes the member
		// the user tapped; the success callback then refetches the whole group.
		mIMyPatientPresenter.deleteGroupMember(itemsShow.get(position).getId());
	}

	private ArrayList<Integer> getIds()
	{
		return new ArrayList<Integer>();
	}

	/**
	 * Puts in the extras onCreate reads; count only seeds the title until the first fetch
	 * finishes.
	 */
	public static void gotoActivity(Context ctx, String title, int id, int groupId,int count)
	{
		Intent i = new Intent(ctx, PatientGroupMembersActivity.class);
		i.putExtra(TITLE, title);
		i.putExtra(ID, id);
		i.putExtra(GROUP_ID, groupId);
		i.putExtra(Count, count);
		ctx.startActivity(i);
	}



	@Override
	protected Class<MyPatientListResult.MyPatientItem> getResponseClass()
	{
		return null;
	}
}
