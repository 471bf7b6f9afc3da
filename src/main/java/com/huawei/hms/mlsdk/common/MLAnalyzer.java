/*
 * Base for analyzers: subclasses turn one frame into results held in a SparseArray.
 */
package com.huawei.hms.mlsdk.common;

import android.util.SparseArray;

/**
 * An analyzer that turns a frame into results keyed 0 to n-1.
 */
public abstract class MLAnalyzer<T> {
    public abstract SparseArray<T> analyseFrame(MLFrame frame);
}
