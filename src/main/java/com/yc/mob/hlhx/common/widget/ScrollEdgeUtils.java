/*
 * Tells whether a RecyclerView or a WebView is scrolled to its top edge, each by its own test.
 */
package com.yc.mob.hlhx.common.widget;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

/**
 * 判断可滚动控件是否已滚到顶部
 */
public class ScrollEdgeUtils {

    public static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        // canScrollVertically(-1) asks about scrolling up; false means already at the top.
        return !recyclerView.canScrollVertically(-1);
    }

    public static boolean isWebViewAtTop(WebView webView) {
        return webView.getScrollY() == 0;
    }
}
