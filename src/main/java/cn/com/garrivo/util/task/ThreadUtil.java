package cn.com.garrivo.util.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池: App.onCreate sets it up once with init(core, max); BackForeTask runs its background
 * part on it.
 */
public class ThreadUtil {

    private static ExecutorService sExecutor;

    public static synchronized void init(int corePoolSize, int maxPoolSize) {
        if (sExecutor == null) {
            // The queue is unbounded, so the pool never grows past corePoolSize; max is kept
            // at least core so the executor accepts the sizes.
            sExecutor = new ThreadPoolExecutor(corePoolSize, Math.max(corePoolSize, maxPoolSize),
                    30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
    }

    /**
     * Runs the task on the pool (set up with 3/3 if init was never called).
     */
    public static void execute(Runnable task) {
        synchronized (ThreadUtil.class) {
            if (sExecutor == null) {
                init(3, 3);
            }
        }
        sExecutor.execute(task);
    }
}
