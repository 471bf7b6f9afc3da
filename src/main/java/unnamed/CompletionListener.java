package unnamed;

/**
 * Callback that receives a {@link ResultTask}.
 */
public interface CompletionListener<TResult> {

  /**
   * Having one method lets implementations be lambdas that take the task.
   */
  void addListener(ResultTask<TResult> task);
}
