/*
 * Shows the doctor's follow-up templates in a paged list, with a header row for today's scheduled
 * count and shortcuts to open and create templates. The list base class drives loading through the
 * overridden hooks: the prepare hooks set pageTemp, getRequest asks the presenter for that page,
 * and onReceive merges the result into items, which InnerAdapter renders. Deleting goes through a
 * confirm dialog to the presenter, whose onTemplateDelOk callback removes the row locally and
 * counts it in delCount for the next load-more page. A registered broadcast receiver and every
 * onResume trigger a reload.
 */
package com.syvador.doctor.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvador.doctor.Globals;
import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.activity.home.DiagnoseModelEditActivity;
import com.syvador.doctor.presenter.IDiagnosePresenter;
import com.syvador.doctor.result.DiagnoseResult;
import com.syvador.doctor.result.DiagnoseResult.DiagnoseItem;
import com.syvador.doctor.util.ActivityChange;
import com.syvador.doctor.util.DialogHelper;
import com.syvador.doctor.util.Utils;
import com.syvador.doctor.util.Utils.UniqueInterface;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.fragment.XListFragment;
import com.raltetia.cm.adapter.AbsBaseAdapter.ViewHolder;
import com.raltetia.cm.net.NRequest;

import java.util.ArrayList;
import java.util.List;

//随诊模块
public class FragmentHome_DiagnoseView extends XListFragment<DiagnoseResult> {
	/**
	 * Shown in place of the list when there are no templates; onReceive and onTemplateDelOk set it
	 * visible whenever they hide mList and the reverse.
	 */
	LinearLayout LayoutEmptyDiagnose;
	TextView tvModel,tvNewModel;//新建模板
    private TextView tvYc;//已排班人数
	List<DiagnoseItem> items;
	InnerAdapter adapter;
	/**
	 * page is the next page after a successful receive; pageTemp is the page the pending request
	 * asks for, set by the prepare hooks and read by getRequest and onReceive.
	 */
	private int page=1;
	private int pageTemp;
	/**
	 * delCount counts templates deleted since the last successful load and is reset to 0 there.
	 */
	private int flag;
	private int delCount=0;
	
	private IDiagnosePresenter mIDiagnosePresenter;//模板
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void init(View v) {
		super.init(v);
		setTitle(getResources().getString(R.string.title_diagnoseview));
		LayoutEmptyDiagnose=(LinearLayout)v.findViewById(com.raltetia.cm.R.id.LayoutEmptyDiagnose);
		showTitle();
		titleLeft1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_more));
		// The header sits above the adapter rows, and tapping anywhere on it opens the arrangement
		// screen.
		View view= LayoutInflater.from(getActivity()).inflate(R.layout.head_home_diagnoseview, null);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityChange.toArrangeView(getActivity());
			}
		});
		addHeadView(view);
        tvYc = (TextView) view.findViewById(R.id.tv_yc);

        tvModel=(TextView)v.findViewById(R.id.tv_model);
		tvModel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityChange.toDiagnoseMoel(getActivity());
			}
		});
		tvNewModel=(TextView)v.findViewById(R.id.tv_newmodel);
		tvNewModel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                DiagnoseModelEditActivity.gotoDiagnoseModelCreate(getActivity());
			}
		});
		hideSearchBar();
		adapter = new InnerAdapter();
		items=new ArrayList<DiagnoseItem>();
		mList.setAdapter(adapter);
		mList.setDivider(getResources().getDrawable(com.raltetia.cm.R.color.divider));
		mList.setDividerHeight(1);
		mList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// id comes from InnerAdapter.getItemId, which returns the adapter position, so it
				// indexes items directly even with the header row above.
				ActivityChange.toAddPersonToDiagnoseMoel(getActivity(),items.get((int) id).getDoctor_template_name(),items.get((int) id).getDoctor_template_id());
			}
		});
		// Created before the first request because getRequest reads mIDiagnosePresenter.
		initPresenter();
		request();
	}
	private RefreshReceiver receiver;

    @Override
    public void onAttach(Activity activity) {
        // Registered on the host activity so both the diagnose-refresh action and login success
        // reload the list; onDestroy unregisters it.
        receiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter("action_diagnose_refresh");
        filter.addAction("ACTION_DOCTOR_LOGIN_SUCCESS");
        activity.registerReceiver(receiver, filter);
        super.onAttach(activity);
    }

    @Override
	public void onDestroy() {
        super.onDestroy();
        // The receiver is cleared after unregistering so a repeated call does not unregister it
        // twice, which Android rejects with an exception.
        if(receiver != null){
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
	}
	public void initPresenter() {
		mIDiagnosePresenter=new IDiagnosePresenter(this){

			@Override
			public void onTemplateDelOk(int templateId) {
				super.onTemplateDelOk(templateId);
				// flag starts at the row count and drops by one on removal, so reaching 0 means
				// the last template was just deleted.
				flag=items.size();
				if (items.size()==0) {
					mList.startAutoRefresh();
					adapter.notifyDataSetChanged();
					mList.setVisibility(View.GONE);
					LayoutEmptyDiagnose.setVisibility(View.VISIBLE);
				}
				for (DiagnoseItem item : items) {
					if (item.getDoctor_template_id()==templateId) {
						// Removing inside the for-each works only because of the break below;
						// continuing the loop after a removal would throw
						// ConcurrentModificationException.
						items.remove(item);
						// Recorded so onLoadMorePrepear can pass the deletion count to
						// Utils.getLoadMorePage.
						delCount++;
						flag--;
						adapter.notifyDataSetChanged();
						if (flag==0) {
							mList.setVisibility(View.GONE);
							LayoutEmptyDiagnose.setVisibility(View.VISIBLE);
						}
						break;
					}
				}
			}
			
		};
	}
	
	private void request() {
		reload();
	}

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the list reflects changes made on other screens.
        request();
        //已排班人数
        tvYc.setText(String.format(getString(R.string.hl_today_yc), Globals.TotalYCNum));

    }

    @Override
	public void onClick(View v) {
		// HomeActivity.menu is a static field that may be null, so the side menu opens only when
		// it exists.
		if (v.getId() == R.id.title_left1) {
			if (HomeActivity.menu != null)
				HomeActivity.menu.open();
		}else if (v.getId() == R.id.arrange_layout) {
            ActivityChange.toArrangeView(getActivity());
		}
	}
	
	@Override
	protected NRequest getRequest() {
		return mIDiagnosePresenter.getTemplateList(pageTemp);
	}

	@Override
	protected void onRefreshPrepear() {
		// A refresh always starts again from page 1.
		page=1;
		pageTemp=page;
	}

	@Override
	protected void onLoadMorePrepear() {
		// The load-more page is derived from page and delCount with a page size of 20, matching
		// the size check in onReceive.
		pageTemp=Utils.getLoadMorePage(page,delCount,20);
	}

	@Override
	protected Class<DiagnoseResult> getResponseClass() {
		return DiagnoseResult.class;
	}

	@Override
	protected boolean isNeedHandleBackground() {
		return false;
	}

	@Override
	protected void handleSuccessBackground(NRequest request, DiagnoseResult obj) {
		
	}

	@Override
	protected void onReceive(boolean isLoadMore, NRequest request,
			DiagnoseResult data) {
		// No data or an empty template list on the first page shows the empty layout instead of the
		// list.
		if (pageTemp==1 && (data.getData()==null||data.getData().getDoctor_templates()==null||data.getData().getDoctor_templates().size()==0)) {
			mList.stopRefresh();
			mList.setVisibility(View.GONE);
			LayoutEmptyDiagnose.setVisibility(View.VISIBLE);
		}else {
			mList.setVisibility(View.VISIBLE);
			LayoutEmptyDiagnose.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
		// items change only when the code is 0; the list-or-empty choice above is made for any
		// code.
		if (data.getCode() == 0) {
			if (pageTemp==1) {
				// Page 1 replaces the list, later pages add to it.
				items.clear();
			}
			if (data.getData()!=null&&data!=null&&data.getData().getDoctor_templates()!=null) {
				// Example: a page of 20 templates keeps load-more on; 13 templates means there is
				// no further page, so it is turned off.
				if (data.getData().getDoctor_templates().size() < 20) {
					mList.setPullLoadEnable(false);
				} else {
					mList.setPullLoadEnable(true);
				}
				// The next page follows the one just received, which a deletion may have set back.
				page=pageTemp+1;
				flag++;
				List<DiagnoseItem> datas=data.getData().getDoctor_templates();
				// Entries are merged with a comparator that matches them by template id.
				Utils.addAllDataToListUnique(items, datas,
						new UniqueInterface<DiagnoseItem>() {			
					@Override
					public boolean isUnique(DiagnoseItem left, DiagnoseItem right) {
						return left.getDoctor_template_id() == right.getDoctor_template_id();
					}
				});
				adapter.notifyDataSetChanged();
				// Deletions only adjust the page until the next successful load.
				delCount=0;
			}
		}
	}
	
	private class InnerAdapter extends BaseAdapter{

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
			// Position doubles as the id, which the item click listener relies on.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder serves both new and recycled rows; a newly created row is tagged with it.
			ViewHolder holder=ViewHolder.getInstance(getContext(), convertView, parent,R.layout.item_diagnose);
			if (convertView==null) {
				convertView=holder.getView();
				convertView.setTag(holder);
			}
			TextView tvTitle=holder.getView(R.id.tv_Title);
			TextView tvViewingNum=holder.getView(R.id.tv_ViewingNum);
			TextView tvViewedNum=holder.getView(R.id.tv_ViewedNum);
			TextView tv_Info=holder.getView(R.id.tv_Info);
			TextView tvViewedLabel=holder.getView(com.raltetia.cm.R.id.textView1);
            TextView tvState=holder.getView(R.id.tv_State);
            final View delLy=holder.getView(R.id.layout_del);
            ImageView ivDel=holder.getView(R.id.iv_del);
			
			final DiagnoseItem item= items.get(position);
			tvTitle.setText(item.getDoctor_template_name());
            //随访信息和颜色状态
			if (item.getVisiting()>0) {
				tvViewingNum.setVisibility(View.VISIBLE);
				tvViewedLabel.setVisibility(View.VISIBLE);
				tvViewedNum.setVisibility(View.VISIBLE);
                tvState.setVisibility(View.VISIBLE);
                delLy.setVisibility(View.GONE);
				tvViewingNum.setText(item.getVisiting()+"");
				tvViewedNum.setText(item.getVisited()+"");
				tv_Info.setText("正在访问人数：");
				tvViewedLabel.setText("  ,  随访已结束人数：");
			}else if (item.getVisiting()== 0&&item.getVisited()>0) {
				tv_Info.setText("随访已结束");
				tvViewingNum.setText(item.getVisited()+"");
				tvViewedLabel.setVisibility(View.GONE);
				tvViewedNum.setVisibility(View.GONE);
                tvState.setVisibility(View.GONE);
                delLy.setVisibility(View.VISIBLE);
			}else {
				tv_Info.setText("还没有随访记录");
				tvViewingNum.setVisibility(View.GONE);
				tvViewedLabel.setVisibility(View.GONE);
				tvViewedNum.setVisibility(View.GONE);
                tvState.setVisibility(View.GONE);
                delLy.setVisibility(View.VISIBLE);
			}
            // Set on every bind so a recycled row deletes the template it currently shows.
            ivDel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    delTemplate(item.getDoctor_template_id());
                }
            });
			return convertView;
		}
	}
    //删除模板
    private void delTemplate(final int id){
        // The presenter is called only when the user confirms; its onTemplateDelOk callback then
        // updates the list.
        DialogHelper.showDialogConfirmCancel(getContext(), "是否删除模版", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mIDiagnosePresenter.delTemplate(id);
            }
        });
    }
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every registered action leads to the same reload.
            request();
        }
    }
}
