/*
 * Callback with one method, given a scroll delta, a position and the view at that position.
 */
package com.yc.mob.hlhx.common.util;

import android.view.View;

/**
 * 列表滚动时报告滚动距离、当前位置和该位置的视图
 */
public interface OnCellClickListener {
    void onListScrolled(int dy, int position, View view);
}
