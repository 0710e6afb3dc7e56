/*
 * Shows one notification template whose data comes entirely from the intent built by gotoActivity,
 * and offers an edit button only when the OWN flag is set. The edit button opens the editing
 * screen with the same id, name and content. When that screen reports a saved change, this one
 * closes.
 */
package com.syvador.doctor.activity.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;

/**
 * 通知模板详情：显示名字和内容，自己的模板右上角编辑
 */
public class PatientNotifacationDetailActivity extends BaseViewActivity {

    public static final String ID = "id", NAME = "name", CONTENT = "content", OWN = "own";

    private int id;
    private String name, content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifacation_detail);
        setTitle("通知详情");

        // -1 marks a missing id; it is passed to the editor unchanged.
        id = getIntent().getIntExtra(ID, -1);
        name = getIntent().getStringExtra(NAME);
        content = getIntent().getStringExtra(CONTENT);

        ((TextView) findViewById(R.id.tv_title)).setText(name);
        ((TextView) findViewById(R.id.tv_content)).setText(content);

        // The label is set in both cases; only its visibility depends on OWN.
        titleRight1.setText("编辑");
        if (getIntent().getBooleanExtra(OWN, false)) {
            showRightTitle();
        } else {
            hideRightTitle();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right1) {
            // onActivityResult reacts only to REQUESTCODE_modify with RESULT_OK; a cancelled edit
            // leaves this screen open with the old text.
            PatientNotifacationNewActivity.gotoActivity(this, id, name, content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 修改已保存，列表在返回时刷新
        if (requestCode == PatientNotifacationNewActivity.REQUESTCODE_modify && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Uses plain startActivity, so the caller gets no result back from this screen.
     */
    public static void gotoActivity(Context ctx, int templateId, String name, String content, boolean own) {
        Intent i = new Intent(ctx, PatientNotifacationDetailActivity.class);
        i.putExtra(ID, templateId);
        i.putExtra(NAME, name);
        i.putExtra(CONTENT, content);
        i.putExtra(OWN, own);
        ctx.startActivity(i);
    }
}
