/*
 * Dialog that confirms a stop-diagnosis request for one schedule source. On create, the first
 * presenter loads the affected patients for sourceId, and the screen shows them along with the
 * date passed by the caller. Pressing OK runs the confirm presenter. Success returns RESULT_OK and
 * closes the dialog; failure shows the server message as a toast.
 */
package com.syvador.doctor.activity.home;

import android.os.Bundle;
import android.widget.TextView;

import com.syvador.doctor.presenter.IStopDiagnoseConfirmPresenter;
import com.syvador.doctor.presenter.IStopDiagnosePresenter;
import com.syvador.doctor.result.StopDiagnoseResult;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseDialogActivity;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.utils.ToastUtils;

/**
 * 停诊确认
 * 
 */
public class StopDiagnoseOptionActivity extends BaseDialogActivity {

	public static final String SOURCE_ID = "SOURCE_ID";
	public static final String SOURCE_DATE = "SOURCE_DATE";
	TextView tvPerson, tvDate;
	IStopDiagnoseConfirmPresenter confirmPresenter;
	IStopDiagnosePresenter presenter;
	int sourceId;
	String sourceDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_stopdiagnoseoption);
		hideTitle();
		// Both presenters are built with this id, which is 0 when the SOURCE_ID extra is missing.
		sourceId = getIntent().getIntExtra(SOURCE_ID, 0);
		sourceDate = getIntent().getStringExtra(SOURCE_DATE);
		tvPerson = (TextView) findViewById(R.id.tv_person);
		tvDate = (TextView) findViewById(R.id.tv_date);
		// The presenters are created here, so this must run before presenter.getData, which would
		// otherwise use a null reference.
		initPresenter();
		presenter.getData();
	}

	@Override
	protected void doOk() {
		confirmPresenter.getData();
	}

	private void initPresenter() {
		presenter = new IStopDiagnosePresenter(this, sourceId) {
			@Override
			public void onGetData(StopDiagnoseResult.StopDiagnoseData data) {
				super.onGetData(data);

				// A null or empty list shows a "no booked patients" text; otherwise the list's
				// toString is shown, for example "[A, B]".
				if (data.getEffect_patient_names() == null || data.getEffect_patient_names().size() == 0)
					tvPerson.setText("暂无预约患者");
				else {
					tvPerson.setText(data.getEffect_patient_names().toString());
				}
				tvDate.setText(sourceDate);
			}
		};

		confirmPresenter = new IStopDiagnoseConfirmPresenter(this, sourceId) {
			@Override
			public void onGetData(BaseResult data) {
				super.onGetData(data);
				// A nonzero code keeps the dialog open so the user can retry.
				if (data.getCode() != 0)
					ToastUtils.show(data.getMsg());
				else {
					setResult(RESULT_OK);
					finish();
				}
			}
		};
	}
}
