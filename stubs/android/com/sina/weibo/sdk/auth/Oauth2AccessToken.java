// Stand-in for the Sina Weibo SDK's auth.Oauth2AccessToken (a signed-in user's token).
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    private final String mToken;
    private final String mUid;

    public Oauth2AccessToken(String token, String uid) {
        mToken = token;
        mUid = uid;
    }

    public String getToken() {
        return mToken;
    }

    public String getUid() {
        return mUid;
    }
}
