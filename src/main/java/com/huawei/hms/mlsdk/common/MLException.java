/*
 * A checked exception that carries a numeric error code beside its message, read through
 * getErrCode.
 */
package com.huawei.hms.mlsdk.common;

/**
 * An analysis failure with its error code.
 */
public class MLException extends Exception {
    public final int errCode;

    public MLException(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
