package cn.com.garrivo.util;

import android.util.Log;

import cn.com.garrivo.switches.Switch;

/**
 * Logs only while Switch.LOG_DEBUG is on.
 */
public class XLog {

    public static void d(String tag, String msg) {
        if (Switch.LOG_DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
