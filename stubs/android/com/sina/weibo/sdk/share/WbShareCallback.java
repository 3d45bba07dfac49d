// Stand-in for the Sina Weibo SDK's share.WbShareCallback (result of a Weibo share).
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
