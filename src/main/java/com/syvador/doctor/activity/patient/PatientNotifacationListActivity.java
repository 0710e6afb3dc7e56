/*
 * Pages through common notification templates, fetched by POST from
 * MyPatientUrls.notice_list_common at 20 per page. The user can collect a template with its add
 * button or open it in the detail screen. The paging hooks share page and pageTemp: the prepare
 * hooks choose pageTemp, getRequest sends it, and onReceive commits it to page on success.
 * Collecting goes through an IMyPatientPresenter. Both a successful collect and a newly created
 * template set PatientNotifacationSelectActivity.isNeedRefresh.
 */
package com.syvador.doctor.activity.patient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvador.doctor.presenter.IMyPatientPresenter;
import com.syvador.doctor.result.NoticeListResult;
import com.syvador.doctor.url.MyPatientUrls;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.XlistActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.impl.NJsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientNotifacationListActivity extends XlistActivity<NoticeListResult>
{
	private MyAdapter							adapter;
	private List<NoticeListResult.NoticeItem>	items;
	IMyPatientPresenter					mIMyPatientPresenter;

	@Override
	public void init()
	{
		super.init();
		hideSearchBar();
		setTitle("常用通知");
		titleRight1.setText("创建模板");
		items = new ArrayList<NoticeListResult.NoticeItem>();
		adapter = new MyAdapter(this, items);
		mList.setAdapter(adapter);
		mList.setPullRefreshEnable(false);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The click's id is range-checked against items before being used as an index.
				if (id >= 0 && id < items.size())
				{
					NoticeListResult.NoticeItem currentNoticeItem = items.get((int) id);
					PatientNotifacationDetailActivity.gotoActivity(getContext(),currentNoticeItem.getTemplate_id(),
							currentNoticeItem.getTemplate_name(),currentNoticeItem.getTemplate_content(), false);
				}
			}
		});
		// The presenter is created before reload, so add buttons on the first rows already have it
		// to call.
		initPresenter();
		reload();
	}

	private void initPresenter()
	{
		mIMyPatientPresenter = new IMyPatientPresenter(this)
		{
			@Override
			public void onCollectNoticeOk(int id)
			{
				super.onCollectNoticeOk(id);
				// Marks the selection screen's list as changed, because a template was just
				// collected.
				PatientNotifacationSelectActivity.isNeedRefresh = true;
				showToast("添加成功");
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
				PatientNotifacationNewActivity.gotoActivity(this);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A template created successfully ends this screen too, after flagging the selection
		// screen.
		if (requestCode == PatientNotifacationNewActivity.REQUESTCODE_add)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				//刷新下选择界面
				PatientNotifacationSelectActivity.isNeedRefresh = true;
				finish();
			}
		}
	}

	@Override
	protected boolean isNeedHandleBackground()
	{
		return false;
	}

	@Override
	protected void handleSuccessBackground(NRequest request, NoticeListResult obj)
	{
	}

	/**
	 * page is the last page loaded successfully; pageTemp is the page being requested, and it
	 * becomes page only in onReceive.
	 */
	private int	page, pageTemp;

	@Override
	protected NRequest getRequest()
	{
		Map<String, String> params = new HashMap<String, String>();
		// Example: after page 2 has loaded, load-more sets pageTemp to 3, so this sends page=3 and
		// page_size=20.
		params.put("page", pageTemp + "");
		params.put("page_size", "20");
		// 1 = POST
		return new NJsonRequest(1, MyPatientUrls.notice_list_common, params, null);
	}

	@Override
	protected void onRefreshPrepear()
	{
		pageTemp = 0;
	}

	@Override
	protected void onLoadMorePrepear()
	{
		// If a request fails, page stays unchanged, so the next load-more asks for the same page
		// again.
		pageTemp = page + 1;
	}

	@Override
	protected Class<NoticeListResult> getResponseClass()
	{
		return NoticeListResult.class;
	}

	@Override
	protected void onReceive(boolean isLoadMore, NRequest request, NoticeListResult data)
	{
		// A non-zero code or null data leaves both the list and page untouched.
		if (data.getCode() == 0 && data.getData() != null)
		{
			// A first-page response replaces the list; later pages are appended.
			if (pageTemp == 0) items.clear();
			page = pageTemp;
			items.addAll(data.getData());
			adapter.notifyDataSetChanged();
		}
	}

	private class MyAdapter extends AbsBaseAdapter<NoticeListResult.NoticeItem>
	{

		public MyAdapter(Context context, List<NoticeListResult.NoticeItem> list)
		{
			super(context, list);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Shares the selection screen's row layout: the checkbox is hidden and the add button
			// shown instead.
			ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, R.layout.item_notification_select);
			if (convertView == null)
			{
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			final NoticeListResult.NoticeItem item =getItem(position);
			TextView tv = holder.getView(R.id.tv_title);
			TextView content = holder.getView(R.id.tv_content);
			CheckBox check=holder.getView(R.id.check);
			View layout=holder.getView(R.id.layout);
			View add=holder.getView(R.id.imAdd);
			TextView  tvTime=(TextView) holder.getView(R.id.tv_time);
			check.setVisibility(View.GONE);
			add.setVisibility(View.VISIBLE);
			tv.setText(item.getTemplate_name());
			content.setText(item.getTemplate_content());
			add.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Collecting goes through the presenter; onCollectNoticeOk shows the toast on
					// success.
					mIMyPatientPresenter.collectNotice(item.getTemplate_id());
				}
			});
			return convertView;
		}

	}

	public static void gotoActivity(Context context)
	{
		Intent i=new Intent(context,PatientNotifacationListActivity.class);
		context.startActivity(i);
	}
}
