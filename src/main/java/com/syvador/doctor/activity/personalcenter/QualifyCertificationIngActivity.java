/*
 * Screen shown after the certification photos are submitted. It loads its layout and title, and
 * its one action, the lay_RenZheng row, opens AuthorityCertificationActivity.
 */
package com.syvador.doctor.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.CropActivity;

public class QualifyCertificationIngActivity extends CropActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualifycertification_ing);
        setTitle(getResources().getString(R.string.title_qualifycertification));
        findViewById(R.id.lay_RenZheng).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only lay_RenZheng is handled here. Other clicks go to CropActivity's handler alone.
        if (v.getId() == R.id.lay_RenZheng){
            Intent intent=new Intent(this,AuthorityCertificationActivity.class);
            startActivity(intent);
        }
    }
}
