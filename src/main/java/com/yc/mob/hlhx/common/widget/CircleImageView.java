/*
 * Subclass of ProgressCircleImageView that adds nothing. Its three constructors pass straight to
 * the parent, so all drawing and attributes come from ProgressCircleImageView.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形ImageView：ProgressCircleImageView不转圈时的样子，边框宽度和颜色同样读CircleImageView属性
 */
public class CircleImageView extends ProgressCircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
