// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which is not served: the app
// reports each screen's resume and pause; here nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
