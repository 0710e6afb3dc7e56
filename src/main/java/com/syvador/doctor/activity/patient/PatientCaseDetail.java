/*
 * Shows the case detail layout only; nothing else is loaded or bound here.
 */
package com.syvador.doctor.activity.patient;

import android.os.Bundle;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;

public class PatientCaseDetail extends BaseViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_detail);
	}
}
