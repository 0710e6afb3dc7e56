/*
 * Lets the user search hospitals by keyword in a paged list, then returns the chosen hospital's
 * name and id to the caller with RESULT_OK. The XlistActivity base calls getRequest for each fetch
 * and onReceive with the parsed HospitalResult. The page field holds the next page to fetch, while
 * pageTemp holds the page the current request asks for. Refresh and search reset both to 1,
 * load-more copies page into pageTemp, and each successful batch moves page forward by one.
 */
package com.syvador.doctor.activity.choose;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvador.doctor.result.HospitalResult;
import com.syvador.doctor.url.GlobalUrls;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.XlistActivity;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.impl.NJsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择医院
 */
public class ChooseHospitalActivity extends XlistActivity<HospitalResult> {
    /**
     * Keys under which the returned Intent carries the chosen hospital's name and id.
     */
    public static final String HOSTPITAL_NAME = "HOSTPITAL_NAME";
    public static final String HOSTPITAL_ID = "HOSTPITAL_ID";
    protected List<HospitalResult.HostpitalItem> items;
    private int page;
    /**
     * Page number sent in the current request; onReceive checks it to tell a first page from a
     * later one.
     */
    private int pageTemp;
    private int page_size = 20;
    private InnerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.title_choosehospital));
        items = new ArrayList<HospitalResult.HostpitalItem>();
        adapter = new InnerAdapter();
        mList.setAdapter(adapter);
        mList.setDivider(getResources().getDrawable(com.raltetia.cm.R.color.divider));
        mList.setDividerHeight(1);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List rows are offset by one from items, so row 1 returns items[0].
                Intent intent=new Intent();
                intent.putExtra(HOSTPITAL_NAME,items.get(position-1).getHospital_name());
                intent.putExtra(HOSTPITAL_ID,items.get(position-1).getHospital_id());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        reload();
    }

    @Override
    protected NRequest getRequest() {
        Map<String, String> params = new HashMap<String, String>();
        // The keyword comes from the search box with surrounding spaces trimmed, so a blank box
        // sends an empty keyword.
        String keyword = editSearchInput.getText().toString().trim();
        params.put("keyword", keyword);
        params.put("page", pageTemp + "");
        params.put("page_size", page_size + "");

        return new NJsonRequest(1,
                GlobalUrls.Hospital_search, params, null);
    }

    @Override
    protected void doSearch(String content) {
        super.doSearch(content);
        // A new search restarts from page 1 and triggers the list's auto refresh, which fetches
        // again through getRequest.
        page = 1;
        pageTemp = page;
        mList.startAutoRefresh();
    }

    @Override
    protected void onRefreshPrepear() {
        page = 1;
        pageTemp = page;
    }

    @Override
    protected void onLoadMorePrepear() {
        // Load-more requests the current page without advancing it. Since page only grows when a
        // batch arrives, a failed load-more asks for the same page again.
        pageTemp = page;
    }

    @Override
    protected Class<HospitalResult> getResponseClass() {
        return HospitalResult.class;
    }

    @Override
    protected boolean isNeedHandleBackground() {
        return false;
    }

    @Override
    protected void handleSuccessBackground(NRequest request, HospitalResult obj) {

    }

    @Override
    protected void onReceive(boolean isLoadMore, NRequest request, HospitalResult data) {
        // Only a response with code 0 changes the list; any other code leaves items as they were.
        if (data.getCode() == 0) {
            // A first-page response clears the old results before adding the new ones, so a
            // refresh or a new search replaces the list instead of appending to it.
            if (pageTemp == 1) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            if (data != null && data.getData() != null) {
                // A short batch ends paging. For example, 12 hospitals turns pull-up loading off,
                // while exactly 20 leaves it on, so one more request may come back empty.
                if (data.getData().getHospitals().size() < 20) {
                    mList.setPullLoadEnable(false);
                } else {
                    mList.setPullLoadEnable(true);
                }
                page++;
                items.addAll(data.getData().getHospitals());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adapter over items that keeps each row's ViewHolder in the view tag, so a recycled row skips
     * findViewById.
     */
    private class InnerAdapter extends BaseAdapter {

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ChooseHospitalActivity.this).inflate(R.layout.item_only_name, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvName.setText(items.get(position).getHospital_name());

            return convertView;
        }

        class ViewHolder {
            TextView tvName;
        }
    }
}
