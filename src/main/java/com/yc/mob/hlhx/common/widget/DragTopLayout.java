/*
 * Builds a vertical drag panel from a top view and a content view. The content view is laid out
 * from currentTop downward and the top view ends at currentTop, so moving the content reveals or
 * covers the top view. ViewDragHelper moves the content between the collapsed top (padding plus
 * collapseOffset) and the top view's height, and never more than scaleSize pixels past that
 * height. Each position change updates currentTop, requests a layout, sends the slide ratio to
 * both listeners and recomputes PanelState; passing triggerOffset fires onTriggered once until
 * refreshing is cleared. When the ratio is 0, move events go to the content view instead.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yc.mob.hlhx.R;

public class DragTopLayout extends FrameLayout {
	
	/**
	 * The int codes are what onSaveInstanceState stores and fromInt reads back.
	 */
	public enum PanelState {
		COLLAPSED(0), EXPANDED(1), SLIDING(2);
		
		private int asInt;
		
		PanelState(int asInt) {
			this.asInt = asInt;
		}

		public int toInt() {
			return asInt;
		}
		
		/**
		 * @param n - int
		 * @return {@link PanelState}: <br>
		 * {@link PanelState#COLLAPSED} for 0<br>
		 * {@link PanelState#SLIDING} for 2<br>
		 * {@link PanelState#EXPANDED} for others.
		 */
		static PanelState fromInt(int n) {
			switch (n) {
			case 0:
				return COLLAPSED;
			case 2:
				return SLIDING;
			default:
				return EXPANDED;
			}
		}
	}
	
	public interface PanelListener {
		public void onPanelSlide(float slideOffset);
		
		public void onPanelStateChanged(PanelState state);

		public void onTriggered();
	}
	
	public static class EmptyPanelListener implements PanelListener {

		@Override
		public void onPanelSlide(float slideOffset) {
		}

		@Override
		public void onPanelStateChanged(PanelState state) {
		}

		@Override
		@Deprecated
		public void onTriggered() {
		}
	}

	/**
	 * Top view
	 */
	protected View topView;
	/**
	 * top view height
	 */
	public int topViewHeight;
	
	/**
	 * Y at which the content's top sits and the top view's bottom ends. It is written by the drag
	 * callback, slideTo and updateTopHeight, and read in onLayout.
	 */
	public int currentTop;
	
	
	private int topViewId = -1;
	private View dragContentView;
	private int dragContentViewId = -1;
	private int layoutHeight;
	
	/**
	 * The content's collapsed top, measured below the padding. The content is sized to the layout
	 * height minus this value, so it still reaches the bottom when collapsed.
	 */
	private int collapseOffset;
	/**
	 * When true, clampViewPositionVertical has no upper limit and only the scaleSize cap stops
	 * currentTop. When false, the content stops at the top view's height.
	 */
	private boolean fixedTop = true;
	/**
	 * Share of the content's travel: 0 at the collapsed top, 1 at the top view's height, and above
	 * 1 when pulled further.
	 */
	private float slideOffset;
	
	private boolean dragEnabled = true;
	private boolean interceptEnabled = true;
	/**
	 * Set when onTriggered fires and cleared only through setRefreshing(false) or stopRefreshing,
	 * so a pull triggers once per refresh.
	 */
	private boolean refreshing;
	//触发刷新的偏移量
	private float triggerOffset = 1.5f;
	private ViewDragHelper dragHelper;
	private PanelState panelState;
	private PanelListener panelListener;
	private SlideOffsetListener slideOffsetListener;
	// whether children should be scrolled for current gesture.
	//子View元素是否应该滚动
	private boolean downSent = false;
	/**
	 * True while moves are redirected to the content view; while it is set, onTouchEvent stops
	 * feeding the drag helper.
	 */
	private boolean contentDragging = false;
	/**
	 * Y of the down event sent to the content view. Float.MAX_VALUE means none was sent, which
	 * keeps the downward-move check in onTouchEvent false.
	 */
	private float touchStartY = Float.MAX_VALUE;
	private Context context;
	private int scaleSize = 96;
	
	
	public DragTopLayout(Context context) {
		this(context, null);
	}
	
	public DragTopLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public DragTopLayout(Context context, AttributeSet attrs, int i) {
		super(context, attrs, i);
		panelState = PanelState.EXPANDED;
		this.context = context;
		initAttributes(attrs);
	}

	/**
	 * dragCallback is a field initializer. Those run after super() and before this constructor
	 * body, so the callback already exists when the helper is created here.
	 */
	private void initAttributes(AttributeSet attrs) {
		//初始化ViewDragHelper
		dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
		// setCollapseOffset below runs before any child view is found, so its height updates see
		// null views and only the value is stored.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DragTopLayout);
		//设置折叠时底部可见的偏移量，默认为0
		setCollapseOffset(a.getDimensionPixelSize(R.styleable.DragTopLayout_dtlCollapseOffset, collapseOffset));
		//是否固定顶部视图，默认为true
		fixedTop = a.getBoolean(R.styleable.DragTopLayout_dtlFixedTop, fixedTop);
		//内容视图的id
		dragContentViewId = a.getResourceId(R.styleable.DragTopLayout_dtlDragContentView, -1);
		topViewId = a.getResourceId(R.styleable.DragTopLayout_dtlTopView, -1);
		setInitialState(a.getBoolean(R.styleable.DragTopLayout_dtlOpen, true));
		dragEnabled = a.getBoolean(R.styleable.DragTopLayout_dtlDragEnabled, true);
		a.recycle();
	}

	private void setInitialState(boolean open) {
		if (open) {
			panelState = PanelState.EXPANDED;
		} else {
			panelState = PanelState.COLLAPSED;
		}
	}

	/**
	 * At least two children are needed. The two ids must be given together: with both set, the
	 * views are looked up anywhere in the subtree; with neither, child 0 is the top view and child
	 * 1 the content.
	 */
	@Override
	public void onFinishInflate() {  
		super.onFinishInflate();
		//不能少于两个子View
		final int childCount = getChildCount();
		if (childCount < 2) {
			throw new RuntimeException("Content view must contains two child views at least.");
		}
		//如果顶部view的id已经设置
		if (topViewId != -1 && dragContentViewId == -1) {
			throw new IllegalArgumentException("You have set \"dtlTopView\" but not \"dtlDragContentView\". Both are required!");
		}
		
		if (dragContentViewId != -1 && topViewId == -1) {
			throw new IllegalArgumentException("You have set \"dtlDragContentView\" but not \"dtlTopView\". Both are required!");
		}
		
		if (dragContentViewId != -1 && topViewId != -1) {
			findViews(this);
		} else {
			//第一个view作为顶部view
			topView = getChildAt(0);
			//第二个view作为内容view
			dragContentView = getChildAt(1);
		}
	}
	
	private void findViews(View v) {
		topView = v.findViewById(topViewId);
		dragContentView = v.findViewById(dragContentViewId);
		if (topView == null) {
			throw new IllegalArgumentException("\"dtlTopView\" with id = \"@id/"
					+ getResources().getResourceEntryName(topViewId)
					+ "\" has NOT been found. Is a child with that id in this "
					+ getClass().getSimpleName() + "?");
		}
		if (dragContentView == null) {
			throw new IllegalArgumentException("\"dtlDragContentView\" with id = \"@id/"
					+ getResources().getResourceEntryName(dragContentViewId)
					+ "\" has NOT been found. Is a child with that id in this "
					+ getClass().getSimpleName() + "?");
		}
	}
	
	/**
	 * contentTop is read before updateTopHeight can change currentTop, so in that pass the content
	 * keeps its old top while the top view uses the new one. With currentTop 300, a 400 px top
	 * view and no padding, the top view spans -100 to 300, so only its lower 300 px show.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		layoutHeight = getHeight();
		int contentTop = currentTop;
		updateTopHeight();
		updateContentHeight();
		topView.layout(l, Math.min(topView.getPaddingTop(), currentTop - topViewHeight), r, currentTop);
		dragContentView.layout(l, contentTop, r, contentTop + dragContentView.getHeight());
	}

	/**
	 * Acts only when the measured height differs from the stored one. When expanded, currentTop
	 * jumps to the new height and the content is animated there. When collapsed, currentTop is
	 * pinned at the collapsed top. When sliding, only the stored height changes.
	 */
	private void updateTopHeight() {
		if (topView != null) {
			int topH = topView.getHeight();
			if (topViewHeight != topH) {
				if (panelState == PanelState.EXPANDED) {
					// after the height change, slide to the new height so that
					// proper offset is calculated.
					currentTop = topH;
					smoothSlideTo(topH);
				} else if (panelState == PanelState.COLLAPSED) {
					//如果是关闭状态
					currentTop = getPaddingTop() + collapseOffset;
				}
				topViewHeight = topH;
			}
		}
	}

	/**
	 * Skipped until the content has a height. A 1000 px layout with collapseOffset 100 gives a 900
	 * px content view, which fills the space below a collapsed top of 100.
	 */
	private void updateContentHeight() {
		if (dragContentView != null && dragContentView.getHeight() != 0) {
			final ViewGroup.LayoutParams lp = dragContentView.getLayoutParams();
			lp.height = getHeight() - collapseOffset;
			dragContentView.setLayoutParams(lp);
		}
	}
	/**
	 * 平滑地移动内容视图
	 * @param yOffset top值
	 */
	private void smoothSlideTo(final int yOffset) {
	    // Posted so the slide starts after the current layout pass; postInvalidate makes
	    // computeScroll run the settle frames.
	    final Handler handler = new Handler();
	    handler.post(new Runnable()
	    {
	        @Override
	        public void run()
	        {
	            dragHelper.smoothSlideViewTo(dragContentView, getPaddingLeft(), yOffset);
	            postInvalidate();
	        }
	    });
	  
	}

	/**
	 * The boolean selects animation, not direction. True animates the content to the new top
	 * through the helper; false only sets currentTop and lets the next layout place the content
	 * there.
	 */
	private void slideTo(boolean expand, int slideOffset) {
		currentTop = slideOffset;
		if (expand) {
			dragHelper.smoothSlideViewTo(dragContentView, getPaddingLeft(), currentTop);
			postInvalidate();
		}else{
			requestLayout();
		}
	}
	/**
	 * 计算并分发下拉的比例
	 * @param slideOffset 当前top值
	 */
	private void dispatchSlideOffset(float slideOffset) {
		// Example: collapseOffset 100, a 500 px top view and currentTop 300 give (300 - 100) / 400
		// = 0.5. Any slide ends a redirected content gesture and hands touches back to the helper.
		this.slideOffset = (slideOffset - collapseOffset) / (topViewHeight - collapseOffset);
		if (contentDragging) {
			resetTouchState();
		}
		if (panelListener != null) {
			panelListener.onPanelSlide(this.slideOffset);
			//如果达到比例并且正处在非刷新的状态
			if (this.slideOffset > triggerOffset && !refreshing) {
				//触发刷新
				refreshing = true;
				panelListener.onTriggered();
			}
		}
	}
	/**
	 * 更新当前滑动的状态
	 */
	private void updatePanelState() {
		// Runs on every position change, and the listener hears the state each time even when it
		// has not changed.
		if (currentTop <= getPaddingTop() + collapseOffset) {
			//如果当前top小于默认的top
			panelState = PanelState.COLLAPSED;
		} else if(currentTop >= topView.getHeight()) {
			//如果当前停留在最顶部
			panelState = PanelState.EXPANDED;
		} else {
			panelState = PanelState.SLIDING;
		}
		if (panelListener != null) {
			panelListener.onPanelStateChanged(panelState);
		}
	}
	
	/**
	 * {@link ViewDragHelper.Callback} to handle body dragging.
	 */
	private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

		//尝试拖拽View
		@Override
		public boolean tryCaptureView(View view, int i) {
			// With dragEnabled, a touch on the top view captures the content view instead, so
			// dragging the header moves the content. The content view is captured even when
			// dragEnabled is false.
			boolean ret = false;
			
			if (view == topView && dragEnabled) {
				dragHelper.captureChildView(dragContentView, i);
			} else if (view == dragContentView) {
				ret = true;
			}
			return ret;
		}

		@Override
		public void onViewDragStateChanged (int state) {
            super.onViewDragStateChanged(state);
        }
		
		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			super.onViewPositionChanged(changedView, left, top, dx, dy);
			// Caps currentTop at scaleSize pixels past the top view's height, whatever top the
			// helper reports.
			currentTop = Math.min( topViewHeight+scaleSize, top);
			requestLayout();
			dispatchSlideOffset(currentTop);
			if(slideOffsetListener != null){
				slideOffsetListener.onSlide(slideOffset);
			}
			updatePanelState();
		}
		
		@Override
		public int getViewVerticalDragRange(View child) {
			return layoutHeight;
		}
		//竖直方向上的边界控制
		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			return fixedTop ? Math.max(top, getPaddingTop() + collapseOffset)
					: Math.min(topViewHeight, Math.max(top, getPaddingTop() + collapseOffset));
		}
		
		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			super.onViewReleased(releasedChild, xvel, yvel);
			// A downward release faster than 140 px/s, or any release past the top view's height,
			// targets the expanded top. An upward release faster than 140 px/s targets the
			// collapsed top. Slower releases within range leave the content where it was dropped.
			int top = 0;
			boolean isFling = false;
			int velocity = 140;
			if (yvel > velocity || currentTop > topViewHeight) {//下滑,也要设定一个有限制值
				top = getPaddingTop() + topViewHeight;
				isFling = true;
			} else if (yvel < -velocity) {//上滑
				top = getPaddingTop() + collapseOffset;
				isFling = true;
			}
			if (isFling) {//如果滑动很慢，则不执行动画
				// flingCapturedView takes minimum and maximum bounds. A negative velocity flings
				// between the collapsed top and the current top, any other between 0 and the
				// expanded top, and the velocity decides where it stops.
				if (yvel < 0) {
					dragHelper.flingCapturedView(0, top, 0, currentTop);
				} else {
					dragHelper.flingCapturedView(0, 0, 0, top);
				}
				postInvalidate();
			}
		}
	};

	@Override
	protected Parcelable onSaveInstanceState() {  
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.panelStateValue = panelState.toInt();
		return ss;
	}

	/**
	 * Restores without animation. If the content has no height yet, collapse and expand only set
	 * the state and report the ratio.
	 */
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE);
			return;
		}

		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		panelState = PanelState.fromInt(ss.panelStateValue);
		if (panelState == PanelState.COLLAPSED) {
			collapse(false);
		} else {
			expand(false);
		}
	}

	/**
	 * Advances the helper's settle or fling by one frame and asks for another frame until it
	 * finishes.
	 */
	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/**
	 * A NullPointerException from the helper is logged and the event is not intercepted.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean b = false;
		try {
			b = interceptEnabled && dragHelper.shouldInterceptTouchEvent(ev);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return b;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Always consumes the event. When slideOffset is exactly 0, moves are forwarded to the
		// content view, and the first one is rewritten as ACTION_DOWN so the content starts its
		// own gesture. A move below that start point hands control back to the helper.
		int action = MotionEventCompat.getActionMasked(ev);
		if (!contentDragging) {
			try {
				dragHelper.processTouchEvent(ev);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (action == MotionEvent.ACTION_MOVE && slideOffset == 0) {
			contentDragging = true;
			//将滑动的事件分为可以发送给子View和不可以发送给子View
			if (!downSent) {
				touchStartY = ev.getY();
				ev.setAction(MotionEvent.ACTION_DOWN);
				downSent = true;
			}
			dragContentView.dispatchTouchEvent(ev);
		}

		if (contentDragging && touchStartY < ev.getY()) {
			resetTouchState();
		}

		// UP and CANCEL are also forwarded, so the content view ends any gesture it was given.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			resetTouchState();
			dragContentView.dispatchTouchEvent(ev);
		}

		return true;
	}

	private void resetTouchState() {
		downSent = false;
		contentDragging = false;
		touchStartY = Float.MAX_VALUE;
	}

	/**
	 * @return current panel state
	 */
	public PanelState getState() {
		return panelState;
	}

	/**
	 * Before the content has a height, only the state and a ratio of 1 are set. The first layout
	 * then finds EXPANDED in updateTopHeight and moves currentTop to the top view's height.
	 */
	public void expand(boolean animation) {
		if (dragContentView.getHeight() == 0) {
			// if the layout is not ready, just update state and offset.
			panelState = PanelState.EXPANDED;
			if (panelListener != null) {
				panelListener.onPanelSlide(1);
			}
		} else {
			slideTo(animation, topViewHeight);
		}
	}

	public void collapse(boolean animation) {
		if (dragContentView.getHeight() == 0) {
			// if the layout is not ready, just update state and offset.
			panelState = PanelState.COLLAPSED;
			if (panelListener != null) {
				panelListener.onPanelSlide(0);
			}
		} else {
			slideTo(animation, getPaddingTop() + collapseOffset);
		}
	}
	
	/**
	 * Changes only the state and the reported ratio; currentTop and the content position stay as
	 * they are.
	 */
	public void expandWithoutAnimation() {
		panelState = PanelState.EXPANDED;
		if (panelListener != null) {
			panelListener.onPanelSlide(1);
		}
	}
	
	public void setTopHeight(int h) {
		ViewGroup.LayoutParams lp = topView.getLayoutParams();
		lp.height = h;
		topView.setLayoutParams(lp);
	}

	/**
	 * Expand DragTopLayout when it's collpaed, or collpase if it's expanded.
	 */
	public void toggle() {
		toggle(false);
	}
	
	/**
	 * Expand DragTopLayout when it's collpaed, or collpase if it's expanded.
	 * 
	 * @param clickToCollapse if set to true, touch interception is enabled on expand and disabled on collapse.
	 */
	public void toggle(boolean clickToCollapse) {
		// SLIDING falls through both cases, so toggling during a slide does nothing.
		switch (panelState) {
			case COLLAPSED:
				expand(true);
				if (clickToCollapse) {
					setInterceptEnabled(true);
				}
				break;
			case EXPANDED:
				collapse(true);
				if (clickToCollapse) {
					setInterceptEnabled(false);
				}
				break;
		}
	}

	/**
	 * 
	 * Sets whether or not intercepting the touch events that are down on the
	 * {@link #topView} and passing them to the {@link #dragContentView}
	 * 
	 * @param enabled whether or not to intercept the touch events
	 * @return this
	 */
	public DragTopLayout setInterceptEnabled(boolean enabled) {
		interceptEnabled = enabled;
		return this;
	}
	
	public DragTopLayout setPanelListener(PanelListener panelListener) {
		this.panelListener = panelListener;
		return this;
	}
	
	/**
	 * 设置触发刷新的偏移量，默认为1.5
	 */
	public DragTopLayout setTriggerOffset(float triggerOffset) {
		this.triggerOffset = triggerOffset;
		return this;
	}
	
	public DragTopLayout setDragContentViewId(int id) {
		dragContentViewId = id;
		return this;
	}
	
	public DragTopLayout setTopViewId(int id) {
		topViewId = id;
		return this;
	}
	
	public boolean isFixedTop() {
		return fixedTop;
	}
	
	public DragTopLayout setFixedTop(boolean fixedTop) {
		this.fixedTop = fixedTop;
		return this;
	}
	
	public boolean isRefreshing() {
		return refreshing;
	}
	
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}
	
	public void stopRefreshing() {
		refreshing = false;
	}
	
	/**
	 * 设置缩放大小
	 * @param size 像素值
	 */
	public void setScaleSize(int size){
		scaleSize = size;
	}
	
	public int getCollapseOffset() {
		return collapseOffset;
	}
	
	public DragTopLayout setCollapseOffset(int collapseOffset) {
		this.collapseOffset = collapseOffset;
		updateTopHeight();
		updateContentHeight();
		return this;
	}
	
	public void setSlideOffsetListener(SlideOffsetListener listener){
		this.slideOffsetListener = listener;
	}
	
	/**
	 * Persists only the PanelState int code.
	 */
	private static class SavedState extends BaseSavedState {
		int panelStateValue;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			panelStateValue = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(panelStateValue);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
	
	public interface SlideOffsetListener{
		//更新视图的比例一般为 0 ~ 1
		public void onSlide(float ration);
	}
}
