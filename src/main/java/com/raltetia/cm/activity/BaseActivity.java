/*
 * Base for all activities: it locks the screen to portrait, gives each activity its own NetManager
 * and exposes send and cancel over it. An extra handler on the manager catches any BaseResult with
 * code 11003, fetches a token using the app_id and app_secret meta-data values, and resends the
 * original request when the token call returns code 0. The manager is stopped in onDestroy, and
 * the analytics agent is told about onResume and onPause.
 */
package com.raltetia.cm.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.bean.TokenResult;
import com.raltetia.cm.net.ExtraHanlderListener;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.NetManager;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends FragmentActivity {

    /**
     * Created in onCreate and stopped in onDestroy, so send and cancel only work between those two
     * calls.
     */
    private NetManager mNetManager;
    // 屏幕高宽
    private int screenWidth;
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
        // This runs inside super.onCreate, so subclasses can send requests as soon as their own
        // onCreate continues.
        initNet();
        getScreenSize();
    }

    private void initNet() {
        mNetManager = new NetManager(this);
        setNetExtraHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNetManager.stop();
    }

    public void send(NRequest request) {
        mNetManager.send(request);
    }

    public void cancel(NRequest request) {
        mNetManager.cancel(request);
    }

    public Context getContext() {
        return this;
    }

    /**
     * True is returned only for the 11003 case, after a token fetch has started; every other
     * result returns false and is left to the manager.
     */
    private void setNetExtraHandler() {
        mNetManager.setExHandler(new ExtraHanlderListener.ExtraHandler() {

            @Override
            public boolean extraHandle(NRequest request, Object result) {
                if (result instanceof BaseResult) {
                    BaseResult baseResult = (BaseResult) result;
                    if (baseResult.getCode() == 11003) {
                        getToken(request);
                        return true;
                    }
                }
                return false;
            }

        });
    }

    /**
     * When the token call succeeds with code 0, requestLast is resent unchanged through send. Any
     * other code, or a network failure, is reported through extraFailure with status -1 against
     * the token request.
     */
    public void getToken(final NRequest requestLast) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", AppUtils.getMetaData(this, "app_id"));
        params.put("app_secret", AppUtils.getMetaData(this, "app_secret"));
        NRequest requestToken = new NJsonRequest(NRequest.NMethod.POST,
                "https://203.0.113.10:8083/service-web/getToken.json", params,
                new ResponseHandlerListener<TokenResult>(TokenResult.class) {
                    @Override
                    public void onSuccess(NRequest request, TokenResult data) {
                        super.onSuccess(request, data);
                        if (data.getCode() == 0) {
                            // If the resent request gets 11003 again, the same hook starts another
                            // token fetch.
                            send(requestLast);
                        } else {
                            mNetManager.extraFailure(request, -1, "token get error");
                        }
                    }

                    @Override
                    public void onFailure(NRequest request, int statusCode, String errorResponse) {
                        super.onFailure(request, statusCode, errorResponse);
                        mNetManager.extraFailure(request, -1, "token get error");
                    }

                });
        send(requestToken);
    }

    /**
     * 隐藏触屏输入软件盘
     *
     */
    public void hideSoftInput() {
        if (this != null && getCurrentFocus() != null) {
            View focusView = getCurrentFocus();
            if (focusView != null) {
                InputMethodManager manager = (InputMethodManager) this
                        .getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the input method is active; HIDE_NOT_ALWAYS
                // leaves a keyboard that was opened with SHOW_FORCED.
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(focusView.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /**
     * The default display size in pixels is read once in onCreate and never refreshed, which fits
     * the fixed portrait orientation.
     */
    @SuppressWarnings("deprecation")
    private void getScreenSize() {
        WindowManager wm = this.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
    
    @Override  
    protected void onResume(){
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override  
    protected void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
