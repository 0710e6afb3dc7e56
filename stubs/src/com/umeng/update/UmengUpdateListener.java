// Stand-in for Umeng's update service (com.umeng.update), which is not served: the listener told
// the result of an update check. Status: 0 has update, 1 no update, 2 no wifi, 3 time out.
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
