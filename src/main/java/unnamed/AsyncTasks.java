/*
 * Both methods pass the Callable to the shared static executor and return its ResultTask; they
 * differ only in which AsyncExecutors.instance executor they hand over.
 */
package unnamed;

import java.util.concurrent.Callable;

public class AsyncTasks {
    public static TaskExecutor executor = new TaskExecutor();

    public static <TResult >ResultTask<TResult> runInBackground(Callable<TResult> function) {
        return executor.submit(AsyncExecutors.instance.directExecutor,function);
    }


    public static <TResult >ResultTask<TResult> runOnMainThread(Callable<TResult> function) {
        return executor.submit(AsyncExecutors.instance.executor,function);
    }
}
