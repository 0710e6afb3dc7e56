/*
 * Takes a message's custom content string and parses it as JSON; empty input is skipped and a
 * parse failure is only printed.
 */
package com.syvador.doctor.xg;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class XgMessageDeal {

    public static void DealMessage(Context context, String custContent){
        try {
            if (!TextUtils.isEmpty(custContent)) {
                new JSONObject(custContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
