/*
 * Shows a doctor's duty schedule as one or two week pages in a ViewPager, built from what the
 * presenter returns. onCreate wires the views and an adapter over listViews, then asks the
 * presenter for data; onResume, the refresh title button and an OK result for request 1005 ask
 * again, so on first start the request runs twice. Each callback rebuilds the week pages, fills
 * the hospital list, then drops duty cells into the pages. Picking a cell stores its item and a
 * date-and-period string in dutyOutputData and selDate, which the stop button passes on.
 */
package com.syvador.doctor.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvador.doctor.presenter.IViewArrangePresenter;
import com.syvador.doctor.result.arrange.DoctorDutyOutputData;
import com.syvador.doctor.result.arrange.DoctorZuozhenOutputData;
import com.syvador.doctor.result.arrange.ViewArrangeResult;
import com.syvador.doctor.url.SetupUrl;
import com.syvador.doctor.util.ActivityChange;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.activity.WebViewActivity;
import com.raltetia.cm.utils.DateUtils;
import com.raltetia.cm.utils.ToastUtils;
import com.raltetia.cm.widget.ArrangeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ArrangeActivity extends BaseViewActivity {

    ViewPager viewPager;
    PagerAdapter adapter;
    ArrangeView arrangeView;
    LinearLayout layoutHospital;//门诊列表
    LinearLayout layout_arrange;
    LinearLayout layoutAddHospital;
    LinearLayout layoutStopView;

    /**
     * One ArrangeView per week; the adapter reads this list directly, so it must be rebuilt before
     * notifyDataSetChanged is called.
     */
    List<ArrangeView> listViews;
    /**
     * Indexed by icon_type - 1, so icon_type must be 1 to 3: icon_type 2 picks icon_hospital_2
     * here and icon_hospital_5 in icons_sel, the look of a selected cell.
     */
    int icons[] = new int[]{R.drawable.icon_hospital_1,R.drawable.icon_hospital_2,R.drawable.icon_hospital_3};
    int icons_sel[] = new int[]{R.drawable.icon_hospital_4,R.drawable.icon_hospital_5,R.drawable.icon_hospital_6};
    IViewArrangePresenter presenter;

    ItemClick itemClick;
    /**
     * Item of the selected cell; null until a cell with an item is picked, and reset to null when
     * an empty cell is picked.
     */
    DoctorDutyOutputData dutyOutputData;
    /**
     * Selected cell's date as yyyy-MM-dd, a space, then the period word; not cleared when an empty
     * cell is picked.
     */
    String selDate;

    LinearLayout layoutNextWeek;
    LinearLayout layoutThisWeek;
    TextView tvThisWeek;
    TextView tvNextWeek;

    ImageView ivThisWeekPoint;
    ImageView ivNextWeekPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange);
        setTitle(getResources().getString(R.string.title_arrangeview));
        itemClick = new ItemClick();

        layoutNextWeek = (LinearLayout) findViewById(R.id.layoutNextWeek);
        layoutThisWeek = (LinearLayout) findViewById(R.id.layoutThisWeek);
        ivThisWeekPoint = (ImageView) findViewById(R.id.ivThisWeekPoint);
        ivNextWeekPoint = (ImageView) findViewById(R.id.ivNextWeekPoint);
        tvThisWeek = (TextView) findViewById(R.id.tvThisWeek);
        tvNextWeek = (TextView) findViewById(R.id.tvNextWeek);

        // Week tabs jump the pager to page 0 for this week or page 1 for next week.
        tvThisWeek.setOnClickListener(new MyOnClickListener(
                0));
        tvNextWeek.setOnClickListener(new MyOnClickListener(
                1));

        findViewById(R.id.lay_Help).setOnClickListener(this);
        layoutHospital = (LinearLayout) findViewById(R.id.layoutHospital);
        layout_arrange = (LinearLayout) findViewById(R.id.layout_arrange);
        layoutAddHospital = (LinearLayout) findViewById(R.id.layoutAddHospital);
        layoutAddHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityChange.toVisitHospitalManage(ArrangeActivity.this);
            }
        });

        /**
         * 停诊
         */
        layoutStopView = (LinearLayout) findViewById(R.id.layoutStopView);
        layoutStopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping needs a chosen duty, since its duty_source_id and selDate are passed to
                // the next screen.
                if(dutyOutputData==null){
                    ToastUtils.show("没有选择出诊项目");
                }else {
                    ActivityChange.toStopDiagnoseOption(ArrangeActivity.this,dutyOutputData.getDuty_source_id(),
                            selDate);
                }
            }
        });

        // Pages are the ArrangeView objects themselves, so isViewFromObject can compare by
        // identity.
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
            public Object instantiateItem(ViewGroup container, final int position) {
                container.addView(listViews.get(position));
                return listViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
									Object object) {
                // After a rebuild the list can be shorter than the pages the pager still holds, so
                // a position past the end is skipped rather than read.
                if (position < listViews.size()) {
                    container.removeView(listViews.get(position));
                }
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop every page on notifyDataSetChanged and
                // instantiate them again from the rebuilt list.
                return POSITION_NONE;
            }
        };

        // Must exist before setAdapter below, because the pager asks getCount, which reads this
        // list.
        listViews = new ArrayList<>();


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        initPresenter();
        presenter.getViewArrange();
        // The title's right button acts as the refresh handled in onClick.
        titleRight1.setText("刷新");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.title_right1){
            presenter.getViewArrange();
        }else if(v.getId() == R.id.lay_Help){
            WebViewActivity.gotoWebViewActivity(getContext(), "排班管理说明文档", SetupUrl.bzzx);
        }
    }

    boolean showloading = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen so edits made elsewhere show up.
        presenter.getViewArrange();
    }

    private void initPresenter() {
        presenter = new IViewArrangePresenter(this) {
            @Override
            public void onEndData() {
                super.onEndData();
            }

            @Override
            public void onGetViewArrangeCallback(ViewArrangeResult.ViewArrangeData data) {
                super.onGetViewArrangeCallback(data);
                // The old pages are removed from the pager and the list before new ones are made,
                // so pages never pile up across reloads.
                viewPager.removeAllViews();
                listViews.clear();
                // Period in days divided by 7, at least 1: period 14 gives 2 weeks, period 5 gives
                // 0 and is raised to 1.
                int weekcount=Math.max(data.getPeriod()/7, 1);
                // With one week the next-week tab is hidden and the this-week tab pinned to the
                // right; with two the tab shows and the pin is removed. Other counts leave the
                // tabs as they were.
                if(weekcount==1){
                    layoutNextWeek.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) layoutThisWeek.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutThisWeek.setLayoutParams(params);
                }else if(weekcount==2){
                    layoutNextWeek.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) layoutThisWeek.getLayoutParams();
                    params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutThisWeek.setLayoutParams(params);
                }
                for (int i = 0; i < weekcount; i++) {
                    arrangeView = new ArrangeView(ArrangeActivity.this, null);
                    // Week i starts i*7 days after start_date, so page 1 begins seven days after
                    // page 0.
                    Calendar calendar=Calendar.getInstance();
                    calendar.setTime(DateUtils.parser(data.getStart_date(), "yyyy-MM-dd"));
                    calendar.add(Calendar.DAY_OF_MONTH, i*7);
                    arrangeView.setStartDate(calendar.getTime());

                    arrangeView.setOnItemSelected(new ArrangeView.OnItemSelected() {
                        @Override
                        public void ItemSelected(View v, View oldView,
												 ArrangeView.SelectedDateInfo info) {

                            // oldView is the cell picked before and v the new one; only the first
                            // child of each cell is restyled.
                            View childView = null;
                            // Resets the previously selected cell to its normal look, from the
                            // item stored on that cell. Stopped items
                            // (status 2) keep their stopped icon.
                            if ( oldView != null && ((ViewGroup) oldView).getChildCount() != 0) {
                                childView = ((ViewGroup) oldView).getChildAt(0);
                                if (((DoctorDutyOutputData) childView.getTag()).getStatus() != 2){
                                    ((ImageView)childView.findViewById(R.id.img_HospitalIcon)).setImageDrawable(getResources().
                                            getDrawable(icons[((DoctorDutyOutputData) childView.getTag()).getIcon_type()-1]));
                                }
                                ((ImageView) childView.findViewById(R.id.imageView2))
                                        .setImageDrawable(getResources().getDrawable(R.drawable.icon_peaple));
                                ((TextView) childView.findViewById(R.id.tvNum)).setTextColor(getResources().getColor(com.raltetia.cm.R.color.font_999999));

                            }

                            // An empty cell clears the selection so the stop button reports
                            // nothing chosen.
                            if (v instanceof LinearLayout) {
                                LinearLayout layout = (LinearLayout) v;
                                if (layout.getChildCount() == 0) {
                                    dutyOutputData = null;
                                } else{

                                    childView = layout.getChildAt(0);

                                    dutyOutputData = (DoctorDutyOutputData) childView.getTag();
                                    // Built in two passes: the first format leaves a literal %s
                                    // after the date, which the second fills with morning,
                                    // afternoon or evening for period codes 1, 2 and 4; any other
                                    // code leaves the %s in the text.
                                    selDate = String.format("%s", DateUtils
                                            .format(info.getDate(), "yyyy-MM-dd") + " %s");

                                    int dutyCode = info.getPeriodType();
                                    if (dutyCode == 1) {
                                        selDate = String.format(selDate, "上午");
                                    } else if (dutyCode == 2) {
                                        selDate = String.format(selDate, "下午");
                                    } else if (dutyCode == 4) {
                                        selDate = String.format(selDate, "晚上");
                                    }
                                    // Stopped items (status 2) keep their stopped icon; only the
                                    // people icon and count colour change.
                                    if( ((DoctorDutyOutputData) childView.getTag()).getStatus() != 2){
                                        ((ImageView)childView.findViewById(R.id.img_HospitalIcon)).setImageDrawable(getResources().
                                                getDrawable(icons_sel[ ((DoctorDutyOutputData) childView.getTag()).getIcon_type()-1]));
                                    }

                                    ((ImageView) childView.findViewById(R.id.imageView2)).setImageDrawable(getResources().
                                            getDrawable(R.drawable.icon_peaple_white));

                                    ((TextView) childView.findViewById(R.id.tvNum)).
                                            setTextColor(getResources().getColor(R.color.white));
                                }
                            }
                        }
                    });

                    listViews.add(arrangeView);


                }

                // Pages are rebuilt before the hospitals and duties are added, since
                // addArrangeItem looks cells up in listViews.
                adapter.notifyDataSetChanged();

                addHospital(data.getZuozhen_infos());

                addArrangeItem(data.getDuties());

            }
        };
    }

    /**
     * 填写排班时间内容
     * @param items
     */
    private void addArrangeItem(List<DoctorDutyOutputData> items) {


        // Empties every cell first so items from the last load are not shown twice.
        for (ArrangeView view : listViews) {
            view.clear();
        }

        if (items != null) {
            for (DoctorDutyOutputData item : items) {
                View v = getLayoutInflater().inflate(R.layout.item_arrange, null);
                // -1, -1 and weight 1 are MATCH_PARENT both ways with equal weight, so several
                // items in one vertical cell share its height evenly.
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -1, 1);

                ImageView img = (ImageView) v.findViewById(R.id.img_HospitalIcon);
                img.setImageDrawable(getResources().getDrawable(icons[item.getIcon_type()-1]));

                // Status 1 shows the count yc_number; status 2 hides the people icon, shows
                // status_name and the stopped icon; any other status keeps the layout's defaults.
                if(item.getStatus()==1){
                    ((TextView) v.findViewById(R.id.tvNum)).setText(String.valueOf(item.getYc_number()));
                }else if(item.getStatus()==2){
                    ((ImageView)v.findViewById(R.id.imageView2)).setVisibility(View.GONE);
                    ((TextView) v.findViewById(R.id.tvNum)).setText(item.getStatus_name());
                    ((ImageView)v.findViewById(R.id.img_HospitalIcon)).setImageResource(R.drawable.icon_stopped);
                }

                // Looks for the cell by duty code and date in week one, then in week two if there
                // is one; an item matching no cell is not shown.
                LinearLayout layout = listViews.get(0).getLayout(item.getDuty_code(),
                        item.getDuty_date());
                if (layout == null && listViews.size() > 1) {
                    layout = listViews.get(1).getLayout(item.getDuty_code(),
                            item.getDuty_date());
                }
                if (layout != null) {
                    // The selection handler reads this tag back to know which duty a cell holds.
                    v.setTag(item);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.addView(v, p);
                }
            }
        }
    }

    private void addHospital(List<DoctorZuozhenOutputData> items) {
        // Rebuilt from scratch on each load; a null list leaves it empty and leaves both
        // visibilities unchanged.
        layoutHospital.removeAllViews();
        if (items != null) {
            for (DoctorZuozhenOutputData item : items) {
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -2, 1);
                View v = getLayoutInflater().inflate(R.layout.item_arrange_hospital, null);
                ((TextView)v.findViewById(R.id.tv_modify)).setText(getResources().getString(R.string.title_arrangeset));
                // The tag carries zuozhen_id, which ItemClick turns back into an int for the
                // schedule-setup screen.
                v.findViewById(R.id.tv_modify).setOnClickListener(
                        itemClick);
                v.findViewById(R.id.tv_modify).setTag(
						item.getZuozhen_id());
                ((TextView)v.findViewById(R.id.tv_name)).setText(item.getZuozhen_hospital_name());

				((TextView) v.findViewById(R.id.tvNum)).setText(String.valueOf(item.getYc_number()));
				layoutHospital.addView(v, p);

                ImageView img = (ImageView) v.findViewById(R.id.img_HospitalIcon);

                img.setImageDrawable(getResources().getDrawable(icons[item.getIcon_type()-1]));
            }
            // With no hospitals the hospital list is hidden and layout_arrange shown instead; with
            // any, the other way round.
            if (items.size() == 0 || items == null) {
                layoutHospital.setVisibility(View.GONE);
                layout_arrange.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }else {
                layoutHospital.setVisibility(View.VISIBLE);
                layout_arrange.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shared by every hospital row's modify button; the view id check keeps other clicks out.
     */
    private class ItemClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_modify) {
                ActivityChange.toArrangeSetView(ArrangeActivity.this,
                        Integer.parseInt(v.getTag().toString()));
            }
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 1005 reloads the schedule.
        if (resultCode == RESULT_OK && requestCode == 1005) {
            presenter.getViewArrange();
        }
	}

    /**
     * Holds the page number fixed at creation and moves the pager there on click.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;
        public MyOnClickListener(int page) {
            index = page;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    };

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Marks the chosen week's tab with the week colour and a dot and dims the other;
            // positions past 1 change nothing.
            if (position == 0) {
                tvThisWeek.setTextColor(getResources().getColor(com.raltetia.cm.R.color.arrange_week_color));
                tvNextWeek.setTextColor(getResources().getColor(com.raltetia.cm.R.color.labelcolor));
                ivNextWeekPoint.setVisibility(View.GONE);
                ivThisWeekPoint.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                tvNextWeek.setTextColor(getResources().getColor(com.raltetia.cm.R.color.arrange_week_color));
                tvThisWeek.setTextColor(getResources().getColor(com.raltetia.cm.R.color.labelcolor));
                ivThisWeekPoint.setVisibility(View.GONE);
                ivNextWeekPoint.setVisibility(View.VISIBLE);
            }
        }
    }
}
