/*
 * An ImageView that draws its image clipped to a circle, with an optional border ring and a
 * rotating white arc while spinning. Each image setter turns the drawable into a bitmap and calls
 * updateShader. That method builds a BitmapShader, derives the border and image radii from the
 * view size, and has updateMatrix scale the bitmap to cover the circle in centre-crop fashion.
 * onSizeChanged and setBorderWidth rerun it, and onDraw only paints circles with the prepared
 * paints. setupDone and pendingSetup defer shader work requested before construction finishes.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yc.mob.hlhx.R;

/**
 * 自定义的圆形ImageView，可以img支持转圆滚动的动画
 * 可以控制边框的颜色和大小
 */
public class ProgressCircleImageView extends ImageView {

    /**
     * The only scale type accepted, because updateMatrix performs the crop through the shader and
     * ignores ImageView's own scaling.
     */
    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int DEFAULT_BORDER_WIDTH = 2;
    private static final int NO_BORDER_WIDTH = 0;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    private static final int MAX_ALPHA = 255;

    /**
     * imageBounds is the area inside the border where the image is drawn, and viewBounds is the
     * whole view.
     */
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final RectF arcBounds = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint arcPaint = new Paint();

    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = NO_BORDER_WIDTH;

    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapHeight;
    private int bitmapWidth;

    private float borderRadius;
    private float circleRadius;
    private float arcStartAngle = 0;
    private float arcSweepAngle = 45;

    /**
     * setupDone is set at the end of construction; pendingSetup records that updateShader was
     * requested earlier and must be replayed then.
     */
    private boolean setupDone;
    private boolean pendingSetup;

    private boolean rippling;
    private int alpha;

    private boolean spinning;                       // 转圈动画

    public ProgressCircleImageView(Context context) {
        super(context);
        setup();
    }

    public ProgressCircleImageView(Context context, AttributeSet attrs) {
        // A defStyle of 0 means obtainStyledAttributes uses no default style.
        this(context, attrs, 0);            // 注意defStyle为0而不是DEFAULT_BORDER_COLOR...
    }

    public ProgressCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);

        // Index 0 of R.styleable.CircleImageView is read as the border width in pixels and index 1
        // as the border colour; without them there is no border and the colour is black.
        borderWidth = typedArray.getDimensionPixelSize(0, NO_BORDER_WIDTH);
        borderColor = typedArray.getColor(1, DEFAULT_BORDER_COLOR);

        typedArray.recycle();

        setup();
    }

    private void setup() {
        // Calls the superclass directly because the overridden setScaleType only validates and
        // never applies the type.
        super.setScaleType(SCALE_TYPE);
        setupDone = true;
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // CENTER_CROP is silently accepted and any other type throws, whether it is requested from
        // code or from layout attributes.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    /**
     * 不支持调整viewbounds
     */
    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable or its bitmap nothing is drawn, including the border and the spinning arc.
        if (getDrawable() == null || bitmap == null) {
            return;
        }
        // circleRadius and the shader matrix come from updateShader; the centre uses integer
        // division, so it lands on whole pixels.
        canvas.drawCircle((getWidth() / 2), (getHeight() / 2), circleRadius, imagePaint);           // 画圆形图像
        if (borderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);      // 画边框
        }

        if (spinning) {                             // 状态为转圈的时候画单行转圈的白色线
            // The rect is inset by half the border width and stroked at half that width, so the
            // arc runs along the centre line of the border ring; a border of 0 or 1 gives stroke
            // width 0, which Android draws as a hairline.
            arcBounds.set(borderWidth / 2, borderWidth / 2, getWidth() - borderWidth / 2, getHeight() - borderWidth / 2);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setAntiAlias(true);
            arcPaint.setColor(Color.WHITE);
            arcPaint.setStrokeWidth(borderWidth / 2);
            // The sweep is fixed at 135 degrees.
            canvas.drawArc(arcBounds, arcStartAngle, 135, false, arcPaint);

            // Advancing 3 degrees per frame makes one turn take 120 frames; the invalidate call
            // inside onDraw schedules the next frame, so the arc keeps turning while spinning is
            // true.
            arcStartAngle += 3;
            arcStartAngle %= 360;
            if (arcStartAngle == 1) {
                arcStartAngle = 0;
            }
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radii and matrix depend on the view size, so they are recomputed on every size
        // change.
        updateShader();
    }
    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        // An unchanged colour returns early; otherwise only the paint colour changes, and no
        // geometry is recomputed.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // The width changes both radii and the matrix offset, so the full shader work reruns.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // setImageResource and setImageURI let the superclass resolve the image, then read the
        // result back with getDrawable.
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable hands over its own bitmap instead of rendering a new one.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try{
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                // A ColorDrawable or other drawable without intrinsic size gets a 2x2 bitmap,
                // which is enough to hold a solid color.
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            // Bounds equal the bitmap size, so the drawable fills it exactly.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void updateShader() {
        // Image setters can run from the ImageView constructor before setup, so the request is
        // parked in pendingSetup and replayed by setup.
        if (!setupDone) {
            pendingSetup = true;
            return;
        }

        if (bitmap == null) {
            return;
        }
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewBounds.set(0, 0, getWidth(), getHeight());
        // The border stroke is centred on borderRadius, so subtracting its width keeps the outer
        // edge inside the view; a 100x100 view with border 4 gives radius 48, with the stroke
        // covering 46 to 50.
        borderRadius = Math.min((viewBounds.height() - borderWidth) / 2, (viewBounds.width() - borderWidth) / 2);          // 一定都用float...

        imageBounds.set(borderWidth, borderWidth, viewBounds.width() - borderWidth, viewBounds.height() - borderWidth);
        // The same example gives a 92x92 image area and circleRadius 46, which meets the inner
        // edge of the border.
        circleRadius = Math.min(imageBounds.height() / 2, imageBounds.width() / 2);

        updateMatrix();                 // 改变图像大小等属性后需要重新处理matrix时调用
        invalidate();
    }

    private void updateMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying. A relatively wider bitmap is scaled to the
        // image height and centred horizontally; otherwise it is scaled to the width and centred
        // vertically, so the circle is always covered.
        if (bitmapWidth * imageBounds.height() > imageBounds.width() * bitmapHeight) {                          // 图像高度挤压
            scale = imageBounds.height() / (float) bitmapHeight;
            // Example: a 200x100 bitmap into 92x92 gives scale 0.92 and a scaled width of 184, so
            // dx is -46 and the excess is split between the two sides.
            dx = (imageBounds.width() - bitmapWidth * scale) * 0.5f;
        } else {                                                                                                // 图像宽度挤压
            scale = imageBounds.width() / (float) bitmapWidth;
            dy = (imageBounds.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded by adding 0.5 and truncating, then shifted by borderWidth because
        // imageBounds starts at the border rather than at 0.
        shaderMatrix.postTranslate((int) (dx+0.5f) + borderWidth, (int) (dy+0.5f) + borderWidth);

        // shader is non-null here because updateShader creates it before calling this.
        shader.setLocalMatrix(shaderMatrix);
    }

    public void startSpinning(boolean rotate) {
        // Passing false also resets the arc angle but leaves the arc stopped.
        arcStartAngle = 0;
        this.spinning = rotate;
        invalidate();
    }

    public void stopSpinning() {
        this.spinning = false;
        invalidate();
    }
}
