// Stand-in for the QQ Connect SDK's IUiListener (result of a QQ sign-in or share).
package com.tencent.tauth;

public interface IUiListener {

    /**
     * response is an org.json.JSONObject.
     */
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
