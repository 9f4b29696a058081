/*
 * Extends DragTopLayout so that the header and its background image stretch on every layout pass.
 * The user-info block slides down by how far the top view has been pulled past its height plus its
 * top padding. It reads the inherited currentTop, topView and topViewHeight after the parent has
 * laid everything out.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.yc.mob.hlhx.R;

/**
 * 仅移动头部的layout，在手指向下拖拽或向上推动时，让所有的头部组件同步移动
 */
public class KaowoDragTopLayout extends DragTopLayout {
    public KaowoDragTopLayout(Context context) {
        super(context);
    }

    public KaowoDragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KaowoDragTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This works out to max(0, currentTop - topViewHeight - paddingTop); with topViewHeight
        // 300 and padding 50, a currentTop of 330 gives 0 and 400 gives 50.
        int curTop =
                currentTop - Math.min(topView.getPaddingTop(), currentTop - topViewHeight) - topViewHeight;

        View header = topView.findViewById(R.id.expertsys_top_layout);
        if (header != null) {
            // Top stays at 0 while the bottom grows by curTop, stretching the header rather than
            // moving it.
            header.layout(l, 0, r, curTop + header.getHeight());
        }
        View header2 = topView.findViewById(R.id.expertsys_mainpage_personal_bg_img);
        if (header2 != null) {
            // The base height is the declared layout height rather than the current height, and
            // the view's params must be RelativeLayout.LayoutParams for this cast.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)header2.getLayoutParams();
            header2.layout(l, 0, r, curTop + params.height);
        }
        View age = topView.findViewById(R.id.expertsys_experts_userinfo);
        if (age != null) {
            // Shifted down whole by curTop, keeping its height.
            age.layout(l, curTop, r, curTop + age.getHeight());
        }
    }
}
