/*
 * An ImageButton that paints a round count badge near its top-right corner. setBadgeCount stores
 * the count, derives the text and shows the badge, and hideBadge hides it. Both request a redraw
 * with postInvalidate, and onDraw paints the badge over the normal button image.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.framework.core.JApplication;

public class NotificationButton extends ImageButton {
    /**
     * Converted from dp once, when the class loads; the offset puts both the circle centre and the
     * text baseline 20dp in from the right and top edges.
     */
    private static int badgeOffset = JApplication.getServiceManager().dpToPx(20.0f);
    private static int badgeRadius = JApplication.getServiceManager().dpToPx(9.0f);
    private String badgeText;
    private int badgeCount;
    private boolean badgeVisible = false;

    public NotificationButton(Context context) {
        super(context);
        badgeVisible = false;
    }

    public NotificationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgeVisible = false;
    }

    public NotificationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        badgeVisible = false;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A count of zero or below draws nothing even after setBadgeCount made the badge visible.
        if (badgeVisible && badgeCount > 0) {
            Paint textPaint = new Paint();
            Paint bkgndPaint = new Paint();
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setTextSize(JApplication.getServiceManager().dpToPx(10f));
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            Rect rect = new Rect();
            // The measured text height lifts the circle centre by half of it, so the circle is
            // centred on the glyphs rather than on their baseline.
            textPaint.getTextBounds(badgeText, 0, badgeText.length(), rect);
            bkgndPaint.setColor(getResources().getColor(R.color.font_04));
            bkgndPaint.setAntiAlias(true);

            canvas.drawCircle(getWidth() - badgeOffset, badgeOffset - rect.height() / 2, badgeRadius, bkgndPaint);
            canvas.drawText(badgeText, getWidth() - badgeOffset, badgeOffset, textPaint);
        }
    }

    public void hideBadge() {
        badgeVisible = false;
        postInvalidate();
    }

    /**
     * Text mapping: 7 shows "7" and 100 or more shows "..."; a negative count stores "0" but
     * onDraw skips it.
     */
    public void setBadgeCount(int count) {
        badgeVisible = true;
        badgeCount = count;
        if (count < 0) {
            badgeText = "0";
        } else if (count >= 100) {
            badgeText = "...";
        } else {
            badgeText = "" + count;
        }
        postInvalidate();
    }
}
