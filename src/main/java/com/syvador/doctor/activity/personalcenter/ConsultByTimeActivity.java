/*
 * Shows the consult-by-time screen: it sets a fixed layout and a title from string resources, with
 * no other behaviour of its own.
 */
package com.syvador.doctor.activity.personalcenter;

import android.os.Bundle;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;

public class ConsultByTimeActivity extends BaseViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consultbytime);
		setTitle(getResources().getString(R.string.title_consultbytime));
	}
}
