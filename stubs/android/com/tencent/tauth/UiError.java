// Stand-in for the QQ Connect SDK's UiError (why a QQ call failed).
package com.tencent.tauth;

public class UiError {

    public String errorDetail;
}
