/*
 * Shows the doctor's patients as an expandable list, with one group per patient group and its
 * patients as children. An IMyPatientPresenter subclass fetches the list. Its start and end
 * callbacks drive the loading overlay and the swipe-refresh spinner, and its data callback
 * rebuilds two index-aligned lists: groupData for headers and datas for children, which MyAdapter
 * reads. load clears both lists before each request, so the list shows empty while a fetch runs. A
 * receiver registered in onAttach and removed in onDestroy reloads at once on login success and
 * otherwise sets isNeedReLoad, which onResume acts on.
 */
package com.syvador.doctor.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvador.doctor.Globals;
import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.activity.patient.PatientDetailActivity;
import com.syvador.doctor.activity.patient.PatientGroupActivity;
import com.syvador.doctor.activity.patient.PatientSelectActivity;
import com.syvador.doctor.presenter.IMyPatientPresenter;
import com.syvador.doctor.result.MyPatientListResult;
import com.syvador.doctor.util.ActivityChange;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.fragment.BaseFragment;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.tool.imgae.NImageLoader;
import com.raltetia.cm.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentHome_MyPatient extends BaseFragment {

    private LinearLayout LayoutEmptyPictrue;
    private RelativeLayout layoutMainList;
    private ImageView ivEmptyPictrue;
    private TextView tvEmptyContext;

    private View loadLayout,loadProgress;
    private TextView loadText;
    private TextView tvYc;

    private IMyPatientPresenter mIMyPatientPresenter;
    private ExpandableListView list;
    private MyAdapter adapter;


    /**
     * Child rows per group, kept index-aligned with groupData: datas.get(i) holds the patients of
     * groupData.get(i).
     */
    private List<List> datas;
    private GroupBroadCastReceiver mReceiver;
    private SwipeRefreshLayout refreshLy;

    /**
     * Reloads quietly and posts itself again, so once posted it repeats every 10 seconds until
     * removed; onPause and a delivered list both remove it.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            load(false);
            handler.postDelayed(refreshRunnable, 10 * 1000);
        }
    };

    /**
     * Bound to the looper of the thread that creates the fragment, so refreshRunnable runs on that
     * thread.
     */
    Handler handler = new Handler();

    /**
     * Group headers in the order received; its size is the adapter's group count.
     */
    private List<MyPatientListResult.MyPatientGroup> groupData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {
        NImageLoader.getInstance().setCircleDisplayer();
        // The base class builds the returned outer view; the inflated content is handed to it
        // through setContent and then bound by init, which needs the content's own views.
        View view = super.onCreateView(inflater, parentView, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_home_mypatient, parentView, false);
        layoutMainList = (RelativeLayout) contentView.findViewById(R.id.layoutMainList);
        LayoutEmptyPictrue = (LinearLayout) contentView.findViewById(R.id.LayoutEmptyPictrue);
        ivEmptyPictrue = (ImageView) contentView.findViewById(R.id.ivEmptyPictrue);
        tvEmptyContext = (TextView) contentView.findViewById(R.id.tvEmptyContext);
        setContent(contentView);
        init(contentView);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept so onDestroy can unregister from the same activity it registered with.
        this.mActivity = activity;
        mReceiver = new GroupBroadCastReceiver();
        // Login success triggers an immediate reload; the other two actions only mark the list
        // stale, as GroupBroadCastReceiver shows.
        IntentFilter filter = new IntentFilter("ACTION_DOCTOR_LOGIN_SUCCESS");
        filter.addAction("action_patient_group_change");
        filter.addAction("action_notice_refresh");
        activity.registerReceiver(mReceiver, filter);

        super.onAttach(activity);
    }

    /**
     * Set by non-login broadcasts and cleared whenever a load ends, so a stale list is reloaded at
     * most once on the next resume.
     */
    boolean isNeedReLoad = false;

    @Override
    public void onResume() {
        super.onResume();
        NImageLoader.getInstance().setCircleDisplayer();
        // Re-read on every resume, so the label shows the current value of Globals.TotalYCNum
        // rather than one cached at creation.
        tvYc.setText(String.format(getString(R.string.hl_today_yc), Globals.TotalYCNum));
        if (isNeedReLoad) {
            load(false);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops the periodic refresh while the fragment is paused.
        handler.removeCallbacks(refreshRunnable);
    }

    public void init(View view) {
        String title = FragmentHome_MyPatient.this.getResources().getString(R.string.title_mypatient);
        setTitle(title);
        titleLeft1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_more));
        tvYc = (TextView) view.findViewById(R.id.tv_yc);
        datas = new ArrayList<List>();
        loadLayout = view.findViewById(R.id.list_load_layout);
        loadProgress = loadLayout.findViewById(R.id.load_progress);
        loadText = (TextView) loadLayout.findViewById(R.id.load_text);
        list = (ExpandableListView) view.findViewById(R.id.list);
        adapter = new MyAdapter();
        list.setAdapter(adapter);
        // The fragment itself handles these clicks in onClick.
        view.findViewById(R.id.arrange_layout).setOnClickListener(this);
        view.findViewById(R.id.group_tv_send).setOnClickListener(this);
        view.findViewById(R.id.group_tv_manage).setOnClickListener(this);
        refreshLy = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        // A pull reloads without the overlay; the spinner is stopped in onGetMyPatientListEnd.
        refreshLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(false);
            }
        });
        // After a failed load this layout acts as the retry button, reloading with the overlay
        // shown.
        loadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(true);
            }
        });
        // Must run after the list and adapter are set up, because initPresenter starts the first
        // fetch at once and its callbacks touch these views.
        initPresenter();
        NImageLoader.getInstance().setCircleDisplayer();

    }

    /**
     * Empties both lists and redraws before asking the presenter, so stale rows vanish while the
     * request runs and the callbacks fill them back in. isShowLoading chooses whether the overlay
     * appears.
     */
    private void load(boolean isShowLoading) {
        datas.clear();
        groupData.clear();
        adapter.notifyDataSetChanged();
        mIMyPatientPresenter.getMyPatientList(isShowLoading);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onAttach.
        super.onDestroy();
        if (mReceiver != null)
            mActivity.unregisterReceiver(mReceiver);
    }

    private void initPresenter() {
        // Each callback calls super first, then updates this fragment's views.
        mIMyPatientPresenter = new IMyPatientPresenter(FragmentHome_MyPatient.this) {

            @Override
            public void onGetMyPatientList(List<MyPatientListResult.MyPatientData> data) {
                super.onGetMyPatientList(data);
                FragmentHome_MyPatient.this.initData(data);
                // Cancels a pending periodic refresh once fresh data has arrived.
                handler.removeCallbacks(refreshRunnable);
            }

            @Override
            public void onGetMyPatientListStart(boolean isShowLoading) {
                super.onGetMyPatientListStart(isShowLoading);
                // Only loads that ask for it show the overlay; pull and background reloads leave
                // it hidden.
                if (isShowLoading) {
                    loadLayout.setVisibility(View.VISIBLE);
                    loadProgress.setVisibility(View.VISIBLE);
                    loadText.setText("加载中...");
                }
            }

            @Override
            public void onGetMyPatientListEnd(boolean isShowLoading, boolean isLoadOk) {
                super.onGetMyPatientListEnd(isShowLoading, isLoadOk);
                // A failed refresh has emptied the list too, so it also says so and offers a retry.
                if (isShowLoading || !isLoadOk) {
                    if (isLoadOk) {
                        loadLayout.setVisibility(View.GONE);
                    } else {
                        loadLayout.setVisibility(View.VISIBLE);
                        loadProgress.setVisibility(View.INVISIBLE);
                        loadText.setText("加载失败,点击屏幕重试");
                        handler.removeCallbacks(refreshRunnable);
                    }
                }
                // Runs at the end of every load, success or not, so a pull-to-refresh spinner is
                // always stopped.
                refreshLy.stopRefresh();
                // Any finished load, even a failed one, consumes a pending broadcast reload.
                isNeedReLoad = false;
            }
        };

        // The first fetch shows the overlay because the list starts empty.
        mIMyPatientPresenter.getMyPatientList(true);

    }

    private void initData(List<MyPatientListResult.MyPatientData> data) {
        // Null or empty data shows the empty-state picture instead of the list. The lists are
        // already empty then, whether cleared by load or fresh from init and the field
        // initializer.
        if (data == null || data.size() < 1) {
            layoutMainList.setVisibility(View.GONE);
            LayoutEmptyPictrue.setVisibility(View.VISIBLE);
        } else {
            layoutMainList.setVisibility(View.VISIBLE);
            LayoutEmptyPictrue.setVisibility(View.GONE);
            datas.clear();
            groupData.clear();

            // Each MyPatientData becomes one group, with its buddies going to datas and its group
            // header to groupData at the same index. For example, two entries with 3 and 0 buddies
            // give groups of sizes 3 and 0.
            for (MyPatientListResult.MyPatientData patientData : data) {
                List<MyPatientListResult.MyPatientItem> group = new ArrayList<>();
                for (MyPatientListResult.MyPatientItem patient : patientData.getBuddies()) {
                    group.add(patient);
                }
                datas.add(group);
                groupData.add(patientData.getGroup());
            }
            // A new adapter is set rather than notifying the old one, and the loop then expands
            // every group so all patients are visible. The count is read before any group is
            // expanded, while the list holds one row per group.
            adapter = new MyAdapter();
            list.setAdapter(adapter);
            int groupCount = list.getCount();
            for (int i = 0; i < groupCount; i++) {
                list.expandGroup(i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left1:
                // menu is a static field on HomeActivity and may be null, so it is checked before
                // opening.
                if (HomeActivity.menu != null) {
                    HomeActivity.menu.open();
                }
                break;
            case R.id.group_tv_send:
                PatientSelectActivity.gotoPatientSelectForSendGroupMsg(getActivity());
                break;
            case R.id.group_tv_manage:
                PatientGroupActivity.gotoActivity(getActivity());
                break;
            case R.id.arrange_layout:
                ActivityChange.toArrangeView(getActivity());
                break;

        }

    }

    /**
     * Only a login triggers an immediate visible reload; group changes and notice refreshes wait
     * for the next onResume through isNeedReLoad.
     */
    private class GroupBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_DOCTOR_LOGIN_SUCCESS")) {
                load(true);
            } else
                isNeedReLoad = true;
        }
    }


    /**
     * Reads groupData for headers and datas for children, which must stay index-aligned as
     * initData keeps them.
     */
    private class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return groupData.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Clamps an out-of-range group index to the last group; for example, with 3 groups,
            // index 5 reads group 2.
            groupPosition = groupPosition >= datas.size() ? datas.size() - 1 : groupPosition;
            return datas.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the group's child list, not its header from groupData.
            return datas.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            groupPosition = groupPosition >= datas.size() ? datas.size() - 1 : groupPosition;
            return datas.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions serve as ids; initData installs a new adapter on each reload, so they are
            // only compared within one data set.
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A fresh row takes its view from the holder and stores the holder as its tag.
            AbsBaseAdapter.ViewHolder holder = AbsBaseAdapter.ViewHolder.getInstance(getActivity(), convertView, parent, R.layout.item_group_layout);

            if (convertView == null) {
                convertView = holder.getView();
                convertView.setTag(holder);
            }
            groupPosition = groupPosition >= groupData.size() ? groupData.size() - 1 : groupPosition;
            ImageView ivIndicator = (ImageView) holder.getView(R.id.group_iv_indicator);
            // Expanded groups show icon_down and collapsed ones show icon_up.
            if (isExpanded) {
                ivIndicator.setImageResource(R.drawable.icon_down);
            } else {
                ivIndicator.setImageResource(R.drawable.icon_up);
            }
            TextView tvTitle = (TextView) holder.getView(R.id.group_tv_title);
            // The title is the group name followed by its patient count; for example, a group
            // named A with 4 patients shows A(4).
            tvTitle.setText(String.format("%s(%d)", groupData.get(groupPosition).getGroup_name(), getChildrenCount(groupPosition)));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            AbsBaseAdapter.ViewHolder holder = AbsBaseAdapter.ViewHolder.getInstance(getActivity(), convertView, parent,
                    R.layout.item_patientapply);

            if (convertView == null) {
                convertView = holder.getView();
                convertView.setTag(holder);
            }

            // Row data comes through getChild, so the same index clamping applies.
            MyPatientListResult.MyPatientItem item = (MyPatientListResult.MyPatientItem) getChild(groupPosition, childPosition);

            TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
            ImageView imgItem = (ImageView) holder.getView(R.id.imgItem);
            TextView tvZuoTitle = (TextView) holder.getView(R.id.zuoshangyi);
            View tipView = holder.getView(R.id.tipView);

            tvZuoTitle.setText(item.getUsername());

            // Hidden on every bind, so a recycled row never keeps a visible tip.
            tipView.setVisibility(View.GONE);
            NImageLoader.getInstance().setCircleDisplayer();
            // default portrait depends on gender: 2 female, 1 male
            if (item.getUser_gender() == 2) {

                NImageLoader.getInstance().displayImage(item.getPortrait(), imgItem, R.drawable.patient_defaultphoto_female, R.drawable.patient_defaultphoto_female);
            } else if (item.getUser_gender() == 1) {
                NImageLoader.getInstance().displayImage(item.getPortrait(), imgItem, R.drawable.patient_defaultphoto_male, R.drawable.patient_defaultphoto_male);
            } else {
                NImageLoader.getInstance().displayImage(item.getPortrait(), imgItem, R.drawable.patient_defaultphoto, R.drawable.patient_defaultphoto);
            }
            // A new listener is set on each bind so a recycled row opens the patient it currently
            // shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PatientDetailActivity.gotoPatientDetailActivity(getActivity(), item);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children report as not selectable, and taps are handled by the row listener set in
            // getChildView.
            return false;
        }

    }

}
