/*
 * Custom view whose only state is rating, from 0 to numStars. onMeasure sizes it at 20 dp per
 * star. onDraw places stars in equal cells and clips a coloured copy for part stars. onTouchEvent
 * turns the touch x into a whole star count. setRating and touches both go through updateRating,
 * which clamps the value and tells the listener only on a change, with fromUser telling the two
 * apart.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 彩色星级评分条：按评分画实心星，其余画灰星；有监听时可点按或拖动评分（整星）
 */
public class ColoredRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(ColoredRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int RATED_COLOR = 0xFFFFB400;
    private static final int UNRATED_COLOR = Color.LTGRAY;

    private int numStars = 5;
    private float rating;
    private OnRatingBarChangeListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public ColoredRatingBar(Context context) {
        super(context);
    }

    public ColoredRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColoredRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNumStars(int numStars) {
        // Zero or negative counts are ignored, which keeps the divisor in onDraw and onTouchEvent
        // above zero.
        if (numStars > 0) {
            this.numStars = numStars;
            // Layout again because the measured width depends on numStars.
            requestLayout();
            invalidate();
        }
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        updateRating(rating, false);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    private void updateRating(float newRating, boolean fromUser) {
        // With 5 stars, 7 becomes 5 and -1 becomes 0.
        newRating = Math.max(0, Math.min(numStars, newRating));
        // An unchanged value neither redraws nor notifies, so repeated MOVE events inside one star
        // fire the listener once.
        if (newRating != rating) {
            rating = newRating;
            invalidate();
            if (listener != null) {
                listener.onRatingChanged(this, rating, fromUser);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 20 dp per star. At density 2, five stars with 8 px padding on each side ask for 216 px
        // of width, and resolveSize then applies the parent's spec.
        int starSize = (int) (20 * getResources().getDisplayMetrics().density);
        int width = resolveSize(starSize * numStars + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / numStars;
        // Each star fits the smaller of its cell width and the content height.
        float size = Math.min(cellWidth, getHeight() - getPaddingTop() - getPaddingBottom());
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < numStars; i++) {
            float cx = getPaddingLeft() + cellWidth * i + cellWidth / 2f;
            // A radius of 0.45 of the size keeps the points inside the cell.
            buildStar(cx, cy, size * 0.45f);
            // A rating of 3.5 gives star 3 a fill of 0.5 and star 4 a fill of 0, since -0.5 is
            // raised to 0.
            float fill = Math.max(0, Math.min(1, rating - i));
            // Grey goes down first as the base, and the coloured copy is drawn over it.
            paint.setColor(UNRATED_COLOR);
            canvas.drawPath(star, paint);
            if (fill > 0) {
                // A part star is coloured up to its share of the cell width.
                canvas.save();
                // The clip starts at the left of the star's box and is size*fill wide; save and
                // restore keep it to this one star.
                canvas.clipRect(cx - size / 2f, cy - size / 2f, cx - size / 2f + size * fill, cy + size / 2f);
                paint.setColor(RATED_COLOR);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float radius) {
        star.reset();
        // The inner points sit at 0.4 of the outer radius.
        float inner = radius * 0.4f;
        // Ten points, 36 degrees apart, alternate outer and inner radius, starting straight up at
        // -90 degrees.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    /**
     * Only a bar with a listener takes touches; the others just show a rating.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || !isEnabled()) {
            // Default handling, so the bar behaves like a plain view.
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cellWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / numStars;
            // A touch anywhere in cell i (0-based) gives i + 1. With 40 px cells, x minus padding
            // of 50 gives ceil(1.25) = 2.
            float stars = (float) Math.ceil((event.getX() - getPaddingLeft()) / cellWidth);
            // A touch at or left of the padding gives 0 or less and is raised to 1, so touching
            // never sets zero. Past the right end, updateRating clamps to numStars.
            updateRating(Math.max(1, stars), true);
        }
        // Consuming every event keeps MOVE and UP coming after DOWN.
        return true;
    }
}
