/*
 * Supplies a cached thread pool and a main-thread executor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executors that AsyncExecutors shares.
 */
public final class ExecutorFactory {
    public static ExecutorService newThreadPool() {
        return Executors.newCachedThreadPool();
    }

    /** Holds the executor that runs tasks on the main thread. */
    public static final class DefaultExecutorHolder {
        /**
         * Each task is posted to the main looper's queue; the executor is built on first use of
         * the holder.
         */
        public static final Executor executor = new Handler(Looper.getMainLooper())::post;
    }
}
