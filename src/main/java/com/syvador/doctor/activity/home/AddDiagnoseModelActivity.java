/*
 * Lets the doctor apply a template of diagnosis steps to a set of patients: it loads the
 * template's steps, lets the user tick steps, pick a start date, a reminder day and time, and who
 * gets reminded, then submits them. The template id and patient ids come from the Intent built by
 * gotoActivity. initView sets the defaults (today's date and a same-day reminder at time index 8)
 * before initPresenter requests the steps. The items list is shared by the presenter callback, the
 * adapter and confirm, and the date field drives both the times shown on each row and the
 * submitted payload. A successful submit broadcasts a refresh and returns to HomeActivity.
 */
package com.syvador.doctor.activity.home;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.presenter.IDiagnosePresenter;
import com.syvador.doctor.result.AddTemplateUserP;
import com.syvador.doctor.result.DiagnoseModelDetailResult;
import com.syvador.doctor.util.DialogHelper;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.utils.DateUtils;
import com.raltetia.cm.widget.DrawableCenterCheckedBox;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddDiagnoseModelActivity extends BaseViewActivity {

    private ListView mList;
    private TextView nameTv;
    private View changeModel;
    private DrawableCenterCheckedBox checkTv1;
    private DrawableCenterCheckedBox checkTv2;
    private View startTimeLy;
    private TextView startTimeTv;
    private View tipTimeLy;
    private TextView tipTimeTv;
    private View confirm;
    private View cancel;
    private InnerAdapter innerAdapter;
    private List<DiagnoseModelDetailResult.DiagnoseModelDetailItem> items;
    public static final String DATE_FORMATE = "yyyy-MM-dd";
    /**
     * The selected start date; it starts as the current moment and keeps its time of day when the
     * picker later sets a new year, month and day.
     */
    private Date date;
    /**
     * earlyDay selects the reminder day label (0 same day, 1 one day ahead, anything else two days
     * ahead) and earlyTime is an index into R.array.time_array.
     */
    private int earlyDay,earlyTime;
    private DatePickerDialog dialog;
    private IDiagnosePresenter mIDiagnosePresenter;
    public static final String TEMPLATE_ID = "template_id";
    public static final String IDS = "ids";
    private int templateId;
    private ArrayList<Integer> userIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_diagnose);
        setTitle(getResources().getString(R.string.title_newdiagnosemodel));
        // templateId is -1 when the Intent carries no template id, and userIds stays null when no
        // id list was put.
        templateId = getIntent().getIntExtra(TEMPLATE_ID, -1);
        userIds = getIntent().getIntegerArrayListExtra(IDS);
        initView();
        initPresenter();
    }

    private void initView() {

        mList = (ListView) findViewById(R.id.list);
        changeModel = findViewById(R.id.tv_change);
        checkTv1 = (DrawableCenterCheckedBox) findViewById(R.id.radio1);
        checkTv2 = (DrawableCenterCheckedBox) findViewById(R.id.radio2);
        startTimeLy = findViewById(R.id.layout_starttime);
        startTimeTv = (TextView) findViewById(R.id.tv_start_time);
        nameTv = (TextView) findViewById(R.id.tv_title);
        tipTimeLy = findViewById(R.id.layout_tip);
        tipTimeTv = (TextView) findViewById(R.id.tv_tip_time);
        confirm = findViewById(R.id.confirm);
        cancel = findViewById(R.id.cancel);
        startTimeTv.setOnClickListener(this);
        tipTimeLy.setOnClickListener(this);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        changeModel.setOnClickListener(this);
        items = new ArrayList<>();
        innerAdapter = new InnerAdapter(this,items);
        mList.setAdapter(innerAdapter);
        date = new Date();
        startTimeTv.setText(DateUtils.format(date,DATE_FORMATE));
        setEarlyTime(0,8);   //默认当天提醒
    }


    private void initPresenter() {

        mIDiagnosePresenter = new IDiagnosePresenter(this) {
            @Override
            public void onGetTemplateStepsDetail(DiagnoseModelDetailResult.DiagnoseModelDetail data) {
                super.onGetTemplateStepsDetail(data);
                // The steps are replaced in place, so the adapter, which holds this same list,
                // shows the new rows after notifyDataSetChanged.
                nameTv.setText(data.getDoctor_template_name());
                items.clear();
                items.addAll(data.getDoctor_template_steps());
                innerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTemplateAddUserOk() {
                super.onTemplateAddUserOk();
                // The refresh broadcast goes out before leaving; FLAG_ACTIVITY_CLEAR_TOP then
                // brings HomeActivity to the front and clears the activities above it when it is
                // already in the back stack.
                sendBroadcast(new Intent("action_diagnose_refresh"));

                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(AddDiagnoseModelActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        };
        // The first fetch runs only once the presenter exists; reload repeats the same request.
        mIDiagnosePresenter.getTemplateStepsDetail(templateId);
    }


    @Override
    public void reload() {
        super.reload();
        mIDiagnosePresenter.getTemplateStepsDetail(templateId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_change:
                DiagnoseModelEditActivity.gotoDiagnoseModelEdit(this,templateId);
                break;
            case R.id.tv_start_time:
                changeStartTime();
                break;
            case R.id.layout_tip:
                DialogHelper.showTimeTip2Dialog(this, new DialogHelper.DialogConfirmIntertface() {
                    @Override
                    public void onConfirm(int day, int time, Object data) {
                        setEarlyTime(day,time);
                    }
                });
                break;
            case R.id.confirm:
                confirm();
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1023 with RESULT_OK refetches the template steps through reload.
        if (requestCode == 1023 && resultCode == RESULT_OK) {
            reload();
        }
    }

    private void confirm() {

        // i counts only checked steps, so the sort indexes have no gaps: of four steps with the
        // second and fourth checked, those two are sent with sort_index 0 and 1.
        int i = 0;
        List<AddTemplateUserP.UserStepItem> steps = new ArrayList<>();
        for (DiagnoseModelDetailResult.DiagnoseModelDetailItem item:items){
            if (item.isChecked){
                AddTemplateUserP.UserStepItem stepItem = new AddTemplateUserP.UserStepItem();
                stepItem.setSort_index(i);
                stepItem.setStep_date(item.getDateTime(date));
                stepItem.setContent(item.getContent());
                steps.add(stepItem);
                i++;
            }
        }
        // When no step is checked, a toast is shown and nothing is sent.
        if (i == 0){
            showToast("步骤不能为空");
            return;
        }
        AddTemplateUserP addTemplateUserP = new AddTemplateUserP();
        addTemplateUserP.setDoctor_template_id(templateId);
        addTemplateUserP.setEarly_day(earlyDay);
        addTemplateUserP.setTime_point(earlyTime);
        addTemplateUserP.setVisit_steps(steps);
        // Each reminder flag is sent as 1 when its box is checked and 2 when it is not.
        int remind = checkTv1.isChecked() ? 1:2;

        addTemplateUserP.setIs_remind_doctor(remind);
        remind = checkTv2.isChecked() ? 1:2;
        addTemplateUserP.setIs_remind_patient(remind);
        addTemplateUserP.setStart_time(DateUtils.format(date,DATE_FORMATE));
        addTemplateUserP.setUser_ids(userIds);
        mIDiagnosePresenter.addTemplateUser(addTemplateUserP);
    }

    private void setEarlyTime(int day, int time) {
        earlyDay = day;
        earlyTime = time;
        // For example, (0, 8) gives the same-day label followed by entry 8 of time_array; an
        // earlyTime outside that array's range throws an ArrayIndexOutOfBoundsException.
        String str = earlyDay == 0 ? "当天  " : earlyDay == 1 ? "提前1天  " : "提前2天  ";
        String[] timeArray = getResources().getStringArray(R.array.time_array);

        str += timeArray[earlyTime];

        tipTimeTv.setText(str);
    }

    private void changeStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The picker opens on the current date; onDateSet changes only the year, month and day,
        // and notifyDataSetChanged then redraws every row, because each row's time is computed
        // from date.
        dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(year, monthOfYear, dayOfMonth);
                date = calendar.getTime();
                startTimeTv.setText(DateUtils.format(date,DATE_FORMATE));
                innerAdapter.notifyDataSetChanged();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private class InnerAdapter extends AbsBaseAdapter<DiagnoseModelDetailResult.DiagnoseModelDetailItem>{

        public InnerAdapter(Context context, List<DiagnoseModelDetailResult.DiagnoseModelDetailItem> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, R.layout.item_diagnose_step);
            final DiagnoseModelDetailResult.DiagnoseModelDetailItem item = getItem(position);
            TextView tv = holder.getView(R.id.tv_title);
            TextView tvName = holder.getView(R.id.tv_name);
            TextView time = holder.getView(R.id.tv_time);
            final CheckBox check = holder.getView(R.id.check);
            View layout = holder.getView(com.raltetia.cm.R.id.layout);
            // The number shown is the raw position, so numbering starts at 0.
            tv.setText(position+".");
            tvName.setText(item.getContent());
            time.setText(item.getDateTime(date));
            // The old listener is removed before the checked state is set; otherwise a recycled
            // CheckBox would write this row's state into the item it showed before.
            check.setOnCheckedChangeListener(null);
            check.setChecked(item.isChecked);
            if (convertView == null){
                convertView = holder.getView();
                convertView.setTag(holder);
            }
            // Tapping anywhere on the row toggles the box, which fires the listener below and so
            // also updates item.isChecked.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    check.setChecked(!check.isChecked());
                }
            });
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                      @Override
                      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                          item.isChecked = isChecked;
                      }
                  }
            );
            return convertView;
        }
    }

    /**
     * patientIds is stored under IDS and read back as userIds in onCreate, and templateId is
     * stored under TEMPLATE_ID.
     */
    public static void gotoActivity(Context ctx,ArrayList<Integer> patientIds,int templateId){
         Intent i = new Intent(ctx,AddDiagnoseModelActivity.class);
        i.putIntegerArrayListExtra(IDS,patientIds);
        i.putExtra(TEMPLATE_ID,templateId);
        ctx.startActivity(i);
    }
}
