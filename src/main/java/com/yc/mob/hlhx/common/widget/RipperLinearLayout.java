/*
 * A LinearLayout that draws an expanding, fading stroke circle behind its children. startRipple
 * sets the centre and starting radius and starts a Handler loop that grows the radius and lowers
 * the alpha every 50 ms. The loop restarts the cycle once the circle has faded out. stopRipple
 * lets the next tick clear the circle and end the loop. onDraw paints the circle from the shared
 * radius and paint.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 水波纹扩散图形
 */
public class RipperLinearLayout extends LinearLayout {

    private static final ImageView.ScaleType SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int DEFAULT_BORDER_WIDTH = 2;
    private static final int DEFAULT_STROKE_WIDTH = 4;
    private static final int MAX_ALPHA = 255;
    private static final int DEFAULT_COLOR = Color.WHITE;               // 波纹默认颜色

    private final RectF bounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final Matrix matrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint ripplePaint = new Paint();
    private final Paint borderPaint = new Paint();

    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;
    private float circleRadius;
    private int rippleColor = DEFAULT_COLOR;
    private int strokeWidth = DEFAULT_STROKE_WIDTH;

    private float rippleRadius;
    private float gradualRadius = 0;
    private float arcSweepAngle = 45;
    private int startRadius = 0;


    private boolean setupDone;
    private boolean pendingSetup;
    private boolean transparentRequire;
    private boolean rippling;
    private int alpha;
    private int centerX;
    private int centerY;

    public RipperLinearLayout(Context context) {
        super(context);
        setup();
    }

    public RipperLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RipperLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before the children, which dispatchDraw paints afterwards, so they sit above the
        // ripple; before any ripple starts, the radius is 0.
        canvas.drawCircle(centerX, centerY, rippleRadius, ripplePaint);           // 画波纹圆
        super.onDraw(canvas);
    }

    private void setup() {
        // ViewGroups skip onDraw by default, so without this the ripple would never be painted.
        setWillNotDraw(false);
        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setAntiAlias(true);
        ripplePaint.setColor(Color.WHITE);

        ripplePaint.setStrokeWidth(strokeWidth);

        bounds.set(0, 0, getWidth(), getHeight());



        invalidate();

    }

    public void startRipple(int radius, int x, int y) {
        centerX = x;
        centerY = y;
        this.startRadius = radius;
        this.rippling = true;
        alpha = MAX_ALPHA;
        // setColor also brings back the colour's own alpha, matching the reset to full alpha
        // above.
        ripplePaint.setColor(this.rippleColor);

        rippleRadius = radius;
        // Clearing any pending tick before sending a new one keeps a single loop running;
        // otherwise repeated calls would stack loops and speed up the ripple.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    public void stopRipple() {
        // Only clears the flag; the circle disappears on the next tick, up to 50 ms later.
        this.rippling = false;
    }

    private void updateRipple() {
        // Each tick adds 3 px and subtracts 10 alpha. Starting from 255, tick 25 reaches start+75
        // at alpha 5, and tick 26 drops below 0 and resets to the start, so one cycle lasts 26
        // ticks, about 1.3 s.
        rippleRadius += 3;
        alpha -= 10;
        if (alpha < 0) {
            alpha = MAX_ALPHA;
            rippleRadius = startRadius;
        }
        ripplePaint.setAlpha(alpha);
    }

    /**
     * Bound to the Looper of the thread that builds the view, so ticks run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 0:
                    if (rippling) {
                        updateRipple();
                        invalidate();
                        handler.sendEmptyMessageDelayed(0, 50);
                    } else {
                        // A stopped ripple collapses to radius 0, and no further tick is posted.
                        rippleRadius = 0;
                        invalidate();
                    }
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };
}
