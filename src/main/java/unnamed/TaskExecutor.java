/*
 * Gives callables a result task. submit returns a Task at once and runs the callable on the shared
 * pool, whose thread later calls complete with the result or the exception. Listeners waiting at
 * that moment, and any added afterwards, run through the caller's executor. Every Task method
 * holds the task's own monitor, so completing and adding listeners cannot interleave.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs callables on the shared thread pool and tells their listeners through a given executor.
 */
public class TaskExecutor {

    public <TResult> ResultTask<TResult> submit(Executor executor, Callable<TResult> callable) {
        Task<TResult> task = new Task<>(executor);
        // Runs on a pool thread, so the caller gets the task back before call has started or
        // finished.
        AsyncExecutors.instance.threadPool.execute(() -> {
            try {
                task.complete(callable.call(), null);
            } catch (Exception e) {
                // Any Exception completes the task with a null result, so isSuccessful turns false
                // and getException holds the cause.
                task.complete(null, e);
            }
        });
        return task;
    }

    static final class Task<TResult> extends ResultTask<TResult> {
        private final Executor executor;
        private final List<CompletionListener<TResult>> listeners = new ArrayList<>();
        private boolean complete;
        private TResult result;
        private Exception exception;

        Task(Executor executor) {
            this.executor = executor;
        }

        /**
         * Pending listeners are handed to executor and the list is then emptied, so each one runs
         * exactly once.
         */
        synchronized void complete(TResult result, Exception exception) {
            this.result = result;
            this.exception = exception;
            complete = true;
            for (CompletionListener<TResult> listener : listeners) {
                executor.execute(() -> listener.addListener(this));
            }
            listeners.clear();
        }

        @Override
        public synchronized Exception getException() {
            return exception;
        }

        @Override
        public synchronized TResult getResult() {
            return result;
        }

        @Override
        public synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public synchronized ResultTask<TResult> addOnCompleteListener(CompletionListener<TResult> listener) {
            if (complete) {
                executor.execute(() -> listener.addListener(this));
            } else {
                listeners.add(listener);
            }
            return this;
        }
    }
}
