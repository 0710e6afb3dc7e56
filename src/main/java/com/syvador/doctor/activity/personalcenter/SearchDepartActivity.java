/*
 * Searches a hospital's departments by keyword in pages and returns the tapped department's name
 * and id to the caller as an activity result. The hospital id arrives as an intent extra, normally
 * set by gotoSearchDepartActivity. page is the next page to fetch and pageTemp the page of the
 * request in flight. Refresh and search reset both to 1, load-more copies page into pageTemp, and
 * onReceive advances page after each successful response.
 */
package com.syvador.doctor.activity.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syvador.doctor.result.DepartMentResult;
import com.syvador.doctor.url.GlobalUrls;
import com.raltetia.cm.R;
import com.raltetia.cm.activity.BaseActivity;
import com.raltetia.cm.activity.XlistActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.impl.NJsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchDepartActivity extends XlistActivity<DepartMentResult> {

    private int page;
    /**
     * Page number actually sent by getRequest and checked in onReceive to tell a first page from a
     * later one.
     */
    private int pageTemp;
    private int page_size = 20;

    /**
     * Stays -1 when the launching intent carries no hospital id, and is then sent as "-1".
     */
    private int hospitalid = -1;

    private List<DepartMentResult.DepartMentItem> items;

    public static final String DEPART_NAME = "DEPART_NAME";
    public static final String DEPART_ID = "DEPART_ID";
    public static final String HOSPITAL_ID = "hospitalid";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hospitalid = getIntent().getIntExtra(HOSPITAL_ID, -1);
        items = new ArrayList<>();
        adapter = new InnerAdapter(this,items);

        mList.setAdapter(adapter);
        mList.setDivider(getResources().getDrawable(R.color.divider));
        mList.setDividerHeight(1);

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // List positions are one ahead of items, so position 1 maps to items.get(0).
                intent.putExtra(DEPART_NAME, items.get(position - 1).getDepartment_name());
                intent.putExtra(DEPART_ID, items.get(position - 1).getDepartment_id());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setTitle("查找科室");
        mList.startAutoRefresh();
    }

    /**
     * ctx must be a BaseActivity, or the cast throws ClassCastException. The result comes back to
     * that activity under request code 1009.
     */
    public static void gotoSearchDepartActivity(Context ctx, int hospitalid) {
        Intent intent = new Intent();
        intent.putExtra(HOSPITAL_ID, hospitalid);
        intent.setClass(ctx, SearchDepartActivity.class);
        ((BaseActivity) ctx).startActivityForResult(intent,
                1009);
    }

    @Override
    protected NRequest getRequest() {
        Map<String, String> params = new HashMap<>();
        // The keyword is read from the base class's search box on every request, so paging
        // continues the current search.
        String keyword = editSearchInput.getText().toString().trim();
        params.put("keyword", keyword);
        params.put("hospital_id", hospitalid + "");
        params.put("page", pageTemp + "");
        params.put("page_size", page_size + "");
        return new NJsonRequest(1,
                GlobalUrls.Department_search, params, null);
    }

    @Override
    protected void doSearch(String content) {
        super.doSearch(content);
        // A new search starts again from page 1 and triggers a refresh, which clears the old
        // results in onReceive.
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
        pageTemp = page;
    }

    @Override
    protected Class<DepartMentResult> getResponseClass() {
        return DepartMentResult.class;
    }

    @Override
    protected boolean isNeedHandleBackground() {
        return false;
    }

    @Override
    protected void handleSuccessBackground(NRequest request, DepartMentResult obj) {

    }

    @Override
    protected void onReceive(boolean isLoadMore, NRequest request, DepartMentResult data) {

        // Page 1 clears the list before the response is checked. A failed first page therefore
        // leaves an empty list, while a failed later page keeps what was shown.
        if (pageTemp == 1) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
        if (null == data.getData() || null == data.getData().getDepartments() || data.getCode() != 0) {
            return;
        }

        // A page shorter than 20 is taken as the last one. For example, 20 results enable
        // load-more and move page from 1 to 2, then 7 results disable it and page becomes 3.
        if (data.getData().getDepartments().size() < 20) {
            mList.setPullLoadEnable(false);
        } else {
            mList.setPullLoadEnable(true);
        }
        page++;
        items.addAll(data.getData().getDepartments());
        adapter.notifyDataSetChanged();

    }

    private class InnerAdapter extends AbsBaseAdapter<DepartMentResult.DepartMentItem> {

        public InnerAdapter(Context context, List<DepartMentResult.DepartMentItem> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // AbsBaseAdapter.ViewHolder reuses convertView when given one, otherwise it inflates
            // item_only_name. A new view gets the holder stored as its tag.
            AbsBaseAdapter.ViewHolder holder = AbsBaseAdapter.ViewHolder.getInstance(context, convertView, parent, com.quasaza.syvador.doctor.R.layout.item_only_name);
            if(convertView == null){
                convertView = holder.getView();
                convertView.setTag(holder);
            }

            DepartMentResult.DepartMentItem item = getItem(position);

            TextView name = (TextView) holder.getView(com.quasaza.syvador.doctor.R.id.tvName);
            name.setText(item.getDepartment_name());
            return convertView;
        }
    }

    private InnerAdapter adapter;
}
