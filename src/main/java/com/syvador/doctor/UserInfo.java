/*
 * Process-wide holder for the logged-in doctor's data and the push device token, stored as a Gson
 * JSON string and a plain string in one private SharedPreferences file. loadUserInfo must run
 * before the data is read, which HomeActivity does in onCreate; login calls setData then
 * saveUserInfo, and logout or an expired token calls clearData. Login state comes only from the
 * doctor id being positive.
 */
package com.syvador.doctor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvador.doctor.result.LoginResult;

/**
 * 当前登录医生的信息。数据保存在 SharedPreferences 中（Gson 转成 json），启动时由 loadUserInfo 读回。
 */
public class UserInfo {

    private static final String PREF_NAME = "doctor_userinfo";
    private static final String KEY_DATA = "data";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static UserInfo instance = null;

    /** 永不为 null，未登录时是一个空对象 */
    private LoginResult.LoginResultData data = new LoginResult.LoginResultData();

    /** 推送的设备 token */
    private String deivceToken;

    private UserInfo() {
    }

    public static UserInfo getInstance() {
        synchronized (UserInfo.class) {
            if (instance == null) {
                instance = new UserInfo();
            }
        }
        return instance;
    }

    public LoginResult.LoginResultData getData() {
        return data;
    }

    public void setData(LoginResult.LoginResultData data) {
        // Null becomes an empty object, so getters never dereference null.
        this.data = data != null ? data : new LoginResult.LoginResultData();
    }

    /** 未登录时为 0 */
    public int getDoctorId() {
        return data.getDoctor_id();
    }

    public boolean isLogin() {
        // Any id of zero or below counts as logged out.
        return data.getDoctor_id() > 0;
    }

    public String getLoginToken() {
        return data.getLogin_token();
    }

    public String getHxUsername() {
        return data.getEasymob_id();
    }

    public String getHxPasswd() {
        return data.getEasymob_password();
    }

    public String getDeivceToken() {
        return deivceToken;
    }

    public void setDeivceToken(String deivceToken) {
        this.deivceToken = deivceToken;
    }

    /** 保存到本地 */
    public void saveUserInfo(Context context, UserInfo userInfo) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        // Saves the passed instance's data and token; callers pass the singleton itself.
        editor.putString(KEY_DATA, new Gson().toJson(userInfo.getData()));
        editor.putString(KEY_DEVICE_TOKEN, userInfo.getDeivceToken());
        // commit writes synchronously before returning.
        editor.commit();
    }

    /** 读取本地保存的登录信息，没有则为空数据 */
    public void loadUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String json = sp.getString(KEY_DATA, null);
        try {
            // Missing, empty or unparsable JSON all give empty data, and a JSON null also ends up
            // empty through setData.
            setData(TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, LoginResult.LoginResultData.class));
        } catch (Exception e) {
            setData(null);
        }
        String token = sp.getString(KEY_DEVICE_TOKEN, null);
        // With no saved token, any token already in memory is kept.
        if (token != null) {
            deivceToken = token;
        }
    }

    /** 清除本地保存的登录信息，内存中换成空数据 */
    public void clearData(Context context) {
        // Only the data key is removed; the device token stays in storage and in memory.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().remove(KEY_DATA).commit();
        data = new LoginResult.LoginResultData();
    }
}
