/*
 * Lists the doctor's patient groups, each row showing the name and member count, and opens a
 * group's members on tap. The list is loaded through the presenter when the screen is created, and
 * the presenter's callback refills the shared items list and refreshes the adapter. A receiver for
 * "action_patient_group_change" only sets isNeedReLoad, so changes made on other screens are
 * fetched again at the next onResume, not at once. The bottom text opens the add-group screen, and
 * the title button opens group management with the current items.
 */
package com.syvador.doctor.activity.patient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvador.doctor.presenter.IMyPatientPresenter;
import com.syvador.doctor.result.MyPatientListResult;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.widget.ListViewInterceptor;

import java.util.ArrayList;
import java.util.List;

public class PatientGroupActivity extends BaseViewActivity {

	ListView mlist;
	private GroupBroadCastReceiver mReceiver;
	private IMyPatientPresenter mIMyPatientPresenter;
	private MyAdapter adapter;
	private List<MyPatientListResult.MyPatientGroup> items;
	private TextView bottom;
	private ListViewInterceptor.DropListener onDrop = new ListViewInterceptor.DropListener() {

		@Override
		public void drop(int from, int to) {

		}
	};
	/**
	 * Set by the receiver and cleared after each group list load; onResume reloads only while it
	 * is true.
	 */
	boolean isNeedReLoad = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_group);
		setTitle("分组管理");
		titleRight1.setText("编辑");
		// initPresenter must run before init, because init calls load(), which uses the presenter.
		initPresenter();
		init();
	}

	private void init() {
		bottom = (TextView) findViewById(R.id.tv_bottom);
		mlist = (ListView) findViewById(R.id.list);

		bottom.setOnClickListener(this);
		bottom.setText("添加分组");

		// items is the list the adapter is built with; the presenter callback refills this same
		// list in place rather than replacing it.
		items = new ArrayList<MyPatientListResult.MyPatientGroup>();
		adapter = new MyAdapter(this, items);
		mlist.setAdapter(adapter);
		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row id is used as the index into items.
				MyPatientListResult.MyPatientGroup group = items.get((int) id);
				PatientGroupMembersActivity.gotoActivity(getContext(), group.getGroup_name(), group.getId(),
						group.getGroup_id(), group.getUser_count());
			}
		});
		load();
		mReceiver = new GroupBroadCastReceiver();
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerReceiver(mReceiver, new IntentFilter("action_patient_group_change"));
	}

	private void initPresenter() {
		mIMyPatientPresenter = new IMyPatientPresenter(this) {

			@Override
			public void onGetMyPatientGroupList(List<MyPatientListResult.MyPatientGroup> data) {
				super.onGetMyPatientGroupList(data);
				// Clear then addAll keeps the list's identity; e.g. 3 old groups and 2 new ones
				// leave exactly 2.
				items.clear();
				items.addAll(data);
				adapter.notifyDataSetChanged();
				isNeedReLoad = false;
			}

		};
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(isNeedReLoad){
			load();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	};

	private void load() {
		mIMyPatientPresenter.getMyPatientGroupList();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_bottom:
			PatientGroupAddActivity.gotoActivityAdd(this);
			break;
		case R.id.title_right1:
			// Passes the live items list, cast to a raw ArrayList.
			PatientManagerGroupActivity.gotoActivity(this, (ArrayList) items);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	};

	private class GroupBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only flags the need; the reload waits for onResume, so broadcasts received while
			// this screen is behind another cost no request until it returns.
			isNeedReLoad  = true;
		}

	}

	private class MyAdapter extends AbsBaseAdapter<MyPatientListResult.MyPatientGroup> {

		public MyAdapter(Context context, List<MyPatientListResult.MyPatientGroup> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A freshly built row gets its holder attached as the view's tag.
			ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, R.layout.item_patient_group);
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}

			MyPatientListResult.MyPatientGroup item = getItem(position);

			TextView tv = (TextView) holder.getView(R.id.tv_title);
			// e.g. a group named A with 5 users shows "A(5)".
			tv.setText(item.getGroup_name() + "(" + item.getUser_count() + ")");
			return convertView;
		}

	}

	public static void gotoActivity(Context ctx) {
		Intent i = new Intent(ctx, PatientGroupActivity.class);
		ctx.startActivity(i);
	}
}
