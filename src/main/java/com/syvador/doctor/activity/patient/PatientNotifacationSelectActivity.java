/*
 * Shows the collected notice templates in a paged pull-to-refresh list and lets the user check
 * one. In group mode, the default, it holds patient ids from the intent, and the bottom button
 * sends the chosen template's content to them through the presenter, then opens HomeActivity. In
 * single mode, started from a Fragment, it returns the chosen content as a result instead. The
 * list listener asks the presenter for page pageTemp, and onGetNoticeListCollected commits that
 * into page, clearing the list first when pageTemp is 0. The static isNeedRefresh flag, set by the
 * editing screen, makes onResume reload the list.
 */
package com.syvador.doctor.activity.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.presenter.IMyPatientPresenter;
import com.syvador.doctor.result.NoticeListResult;
import com.syvador.doctor.result.NoticeListResult.NoticeItem;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.widget.xlistview.XListView;
import com.raltetia.cm.widget.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: PatientNotifacationSelectActivity
 * @Description: 选择
 */
public class PatientNotifacationSelectActivity extends BaseViewActivity {

	private XListView mlist;
	private MyAdapter adapter;
	private View topLy;
	private TextView topTv;
	private List<NoticeItem> items;
	/**
	 * page is the last page whose data arrived; pageTemp is the page requested. page only advances
	 * once data for the requested page comes back.
	 */
	private int page = 0, pageTemp = 0;
	private IMyPatientPresenter mIMyPatientPresenter;
	public static final String IDS = "ids";
	private ArrayList<Integer> idDatas;
	/**
	 * Index into items of the checked row, or -1 after a row is unchecked. It starts at 0, so the
	 * first row shows as checked until the user changes it.
	 */
	private int indexSelect;
	private TextView btn;
	public static final String CONTENT = "content";
	/*
	 * 分组和单选
	 */
	public static final String TYPE = "type";
	public static final int TYPE_GROUP_SEND = 1;
	public static final int TYPE_SINGLE_SEND = 2;
	private int type;
	public static boolean isNeedRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifacation_select);
		// If no type is passed, the screen runs in group-send mode.
		type = getIntent().getIntExtra(TYPE, TYPE_GROUP_SEND);
		idDatas = getIntent().getIntegerArrayListExtra(IDS);
		setTitle("选择通知");
		init();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		type = intent.getIntExtra(TYPE, TYPE_GROUP_SEND);
		idDatas = intent.getIntegerArrayListExtra(IDS);
	}

	private void init() {
		mlist = (XListView) findViewById(R.id.list);
		topLy = findViewById(R.id.layout_top);
		topTv = (TextView) findViewById(R.id.TextView01);
		if(type==TYPE_SINGLE_SEND){
			topLy.setVisibility(View.GONE);
		}
		else{
			// Group mode only: the header shows how many patient ids were passed in.
			topTv.setText("当前条件已选择患者" + idDatas.size() + "人");
		}
		btn = (TextView) findViewById(R.id.tv_bottom);
		btn.setText("发送通知");
		titleRight1.setText("常用通知");

		topLy.setOnClickListener(this);
		btn.setOnClickListener(this);

		items = new ArrayList<NoticeListResult.NoticeItem>();
		adapter = new MyAdapter(PatientNotifacationSelectActivity.this, items);
		mlist.setAdapter(adapter);

		mlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		mlist.setXListViewListener(new IXListViewListener() {

			@Override
			public void onRefresh() {
				pageTemp = 0;
				mIMyPatientPresenter.getNoticeListCollected(pageTemp);
			}

			@Override
			public void onLoadMore() {
				// Load more asks for the page after the last committed one; for example, with page
				// 2 loaded it requests 3.
				pageTemp = page + 1;
				mIMyPatientPresenter.getNoticeListCollected(pageTemp);
			}
		});

		initPresenter();
		// initPresenter must run before this call, because the refresh listener calls
		// mIMyPatientPresenter.
		mlist.startAutoRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isNeedRefresh) {
			mlist.startAutoRefresh();
		}
	}

	private void initPresenter() {
		mIMyPatientPresenter = new IMyPatientPresenter(this) {

			@Override
			public void onGetNoticeListCollected(List<NoticeItem> data) {
				super.onGetNoticeListCollected(data);
				// A refresh (pageTemp 0) replaces the list; for example, a load-more with pageTemp
				// 3 keeps the existing rows, appends the new data and sets page to 3.
				if (pageTemp == 0) {
					page = 0;
					items.clear();
				}
				page = pageTemp;
				items.addAll(data);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onGetNoticeListCollectedEnd() {
				super.onGetNoticeListCollectedEnd();
				// Both indicators are stopped, whichever one started the request.
				mlist.stopLoadMore();
				mlist.stopRefresh();
			}

			@Override
			public void onSendMessageOk() {
				super.onSendMessageOk();
				showToast("消息发送成功");
				Intent i = new Intent(getContext(), HomeActivity.class);
				startActivity(i);
				finish();
			}
		};
	}

	private void send() {
		// The bounds check also rejects -1 after an uncheck and an index past the end after a
		// refresh shortened the list.
		if (indexSelect >= 0 && indexSelect < items.size()) {
			NoticeListResult.NoticeItem item = items.get(indexSelect);
			mIMyPatientPresenter.sendGroupMessage(item.getTemplate_content(), idDatas);
		}
		else {
			showToast("还未选择消息");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_bottom:
			if (type == TYPE_SINGLE_SEND) {
				Intent i = new Intent();
				// With nothing selected, the result is still RESULT_OK but carries no CONTENT
				// extra.
				if (indexSelect >= 0 && indexSelect < items.size()) {
					i.putExtra(CONTENT, items.get(indexSelect).getTemplate_content());
				}
				setResult(RESULT_OK, i);
				finish();
			}
			else {
				send();
			}
			break;
		case R.id.layout_top:
			finish();
			break;
		case R.id.title_right1:
			PatientNotifacationListActivity.gotoActivity(getContext());
			break;
		default:
			break;
		}
	}

	public static void gotoActivity(Context ctx, ArrayList<Integer> ids) {
		Intent i = new Intent(ctx, PatientNotifacationSelectActivity.class);
		i.putExtra(IDS, ids);
		ctx.startActivity(i);
	}

	public static void gotoActivity(Fragment ctx) {
		Intent i = new Intent(ctx.getActivity(), PatientNotifacationSelectActivity.class);
		i.putExtra(TYPE, TYPE_SINGLE_SEND);
		// Because the Fragment starts the activity, the result with code 1022 goes to that
		// fragment's onActivityResult.
		ctx.startActivityForResult(i, 1022);
	}

	private class MyAdapter extends AbsBaseAdapter<NoticeListResult.NoticeItem> {

		public MyAdapter(Context context, List<NoticeListResult.NoticeItem> list) {
			super(context, list);

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, R.layout.item_notification_select);
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}

			final NoticeListResult.NoticeItem item = getItem(position);
			TextView tv = holder.getView(R.id.tv_title);
			TextView content = holder.getView(R.id.tv_content);
			final CheckBox check = holder.getView(R.id.check);
			View layout = holder.getView(com.raltetia.cm.R.id.layout);

			tv.setText(item.getTemplate_name());
			content.setText(item.getTemplate_content());

			// drop the recycled row's listener so setChecked does not change the selection
			check.setOnCheckedChangeListener(null);
			// The check state is taken from indexSelect rather than from the recycled view, so
			// each row shows the correct state.
			if (indexSelect == position) {
				check.setChecked(true);
			}
			else {
				check.setChecked(false);
			}

			check.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						indexSelect = position;
					}
					else {
						indexSelect = -1;
					}
					// Redrawing every row clears the previous row's check, so at most one checkbox
					// stays checked.
					notifyDataSetChanged();
				}
			});

			// Tapping the row body, not the checkbox, opens the detail screen for this template,
			// passing true as the last argument.
			layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					PatientNotifacationDetailActivity.gotoActivity(PatientNotifacationSelectActivity.this.getContext(), item.getTemplate_id(),
							item.getTemplate_name(), item.getTemplate_content(), true);
				}
			});

			return convertView;
		}

	}

}
