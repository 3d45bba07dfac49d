// Stand-in for the Sina Weibo SDK's share.WbShareHandler (share through the Weibo app).
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Weibo counts as installed and every share goes through. As the Weibo app would, it answers by
 * starting the sharing activity again (single top, so it arrives in its onNewIntent) with the
 * result in the extra "wb_share_result"; doResultIntent reads it.
 */
public class WbShareHandler {

    private static final String EXTRA_RESULT = "wb_share_result";
    private static final int RESULT_OK = 0;
    private static final int RESULT_CANCEL = 1;
    private static final int RESULT_FAIL = 2;

    private final Activity mActivity;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    public void shareMessage(String text, String url, Bitmap image) {
        Intent intent = new Intent(mActivity, mActivity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_RESULT, RESULT_OK);
        mActivity.startActivity(intent);
    }

    /**
     * Tells callback the result an intent from shareMessage carries; other intents are left alone.
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        int result = intent == null ? -1 : intent.getIntExtra(EXTRA_RESULT, -1);
        if (result == RESULT_OK) {
            callback.onWbShareSuccess();
        } else if (result == RESULT_CANCEL) {
            callback.onWbShareCancel();
        } else if (result == RESULT_FAIL) {
            callback.onWbShareFail();
        }
    }
}
