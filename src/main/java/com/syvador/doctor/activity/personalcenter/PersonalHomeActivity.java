/*
 * Shows the personal center layout under a fixed title and opens the personal info screen when the
 * head area is tapped.
 */
package com.syvador.doctor.activity.personalcenter;

import android.os.Bundle;
import android.view.View;

import com.syvador.doctor.util.ActivityChange;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;

public class PersonalHomeActivity extends BaseViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_personal_center);
        setTitle("某某某个人信息");

        // The layout set above must contain layoutHead, or findViewById returns null and this call
        // throws.
        findViewById(R.id.layoutHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityChange.toPersonalInfo(PersonalHomeActivity.this);
            }
        });
    }
}
