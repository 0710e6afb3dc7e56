/*
 * Shows a list of names through the PinYin list widget of PinYinListViewActivity, filled here with
 * three fixed entries. onCreate builds GroupMemberBean entries and hands the same list both to
 * InnerAdapter and to mlist. InnerAdapter supplies the row layout, the holder type and the binding
 * of each name into its row, and leaves getView itself to PinYinAdapter.
 */
package com.syvador.doctor.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvador.doctor.result.ViewHospitalManageItem;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.PinYinListViewActivity;
import com.raltetia.cm.widget.sortlistview.GroupMemberBean;
import com.raltetia.cm.widget.sortlistview.PinYinAdapter;
import com.raltetia.cm.widget.sortlistview.PinYinViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddDiagnosePerson extends PinYinListViewActivity {

    private InnerAdapter adapter;
    private List<ViewHospitalManageItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.title_adddiagnoseperson));

        List<GroupMemberBean> list = new ArrayList<>();

        GroupMemberBean bean1 = new GroupMemberBean();
        bean1.setName("王");
        // Each bean also gets a new TextView that is never attached to any layout.
        bean1.setItem(new TextView(this));
        list.add(bean1);

        GroupMemberBean bean2 = new GroupMemberBean();
        bean2.setName("赵");
        bean2.setItem(new TextView(this));
        list.add(bean2);

        GroupMemberBean bean3 = new GroupMemberBean();
        bean3.setName("张");
        bean3.setItem(new TextView(this));
        list.add(bean3);

        adapter = new InnerAdapter(this,list);
        // The adapter is set first, then setDatas passes the same list to the list view.
        mlist.setadapter(adapter);
        mlist.setDatas(list);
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
            return LayoutInflater.from(AddDiagnosePerson.this).inflate(R.layout.item_only_name,null);
        }

        @Override
        protected void fillUI(int position, PinYinViewHolder holder) {
            // The cast holds because getViewHolder below always creates this ViewHolder type.
            ViewHolder h = (ViewHolder) holder;
            h.tvName.setText(list.get(position).getName());
        }

        @Override
        protected PinYinViewHolder getViewHolder() {
            return new ViewHolder();
        }

        @Override
        protected void initViewHoder(PinYinViewHolder holder, View sourceView) {

            ViewHolder h = (ViewHolder) holder;
            // tvName is taken from the row inflated out of item_only_name in inflateView.
            h.tvName = (TextView) sourceView.findViewById(R.id.tvName);
        }

        private class ViewHolder extends PinYinViewHolder{

            TextView tvName;
        }
    }
}
