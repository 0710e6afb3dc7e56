/*
 * Shows the wallet screen: it inflates activity_mywallet and sets the title from a string
 * resource, with no other behaviour.
 */
package com.syvador.doctor.activity.personalcenter;

import android.os.Bundle;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        setTitle(getResources().getString(R.string.title_mywallet));
    }
}
