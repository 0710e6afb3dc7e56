/*
 * Help screen for schedule management that only sets its layout and title, with no state or logic.
 */
package com.syvador.doctor.activity.home;

import android.os.Bundle;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;

public class ArrangeHelpActivity extends BaseViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_help);
        setTitle("排版管理帮助说明");

    }
}
