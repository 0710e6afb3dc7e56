/*
 * Gets the screen width by asking the context's resources for their display metrics.
 */
package com.syvador.doctor.util;

import android.content.Context;

public class ScreenUtils {

    /** 屏幕宽度（像素） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
