/*
 * One screen both creates a patient group and renames one, chosen by the "type" extra that the two
 * static launchers set. onCreate sets the title and, for a rename, prefills the current name; it
 * closes at once when the type is neither. Save checks the trimmed name and calls the matching
 * presenter method. The success callbacks set RESULT_OK, broadcast "action_patient_group_change"
 * so the group list reloads, and finish.
 */
package com.syvador.doctor.activity.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.syvador.doctor.presenter.IMyPatientPresenter;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.utils.StringUtils;

public class PatientGroupAddActivity extends BaseViewActivity {

	IMyPatientPresenter mIMyPatientPresenter;

	/**
	 * Values of the TYPE extra; any other value, including the default -1, closes the screen.
	 */
	public static final int TYPE_ADD = 0x01;
	public static final int TYPE_CHANGE = 0x02;
	public static final String TYPE = "type";
	public static final String NAME = "name";
	public static final String GROUP_ID = "group_id";

	private EditText editTitle;
	private int groupId;
	private String groupName;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_group_add);

		type = getIntent().getIntExtra(TYPE, -1);
		groupName = getIntent().getStringExtra(NAME);
		groupId = getIntent().getIntExtra(GROUP_ID, -1);

		editTitle = (EditText) findViewById(R.id.edit_title);
		// Input is capped at 8 characters.
		editTitle.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		if (type == TYPE_ADD) {
			setTitle("添加分组");
		} else if (type == TYPE_CHANGE) {
			setTitle("修改分组名称");
			editTitle.setText(groupName);
		} else {
			finish();
			// Returning here skips the title button text and presenter setup.
			return;
		}

		titleRight1.setText("保存");
		initPresenter();
	}

	private void initPresenter() {
		mIMyPatientPresenter = new IMyPatientPresenter(this) {

			@Override
			public void onAddGroupOk() {
				super.onAddGroupOk();
				setResult(RESULT_OK);
				sendBroadcast(new Intent("action_patient_group_change"));
				finish();
			}

			@Override
			public void onModifyGroupNameOk() {
				super.onModifyGroupNameOk();
				Intent i = new Intent();
				i.putExtra(GROUP_ID, groupId);
				// The rename result carries the group id and the trimmed new name back to the
				// caller.
				i.putExtra(NAME, editTitle.getText().toString().trim());
				setResult(RESULT_OK, i);
				sendBroadcast(new Intent("action_patient_group_change"));
				finish();
			}

		};
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_right1:
			String name = editTitle.getText().toString().trim();
			// A name that is blank after trimming shows a toast and sends no request; e.g. "  " is
			// rejected.
			if (StringUtils.isBlank(name)) {
				showToast("请输入组名");
				break;
			}

			if (type == TYPE_ADD) {
				mIMyPatientPresenter.addGroup(name);
			} else {
				mIMyPatientPresenter.modifyGroupName(groupId, name);
			}
			break;
		default:
			break;
		}
	}

	public static void gotoActivityAdd(Activity ctx) {
		Intent i = new Intent(ctx, PatientGroupAddActivity.class);
		i.putExtra(TYPE, TYPE_ADD);
		// Add and rename use different request codes, 1014 and 1015, so a caller can tell the
		// results apart.
		ctx.startActivityForResult(i, 1014);
	}

	public static void gotoActivityChange(Activity ctx, int groupId, String name) {
		Intent i = new Intent(ctx, PatientGroupAddActivity.class);
		i.putExtra(TYPE, TYPE_CHANGE);
		i.putExtra(GROUP_ID, groupId);
		i.putExtra(NAME, name);
		ctx.startActivityForResult(i, 1015);
	}
}
