package cn.com.garrivo.util.task;

import android.os.Handler;
import android.os.Looper;

/**
 * onBack() runs on the ThreadUtil pool, then onFore() on the main thread. new BackForeTask(true)
 * starts it at once (every caller passes true).
 */
public abstract class BackForeTask {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public BackForeTask(boolean start) {
        if (start) {
            execute();
        }
    }

    private void execute() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                onBack();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onFore();
                    }
                });
            }
        });
    }

    public abstract void onBack();

    public abstract void onFore();
}
