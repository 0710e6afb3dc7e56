/*
 * Wraps the chat SDK's login state. hxId and password are stored first; login then hands them to
 * the SDK and forwards the outcome to a HxLoginCallback. isLogined asks the SDK on every call
 * rather than keeping a local flag, so it also reflects logouts made elsewhere.
 */
package com.syvador.im.hx;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * 环信账号的登录、登出。先 setHXId / setPassword, 再 login。
 */
public class HXSDKHelper {

    public interface HxLoginCallback {
        void onSucess();

        void onError(int code, String message);
    }

    protected String hxId;
    protected String password;

    public void setHXId(String hxId) {
        this.hxId = hxId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isLogined() {
        return EMChatManager.getInstance().isLoggedIn();
    }

    public void login(final HxLoginCallback callback) {
        // Reads the fields as they are at this call, so changing them later does not affect a
        // login already started.
        EMChatManager.getInstance().login(hxId, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Forwarded on whatever thread the SDK calls back on, so callers that touch views
                // must post to the main thread.
                callback.onSucess();
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout(callback);
    }
}
