/*
 * Lets the user long-press a grid cell and drag it over other cells. dispatchTouchEvent records
 * the pressed cell, copies it to a bitmap and schedules longPressRunnable. If the finger neither
 * lifts nor leaves the cell within dragResponseMs, the cell is hidden and its bitmap appears in a
 * translucent WindowManager overlay, and isDragging routes later events to onTouchEvent. Each move
 * repositions the overlay, swaps the hidden slot with the cell under the finger, reports the pair
 * to OnItemChangeListener and posts scrollRunnable, which scrolls while the finger is in the top
 * or bottom quarter. The grid only toggles cell visibility and leaves the adapter's data alone.
 */
package com.yc.mob.hlhx.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

@SuppressLint("NewApi")
public class DragGridView extends GridView {

	private static final int SCROLL_STEP = 80;

	private long dragResponseMs = 500;
	/**
	 * Set by longPressRunnable and cleared on ACTION_UP in onTouchEvent; together with a non-null
	 * dragImageView it decides whether onTouchEvent runs the drag handling.
	 */
	private boolean isDragging = false;
	private View dragItemView = null;

	/**
	 * When false, dispatchTouchEvent reports every event as consumed without passing it on, so no
	 * touch reaches the cells or the grid's scrolling.
	 */
	private boolean enableSwap = true;

	/**
	 * Auto-scroll thresholds in grid coordinates, reset on each ACTION_DOWN to a quarter and three
	 * quarters of the height; an 800 px grid gives 200 and 600.
	 */
	private int scrollUpperBound, scrollLowerBound;
	/**
	 * itemOffset is the finger's position inside the pressed cell and rawOffset the shift from
	 * grid to screen coordinates. Together they keep the finger on the same spot of the overlay
	 * image. dragPosition is the adapter position that the hidden slot currently holds.
	 */
	private int currentX, currentY, dragPosition, itemOffsetX, itemOffsetY, rawOffsetX, rawOffsetY;
	private int downX, downY;

	private Bitmap dragBitmap;
	private Vibrator vibrator;
	private WindowManager.LayoutParams dragLayoutParams;
	private WindowManager windowManager;
	private ImageView dragImageView;
	private OnItemChangeListener onChangeListener;

	private Handler handler = new Handler();
	private Runnable longPressRunnable = new Runnable() {

		@Override
		public void run() {
			// The last adapter item cannot start a drag unless swapLastItem is set. The overlay
			// appears at the ACTION_DOWN point, because moves made before this point can only
			// cancel the press.
			if ((isSwapLastItem()) || (dragPosition != getAdapter().getCount() - 1)) {
				isDragging = true;
				vibrator.vibrate(50);
				dragItemView.setVisibility(View.INVISIBLE);
				showDragImage(dragBitmap, downX, downY);
			}

		}

	};

	/**
	 * While the latest finger y lies past a threshold, this runnable reposts itself every 25 ms;
	 * back in the middle band it removes its pending copies. Each run also rechecks for a swap,
	 * because scrolling moves cells under a finger that is standing still.
	 */
	private Runnable scrollRunnable = new Runnable() {

		@Override
		public void run() {
			int scrollStep = 0;

			if (currentY > scrollLowerBound) {

				scrollStep = -SCROLL_STEP;
				handler.postDelayed(scrollRunnable, 25);
			} else if (currentY < scrollUpperBound) {

				scrollStep = SCROLL_STEP;
				handler.postDelayed(scrollRunnable, 25);
			} else {

				scrollStep = 0;
				handler.removeCallbacks(scrollRunnable);
			}
			updateDragPosition(currentX, currentY);
			View dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
			// Targeting the dragged cell 80 px above its current top scrolls the content up to
			// reveal later rows. A cell at top 300 is sent to 220 when the finger is below the
			// lower bound, and to 380 when it is above the upper bound.
			smoothScrollToPositionFromTop(dragPosition, scrollStep + dragItemView.getTop());
		}
	};
	private int statusBarHeight;

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		statusBarHeight = getStatusBarHeight(context);
	}

	/**
	 * Casts the context to Activity, so the view must be created with an Activity context. Uses
	 * the top of the window's visible frame, which is 0 before the window is laid out. In that
	 * case it reads the platform's internal status bar dimension through reflection, and if that
	 * fails it returns 0.
	 */
	private static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		Rect frame = new Rect();

		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

		statusBarHeight = frame.top;

		// fall back to the internal dimension resource when the frame is not laid out yet
		if (statusBarHeight == 0) {
			Class<?> localClass;
			try {
				localClass = Class.forName("com.android.internal.R$dimen");
				Object localObject = localClass.newInstance();
				int dimenId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(dimenId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	public void setOnChangeListener(OnItemChangeListener l) {
		this.onChangeListener = l;
	}

	public void setDragResponseMS(long dragResponseMS) {
		this.dragResponseMs = dragResponseMS;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (enableSwap) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				handler.postDelayed(longPressRunnable, dragResponseMs);
				downX = (int) ev.getX();
				downY = (int) ev.getY();
				dragPosition = pointToPosition(downX, downY);
				if (dragPosition == AdapterView.INVALID_POSITION) {
					handler.removeCallbacks(longPressRunnable);
					return super.dispatchTouchEvent(ev);
				}
				// Example: a press at (120, 340) on a cell whose left and top are (100, 300) gives
				// itemOffset (20, 40); if the raw screen y is 540, rawOffsetY is 200.
				dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
				itemOffsetY = downY - dragItemView.getTop();
				itemOffsetX = downX - dragItemView.getLeft();
				rawOffsetY = (int) (ev.getRawY() - downY);
				rawOffsetX = (int) (ev.getRawX() - downX);
				scrollUpperBound = getHeight() / 4;
				scrollLowerBound = getHeight() * 3 / 4;
				// The bitmap is copied before the drawing cache is destroyed, so it stays usable
				// for the overlay. The copy is taken on every press, whether or not a drag
				// follows.
				dragItemView.setDrawingCacheEnabled(true);
				dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
				dragItemView.destroyDrawingCache();
				break;
			case MotionEvent.ACTION_UP:
				handler.removeCallbacks(longPressRunnable);
				handler.removeCallbacks(scrollRunnable);
				break;
			case MotionEvent.ACTION_MOVE:
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				// Leaving the pressed cell cancels a pending long press. isPointInView works in
				// this grid's coordinates and counts the cell's edges as inside.
				if (!isPointInView(dragItemView, x, y)) {

					handler.removeCallbacks(longPressRunnable);
				}

				break;
			}

			return super.dispatchTouchEvent(ev);
		} else {
			return true;
		}

	}

	private boolean isPointInView(View view, int x, int y) {
		if (view != null) {
			int viewX = view.getLeft();
			int viewY = view.getTop();
			return !(x < viewX || x > viewX + view.getWidth() || y < viewY || y > viewY + view.getHeight());
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isDragging && dragImageView != null) {
			switch (ev.getAction()) {

			case MotionEvent.ACTION_MOVE:
				currentX = (int) ev.getX();
				currentY = (int) ev.getY();
				onDragMove(currentX, currentY);
				break;
			case MotionEvent.ACTION_UP:

				stopDrag();
				isDragging = false;
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * The overlay is a separate window that is neither touchable nor focusable, so touches still
	 * reach the grid. With downY 340, itemOffsetY 40, rawOffsetY 200 and a 50 px status bar, the
	 * overlay's y is 340 - 40 + 200 - 50 = 450.
	 */
	private void showDragImage(Bitmap bitmap, int centerX, int centerY) {
		dragLayoutParams = new WindowManager.LayoutParams();
		dragLayoutParams.format = PixelFormat.TRANSLUCENT;
		dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		dragLayoutParams.x = centerX - itemOffsetX + rawOffsetX;
		dragLayoutParams.y = centerY - itemOffsetY + rawOffsetY - statusBarHeight;
		dragLayoutParams.alpha = 0.55f;
		dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		dragImageView = new ImageView(getContext());
		dragImageView.setImageBitmap(bitmap);
		windowManager.addView(dragImageView, dragLayoutParams);
	}

	private void removeDragImage() {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}

	private void onDragMove(int x, int y) {
		dragLayoutParams.x = x - itemOffsetX + rawOffsetX;
		dragLayoutParams.y = y - itemOffsetY + rawOffsetY - statusBarHeight;

		windowManager.updateViewLayout(dragImageView, dragLayoutParams);

		updateDragPosition(x, y);

		handler.post(scrollRunnable);
	}

	/**
	 * Swaps only when the finger is over a valid cell other than dragPosition and, unless
	 * swapLastItem is set, not over the last item. Dragging from 2 onto 5 hides cell 5, shows cell
	 * 2 again and calls onItemSwap(2, 5) before dragPosition becomes 5.
	 */
	private void updateDragPosition(int x, int y) {
		int tempPosition = pointToPosition(x, y);

		if ((tempPosition != dragPosition) && tempPosition != AdapterView.INVALID_POSITION) {
			if ((isSwapLastItem()) || (tempPosition != getAdapter().getCount() - 1)) {
				getChildAt(tempPosition - getFirstVisiblePosition()).setVisibility(View.INVISIBLE);
				getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
				if (onChangeListener != null) {
					onChangeListener.onItemSwap(dragPosition, tempPosition);
				}

				dragPosition = tempPosition;
			}
		}
	}

	private void stopDrag() {
		getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
		removeDragImage();
	}

	public boolean isSwapLastItem() {
		return swapLastItem;
	}

	public void setSwapLastItem(boolean swapLastItem) {
		this.swapLastItem = swapLastItem;
	}

	/**
	 * Defaults to false, so the last adapter item can neither be picked up nor dropped onto.
	 */
	private boolean swapLastItem;

	public void setEnableSwap(boolean enableSwap) {
		this.enableSwap = enableSwap;
	}
	public interface OnItemChangeListener {
		public void onItemSwap(int startPosition, int endPosition);
	}

}
