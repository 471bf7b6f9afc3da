/*
 * Declares a chain step where then appends a result transform and andFinally attaches the final
 * callbacks.
 */
package com.huawei.hms.support.api.client;

public abstract class TransformedResult<R extends Result> {
    public abstract void andFinally(ResultCallbacks<? super R> resultCallbacks);

    public abstract <S extends Result> TransformedResult<S> then(ResultTransform resultTransform);
}
