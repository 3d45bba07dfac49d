// Stand-in for the Sina Weibo SDK's auth.WbAuthListener (result of a Weibo sign-in).
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {

    void onSuccess(Oauth2AccessToken token);

    void onCancel();

    void onFailure(String errorMessage);
}
