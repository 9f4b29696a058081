/*
 * A horizontal wheel that draws a list of strings in a row, with the item at selectedIndex centred
 * and drawn largest and most opaque. A drag adds its horizontal movement to scrollOffset; once the
 * offset passes half a slot, the list itself is rotated, so selectedIndex stays put and a
 * different string becomes the centre. On release, a Timer task fires every 10 ms and posts to a
 * handler on the UI thread, which steps scrollOffset back to 0 and then reports the centre string
 * to the listener. setData must supply a non-empty list before the first draw, because drawing
 * always reads items.get(selectedIndex).
 */
package com.yc.mob.hlhx.homesys.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yc.mob.hlhx.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WheelPicker extends View {
    /**
     * Used twice: a slot is minTextSize times this value, and the fade distance for scaling is the
     * measured height divided by it.
     */
    public static final float SPACING_FACTOR = 4.0f;
    /**
     * The number of pixels scrollOffset moves toward 0 on each timer tick while settling.
     */
    public static final float SCROLL_STEP = 2.0f;

    private int selectedIndex;
    private OnSelectListener selectListener;
    /**
     * 用于判别第一次执行onMeasure完成前不要去进行onDraw步骤
     */
    private boolean measured = false;
    private List<String> items;
    private int measuredHeight;
    private int measuredWidth;
    private float maxTextSize = 80.0f;
    private float minTextSize = 40.0f;
    private float maxAlpha = 255.0f;
    private float minAlpha = 120.0f;
    private float lastTouchX;
    /**
     * Horizontal shift in pixels of every drawn item from its rest position; it is positive when
     * dragged right and is kept within half a slot by the rotation in handleTouchMove.
     */
    private float scrollOffset = 0;
    private Timer timer;
    private ScrollTask scrollTask;
    private Paint paint;
    /**
     * Created on the constructing thread, so its messages run on the UI thread; this keeps the
     * timer thread from touching scrollOffset or drawing directly. Example: an offset of 7 goes to
     * 5, then 3, then 1, then drops below SCROLL_STEP, becomes 0, stops the task and notifies the
     * listener.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Math.abs(scrollOffset) < SCROLL_STEP) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else
                //这里其实是两个数相减+足够小，具体可以试一试
                scrollOffset = scrollOffset - scrollOffset
                        / Math.abs(scrollOffset) * SCROLL_STEP;
            invalidate();
        }

    };
    private Context context;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
        // The default 80 and 40 field values are replaced by dimension resources on each measure.
        maxTextSize = context.getResources().getDimensionPixelSize(R.dimen.homesys_tab_textsize_max);
        minTextSize = context.getResources().getDimensionPixelSize(R.dimen.homesys_tab_textsize_min);
        //重绘主线函数，将最新的参数应用到onDraw方法
        measured = true;
        invalidate();
    }


    private void initState() {
        timer = new Timer();
        items = new ArrayList<String>();
        initPaint();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Timer.cancel leaves a Timer unusable, so after a detach a new one is created, and an
        // unfinished settle is resumed.
        if (timer == null)
            timer = new Timer();
        if (scrollTask == null && Math.abs(scrollOffset) >= 0.0001) {
            scrollTask = new ScrollTask(handler);
            timer.schedule(scrollTask, 0, 10);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured)
            drawItems(canvas);
    }

    private void drawItems(Canvas canvas) {
        //把数据全部画一次
        drawCenter(canvas);
        drawLeft(canvas);
        drawRight(canvas);
    }

    private void drawRight(Canvas canvas) {
        for (int i = 1; (selectedIndex + i) < items.size(); i++)
            drawItem(canvas, i, 1);
    }

    private void drawLeft(Canvas canvas) {
        for (int i = 1; (selectedIndex - i) >= 0; i++)
            drawItem(canvas, i, -1);
    }

    private void drawCenter(Canvas canvas) {
        //计算间隔
        float distance = measuredHeight / SPACING_FACTOR;
        float scale = computeScale(distance, scrollOffset);
        applyTextSizeAndAlpha(computeTextSize(scale), computeAlpha(scale));
        // Only the offset moves the centre item sideways; it is drawn at the vertical middle of
        // the view.
        float x = (float) (measuredWidth / 2.0 + scrollOffset);
        float y = (float) (measuredHeight / 2.0);
        // Throws if items is empty or selectedIndex is outside the list.
        canvas.drawText(items.get(selectedIndex), x, computeBaseline(y), paint);
    }

    private void drawItem(Canvas canvas, int offset, int multiple) {

        // Distance of this item from the centre. For items to the right (multiple 1) this is slot
        // times offset plus scrollOffset; for the left (multiple -1) it is slot times offset minus
        // scrollOffset. Either way, x ends up at centre plus multiple times slot times offset plus
        // scrollOffset, so the whole row shifts together.
        float rowSpace = (float) getTextSpaces() * offset + multiple * scrollOffset;
        float y = (float) (measuredHeight / 2.0);
        float x = (float) (measuredWidth / 2.0 + multiple * rowSpace);//此处根据需要和视觉想要的设定
        float distance = measuredHeight / SPACING_FACTOR;
        // Neighbours are usually beyond the fade distance: with minTextSize 40 a slot is 160,
        // while a view 200 tall gives a distance of 50, so the scale is 0 and they draw at minimum
        // size and alpha.
        float scale = computeScale(distance, rowSpace);
        applyTextSizeAndAlpha(computeTextSize(scale), computeAlpha(scale));
        canvas.drawText(items.get(selectedIndex + multiple * offset), x, computeBaseline(y), paint);
    }

    private float getTextSpaces() {
        return minTextSize * SPACING_FACTOR;
    }

    private void applyTextSizeAndAlpha(float size, int alpha) {
        paint.setTextSize(size);
        paint.setAlpha(alpha);
    }

    private float computeTextSize(float scale) {
        // Linear blend between the two sizes; with 40 and 80 and scale 0.75 the size is 70.
        return minTextSize + (maxTextSize - minTextSize) * scale;
    }

    private int computeAlpha(float scale) {
        // Linear blend truncated to int; with scale 0.75 the alpha is 120 + 135 × 0.75 = 221.25,
        // which becomes 221.
        return (int) (minAlpha + (maxAlpha - minAlpha) * scale);
    }

    private float computeBaseline(float y) {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Moves the baseline so the glyph box is centred on y; with top -40 and bottom 10 the
        // baseline is y + 15.
        return (float) (y - (metrics.bottom / 2.0 + metrics.top / 2.0));

    }

    private float computeScale(float distance, float scrollOffset) {
        // Falls off as the square of distance over the fade distance and is clamped at 0. Example:
        // with a distance of 50 and an offset of 25, the scale is 1 - 0.25 = 0.75.
        float y = (float) (1 - Math.pow(scrollOffset / distance, 2.0));
        y = y < 0 ? 0 : y;
        return y;
    }

    public void setData(List<String> items) {
        // The caller's list is kept by reference, so later rotations reorder that same list.
        this.items = items;
        // The centre index is half the size; 5 items give index 2, and an empty list gives 0,
        // which fails on the next draw.
        this.selectedIndex = items.size() / 2;
        invalidate();
    }

    private void rotateForward() {
        // Moves the first item to the end, so each item shifts one place left and the next item
        // lands on the centre index.
        String toLast = items.get(0);
        items.remove(0);
        items.add(toLast);
    }

    private void rotateBackward() {
        String toFirst = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, toFirst);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                break;

            case MotionEvent.ACTION_UP:
                handleTouchUp(event);
                break;
        }

        // Every touch is consumed, so the parent does not receive this gesture.
        return true;
    }

    private void handleTouchUp(MotionEvent event) {
        // A release with no net offset starts no settle task, so the listener is not notified in
        // this case.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new ScrollTask(handler);
            // Requires the timer to exist, which holds while the view is attached.
            timer.schedule(scrollTask, 0, 10);
        }
    }

    private void handleTouchMove(MotionEvent event) {
        float x = event.getX();
        scrollOffset += (x - lastTouchX);
        float totalDistance = getTextSpaces();
        // Example with a slot of 160: an offset of 85 exceeds 80, so the last item moves to the
        // front and the offset becomes -75. The same string keeps the same screen position, but
        // the item that was to the left is now the centre.
        if (scrollOffset > totalDistance / 2) {
            rotateBackward();
            scrollOffset -= totalDistance;
        } else if (scrollOffset < -totalDistance / 2) {
            rotateForward();
            scrollOffset += totalDistance;
        }
        lastTouchX = x;
        invalidate();
    }

    private void handleTouchDown(MotionEvent event) {
        // Stops any settle in progress so the drag continues from the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchX = event.getX();
    }

    private void notifySelected() {
        if (selectListener != null)
            selectListener.onSelect(items.get(selectedIndex));
    }

    /**
     * Rotates the list until the chosen item sits at the middle index. Example: with [a,b,c,d,e]
     * and index 4, the distance is 2 - 4 = -2, so two forward rotations give [c,d,e,a,b] with e at
     * index 2. The listener is not called.
     */
    public void setSelected(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        int distance = items.size() / 2 - this.selectedIndex;
        if (distance < 0) {
            for (int i = 0; i < -distance; i++) {
                rotateForward();
                this.selectedIndex--;
            }
        } else if (distance > 0) {
            for (int i = 0; i < distance; i++) {
                rotateBackward();
                this.selectedIndex++;
            }
        }
        invalidate();
    }

    /**
     * Picks the first item equal to the argument; if none matches, nothing changes. A null item in
     * the list makes the comparison throw.
     */
    public void setSelected(String selected) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selected)) {
                setSelected(i);
                break;
            }
        }
    }

    public void setOnSelectListener(OnSelectListener pickListener) {
        this.selectListener = pickListener;
    }

    public interface OnSelectListener {
        void onSelect(String data);
    }

    /**
     * Runs on the Timer thread and only posts an empty message; all state changes happen in the
     * handler.
     */
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }

    }

    public WheelPicker (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initState();
    }
    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
