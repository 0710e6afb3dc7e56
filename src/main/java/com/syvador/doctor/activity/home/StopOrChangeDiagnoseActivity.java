/*
 * Shows a list screen with a header row and a tappable date field whose text is edited through a
 * date picker. onCreate builds the list, fills the shared items list with two empty entries so the
 * adapter draws two rows, adds the header, and registers the activity itself as the date area's
 * click listener. A tap reaches onClick, which calls selDate. selDate seeds a DatePickerDialog
 * from the current text, and DateSetListener writes the chosen date back into that same TextView.
 */
package com.syvador.doctor.activity.home;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.TextView;

import com.syvador.doctor.result.ViewHospitalManageItem;
import com.syvador.doctor.result.ViewHospitalManageResult;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.XlistActivity;
import com.raltetia.cm.net.NRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StopOrChangeDiagnoseActivity extends XlistActivity<ViewHospitalManageResult>
{
    private InnerAdapter adapter;
    /**
     * Backing list for InnerAdapter; getCount and getItem read it directly, so it must exist
     * before the adapter is first asked for rows.
     */
    private List<ViewHospitalManageItem> items;
    private TextView tvDate;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.title_stoporchangediagnose));
        items = new ArrayList<>();
        mList.setDivider(getResources().getDrawable(com.raltetia.cm.R.color.divider));
        mList.setDividerHeight(1);

        adapter = new InnerAdapter();
        mList.setAdapter(adapter);
        hideSearchBar();
        // Two blank entries give two rows; InnerAdapter binds no item data, so their contents are
        // never read.
        items.add(new ViewHospitalManageItem());
        items.add(new ViewHospitalManageItem());
        adapter.notifyDataSetChanged();

        View headView = getLayoutInflater().inflate(R.layout.item_stopdiagnose_head, null);
        addHeadView(headView);

        tvDate = (TextView) findViewById(R.id.tv_date);
        // The activity is the listener, so taps arrive at the onClick override below.
        findViewById(R.id.layoutDate).setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v)
    {
        // The base class gets the click first, so its own view ids keep working; this switch only
        // adds layoutDate.
        super.onClick(v);
        switch(v.getId()){
            case R.id.layoutDate:
                selDate(tvDate);
                break;
        }
    }

    /**
     * Reads the TextView's text as yyyy-MM-dd and opens a picker preset to that day; if the text
     * does not parse, the exception is logged and no dialog appears.
     */
    private void selDate(final TextView tv_date)
    {
        try
        {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sf.parse(tv_date.getText().toString()));

            // Calendar.MONTH is zero-based, the same as the picker's month argument, so the parsed
            // month needs no adjustment here.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DateSetListener(tv_date), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }
        catch(ParseException e)
        {
            e.printStackTrace();
        }
    }

    private class DateSetListener implements DatePickerDialog.OnDateSetListener
    {
        TextView tv_date;

        public DateSetListener(TextView tv_date)
        {
            this.tv_date = tv_date;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            // The picker's month is zero-based, so 1 is added; %02d pads, so month index 0 with
            // day 5 gives "-01-05", the same yyyy-MM-dd shape selDate parses.
            String s = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
            tv_date.setText(s);
        }
    }

    @Override
    protected NRequest getRequest()
    {
        return null;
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
    protected Class<ViewHospitalManageResult> getResponseClass()
    {
        return null;
    }

    @Override
    protected boolean isNeedHandleBackground()
    {
        return false;
    }

    @Override
    protected void handleSuccessBackground(NRequest request, ViewHospitalManageResult obj)
    {

    }

    @Override
    protected void onReceive(boolean isLoadMore, NRequest request, ViewHospitalManageResult data)
    {

    }

    /**
     * Builds one item_stopdiagnose row per entry in items and reuses convertView through an empty
     * ViewHolder tag.
     */
    private class InnerAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.item_stopdiagnose, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            return convertView;
        }

        private class ViewHolder
        {

        }

    }
}
