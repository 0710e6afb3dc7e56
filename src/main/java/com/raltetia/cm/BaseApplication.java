/*
 * Application start-up: initializes the image loader, tries to replace the session's random
 * identifier with the device ID, and gives the toast helper the application context.
 */
package com.raltetia.cm;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.raltetia.cm.tool.imgae.NImageLoader;
import com.raltetia.cm.utils.ToastUtils;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化ImageLoader
        NImageLoader.initImageLoader(this);
        initImei();
        ToastUtils.init(getApplicationContext());
        
        
    }

    private void initImei(){
    	try {
    		// getDeviceId throws SecurityException when the phone-state permission is missing, and
    		// the catch below handles that.
    		String imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    		// 取不到设备号时保留随机的会话id
    		if (imei != null) {
    			AppSession.getInstance().setUuid(imei);
    		}
    	} catch (SecurityException e) {
    		// 没有读取设备号的权限，同样保留随机的会话id
    	}
    }

}
