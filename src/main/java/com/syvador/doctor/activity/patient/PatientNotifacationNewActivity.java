/*
 * Creates or edits a notice template. It is started through one of the gotoActivity helpers and
 * reads an id, a name and content from the intent. A positive id means edit mode and prefills both
 * fields; any other id means create mode. The title-bar right button calls save, which checks the
 * fields and then calls the presenter's modify or add. The presenter's success callbacks set
 * RESULT_OK, raise the select screen's isNeedRefresh flag and close the screen.
 */
package com.syvador.doctor.activity.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syvador.doctor.presenter.IMyPatientPresenter;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.utils.StringUtils;

/**
 * 
 * @Description: 新建通知
 */
public class PatientNotifacationNewActivity extends BaseViewActivity {

	private EditText editTitle, editContent;
	private IMyPatientPresenter mIMyPatientPresenter;
	private int id;
	public static final String ID = "id", NAME = "name", CONTENT = "content";
	private String name, content;
	public static final int REQUESTCODE_add = 2001;
	public static final int REQUESTCODE_modify = 2002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifacation_new);

		// The default of -1 covers the add path, which passes no id, so the id > 0 checks fail and
		// the screen stays in create mode.
		id = getIntent().getIntExtra(ID, -1);
		name = getIntent().getStringExtra(NAME);
		content = getIntent().getStringExtra(CONTENT);

		init();
	}

	private void init() {

		editTitle = (EditText) findViewById(R.id.edit_title);
		editContent = (EditText) findViewById(R.id.edit_content);

		titleRight1.setText("保存");
		if (id > 0) {
			setTitle("编辑模板");
			editTitle.setText(name);
			editContent.setText(content);
		}
		else {
			setTitle("创建模板");
		}

		// The anonymous subclass overrides only the two success callbacks. Each calls super first,
		// then sets the result and flags the select list to reload on its next onResume.
		mIMyPatientPresenter = new IMyPatientPresenter(this) {
			public void onAddNoticeOk() {
				super.onAddNoticeOk();
				setResult(RESULT_OK);
				PatientNotifacationSelectActivity.isNeedRefresh = true;
				finish();
			};

			public void onModifyNoticeOk() {
				super.onModifyNoticeOk();
				setResult(RESULT_OK);
				PatientNotifacationSelectActivity.isNeedRefresh = true;
				finish();
			};
		};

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

	// 检查
	private void save() {
		String title = editTitle.getText().toString().trim();
		String content = editContent.getText().toString().trim();

		// Both values are trimmed before this check, so a field holding only spaces is rejected
		// and no request is sent.
		if (StringUtils.isBlank(title) || StringUtils.isBlank(content)) {
			showToast("请输入模板名字和内容");
			return;
		}

		if (id > 0) {
			mIMyPatientPresenter.modifyNotice(id, title, content);
		}
		else {
			mIMyPatientPresenter.addNotice(title, content);
		}
	}

	public static void gotoActivity(Activity ctx) {
		Intent i = new Intent(ctx, PatientNotifacationNewActivity.class);
		ctx.startActivityForResult(i, REQUESTCODE_add);
	}

	public static void gotoActivity(Activity ctx, int id, String name, String content) {
		Intent i = new Intent(ctx, PatientNotifacationNewActivity.class);
		i.putExtra(NAME, name);
		i.putExtra(CONTENT, content);
		i.putExtra(ID, id);
		// This request code differs from REQUESTCODE_add, so the caller's onActivityResult can
		// tell an edit from a new template.
		ctx.startActivityForResult(i, REQUESTCODE_modify);
	}
}
