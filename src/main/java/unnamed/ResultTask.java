/*
 * Abstract task outcome: success flag, result or exception, and completion listener registration.
 */
package unnamed;

// 任务结果接口
public abstract class ResultTask<TResult> {
    public abstract Exception getException();

    public abstract TResult getResult();

    public abstract boolean isSuccessful();

    public abstract ResultTask<TResult> addOnCompleteListener(CompletionListener<TResult> listener);
}
