/*
 * Holds one shared instance exposing three executors: a thread pool and a default executor, both
 * from ExecutorFactory, and a DirectExecutor that runs each task on the caller's thread.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class AsyncExecutors {
      public static final AsyncExecutors instance = new AsyncExecutors();
      public final ExecutorService threadPool = ExecutorFactory.newThreadPool();
      public final Executor directExecutor = new DirectExecutor();
      public final Executor executor = ExecutorFactory.DefaultExecutorHolder.executor;

      /**
       * Hands out the ExecutorFactory default executor, not the pool or the direct one.
       */
      public static Executor getExecutor() {
            return instance.executor;
      }

      /** Runs each task immediately on the calling thread. */
      public static final class DirectExecutor implements Executor {
          @Override
          public final void execute(Runnable command) {
             command.run();
          }
       }
}
