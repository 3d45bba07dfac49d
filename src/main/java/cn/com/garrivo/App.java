/*
 * Application subclass that keeps a static reference to itself and, on creation, sets up xUtils
 * with debug off, the WXUtils and SinaWeiBoUtils helpers, a ThreadUtil pool, the default
 * Calligraphy font and the UmentUtil helper.
 */
package cn.com.garrivo;

import android.app.Application;

import cn.com.garrivo.thirdSDK.SinaWeiBoUtils;
import cn.com.garrivo.thirdSDK.UmentUtil;
import cn.com.garrivo.thirdSDK.payment.wx.WXUtils;
import cn.com.garrivo.util.task.ThreadUtil;

import org.xutils.x;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class App extends Application {

    //get context
    private static App mApp;

    public static App getInstance() {
        return mApp;
    }

    @Override
    public void onCreate() {
        // mApp is set before super.onCreate() and the setup calls, so getInstance() is already
        // non-null for anything they reach; before onCreate it returns null.
        mApp = this;
        super.onCreate();
        //初始化XUtils
        initXutils();
    }

    private void initXutils() {
        //初始化XUtils
        x.Ext.init(this);
        x.Ext.setDebug(false);
        WXUtils.getInstance().init();
        SinaWeiBoUtils.getInstance().init();
        //初始化线程池
        ThreadUtil.init(3, 3);
        //设置字体
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/PingFangMedium.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        //友盟
        UmentUtil.getInstance().init(this);
    }

}
