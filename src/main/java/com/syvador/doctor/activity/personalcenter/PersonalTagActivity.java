/*
 * Shows the doctor's labels in a pull-to-refresh list, lets the user delete a label from its row
 * and add one from a row fixed at the bottom. XlistActivity asks getRequest for the presenter's
 * label request and hands the parsed result to onReceive, which fills items and redraws
 * InnerAdapter. A delete tap stores the row position in index and sends a delete through the same
 * presenter. Its success callback then removes that position from items. An empty result, or
 * deleting the last label, hides the list and shows the placeholder picture and text.
 */
package com.syvador.doctor.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvador.doctor.presenter.IDoctorPersonalPresenter;
import com.syvador.doctor.result.DoctorLableResult;
import com.syvador.doctor.util.ActivityChange;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.XlistActivity;
import com.raltetia.cm.net.NRequest;

import java.util.ArrayList;
import java.util.List;

public class PersonalTagActivity extends XlistActivity<DoctorLableResult> {

    InnerAdapter adapter;
    LinearLayout LayoutEmptyPictrue;
    ImageView ivEmptyPictrue;
    TextView tvEmptyContext;
    /**
     * Backing list for InnerAdapter. It is replaced wholesale on each non-empty load and shrinks
     * by one on each confirmed delete, so row positions always index into it.
     */
    List<DoctorLableResult.DoctorLable> items;

    IDoctorPersonalPresenter mIDoctorPersonalPresenter;

    /**
     * Request code for the add-label screen, matched in onActivityResult to decide whether to
     * reload.
     */
    public final static int RequestCode_Add = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.title_personaltag));
        initView();
        initPresenter();
    }


    private void initView() {
        LayoutEmptyPictrue = (LinearLayout) findViewById(R.id.LayoutEmptyPictrue);
        ivEmptyPictrue = (ImageView) findViewById(R.id.ivEmptyPictrue);
        tvEmptyContext = (TextView) findViewById(R.id.tvEmptyContext);
        items = new ArrayList<>();
        adapter = new InnerAdapter();
        // mList is supplied by XlistActivity. Registering this activity as the XListView listener
        // routes pull-to-refresh through the base class, which ends in getRequest and onReceive.
        mList.setAdapter(adapter);
        mList.setDivider(getResources().getDrawable(com.raltetia.cm.R.color.divider));
        mList.setDividerHeight(1);
        mList.setXListViewListener(this);
        hideSearchBar();
        addBottomView();
        // delClick is one shared listener for every row. It tells rows apart by the position
        // stored in each delete icon's tag.
        delClick = new DelClick();

    }

    /**
     * Inflates the add-label row into the base layout's bottom_layout container. Tapping it opens
     * the add screen with RequestCode_Add, so a successful add comes back through
     * onActivityResult.
     */
    private void addBottomView() {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        ViewGroup group = (ViewGroup) findViewById(com.raltetia.cm.R.id.bottom_layout);
        View v = getLayoutInflater().inflate(
                R.layout.item_persontag_bottom, null);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityChange.toAddPersonTag(PersonalTagActivity.this,RequestCode_Add);
            }
        });
        group.addView(v, p);
    }

    private void initPresenter() {

        // Subclasses the presenter inline so its delete callback can update this screen's list
        // without another request.
        mIDoctorPersonalPresenter = new IDoctorPersonalPresenter(this) {
            @Override
            public void onDoctorLableDeleteOk() {
                super.onDoctorLableDeleteOk();
                // The bounds check guards against index still being -1 or pointing past a list
                // that a refresh has shrunk. For example, with 3 items and row 2 deleted, index is
                // 2, it is removed, and 2 items remain.
                if (index >= 0 && index < items.size()) {
                    items.remove(index);
                    // Removing the last label switches to the same placeholder that onReceive
                    // shows for an empty response.
                    if(items.size() == 0 || items == null) {
                        mList.setVisibility(View.GONE);
                        LayoutEmptyPictrue.setVisibility(View.VISIBLE);
                        ivEmptyPictrue.setBackgroundResource(R.drawable.icon_personal_tag);
                        tvEmptyContext.setText("专业头衔，个性展示");
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGetDoctorLablesOk(DoctorLableResult data) {
                super.onGetDoctorLablesOk(data);
            }
        };
        // Starts the first load. It must follow the presenter assignment because getRequest
        // dereferences mIDoctorPersonalPresenter.
        reload();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_right1:
                save();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only a successful return from the add screen triggers a reload. A cancelled add leaves
        // the list as it is.
        if(requestCode == RequestCode_Add && resultCode == RESULT_OK){
            mList.startAutoRefresh();
        }
    }

    private void save() {
    }

    private void getTestData() {

    }

    @Override
    protected NRequest getRequest() {
        // The presenter builds the request. XlistActivity sends it and parses the reply as
        // DoctorLableResult, per getResponseClass.
        return mIDoctorPersonalPresenter.getDoctorLables();
    }

    @Override
    protected void onRefreshPrepear() {

    }

    @Override
    protected void onLoadMorePrepear() {

    }

    @Override
    protected Class<DoctorLableResult> getResponseClass() {
        return DoctorLableResult.class;
    }

    @Override
    protected boolean isNeedHandleBackground() {
        return false;
    }

    @Override
    protected void handleSuccessBackground(NRequest request, DoctorLableResult obj) {

    }

    /**
     * Called for refresh and load-more alike, with isLoadMore unused. A zero-size label list hides
     * mList and shows the placeholder, and items is left as it was. Otherwise mList is made
     * visible again, refreshing stops, and items is replaced by the response's labels.
     */
    @Override
    protected void onReceive(boolean isLoadMore, NRequest request, DoctorLableResult data) {
        if(data.getData().getDoctor_lables().size() == 0){
            mList.setVisibility(View.GONE);
            LayoutEmptyPictrue.setVisibility(View.VISIBLE);
            ivEmptyPictrue.setBackgroundResource(R.drawable.icon_personal_tag);
            tvEmptyContext.setText("专业头衔，个性展示");
        }else{
            mList.setVisibility(View.VISIBLE);
            LayoutEmptyPictrue.setVisibility(View.GONE);
            mList.stopRefresh();
            items.clear();
            items.addAll(data.getData().getDoctor_lables());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders each DoctorLable as its content text, a type icon and a delete icon, holding views
     * in a ViewHolder stored as the row's tag.
     */
    class InnerAdapter extends BaseAdapter {

        class ViewHolder {
            TextView tv_tagName;
            ImageView imgDel;
            ImageView imgTitle;
        }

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
            // The row position doubles as the id, since labels are not looked up by id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (null == convertView) {
                convertView = getLayoutInflater().inflate(R.layout.item_persontag, null);
                holder = new ViewHolder();
                holder.tv_tagName = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.imgTitle = (ImageView) convertView.findViewById(R.id.ivTitle);
                holder.imgDel = (ImageView) convertView.findViewById(R.id.imgOperate);
                holder.imgDel.setTag(position);
                holder.imgDel.setOnClickListener(delClick);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The tag is rewritten on every bind because recycled rows keep the tag from their
            // previous position. For example, a view first built for row 0 and reused for row 7
            // must report 7, or DelClick would delete row 0's label.
            holder.imgDel.setTag(position);
            holder.tv_tagName.setText(items.get(position).getLable_content());
            // Types 1 to 6 each pick an icon. Any other type leaves the background as it was,
            // which on a recycled view is the previous row's icon.
            switch (items.get(position).getLable_type()){
                case 1://职称
                    holder.imgTitle.setBackgroundResource(R.drawable.icon_teacher_sel);
                    break;
                case 2://资质称号
                    holder.imgTitle.setBackgroundResource(R.drawable.icon_special_title_sel);
                    break;
                case 3:// 特殊奖项
                    holder.imgTitle.setBackgroundResource(R.drawable.icon_spec_award_sel);
                    break;
                case 4:// 学术
                    holder.imgTitle.setBackgroundResource(R.drawable.icon_school_sel);
                    break;
                case 5:// 主要成就
                    holder.imgTitle.setBackgroundResource(R.drawable.icon_achieve_sel);
                    break;
                case 6://其他
                    holder.imgTitle.setBackgroundResource(R.drawable.icon_other_sel);
                    break;
            }

            return convertView;
        }
    }

    DelClick delClick;

    /**
     * Reads the tapped row's position from the view tag and keeps it in index for
     * onDoctorLableDeleteOk. It then sends that label's id and type to the presenter.
     */
    private class DelClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            index = Integer.parseInt(v.getTag().toString());
            mIDoctorPersonalPresenter.deleteDoctorLable(items.get(index).getDoctor_lable_id(),
                 items.get(index).getLable_type());
        }
    }

    /**
     * Position awaiting delete confirmation. It is -1 until the first delete tap.
     */
    private int index = -1;
}
