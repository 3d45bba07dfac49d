// Stand-in for the QQ Connect SDK's Tencent class, and for QQ itself as installed on the device.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * QQ counts as installed and the user always agrees. Answers come back on the main thread right
 * after the call (not through onActivityResult): a sign-in with a fresh access_token and the openid,
 * a share with an empty object. The openid is the same on every sign-in, the token fresh.
 */
public class Tencent {

    /** The device's one QQ user. */
    private static final String OPENID = UUID.randomUUID().toString().replace("-", "").toUpperCase();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject response = new JSONObject();
        try {
            response.put("openid", OPENID);
            response.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(listener, response);
        return 0;
    }

    /**
     * The stand-in keeps no session, so there is nothing to sign out of.
     */
    public void logout(Context context) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, new JSONObject());
    }

    /**
     * Answers never travel through activity results here, so no result is QQ's: false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void answer(final IUiListener listener, final JSONObject response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
