/*
 * Offers a fixed list of free-period choices, each a clickable RelativeLayout row, and returns the
 * tapped row's text to the caller. onClick passes the tapped row to setResult, which puts the text
 * of a TextView child into the "result" extra, sets RESULT_OK and finishes.
 */
package com.syvador.doctor.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;

public class SetFreeLimitActivity extends BaseViewActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setfreelimit);

        setTitle(getResources().getString(R.string.title_setfreelimit));

        findViewById(R.id.layoutnot).setOnClickListener(this);
        findViewById(R.id.layoutempty).setOnClickListener(this);
        findViewById(R.id.layoutone).setOnClickListener(this);
        findViewById(R.id.layoutthree).setOnClickListener(this);
        findViewById(R.id.layoutseven).setOnClickListener(this);
        findViewById(R.id.layoutfourteen).setOnClickListener(this);
        findViewById(R.id.layoutthirty).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only RelativeLayout views return a result, so other views get just the base class
        // handling.
        if(view instanceof RelativeLayout){
            setResult((RelativeLayout) view);
        }
    }

    private void setResult(RelativeLayout layout){
        // The row's TextView child supplies the text, and a row without one returns nothing and
        // leaves the screen open.
        for(int i = 0; i < layout.getChildCount(); i ++){
            if(layout.getChildAt(i) instanceof TextView){
                Intent intent = new Intent();
                intent.putExtra("result",((TextView)layout.getChildAt(i)).getText());
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }


}
