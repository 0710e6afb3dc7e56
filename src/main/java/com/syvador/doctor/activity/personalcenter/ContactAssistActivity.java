/*
 * Shows the contact-assist screen, reusing the special-skill layout under the contact-assist
 * title; it adds no other behaviour.
 */
package com.syvador.doctor.activity.personalcenter;

import android.os.Bundle;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;

public class ContactAssistActivity extends BaseViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialskill);
		setTitle(getResources().getString(R.string.title_contactassist));
	}
}
