/*
 * Shows six fixed price rows and returns the one tapped. Every row sends its click to onClick,
 * which passes RelativeLayout views on to setResult. That method scans only the row's direct
 * children and returns the first TextView's text.
 */
package com.syvador.doctor.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;

/**
 * 按次收费的价格列表。点击一行把该行文字作为 "result" 返回并关闭。
 */
public class SelectChargeByTimesActivity extends BaseViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chargbytimes);

        setTitle(getResources().getString(R.string.title_chargebytimes));

        findViewById(R.id.layout1).setOnClickListener(this);
        findViewById(R.id.layout2).setOnClickListener(this);
        findViewById(R.id.layout3).setOnClickListener(this);
        findViewById(R.id.layout4).setOnClickListener(this);
        findViewById(R.id.layout5).setOnClickListener(this);
        findViewById(R.id.layout6).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks on any view that is not a RelativeLayout get only the base class handling.
        if (view instanceof RelativeLayout) {
            setResult((RelativeLayout) view);
        }
    }

    private void setResult(RelativeLayout layout) {
        // A row without a direct TextView child returns nothing and the screen stays open;
        // TextViews nested deeper are not searched.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                Intent intent = new Intent();
                // The extra holds the CharSequence from getText, not a converted String.
                intent.putExtra("result", ((TextView) layout.getChildAt(i)).getText());
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
        }
    }
}
