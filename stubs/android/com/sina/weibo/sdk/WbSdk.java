// Stand-in for the Sina Weibo SDK's WbSdk (registers the app with the SDK).
package com.sina.weibo.sdk;

import android.content.Context;

public class WbSdk {

    /**
     * The stand-in Weibo accepts any app key, so there is nothing to keep.
     */
    public static void install(Context context, String appKey) {
    }
}
