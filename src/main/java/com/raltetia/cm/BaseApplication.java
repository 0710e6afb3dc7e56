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
    	String imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    	AppSession.getInstance().setUuid(imei);
    }

}
