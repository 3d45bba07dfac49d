package cn.com.garrivo.config;

import android.content.Context;

import cn.com.garrivo.App;
import cn.com.garrivo.beans.UserInfoBean;
import cn.com.garrivo.util.PreferenceUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The logged-in user, kept as JSON (the UserInfoBean.UserInfo record, identity in
 * info.customer_id and info.mobile_token) under the key "user_info" of the preference file
 * "userConfiguration". clear() (logout) removes it.
 */
public class UserConfiguration extends PreferenceUtil {

    public static final String USERCONFIGURATION = "userConfiguration"; // 文件名
    private static final String KEY_USER_INFO = "user_info";

    private static UserConfiguration instance;

    public static UserConfiguration getConfiguration() {
        if (instance == null)
            instance = new UserConfiguration(USERCONFIGURATION);
        return instance;
    }

    public UserConfiguration(String name) {
        super(name);
    }

    @Override
    protected Context getContext() {
        return App.getInstance();
    }

    /**
     * The stored user, or null when none is stored.
     */
    public UserInfoBean.UserInfo getLocalUserInfo() {
        String json = getString(KEY_USER_INFO, null);
        if (json == null) {
            return null;
        }
        return JSON.parseObject(json, UserInfoBean.UserInfo.class);
    }

    public void saveUserConfig(UserInfoBean.UserInfo userInfo) {
        putString(KEY_USER_INFO, JSON.toJSONString(userInfo));
    }

    /**
     * Sets one field of the stored user's info (e.g. "headimgurl") to value.
     */
    public void updateUserInfo(String key, String value) {
        String json = getString(KEY_USER_INFO, null);
        JSONObject user = json == null ? new JSONObject() : JSON.parseObject(json);
        JSONObject info = user.getJSONObject("info");
        if (info == null) {
            info = new JSONObject();
            user.put("info", info);
        }
        info.put(key, value);
        putString(KEY_USER_INFO, user.toJSONString());
    }
}
