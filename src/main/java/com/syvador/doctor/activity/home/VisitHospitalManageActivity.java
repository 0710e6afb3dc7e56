/*
 * Lists a doctor's visit hospitals in pages of 20, with delete and edit buttons and a "default"
 * checkbox on each row, plus a bottom button that opens the add screen. State is kept in the items
 * list, the page counters and defaultCount, the number of items whose status is 1. The base list
 * activity calls onRefreshPrepear or onLoadMorePrepear to set pageTemp, getRequest then builds the
 * request, and onReceive fills items. Checkbox and delete actions go out through two presenters
 * whose callbacks update items and defaultCount. Results from the add and edit screens come back
 * through onActivityResult and are merged into items by zuozhen id.
 */
package com.syvador.doctor.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.presenter.IDelDiagnoseHospitalPresenter;
import com.syvador.doctor.presenter.ISetDefaultPresenter;
import com.syvador.doctor.result.SetHospitalDefaultResult;
import com.syvador.doctor.result.ViewHospitalManageItem;
import com.syvador.doctor.result.ViewHospitalManageResult;
import com.syvador.doctor.url.ArrangeUrls;
import com.syvador.doctor.util.ActivityChange;
import com.syvador.doctor.util.Utils;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.XlistActivity;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.dialog.DialogManage;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitHospitalManageActivity extends XlistActivity<ViewHospitalManageResult>
{
    private List<ViewHospitalManageItem> items;
    private InnerAdapter adapter;
    /**
     * Next page to load; onReceive advances it after each response that carries data.
     */
    private int page = 1;
    /**
     * Page number sent by getRequest; onReceive also checks it to decide whether to clear items.
     */
    private int pageTemp;
    /**
     * Number of items with status 1; the checkbox listener compares it against the limits of 3 and
     * 1.
     */
    private int defaultCount;
    private TextView viewAdd;
    private IDelDiagnoseHospitalPresenter delDiagnoseHospitalPresenter;
    private ISetDefaultPresenter setDefaultPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.title_viewhospitalmanage));
        items = new ArrayList<>();
        adapter = new InnerAdapter();
        mList.setAdapter(adapter);
        addBottomView();
        hideSearchBar();
        initPresenter();
        reload();
    }

    /**
     * The add button is enabled only while there are fewer than 3 items: 2 items enables it, 3
     * disables it.
     */
    private void setAddBtnState()
    {
        viewAdd.setEnabled(items.size() < 3);
    }

    /**
     * Linear search by zuozhen id; the index is raised before the comparison, so the first element
     * is 0. The first match wins, and -1 means no item has that id.
     */
    private int findHospitalItemByID(int id)
    {
        int index = -1;
        for(ViewHospitalManageItem item : items)
        {
            index++;
            if(item.getZuozhen_id() == id)
                return index;
        }
        return -1;
    }

    private void initPresenter()
    {
        delDiagnoseHospitalPresenter = new IDelDiagnoseHospitalPresenter(this)
        {
            @Override
            public void onGetData(IDelDiagnoseHospitalPresenter presenter, BaseResult data)
            {
                super.onGetData(presenter, data);
                // A non-zero code shows the server message and leaves items unchanged.
                if(data.getCode() != 0)
                {
                    ToastUtils.show(data.getMsg());
                    return;
                }

                // Locates the item by the id the presenter sent, so a row that has moved in the
                // meantime is still found.
                int index = findHospitalItemByID(presenter.getHospitalID());
                if(index == -1)
                    return;
                // Removing a default entry lowers defaultCount, so the at-least-one and
                // at-most-three checks stay in step with the list.
                if(items.get(index).getZuozhen_status() == 1)
                    defaultCount--;
                items.remove(index);

                adapter.notifyDataSetChanged();
            }
        };

        setDefaultPresenter = new ISetDefaultPresenter(this)
        {
            @Override
            public void onGetData(ISetDefaultPresenter presenter, SetHospitalDefaultResult data)
            {
                super.onGetData(presenter, data);
                // On failure, rebinding the rows makes getView reset every checkbox from its
                // item's status, which undoes the user's tap on screen.
                if(data.getCode() != 0)
                    adapter.notifyDataSetChanged();
                else
                {
                    // defaultCount and the row's item follow the status the server returns, not
                    // the checkbox state.
                    int index = findHospitalItemByID(presenter.getHospitalID());
                    if(index >= 0)
                        items.get(index).setZuozhen_status(data.getData().getZuozhen_status());
                    // Example: the server returns status 1 and defaultCount goes from 1 to 2; any
                    // other status lowers it by one.
                    if(data.getData().getZuozhen_status() == 1)
                        defaultCount++;
                    else
                        defaultCount--;
                }
            }
        };
    }

    /**
     * Inflates the single-button bar into the base layout's bottom_layout; passing null to the add
     * screen means a new entry rather than an edit.
     */
    private void addBottomView()
    {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ViewGroup group = (ViewGroup) findViewById(com.raltetia.cm.R.id.bottom_layout);

        View view = getLayoutInflater().inflate(R.layout.bottom_onlyone_button, null);
        viewAdd = (TextView) view.findViewById(R.id.tv_bottom);
        viewAdd.setText("新建");
        viewAdd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityChange.toAddVisitHospital(VisitHospitalManageActivity.this, null);
            }
        });
        group.addView(view, p);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK)
        {
            // 1001 appends the returned entry as a new row.
            if(requestCode == 1001)
            {
                ViewHospitalManageItem item = (ViewHospitalManageItem) data.getSerializableExtra("data");
                // A new entry the server made default counts as the delete branch uncounts it.
                if(item.getZuozhen_status() == 1)
                    defaultCount++;
                items.add(item);
                adapter.notifyDataSetChanged();
            }
            else if(requestCode == 1002)
            {
                ViewHospitalManageItem item = (ViewHospitalManageItem) data.getSerializableExtra("data");
                int index = findHospitalItemByID(item.getZuozhen_id());
                if(index >= 0)
                {
                    items.get(index).setZuozhen_hospital_name(item.getZuozhen_hospital_name());
                    items.get(index).setZuozhen_department_name(item.getZuozhen_department_name());
                    items.get(index).setZuozhen_address(item.getZuozhen_address());
                    items.get(index).setZuozhen_status(item.getZuozhen_status());
                    items.get(index).setZuozhen_offer_time(item.getZuozhen_offer_time());
                    items.get(index).setZuozhen_fee(item.getZuozhen_fee());

                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected NRequest getRequest()
    {
        // page_size here, the 20 in onLoadMorePrepear, and the 20 in onReceive's end-of-data check
        // must agree, or the last-page detection goes wrong.
        Map<String, String> params = new HashMap<>();
        params.put("doctor_id", UserInfo.getInstance().getDoctorId() + "");
        params.put("page", pageTemp + "");
        params.put("page_size", "20");
        return new NJsonRequest(1, ArrangeUrls.list_diagnose_hospital, params, null);
    }

    @Override
    protected void onRefreshPrepear()
    {
        // A refresh starts again from page 1, and defaultCount is zeroed because onReceive counts
        // the defaults again from the new data.
        pageTemp = page = 1;
        defaultCount = 0;
    }

    @Override
    protected void onLoadMorePrepear()
    {
        // pageTemp comes from Utils.getLoadMorePage, given the current page, delCount and the page
        // size.
        pageTemp = Utils.getLoadMorePage(page, delCount, 20);
    }

    private int delCount;

    @Override
    protected Class<ViewHospitalManageResult> getResponseClass()
    {
        return ViewHospitalManageResult.class;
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
        // A response for page 1 replaces the list instead of appending to it; this runs before the
        // null check, so an empty first page leaves an empty list.
        if(pageTemp == 1)
            items.clear();

        if(data == null || data.getData() == null)
        {
            adapter.notifyDataSetChanged();
            return;
        }

        // Counts status-1 entries in this page into defaultCount and stops counting once it
        // reaches 3.
        for(int i = 0; i < data.getData().size(); i++)
        {
            if(data.getData().get(i).getZuozhen_status() == 1)
            {
                defaultCount++;

                if(defaultCount == 3)
                    break;
            }
        }

        // A short page marks the end of the data. Example: 13 rows, fewer than 20, turns
        // pull-to-load-more off; exactly 20 keeps it on.
        if(data.getData().size() < 20)
            mList.setPullLoadEnable(false);
        else
            mList.setPullLoadEnable(true);
        page++;
        items.addAll(data.getData());
        adapter.notifyDataSetChanged();
    }

    private class InnerAdapter extends BaseAdapter
    {
        public InnerAdapter()
        {
        }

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

        /**
         * Uses the holder pattern: views and the delete/edit listeners are set up only when a row
         * is inflated, and every bind refreshes the texts, the checkbox and holder.position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            if(convertView == null)
            {
                convertView = getLayoutInflater().inflate(R.layout.item_visithospital, null);

                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_hospital);
                holder.tvDepart = (TextView) convertView.findViewById(R.id.tv_depart);
                holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvEdit = (TextView) convertView.findViewById(R.id.tv_edit);
                holder.tvDel = (TextView) convertView.findViewById(R.id.tv_del);
                holder.ckDefault = (CheckBox) convertView.findViewById(R.id.cbk_default);

                convertView.setTag(holder);
                // 绑定事件
                holder.tvDel.setTag(holder);
                holder.tvEdit.setTag(holder);
                holder.tvDel.setOnClickListener(itemClick);
                holder.tvEdit.setOnClickListener(itemClick);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            ViewHospitalManageItem item = items.get(position);

            holder.position = position;
            holder.tvName.setText(item.getZuozhen_hospital_name());
            holder.tvDepart.setText(item.getZuozhen_department_name());
            holder.tvAddress.setText(item.getZuozhen_address());
            // The fee is shown after a "¥" prefix, for example 50 becomes "¥50".
            holder.tvPrice.setText("¥" + String.valueOf(item.getZuozhen_fee()));
            // The listener is removed before setChecked, so setting the state from the item does
            // not fire the request handler below, whether for this row or for an old row's
            // listener.
            holder.ckDefault.setOnCheckedChangeListener(null);
            if(item.getZuozhen_status() == 1)
                holder.ckDefault.setChecked(true);
            else
                holder.ckDefault.setChecked(false);
            // The tag carries the bound position; the listener reads it back to find which item to
            // send.
            holder.ckDefault.setTag(position);
            holder.ckDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if(isChecked)
                    {
                        // At most 3 defaults: with defaultCount at 3, checking another box shows
                        // the limit message and turns the box back off.
                        if(defaultCount >= 3)
                        {
                            ToastUtils.show(String.format("最多可设置%d个默认坐诊医院", 3));
                            buttonView.setChecked(false);
                            return;
                        }
                    }
                    else
                    {
                        // At least one default: with defaultCount at 1, unchecking it shows a
                        // message and turns the box back on.
                        if(defaultCount == 1)
                        {
                            ToastUtils.show("至少保留一个默认坐诊医院");
                            buttonView.setChecked(true);
                            return;
                        }
                    }

                    // Sends the item's zuozhen id; items and defaultCount are updated only when
                    // the setDefaultPresenter callback reports the result.
                    setDefaultPresenter.getData(items.get(Integer.parseInt(buttonView.getTag().toString())).getZuozhen_id());
                }
            });
            return convertView;
        }

        ItemClick itemClick = new ItemClick();

        private class ItemClick implements View.OnClickListener
        {
            @Override
            public void onClick(View v)
            {
                final ViewHolder holder = (ViewHolder) v.getTag();
                if(v.getId() == R.id.tv_del)
                {
                    // The delete request goes out only after the confirm button is pressed, and
                    // the row is removed later, in the delDiagnoseHospitalPresenter callback.
                    DialogManage.showTwoButtonDialog(VisitHospitalManageActivity.this, "提示：请先停诊此坐诊医院所有患者，并将此坐诊医院所有排班设置为0，您才可删除此坐诊医院。", "取消",
                        "确定", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                delDiagnoseHospitalPresenter.getData(items.get(holder.position).getZuozhen_id());
                                dialog.dismiss();
                            }
                        });
                }
                else if(v.getId() == R.id.tv_edit)
                {
                    // Opens the add screen with the existing item, which puts it in edit mode.
                    ActivityChange.toAddVisitHospital(VisitHospitalManageActivity.this, items.get(holder.position));
                }
            }

        }

        private class ViewHolder
        {
            /**
             * Position of the item this row is bound to right now; it is rewritten on every
             * getView.
             */
            int position;
            TextView tvName;
            TextView tvDepart;
            TextView tvAddress;
            TextView tvPrice;
            TextView tvEdit;
            TextView tvDel;
            CheckBox ckDefault;

        }
    }
}
