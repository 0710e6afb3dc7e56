/*
 * Shows a week-by-week duty grid for one hospital, lets the user pick one filled cell, and submits
 * that pick. onCreate reads the hospital and apply ids from the intent, then asks the arrangement
 * presenter for data. The presenter callback rebuilds one ArrangeView page per week inside the
 * ViewPager, fills the hospital header and places one tile per duty into matching grid cells.
 * Tapping a tile records its date and period code. The bottom button sends these, with the
 * hospital and apply ids, through the confirm presenter, which broadcasts and closes on success.
 * Choosing another hospital through SelectActivity reloads the whole grid.
 */
package com.syvador.doctor.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvador.doctor.presenter.IAddNumArrangePresenter;
import com.syvador.doctor.presenter.IConfirmAddNumPresenter;
import com.syvador.doctor.result.arrange.DoctorDutyOutputData;
import com.syvador.doctor.result.arrange.DoctorZuozhenOutputData;
import com.syvador.doctor.result.arrange.SetArrangeResult;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.activity.SelectActivity;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.bean.NormalItem;
import com.raltetia.cm.utils.DateUtils;
import com.raltetia.cm.utils.ToastUtils;
import com.raltetia.cm.widget.ArrangeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddNumActivity extends BaseViewActivity {

    /**
     * Holds the single hospital header row that addHospital rebuilds on each data load.
     */
    LinearLayout layoutHospital;
    ViewPager viewPager;
    /**
     * One page per week, rebuilt by the data callback. The adapter reads this list directly, so it
     * must be changed before notifyDataSetChanged is called.
     */
    List<ArrangeView> listViews;
    ArrangeView arrangeView;
    PagerAdapter adapter;

    TextView tvDate;

    IAddNumArrangePresenter presenter;

    IConfirmAddNumPresenter confirmAddNumPresenter;

    /**
     * Last loaded arrangement. It is set before addHospital adds the modify button, so
     * selectHospital can only be reached once this is non-null.
     */
    SetArrangeResult.SetArrangeData arrangeData;
    /**
     * Starts as the intent extra and is replaced by the first hospital of each load or by a
     * SelectActivity result. It is the id the confirm call sends.
     */
    private int viewHospitalID;
    private int applyID;
    DoctorDutyOutputData dutyOutputData;
    /**
     * Empty means nothing is picked. The confirm button checks this and shows a toast instead of
     * submitting.
     */
    private String dutyDate;
    private int dutyCode;

    /**
     * Indexed by getIcon_type() - 1, so the icon type must be 1 to 3. icons_sel holds the
     * selected-state drawable for the same index.
     */
    int[] icons = new int[]{R.drawable.icon_hospital_1, R.drawable.icon_hospital_2, R.drawable.icon_hospital_3};
    int[] icons_sel = new int[]{R.drawable.icon_hospital_4, R.drawable.icon_hospital_5,R.drawable.icon_hospital_6};

    public static final String VIEW_HOSPITAL_ID = "VIEW_HOSPITAL_ID";
    public static final String APPLAY_ID = "APPLAY_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnum);
        setTitle(getResources().getString(R.string.title_addnum));
        // Both extras default to 0 when the caller leaves them out.
        viewHospitalID = getIntent().getIntExtra(VIEW_HOSPITAL_ID, 0);
        applyID = getIntent().getIntExtra(APPLAY_ID, 0);

        init();
        // init must run first, because it creates the presenter and the list that the callback
        // fills.
        presenter.getData(viewHospitalID);
    }

    private void init() {
        layoutHospital = (LinearLayout) findViewById(R.id.layoutHospital);
        tvDate = (TextView) findViewById(R.id.tv_date);

        // The presenters are created before addBottomView because the button listener uses
        // confirmAddNumPresenter.
        initPresenter();

        addBottomView();

        adapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return listViews.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(listViews.get(position));
                return listViews.get(position);
            }

            // After a reload the list may already be shorter than the old page positions. The
            // guard skips those positions, whose views were already detached by removeAllViews in
            // the callback.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (position < listViews.size()) {
                    container.removeView(listViews.get(position));
                }
            }

            @Override
            public int getItemPosition(Object object) {
                // pages are rebuilt on every data load, so always recreate them
                return POSITION_NONE;
            }
        };
        // The list is created after the adapter but before setAdapter. Setting the adapter calls
        // getCount, and that would fail on a null list.
        listViews = new ArrayList<>();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

    }

    private void addBottomView() {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        // The button goes into a container id from the shared library layout, not from this
        // module's layout.
        ViewGroup group = (ViewGroup) findViewById(com.raltetia.cm.R.id.bottom_layout);
        View view = getLayoutInflater().inflate(R.layout.bottom_onlyone_button, null);
        ((TextView) view.findViewById(R.id.tv_bottom)).setText("确定");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(dutyDate))
                    ToastUtils.show(getResources().getString(R.string.error_empty_date));
                else
                    confirmAddNumPresenter.getData(viewHospitalID, applyID, dutyCode, dutyDate);
            }
        });
        group.addView(view, p);
    }


    private List<Date> getDates() {
        List<Date> list = new ArrayList();
        Calendar cl = Calendar.getInstance();
        cl.setTime(new Date());
        int oldweek = cl.get(Calendar.DAY_OF_WEEK);
        if (oldweek == Calendar.SUNDAY)
            for (int i = 0; i < 7; i++) {
                cl.add(Calendar.DAY_OF_MONTH, 1);
                list.add(cl.getTime());
            }
        else {
            cl.add(Calendar.DAY_OF_MONTH, 8 - oldweek);
            for (int i = Calendar.MONDAY; i <= oldweek; i++) {
                cl.add(Calendar.DAY_OF_MONTH, 1);
                list.add(cl.getTime());
            }
            cl.setTime(new Date());
            for (int i = oldweek; i < 7; i++) {
                cl.add(Calendar.DAY_OF_MONTH, 1);
                list.add(cl.getTime());
            }
            if (oldweek != Calendar.SUNDAY)
                cl.add(Calendar.DAY_OF_MONTH, 1);
            list.add(cl.getTime());
        }
        cl.setTime(new Date());

        return list;
    }

    private void initPresenter() {
        presenter = new IAddNumArrangePresenter(this) {
            @Override
            public void onGetDataCallback(SetArrangeResult.SetArrangeData data) {
                super.onGetDataCallback(data);
                // The old pages are detached and the list is emptied before new pages are built.
                // Because getItemPosition returns POSITION_NONE, notifyDataSetChanged then drops
                // every old page.
                viewPager.removeAllViews();
                listViews.clear();
                // The new pages have no cell selected, so no earlier pick is confirmed for them.
                dutyOutputData = null;
                dutyDate = "";
                tvDate.setText("");
                // One page per full week of the period, with at least one page. A period of 14
                // gives 2 pages, 10 gives 1, and 3 gives max(0, 1) = 1.
                int weekcount = Math.max(data.getPeriod() / 7, 1);
                for (int i = 0; i < weekcount; i++) {
                    arrangeView = new ArrangeView(AddNumActivity.this, null);
                    Calendar cl = Calendar.getInstance();
                    cl.setTime(DateUtils.parser(data.getStart_date(),"yyyy-MM-dd"));
                    // Page i starts 7 * i days after start_date. Page 1 of a 14-day period
                    // therefore begins on the eighth day.
                    cl.add(Calendar.DAY_OF_MONTH, i * 7);
                    arrangeView.setStartDate(cl.getTime());
                    arrangeView.setOnItemSelected(new ArrangeView.OnItemSelected() {
                        @Override
                        public void ItemSelected(View v, View oldView, ArrangeView.SelectedDateInfo info) {
                            // This restores the unselected look of the previous cell, from the
                            // item stored on that cell.
                            if (oldView != null && ((ViewGroup) oldView).getChildCount() != 0) {
                                View child = ((ViewGroup) oldView).getChildAt(0);
                                ((ImageView) child.findViewById(R.id.img_HospitalIcon)).setImageDrawable(getResources()
                                        .getDrawable(icons[((DoctorDutyOutputData) child.getTag()).getIcon_type() - 1]));
                                ((ImageView) child.findViewById(R.id.imageView2)).setImageDrawable(getResources()
                                        .getDrawable(R.drawable.icon_peaple));
                                ((TextView) child.findViewById(R.id.tvNum)).setTextColor(getResources().getColor(com.raltetia.cm.R
                                        .color.font_999999));
                            }
                            if (v instanceof LinearLayout) {
                                LinearLayout layout = (LinearLayout) v;
                                // Tapping an empty cell clears the current pick, so the confirm
                                // button will refuse to submit.
                                if (layout.getChildCount() == 0){
                                    dutyOutputData = null;
                                    dutyDate = "";
                                    tvDate.setText("");
                                }else {
                                    View child = layout.getChildAt(0);
                                    dutyOutputData = (DoctorDutyOutputData) child.getTag();
                                    // This builds the day text followed by a literal %s
                                    // placeholder. The period branches below fill that placeholder
                                    // with the morning, afternoon or evening label for types 1, 2
                                    // and 4.
                                    String date = String.format("%s", DateUtils.format(info.getDate(), "yyyy-MM-dd")
                                            + " %s");
                                    dutyDate = String.format("%s",DateUtils.format(info.getDate(), "yyyy-MM-dd"));
                                    dutyCode = info.getPeriodType() ;
                                    if (info.getPeriodType() == 1)
                                        date = String.format(date, "上午");
                                    else if (info.getPeriodType() == 2) {
                                        date = String.format(date, "下午");
                                    }else if (info.getPeriodType() == 4){
                                        date = String.format(date, "晚上");
                                    }
                                    // The label shows the day and period, while dutyDate keeps
                                    // only the yyyy-MM-dd day for the request.
                                    tvDate.setText(date);
                                    ((ImageView) child.findViewById(R.id.img_HospitalIcon)).setImageDrawable(getResources()
                                            .getDrawable(icons_sel[dutyOutputData.getIcon_type() - 1]));
                                    ((ImageView) child.findViewById(R.id.imageView2)).setImageDrawable(getResources()
                                            .getDrawable(R.drawable.icon_peaple_white));
                                    ((TextView) child.findViewById(R.id.tvNum)).setTextColor(getResources().getColor(R
                                            .color.white));
                                }

                            }

                        }
                    });
                    listViews.add(arrangeView);
                }
                // Saved before addHospital, because that call adds the modify button whose handler
                // reads arrangeData.
                AddNumActivity.this.arrangeData = data;
                adapter.notifyDataSetChanged();

                // addHospital also replaces viewHospitalID with the first hospital's id, so a
                // later confirm targets the hospital shown in the header.
                addHospital(data.getZuozhen_infos());
                // This runs after the pages are built, because addArrangeItem finds the target
                // cells in listViews.
                addArrangeItem(data.getDuties());

            }

        };
        confirmAddNumPresenter = new IConfirmAddNumPresenter(this) {
            @Override
            public void onGetData(BaseResult data) {
                super.onGetData(data);
                // Receivers listening for this action string can react to the confirmed add. The
                // screen then closes.
                sendBroadcast(new Intent("ACTION_DOCOTORADD_PASSED"));
                finish();
            }
        };
    }

    private void selectHospital() {
        List<NormalItem> items = new ArrayList();
        if (this.arrangeData.getZuozhen_infos() != null) {
            for (DoctorZuozhenOutputData item : this.arrangeData.getZuozhen_infos()) {
                NormalItem nItem = new NormalItem();
                nItem.setId(item.getZuozhen_id());
                nItem.setName(item.getZuozhen_hospital_name());
                items.add(nItem);
            }
            // Request code 1007 must match the check in onActivityResult. The current header name
            // is passed so the picker can show it as the current choice.
            SelectActivity.goToSelectActivity(this, "选择出诊医院", (ArrayList<NormalItem>) items,
                    ((TextView) findViewById(R.id.tv_name)).getText().toString(), 1007);
        }
    }

    private void addArrangeItem(List<DoctorDutyOutputData> items) {
        for (ArrangeView view : listViews) {
            // Every page is emptied first, so tiles from an earlier load are not duplicated.
            view.clear();
        }
        if (items != null) {
            for (DoctorDutyOutputData item : items) {
                View v = getLayoutInflater().inflate(R.layout.item_arrange, null);
                // Weight 1 in a vertical cell makes several tiles placed in the same cell share
                // its height equally.
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                ImageView img = (ImageView) v.findViewById(R.id.img_HospitalIcon);
                img.setImageDrawable(getResources().getDrawable(icons[item.getIcon_type() - 1]));
                ((TextView) v.findViewById(R.id.tvNum)).setText(String.valueOf(item.getYc_number()));

                // The cell is found by duty code and date on the first page, then on the second. A
                // duty that belongs to neither page gets no tile and is dropped.
                LinearLayout layout = listViews.get(0).getLayout(item.getDuty_code(), item.getDuty_date());
                if (layout == null && listViews.size() > 1)
                    layout = listViews.get(1).getLayout(item.getDuty_code(), item.getDuty_date());
                if (layout != null) {
                    // The tag links the tile to its duty. The selection listener reads it back to
                    // get the icon type and the selected data.
                    v.setTag(item);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.addView(v, p);
                }
            }
        }

    }

    private void addHospital(List<DoctorZuozhenOutputData> items) {

        layoutHospital.removeAllViews();
        // Only the first hospital in the list is shown. Other hospitals can be reached through the
        // modify button, which opens the picker.
        if (items != null && !items.isEmpty()) {
            DoctorZuozhenOutputData item = items.get(0);
            viewHospitalID = item.getZuozhen_id();
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            View v = getLayoutInflater().inflate(R.layout.item_arrange_hospital, null);
            ((TextView) v.findViewById(R.id.tvNum)).setText(String.valueOf(item.getYc_number()));
            v.findViewById(R.id.tv_modify).setTag(item.getZuozhen_id());
            v.findViewById(R.id.tv_modify).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectHospital();
                }
            });
            ((TextView) v.findViewById(R.id.tv_name)).setText(item.getZuozhen_hospital_name());
            layoutHospital.addView(v, p);
            ImageView img = (ImageView) v.findViewById(R.id.img_HospitalIcon);
            img.setImageDrawable(getResources().getDrawable(icons[item.getIcon_type() - 1]));

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick replaces the header name and hospital id, then reloads. The data
        // callback clears any previous selection.
        if (resultCode == RESULT_OK && requestCode == 1007) {
            ((TextView) findViewById(R.id.tv_name)).setText(data.getStringExtra("select_select_value"));
            viewHospitalID = data.getIntExtra("select_select_key", 0);
            presenter.getData(viewHospitalID);
        }
    }
}
