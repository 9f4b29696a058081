/*
 * Single-method callback that receives one result of type T.
 */
package com.yc.mob.hlhx.framework.core;

public interface ResultCallback<T> {
    void onResult(T result);
}
