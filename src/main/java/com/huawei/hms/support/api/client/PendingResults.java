/*
 * Static factories build PendingResult objects whose outcome is set at construction. The canceled
 * kind reports isCanceled as true, and the immediate kind passes its stored result to a callback
 * at once.
 */
package com.huawei.hms.support.api.client;

import com.huawei.hms.common.api.OptionalPendingResult;
import com.huawei.hms.common.api.internal.OptionalPendingResultImpl;
import com.huawei.hms.common.internal.Preconditions;

public final class PendingResults {
    public static PendingResult<Status> canceledPendingResult() {
        return new CanceledPendingResult();
    }

    public static <R extends Result> PendingResult<R> canceledPendingResult(R result) {
        Preconditions.checkNotNull(result, "The input status must not be null");
        // Rejects any result whose status code is not RESULT_CANCELED, so this factory returns
        // canceled wrappers only for canceled statuses.
        Preconditions.checkArgument(result.getStatus().getStatusCode() == Status.RESULT_CANCELED.getStatusCode(), "The input status must be canceled");
        return new CanceledPendingResult(result);
    }

    public static <R extends Result> OptionalPendingResult<R> immediatePendingResult(R result) {
        // The immediate result is wrapped in OptionalPendingResultImpl to match the
        // OptionalPendingResult return type.
        return new OptionalPendingResultImpl(new ImmediatePendingResult(result));
    }

    public static PendingResult<Status> immediatePendingResult(Status status) {
        return new ImmediatePendingResult(status);
    }

    public static class CanceledPendingResult<R extends Result> extends EmptyPendingResult {
        public CanceledPendingResult() {
        }

        public CanceledPendingResult(R result) {
            setResult(result);
        }

        public boolean isCanceled() {
            return true;
        }
    }

    public static class ImmediatePendingResult<R extends Result> extends EmptyPendingResult {
        public ImmediatePendingResult(R result) {
            setResult(result);
        }

        public void cancel() {
            // Cancelling is refused because the result already exists when the object is built.
            throw new IllegalStateException("cancel() is not available.");
        }

        public void setResultCallback(ResultCallback resultCallback) {
            // Runs the callback synchronously on the caller's thread, so it returns only after
            // onResult has finished; a null callback throws NullPointerException.
            resultCallback.onResult(getResult());
        }
    }
}
