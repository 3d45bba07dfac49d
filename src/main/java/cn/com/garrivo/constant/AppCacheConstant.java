/*
 * Keeps order counts in a preference store named by APPCACHECONSTANT and mirrors them into public
 * static int fields, so other code can read them without touching storage. Each putInt or
 * putString writes through PreferenceUtil and then calls init. When UserLogic reports a default
 * user, init reloads the four order counts from the store; when it reports none, init clears the
 * whole store. getInstance lazily creates one shared instance, and getContext supplies the context
 * that PreferenceUtil asks for.
 */
package cn.com.garrivo.constant;

import android.content.Context;

import cn.com.garrivo.App;
import cn.com.garrivo.logic.UserLogic;
import cn.com.garrivo.util.PreferenceUtil;

/**
 * @Description 项目所需缓存的参数
 */
public class AppCacheConstant extends PreferenceUtil {
    public static final String APPCACHECONSTANT = "cacheConstant"; // 缓冲文件的名字
    private static AppCacheConstant instance;

    public static int ORDER_ALL_COUNT = 0;//全部订单
    public static String ORDER_ALL_COUNT_KEYS = "ORDER_ALL_COUNT_KEYS";

    public static int ORDER_UN_PAID_COUNT = 0;//未支付
    public static String ORDER_UN_PAID_COUNT_KEYS = "ORDER_UN_PAID_COUNT_KEYS";

    public static int ORDER_UN_SHIPPED_COUNT = 0;//未发货
    public static String ORDER_UN_SHIPPED_COUNT_KEYS = "ORDER_UN_SHIPPED_COUNT_KEYS";

    public static int ORDER_SHIPPED_COUNT = 0;//待收货
    public static String ORDER_SHIPPED_COUNT_KEYS = "ORDER_SHIPPED_COUNT_KEYS";

    public static int SHOPPINGCART_COUNT = 0;
    public static String SHOPPINGCART_COUNT_KEYS = "SHOPPINGCART_COUNT";

    /**
     * Runs after every write, so the static counts follow the stored values without a separate
     * refresh call.
     */
    public void init() {
        if (UserLogic.getDefaultUserInfo() == null) {
            clearCacheConstant();
        } else {


            // Each count is read with a default of 0, so a key that was never written gives a
            // count of 0.
            ORDER_ALL_COUNT = getInt(ORDER_ALL_COUNT_KEYS, 0);
            ORDER_UN_PAID_COUNT = getInt(ORDER_UN_PAID_COUNT_KEYS, 0);
            ORDER_UN_SHIPPED_COUNT = getInt(ORDER_UN_SHIPPED_COUNT_KEYS, 0);
            ORDER_SHIPPED_COUNT = getInt(ORDER_SHIPPED_COUNT_KEYS, 0);


        }
    }

    @Override
    public void putInt(String what, int num) {

        // The value is stored first, so the init call that follows reads it back into the matching
        // static field.
        super.putInt(what, num);

        init();

    }

    @Override
    public void putString(String what, String value) {
        super.putString(what, value);

        init();

    }

    void clearCacheConstant() {
        clear();
    }


    public static AppCacheConstant getInstance() {
        if (instance == null)
            instance = new AppCacheConstant(APPCACHECONSTANT);
        return instance;
    }

    public AppCacheConstant(String name) {
        super(name);
    }

    /**
     * Returns the App instance rather than any caller's context, so the store can be used before
     * or without an activity.
     */
    @Override
    protected Context getContext() {
        return App.getInstance();
    }

}
