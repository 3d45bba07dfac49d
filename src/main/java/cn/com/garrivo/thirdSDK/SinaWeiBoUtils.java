/*
 * Signs in with Weibo and shares web pages through the Weibo SDK, with the SDK installed by init.
 * login builds an SsoHandler on the current activity; authListener sends the returned token and
 * uid to CoreController.getWBLogin, and callBack handles the server's answer. shareWebPage builds
 * a WbShareHandler, and onNewIntent passes the returned intent to shareCallback. mActivity and the
 * two handlers are state shared by these methods: they are set only by login or shareWebPage, so
 * onActivityResult and onNewIntent do nothing until the matching call has run.
 */
package cn.com.garrivo.thirdSDK;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.com.garrivo.App;
import cn.com.garrivo.activites.BindPhoneThirdSDKActivity;
import cn.com.garrivo.activites.MainActivity;
import cn.com.garrivo.activites.ShopShareActivity;
import cn.com.garrivo.dialog.ProgressDialog;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.Singlton;
import cn.com.garrivo.util.ToastUtil;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * @description 新浪微博授权，分享
 */
public class SinaWeiBoUtils {

    private static final String APP_KEY = "YOUR_WB_APP_KEY";

    /**
     * The activity of the latest login or share; the callbacks show their toasts and dialogs on it.
     */
    private Activity mActivity;
    /**
     * Set by login and left null until then; onActivityResult checks it before forwarding.
     */
    private SsoHandler mSsoHandler;
    private WbShareHandler mShareHandler;

    /**
     * Gives the object that Singlton.getInstance returns for this class; the handlers and
     * mActivity live on that object.
     */
    public static SinaWeiBoUtils getInstance() {
        return Singlton.getInstance(SinaWeiBoUtils.class);
    }

    public void init() {
        WbSdk.install(App.getInstance(), APP_KEY);
    }

    /**
     * @description 微博授权; the token and uid go to the server (getWBLogin)
     */
    public void login() {
        // ActivityManager.current returns null when its stack is empty, and the handler is then
        // built on null.
        mActivity = ActivityManager.current();
        mSsoHandler = new SsoHandler(mActivity);
        mSsoHandler.authorize(authListener);
    }

    /**
     * The login screen hands every activity result here, for the SDK's sign-in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a login started here has a handler to finish the sign-in, so results arriving
        // before any login are dropped.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * @description 分享; the result comes back as a new intent of the sharing activity (onNewIntent)
     */
    public void shareWebPage(String text, String url, Bitmap thumb, String description) {
        // The share replaces mActivity, so later login callbacks also show their toasts on the
        // sharing activity.
        mActivity = ActivityManager.current();
        mShareHandler = new WbShareHandler(mActivity);
        mShareHandler.shareMessage(text, url, thumb);
    }

    public void onNewIntent(Intent intent) {
        // The result intent is read only after shareWebPage has created a handler.
        if (mShareHandler != null) {
            mShareHandler.doResultIntent(intent, shareCallback);
        }
    }

    private WbAuthListener authListener = new WbAuthListener() {
        @Override
        public void onSuccess(Oauth2AccessToken token) {
            // Shown before the server call; every branch of callBack hides it again.
            ProgressDialog.getInstance(mActivity).showDialog();
            CoreController.getInstance().getWBLogin(token.getToken(), token.getUid(), callBack);
        }

        @Override
        public void onCancel() {
            ToastUtil.shortToast(mActivity, "用户已取消");
        }

        @Override
        public void onFailure(String errorMessage) {
            // The SDK's error text is shown as it comes, after the "onError: " prefix.
            ToastUtil.shortToast(mActivity, "onError: " + errorMessage);
        }
    };

    /**
     * Every branch hides the progress dialog shown before the server call.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void getUserInfoSuccess() {
            ProgressDialog.getInstance(mActivity).hideDialog();
            // After a login, both a success and a failed user-info fetch close every activity
            // except MainActivity.
            ActivityManager.retain(MainActivity.class);
        }

        @Override
        public void getUserInfoError(String error) {
            ProgressDialog.getInstance(mActivity).hideDialog();
            ActivityManager.retain(MainActivity.class);
        }

        @Override
        public void getWBLoginError(String error) {
            ProgressDialog.getInstance(mActivity).hideDialog();
            ToastUtil.shortToast(mActivity, error);
        }

        @Override
        public void getWBLoginNoBindPhone(String error) {
            ProgressDialog.getInstance(mActivity).hideDialog();
            // The server reports an unbound phone as its own case: after the toast, the
            // phone-binding screen opens in Weibo mode.
            ToastUtil.shortToast(mActivity, error);
            // 三方登录未绑定手机号
            BindPhoneThirdSDKActivity.forwartBindPhoneThirdSDKActivity(BindPhoneThirdSDKActivity.WB_BINDPHONE, mActivity);
        }
    };

    private WbShareCallback shareCallback = new WbShareCallback() {
        @Override
        public void onWbShareSuccess() {
            ToastUtil.shortToast(mActivity, "分享成功");
            // pop(Class) closes every ShopShareActivity on the stack, not just the top one.
            ActivityManager.pop(ShopShareActivity.class);
        }

        @Override
        public void onWbShareCancel() {
            ToastUtil.shortToast(mActivity, "分享取消");
        }

        @Override
        public void onWbShareFail() {
            ToastUtil.shortToast(mActivity, "分享失败");
        }
    };
}
