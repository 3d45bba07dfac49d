package cn.com.garrivo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own stack of open activities (not android.app.ActivityManager). BaseActivity pushes
 * every activity; pop closes the top one, retain closes all but one class.
 */
public class ActivityManager {

    private static final List<Activity> STACK = new ArrayList<>();

    public static void push(Activity activity) {
        STACK.add(activity);
    }

    /**
     * 关闭栈顶的Activity
     */
    public static void pop() {
        removeFinished();
        if (!STACK.isEmpty()) {
            STACK.remove(STACK.size() - 1).finish();
        }
    }

    public static void pop(Activity activity) {
        if (activity != null) {
            STACK.remove(activity);
            activity.finish();
        }
    }

    /**
     * 关闭该类的所有Activity
     */
    public static void pop(Class<? extends Activity> cls) {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            if (STACK.get(i).getClass() == cls) {
                STACK.remove(i).finish();
            }
        }
    }

    /**
     * 当前(栈顶)的Activity, none open gives null.
     */
    public static Activity current() {
        removeFinished();
        return STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
    }

    /**
     * 只保留该类的Activity, every other one is closed.
     */
    public static void retain(Class<? extends Activity> cls) {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            if (STACK.get(i).getClass() != cls) {
                STACK.remove(i).finish();
            }
        }
    }

    /**
     * Activities closed by the system back key are still listed; they are dropped here so the top
     * is the one on screen.
     */
    private static void removeFinished() {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            if (STACK.get(i).isFinishing()) {
                STACK.remove(i);
            }
        }
    }
}
