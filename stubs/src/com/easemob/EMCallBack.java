// Stand-in for the Easemob (环信) chat SDK's com.easemob.EMCallBack, which is not served: the
// callback the SDK calls when login, logout or sending a message ends.
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
