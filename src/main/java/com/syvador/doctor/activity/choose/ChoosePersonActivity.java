/*
 * Shows a pinyin-indexed patient list built from four fixed names and draws each entry as a
 * single-name row. onCreate builds the GroupMemberBean entries, passes the same list to the
 * adapter and to mlist.setDatas, and hides titleLeft1. The inner adapter supplies the row layout,
 * the view holder and the binding that PinYinAdapter uses for each row.
 */
package com.syvador.doctor.activity.choose;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvador.doctor.result.PatientsResult;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.PinYinListViewActivity;
import com.raltetia.cm.widget.sortlistview.GroupMemberBean;
import com.raltetia.cm.widget.sortlistview.PinYinAdapter;
import com.raltetia.cm.widget.sortlistview.PinYinViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择患者
 */
public class ChoosePersonActivity extends PinYinListViewActivity {
    private InnerAdapter adapter;
    private List<PatientsResult.PatientsItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.title_chooseperson));
        List<GroupMemberBean> list = new ArrayList<GroupMemberBean>();
        // Each entry gets a display name and its own new TextView as its item.
        GroupMemberBean member1 = new GroupMemberBean();
        member1.setName("王");
        member1.setItem(new TextView(this));
        list.add(member1);
        GroupMemberBean member2 = new GroupMemberBean();
        member2.setName("赵");
        member2.setItem(new TextView(this));
        list.add(member2);
        GroupMemberBean member3 = new GroupMemberBean();
        member3.setName("张");
        member3.setItem(new TextView(this));
        list.add(member3);
        GroupMemberBean member4 = new GroupMemberBean();
        member4.setName("孙先生");
        member4.setItem(new TextView(this));
        list.add(member4);
        adapter = new InnerAdapter(this, list);
        mlist.setadapter(adapter);
        mlist.setDatas(list);
        titleLeft1.setVisibility(View.GONE);

    }


    private class InnerAdapter extends PinYinAdapter {

        public InnerAdapter(Context mContext, List<GroupMemberBean> list) {
            super(mContext, list);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            return super.getView(position, view, parent);
        }

        @Override
        protected View inflateView() {
            return LayoutInflater.from(ChoosePersonActivity.this).inflate(
                    R.layout.item_only_name, null);
        }

        /**
         * Casts to this class's ViewHolder, which getViewHolder creates and initViewHoder fills,
         * so these three overrides must stay in step.
         */
        @Override
        protected void fillUI(int position, PinYinViewHolder holder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.tvName.setText(list.get(position).getName());
        }

        @Override
        protected PinYinViewHolder getViewHolder() {
            return new ViewHolder();
        }

        /**
         * Finds tvName in the inflated item_only_name row so fillUI can set the name text.
         */
        @Override
        protected void initViewHoder(PinYinViewHolder holder, View sourceView) {
            ViewHolder vh = (ViewHolder) holder;
            vh.tvName = (TextView) sourceView.findViewById(R.id.tvName);
        }

        private class ViewHolder extends PinYinViewHolder {
            TextView tvName;
        }
    }
}
