// Stand-in for the Sina Weibo SDK's auth.sso.SsoHandler (sign-in through the Weibo app).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

import java.util.Random;
import java.util.UUID;

/**
 * Weibo counts as installed and the user always agrees: authorize answers onSuccess on the main
 * thread with a fresh token and the same uid every time.
 */
public class SsoHandler {

    /** The device's one Weibo user. */
    private static final String UID = String.valueOf(1000000000L + (long) (new Random().nextDouble() * 9000000000L));

    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        final Oauth2AccessToken token = new Oauth2AccessToken(UUID.randomUUID().toString().replace("-", ""), UID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(token);
            }
        });
    }

    /**
     * The answer of authorize does not travel through activity results, so there is nothing to
     * take from them.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
