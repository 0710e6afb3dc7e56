/*
 * Add-case form with a title, a content box and a horizontal picture gallery backed by
 * InnerAdapter over the items list. The Save text in the title bar routes through onClick to
 * confirm, which checks that the title is not blank and shows a toast when it is. The base click
 * handling always runs before that check.
 */
package com.syvador.doctor.activity.patient;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.utils.StringUtils;
import com.raltetia.cm.widget.MyHorizontalScrollView;

import java.util.List;

public class PatientCaseAdd extends BaseViewActivity {
    private EditText editTitle;
    private EditText editContent;
    private MyHorizontalScrollView mGallery;
    private InnerAdapter innerAdapter;
    private List<String> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加病历");
        // The title bar's right button is labelled Save and is handled in onClick.
        titleRight1.setText("保存");
        setContentView(R.layout.activity_patient_case_add);
        editTitle = (EditText) findViewById(R.id.edit_title);
        editContent = (EditText) findViewById(R.id.edit_content);
        mGallery = (MyHorizontalScrollView) findViewById(R.id.gallery);
        innerAdapter = new InnerAdapter(this, items);
        mGallery.initDatas(innerAdapter);
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first; only title_right1 leads on to confirm.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_right1:
                confirm();
                break;

            default:
                break;
        }
    }


    private void confirm() {
        // Both fields are trimmed, so a title made only of spaces becomes empty and is refused.
        String title = editTitle.getText().toString().trim();
        String content = editContent.getText().toString().trim();
        if (StringUtils.isBlank(title)) {
            showToast("请输入病历名称");
            return;
        }
    }


    /**
     * Builds each gallery cell from item_case_img through a ViewHolder. It takes the item at the
     * given position and attaches a click listener to the cell's image.
     */
    private class InnerAdapter extends AbsBaseAdapter<String> {

        public InnerAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.getInstance(context, convertView, parent,
                    R.layout.item_case_img);
            String item = getItem(position);
            ImageView img = (ImageView) holder.getView(R.id.img1);
            // A freshly created cell takes the holder's view and is tagged with the holder; a
            // recycled convertView is returned as it came in.
            if (convertView == null) {
                convertView = holder.getView();
                convertView.setTag(holder);
            }
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }

    }
}
