/*
 * Shows one patient's case records in a list under a header of patient details, and lets the user
 * open, add or delete a case. initView inflates the views, attaches the header and an adapter over
 * the shared items list, then builds the presenter and asks it for both the case list and the
 * patient detail, using the patientId from the fragment arguments. The presenter's callbacks fill
 * items, toggle the empty-state layout and fill the header. The adapter reads items directly, so
 * each change to items is followed by notifyDataSetChanged. Clicks on the add button, on each
 * row's delete button and on the header's unfold button are all routed to this fragment's onClick.
 */
package com.syvador.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvador.doctor.activity.patient.AddCaseActivity;
import com.syvador.doctor.presenter.IPatientCaseListPresenter;
import com.syvador.doctor.result.PatientCaseResult;
import com.syvador.doctor.result.PatientDetailResult;
import com.syvador.doctor.util.ActivityChange;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.fragment.BaseFragment;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.dialog.DialogManage;
import com.raltetia.cm.tool.imgae.NImageLoader;
import com.raltetia.cm.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class PatientSPFragment extends BaseFragment {

    private IPatientCaseListPresenter casePresenter;
    /**
     * Shared by the adapter, the click handlers and the presenter callbacks; it is created once
     * and refilled in place, so the adapter always sees the same list object.
     */
    private List<PatientCaseResult.PatientCaseItem> items;
    private InnerAdapter adapter;
    private RelativeLayout layoutList;
    private LinearLayout LayoutEmptyPictrue;
    private TextView bottom;
    /**
     * Read from the fragment arguments under "patientId"; it stays null when no arguments were
     * given and is passed on as it is to the presenter and to AddCaseActivity.
     */
    private String patientId;
    private XListView mlist;
    private View header;
    private View unfoldBtn;
    private View unfoldLy;
    private CheckedTextView unfoldChecked;

    @Override
    protected void initView(View v) {
        super.initView(v);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_patient_sp, null);
        if (getArguments() != null){
            patientId = getArguments().getString("patientId");
        }
        setContent(contentView);
        hideTitle();
        layoutList = (RelativeLayout) v.findViewById(R.id.layoutList);
        LayoutEmptyPictrue = (LinearLayout) v.findViewById(R.id.LayoutEmptyPictrue);
        bottom = (TextView) v.findViewById(R.id.tv_bottom);
        mlist = (XListView) v.findViewById(R.id.list);

        header = LayoutInflater.from(mActivity).inflate(R.layout.fragment_patient_sp_head,null);
        initHeader(header);
        // The header is added before the adapter is set and takes list position 0, so every case
        // row sits one position after its index in items.
        mlist.addHeaderView(header);
        mlist.setPullRefreshEnable(false);
        items = new ArrayList<>();
        adapter = new InnerAdapter(getContext(),items);
        mlist.setAdapter(adapter);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, not the position, is used as the index into items, because the
                // position also counts the header row; a negative id is ignored.
                if (id >= 0) {
                    AddCaseActivity.gotoAddCaseActivity(getActivity(), items.get((int) id).getId(), patientId);
                }
            }
        });
        bottom.setOnClickListener(this);

        // The presenter must exist before the two requests below are made; both requests use the
        // same patientId, and each answers through its own callback.
        initPresenter();
        casePresenter.getPatientCaseList(patientId);
        casePresenter.getPatientDetail(patientId);
    }

    private void initPresenter() {
        casePresenter = new IPatientCaseListPresenter(this) {
            @Override
            public void onGetData(List<PatientCaseResult.PatientCaseItem> data) {
                super.onGetData(data);
                // A null or empty result only switches to the empty-state layout; the items shown
                // before are kept in the list and are not cleared.
                if (data == null || data.size() == 0) {
                    //隐藏listview
                    mlist.setVisibility(View.GONE);
                    LayoutEmptyPictrue.setVisibility(View.VISIBLE);
                } else {
                    mlist.setVisibility(View.VISIBLE);
                    LayoutEmptyPictrue.setVisibility(View.GONE);
                    items.clear();
                    items.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDeleteCallback(BaseResult data, int caseid) {
                super.onDeleteCallback(data, caseid);
                // The deleted case is looked up by its id; if no item has that id, the list and
                // the empty-state layout are left as they are.
                int pos = findCaseItem(caseid);
                if (pos != -1) {
                    items.remove(pos);
                    if (items.size() == 0 || items == null) {
                        LayoutEmptyPictrue.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGetPatientDetail(PatientDetailResult.PatientDetailItem data) {
                super.onGetPatientDetail(data);
                fillPatientData(data);
            }
        };
    }

    /**
     * Linear search that returns the index of the first item whose id equals the given case id, or
     * -1 when no item matches or items is empty.
     */
    private int findCaseItem(int id) {
        int pos = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    private void fillPatientData(PatientDetailResult.PatientDetailItem data) {
        if (data != null){
            // The header's text views are looked up on each call, and a null detail leaves the
            // header unchanged.
            TextView tv_title = (TextView) header.findViewById(R.id.tvTitle);
            tv_title.setText(data.getPatient_true_name());

            TextView tv_idcard = (TextView) header.findViewById(R.id.tv_sex_age);
            String idCard = data.getPatient_card_number();
            if (!TextUtils.isEmpty(idCard) && idCard.length() >= 14){
                // Keeps the first 6 characters and everything from index 14 on, masking 8 in
                // between; an 18-character number shows 6 + 8 stars + 4. A value shorter than 14
                // characters (a passport number, say) is shown as it is.
                idCard = idCard.substring(0,6)+"********"+idCard.substring(14);
            }
            tv_idcard.setText(idCard);

            TextView tv_phone = (TextView) header.findViewById(R.id.tv_phone);
            tv_phone.setText(data.getPatient_mobile_number());
        }
    }

    private void initHeader(View contentView) {

        unfoldBtn = contentView.findViewById(R.id.ly_unfold_btn);
        unfoldLy = contentView.findViewById(R.id.ly_unfold);
        unfoldChecked = (CheckedTextView) contentView.findViewById(R.id.tv_check);
        unfoldBtn.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Activity activity = getActivity();
        // Only a RESULT_OK answer with request code 1019 reloads the case list from the presenter.
        if (resultCode == activity.RESULT_OK) {
            if (requestCode == 1019) {
                casePresenter.getPatientCaseList(patientId);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bottom:
                AddCaseActivity.gotoAddCaseActivity(this, patientId);
                break;
            case R.id.layout3:
                ActivityChange.toServiceCharege(getActivity());
                break;
            case R.id.tv_del:
                DialogManage.showTwoButtonDialog(getActivity(), "是否删除所选病历", "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row index is read from the delete button's tag when the user
                        // confirms, not when the dialog opens; getView stores the row position
                        // there, so the third case row carries tag 2 and deletes the case at items
                        // index 2.
                        int posi = Integer.parseInt(v.getTag().toString());
                        casePresenter.delCase(items.get(posi).getId());
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Renders each case row from items and sends every row's delete button to the fragment's
     * onClick, with the row position as the button's tag.
     */
    private class InnerAdapter extends AbsBaseAdapter<PatientCaseResult.PatientCaseItem> {

        public InnerAdapter(Context context, List<PatientCaseResult.PatientCaseItem> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, R.layout.item_patient_case);
            if (convertView == null) {
                convertView = holder.getView();
                convertView.setTag(holder);
            }
            ImageView imageView = holder.getView(R.id.imageView1);
            TextView tv_name = holder.getView(com.raltetia.cm.R.id.textView1);
            TextView tv_case = holder.getView(R.id.tv_case_info);
            TextView tv_date = holder.getView(R.id.tv_date);
            TextView tv_del = holder.getView(R.id.tv_del);
            // The tag and listener are set on every bind, not only when the view is first created,
            // so a recycled row's delete button always carries the position it now shows.
            tv_del.setTag(position);
            tv_del.setOnClickListener(PatientSPFragment.this);
            // Reads the fragment's items directly; it is the same list object the adapter was
            // constructed with.
            PatientCaseResult.PatientCaseItem item = items.get(position);
            NImageLoader.getInstance().reset();
            NImageLoader.getInstance().displayImage(item.getPreview(), imageView, R.drawable.empty_image, R.drawable.empty_image);
            tv_name.setText(item.getName());
            tv_case.setText(item.getCi_desc());
            tv_date.setText(item.getCreate_time());
            return convertView;
        }
    }
}
