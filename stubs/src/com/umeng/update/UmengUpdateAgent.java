// Stand-in for Umeng's update service (com.umeng.update.UmengUpdateAgent), which is not served:
// an update check always answers "no update" (status 1) to the listener, at once.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    /** 没有更新 */
    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void forceUpdate(Context context) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(STATUS_NO_UPDATE, new UpdateResponse());
        }
    }
}
