/*
 * Lists gift entries for the doctor id held by UserInfo, page by page, showing each entry's true
 * name, content, item name and head photo. The base list activity calls the refresh or load-more
 * hook, then getRequest, then onReceive. page counts the next page to fetch, and pageTemp is the
 * page sent. Only responses with code 0 and non-null data are applied, and row taps do nothing.
 */
package com.syvador.doctor.activity.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.result.DoctorGiftResult;
import com.syvador.doctor.url.PersonalUrl;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.XlistActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.tool.imgae.NImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *          礼物中心
 */
public class GiftCenterActivity extends XlistActivity<DoctorGiftResult> {
    /**
     * Starts at 0 and becomes 1 on the first refresh; after that, it is one above the last page
     * applied.
     */
    private int page;
    private int pageTemp;
    private InnerAdapter adapter;
    private List<DoctorGiftResult.DoctorGiftItem> items;
    /**
     * Sent as page_size, but onReceive checks for the end of the list against a literal 20, so the
     * two must change together.
     */
    private int page_size = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.title_giftcenter));
        items = new ArrayList<>();
        adapter = new InnerAdapter(this, items);
        mList.setAdapter(adapter);
        // Unlike the disease pickers, this list shows a divider 1 pixel high, drawn from the
        // divider color.
        mList.setDivider(getResources().getDrawable(com.raltetia.cm.R.color.divider));
        mList.setDividerHeight(1);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        reload();

    }


    @Override
    protected NRequest getRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("doctor_id", UserInfo.getInstance().getDoctorId() + "");
        params.put("page", pageTemp +"");
        params.put("page_size", page_size+"");
        return new NJsonRequest(1, PersonalUrl.get_gifts, params, null);
    }

    @Override
    protected void onRefreshPrepear() {
        page = 1;
        pageTemp = page;
    }

    @Override
    protected void onLoadMorePrepear() {
        // Load more asks for page as it stands. For example, a refresh sends page 1 and a full
        // reply of 20 moves page to 2, so the next load more sends 2.
        pageTemp = page;
    }

    @Override
    protected Class<DoctorGiftResult> getResponseClass() {
        return DoctorGiftResult.class;
    }

    @Override
    protected boolean isNeedHandleBackground() {
        return false;
    }

    @Override
    protected void handleSuccessBackground(NRequest request, DoctorGiftResult obj) {
    }

    @Override
    protected void onReceive(boolean isLoadMore, NRequest request, DoctorGiftResult data) {

        // The clear runs before the code check, so a failed first-page response still leaves the
        // list empty.
        if (pageTemp == 1) {
            items.clear();
            adapter.notifyDataSetChanged();
        }

        // Any other response leaves page, the list and the pull-to-load state as they were.
        if (data.getData() != null && data.getData() != null && data.getCode()==0) {
            // Fewer than 20 entries marks the last page and turns pull-to-load off.
            if (data.getData().size() < 20) {
                mList.setPullLoadEnable(false);
            } else {
                mList.setPullLoadEnable(true);
            }
            page++;
            items.addAll(data.getData());
            adapter.notifyDataSetChanged();
        }
    }

    private class InnerAdapter extends AbsBaseAdapter<DoctorGiftResult.DoctorGiftItem> {

        public InnerAdapter(Context context, List<DoctorGiftResult.DoctorGiftItem> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, R.layout.item_gift);
            if (convertView == null) {
                convertView = holder.getView();
                convertView.setTag(holder);
            }
            // Reads the activity's items list directly, which is the same list passed to the
            // adapter.
            DoctorGiftResult.DoctorGiftItem item = items.get(position);
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvContent = holder.getView(R.id.tv_content);
            TextView tvType = holder.getView(R.id.tv_type);
            ImageView headImg = holder.getView(R.id.img_head);
            tvName.setText(item.getTrue_name());
            tvContent.setText(item.getContent());
            tvType.setText(item.getItem_name());
            // The same male default photo resource fills both drawable arguments of displayImage.
            NImageLoader.getInstance().displayImage(item.getHead_photo(),
                     headImg, R.drawable.patient_defaultphoto_male,
                     R.drawable.patient_defaultphoto_male);
            return convertView;
        }
    }

}
