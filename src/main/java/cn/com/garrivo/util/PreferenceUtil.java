/*
 * Reads and writes int and String values in one private SharedPreferences file named at
 * construction; every call fetches the file again through the subclass's getContext(), which must
 * return a usable Context whenever a getter, putter or clear runs.
 */
package cn.com.garrivo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper: the file name comes from the constructor, the Context from the
 * subclass.
 */
public abstract class PreferenceUtil {

    private final String name;

    public PreferenceUtil(String name) {
        this.name = name;
    }

    protected abstract Context getContext();

    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // commit() writes synchronously on the calling thread, so each put or clear is stored
        // before the call returns.
        getPreferences().edit().putInt(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public void clear() {
        getPreferences().edit().clear().commit();
    }
}
