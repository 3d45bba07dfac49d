package cn.com.garrivo.util;

/**
 * Measures elapsed time: new UATick(true) starts at once, end(tag) logs the milliseconds since
 * the start.
 */
public class UATick {

    private long startTime;

    public UATick(boolean start) {
        if (start) {
            startTime = System.currentTimeMillis();
        }
    }

    public void end(String tag) {
        XLog.d(tag, (System.currentTimeMillis() - startTime) + "ms");
    }
}
