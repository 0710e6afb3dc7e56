/*
 * Shows the splash layout, then opens HomeActivity about 1.1 seconds later and closes itself.
 * onCreate posts a 100 ms runnable that sends a message to splashHandler, which then schedules the
 * jump 1000 ms later. pageChangeTo passes any extras the splash received on to HomeActivity.
 */
package com.syvador.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.quasaza.syvador.doctor.R;

public class SplashActivity extends FragmentActivity {

    private Handler jumpHandler;
    private Bundle bundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        bundle = getIntent().getExtras();

        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = splashHandler.obtainMessage();
                splashHandler.sendMessage(msg);
            }
        }, 100);

    }

    /**
     * Returns the "dailyshowguid" flag from the default shared preferences, or false when it is
     * not set.
     */
    @SuppressWarnings("deprecation")
    private boolean getTutorials() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                "dailyshowguid", false);
    }

    private Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            jumpHandler = new Handler();
            jumpHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    pageChangeTo();
                }
            }, 1000);
        };
    };

    /**
     * finish removes the splash from the back stack, so pressing Back in HomeActivity does not
     * return to it.
     */
    private void pageChangeTo() {
        Intent intent = new Intent(this, HomeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

}
