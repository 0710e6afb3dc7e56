/*
 * Big-image viewer that, when opened with a patient id in the userId extra, shows the title bar
 * with a blank title and an add-to-medical-record button; tapping that button opens
 * AddCaseActivity with the patient id and localFilePath.
 */
package com.syvador.im.hx.image;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvador.doctor.activity.patient.AddCaseActivity;
import com.quasaza.syvador.doctor.R;

public class ShowBigImageToCase extends ShowBigImage{

    private String patientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        patientId = getIntent().getStringExtra("userId");
        if(!TextUtils.isEmpty(patientId)){
            showTitle();
            setTitle("");
            titleRight1.setText("添加到病历");
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_right1){
            AddCaseActivity.gotoAddCaseActivity(this, patientId, localFilePath);
        }
        super.onClick(v);
    }
}
