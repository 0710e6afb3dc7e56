/*
 * Keeps one lazily created helper for the whole app. getInstance is synchronized, so concurrent
 * first calls cannot create two instances.
 */
package com.syvador.im.hx;

/**
 * 应用里唯一的 HXSDKHelper
 */
public class ClHXSDKHelper extends HXSDKHelper {

    private static ClHXSDKHelper instance;

    public static synchronized ClHXSDKHelper getInstance() {
        if (instance == null) {
            instance = new ClHXSDKHelper();
        }
        return instance;
    }
}
