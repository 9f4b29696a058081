/*
 * Single-method callback interface whose only method, onLoadMore, takes no arguments.
 */
package com.yc.mob.hlhx.common.util;

/**
 * 完成回调
 */
public interface OnFinishedListener {
    void onLoadMore();
}
