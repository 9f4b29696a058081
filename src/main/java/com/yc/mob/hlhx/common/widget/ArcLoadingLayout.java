/*
 * FrameLayout that draws its children and then a white 90-degree arc, centred in the largest
 * square that fits. The arc is drawn in dispatchDraw, which also asks for the next frame, so it
 * keeps turning for as long as the view is drawn.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 转圈加载布局：在子视图之上画一段不停旋转的圆弧
 */
public class ArcLoadingLayout extends FrameLayout {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float startAngle;

    public ArcLoadingLayout(Context context) {
        this(context, null);
    }

    public ArcLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.WHITE);
        // 3 dp, converted to pixels with the screen density.
        arcPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Inset by one stroke width on each side. A 100x60 view with a 3 px stroke gets a 54 px
        // square at (23, 3).
        float inset = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        arcBounds.set(left, top, left + size, top + size);
        canvas.drawArc(arcBounds, startAngle, 90, false, arcPaint);
        // 6 degrees a frame, about one turn a second.
        startAngle = (startAngle + 6) % 360;
        // Asking for another frame from inside the draw is what keeps the arc moving.
        postInvalidateOnAnimation();
    }
}
