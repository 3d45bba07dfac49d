/*
 * Shows a local HTML page from the app's assets in a WebView with JavaScript and DOM storage
 * turned on. Callers use forwartHtmlCommonActivity to pass a page type and a title in the Intent.
 * initData maps the type to an asset path and loads it. The back key walks the WebView history
 * before leaving the screen.
 */
package cn.com.garrivo.activites;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.util.ActivityManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @description 特色功能 使用WebView
 */
@ContentView(R.layout.activity_html_common)
@SuppressLint("SetJavaScriptEnabled")
public class HtmlCommonActivity extends BaseActivity {

    // 头部标题
    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;
    //webview
    @ViewInject(R.id.webView_feature_common)
    private WebView mWebView;

    // HTML类型
    public static final int HTML_TYPE_REGIST_INFO = 0; //全场服务条款

    private String mHtmlFilePath;
    /**
     * Prefix for files under the assets folder; each page type's relative path is appended to it.
     */
    private final String mHTMLPath = "file:///android_asset/";

    private static final String HTMLTYPE = "HTMLTYPE";
    private static final String HTMLTITLE = "HTMLTITLE";

    /**
     * 跳转到此Activity
     *
     * @param activity  最好使用 this,待跳转的界面
     * @param htmlTitle 控件的title标题
     * @param htmlType  使用的html类型
     * @description
     */
    public static void forwartHtmlCommonActivity(int htmlType, String htmlTitle, Activity activity) {
        Intent intent = new Intent(activity, HtmlCommonActivity.class);
        intent.putExtra(HTMLTYPE, htmlType);
        intent.putExtra(HTMLTITLE, htmlTitle);
        activity.startActivity(intent);
    }


    @Override
    public void initData() {

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);

        mTitleView.setText(getIntent().getStringExtra(HTMLTITLE));
        // A missing HTMLTYPE extra defaults to 0, which is HTML_TYPE_REGIST_INFO, so it loads the
        // service terms page.
        int HtmlType = getIntent().getIntExtra(HTMLTYPE, 0);

        // Each page type needs a case here that sets mHtmlFilePath before loadUrl runs.
        switch (HtmlType) {
            case HTML_TYPE_REGIST_INFO:
                mHtmlFilePath = mHTMLPath + "html/fwtk.html";
                break;
            default:
                break;
        }

        mWebView.loadUrl(mHtmlFilePath);
    }

    @Event({R.id.layoutView_title_left0})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutView_title_left0: //返回
                ActivityManager.pop();
                break;
            default:
                break;
        }
    }

    // 返回上一页面而不是退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        // Returning true after goBack consumes the key, so the activity stays open while the page
        // has history. Otherwise the base class handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            back = true;
        } else {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

}
