/*
 * Shows a two-tab page with a patient-request child fragment and a doctor child fragment, under a
 * clickable header showing today's count. onCreate sets the tabs and registers a login receiver;
 * init adds the header and creates the presenter. onGetData stores the count in Globals.TotalYCNum
 * and shows it, onResume shows the stored value again, and a login-success broadcast asks the
 * presenter to fetch it anew.
 */
package com.syvador.doctor.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvador.doctor.Globals;
import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.presenter.ITodayYcNumberPresenter;
import com.syvador.doctor.result.TodayYcNumberResult;
import com.syvador.doctor.util.ActivityChange;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.fragment.BasePaperFragment;

public class FragmentHome_Apply extends BasePaperFragment {
	private InnerReceiver innerReceiver;
	private ITodayYcNumberPresenter presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tableBtnStrs = new String[] { "患者申请", "医生互助" };
		addChildFragment(FragmentHome_PatientApply.class.getName());
		addChildFragment(FragmentHome_DoctorAdd.class.getName());
		// Registered with the activity here and unregistered in onDestroy.
		innerReceiver = new InnerReceiver();
		IntentFilter filter = new IntentFilter("ACTION_DOCTOR_LOGIN_SUCCESS");
		getActivity().registerReceiver(innerReceiver, filter);
	}

	protected void init(View view) {
		super.init(view);
		setTitle(getResources().getString(R.string.title_patientapply));
		titleLeft1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_more));
		addHeadView();
		// The presenter is created only in init, after the header exists, so onGetData always
		// finds tvYc set.
		initPresenter();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() ==R.id.title_left1){
			if(HomeActivity.menu != null)
				HomeActivity.menu.open();
		}
	}

	private void initPresenter() {
		presenter = new ITodayYcNumberPresenter(this) {
			@Override
			public void onGetData(TodayYcNumberResult data) {
				super.onGetData(data);
				// Stored in Globals first, so onResume can show it again without a new request.
				Globals.TotalYCNum = data.getData().getToday_yc_total_number();
				tvYc.setText(String.format(getString(R.string.hl_today_yc), Globals.TotalYCNum));
			}
		};
	}

	/**
	 * Set in addHeadView during init; onGetData and onResume write the count into it.
	 */
	private TextView tvYc;

	private void addHeadView() {
		View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_patientapply, null);
		tvYc = (TextView) headView.findViewById(R.id.tv_yc);
		headView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityChange.toArrangeView(getActivity());
			}
		});
		// Hands the header to the base class's addHeadView overload; a tap anywhere on the header
		// opens the arrange screen.
		addHeadView(headView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shows the last stored total each time the fragment resumes.
		tvYc.setText(String.format(getString(R.string.hl_today_yc), Globals.TotalYCNum));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(innerReceiver);
	}

	private class InnerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ACTION_DOCTOR_LOGIN_SUCCESS")) {
				// A new login fetches the count again through the presenter.
				presenter.getData();
			}
		}
	}
}
