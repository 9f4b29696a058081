/*
 * Lays out time cells in rows of four and turns touches into selections, in one of two modes set
 * by setProSide. On the client side a press toggles the cell under the finger, and a drag copies
 * that new state onto each cell it enters. On the expert side a tap picks at most one of the cells
 * the client already chose. onLayout records each cell's bounds and flags in items, which the
 * touch handlers hit-test and update along with the cells and which getValues and getSelectedTime
 * read back. items is filled only by a layout pass, so touches and reads made before one find
 * nothing.
 */
package com.yc.mob.hlhx.expertsys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeGridView extends ViewGroup {

	/**
	 * Set by onMeasure and returned by getViewHeight.
	 */
	private int viewHeight;
	
	
	private boolean proSide;
	
	/**
	 * Spacing and default width are applied as raw pixels, not dp.
	 */
	final int horizontalSpacing = 5;
	final int verticalSpacing = 5;
	final int defaultWidth = 150;
	
	private List<TimeItem> items = new ArrayList<TimeItem>();
	
	private Context context;
	
	/**
	 * When false, onTouchEvent still consumes every event but changes nothing.
	 */
	private boolean touchable = true;
	
	
	/**
	 * dateTimeFormat parses the strings given to selectTimes, and minuteFormat formats the time
	 * passed to onTimeSelected.
	 */
	private DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private DateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	public TimeGridView(Context context) {
		super(context);
		this.context = context;
	}

	public TimeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	
	public int getViewHeight() { 
		return viewHeight;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Walks the children with the same row rule as onLayout in order to total the height. The
		// width comes from the parent's spec: 150px when unspecified, at most 150 under AT_MOST.
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		
		int maxHeight = 0;
		
		int spacingHorizontal = horizontalSpacing;
		int spacingVeritcial = verticalSpacing;
		int defaultColumn = 4;
		
		//宽度由父layout的约束决定
		int width = resolveSize(defaultWidth, widthMeasureSpec);
		
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// GONE children take no space but still count in i, so the four-per-row break follows
			// child index rather than visible position.
			if (child.getVisibility() != View.GONE) {
				//masure children
				child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), child.getLayoutParams().width),
									getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), child.getLayoutParams().height));
				
				//然后获取其measured size
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				
				maxHeight = Math.max(childHeight, maxHeight);
				
				// Example with 40px cells, no padding and six children: index 4 starts row two at
				// top 45, and the final height is 45 + 40 = 85.
				if (i > 0 && i%defaultColumn == 0) {
					paddingLeft = getPaddingLeft();
					paddingTop += maxHeight + spacingVeritcial;
					maxHeight = childHeight;
				}
				
				paddingLeft += (childWidth +spacingHorizontal);
			}
		}
		
		// The height is the top of the last row, plus that row's tallest cell, plus bottom
		// padding.
		setMeasuredDimension(width, this.viewHeight =(paddingTop + maxHeight + getPaddingBottom()+0));
	}
	
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if (!touchable) {
			return true;
		}
		
		switch (event.getAction()) {
			
		case MotionEvent.ACTION_DOWN:
			
			// On the client side a down passes no target state, so the hit cell is toggled and its
			// resulting state becomes lastChosen for the drag.
			if (!this.proSide) {
				
				//如果是客户端，可以拖动
				handleClientTap(event, null);
				
				
				// `lastItem` stays null if the down landed in spacing or outside every cell. In
				// that case the first cell the drag reaches is toggled and its state recorded.
				if (this.lastItem != null) {
					this.lastChosen = this.lastItem.clientChoosed;
				}
				
			} else {
				//如果属于专家
				handleProTap(event);
			}
			
			break;
		case MotionEvent.ACTION_UP:
			// Clearing lastItem ends the drag, so the next down toggles a cell again even if it is
			// the same one.
			this.lastItem = null;
			break;
		case MotionEvent.ACTION_MOVE:
			
			// Expert mode ignores moves, so dragging never changes the expert's pick.
			if (!this.proSide) {
				// While a drag has a recorded state, each newly entered cell is set to that state
				// rather than toggled. For example, pressing an unchosen cell chooses it, and
				// dragging across three more chooses all of them without clearing any.
				Boolean target = this.lastItem == null ? null : Boolean.valueOf(this.lastChosen);
				handleClientTap(event, target);
				if (target == null && this.lastItem != null) {
					this.lastChosen = this.lastItem.clientChoosed;
				}
			}
			
			break;
		}
		
		return true;
	}

	/**
	 * 专家点击：在客户端已选的时段中单选一个
	 * @param event
	 */
	private void handleProTap(MotionEvent event) {
		// The hit test uses strict inequalities, so a touch exactly on a cell edge or in the 5px
		// gaps hits nothing.
		float x = event.getX();
		float y = event.getY();
		
		for (int i = 0; i < items.size(); i++) {
			TimeItem item = items.get(i);
			
			if (x > item.left && x < item.right 
					&& y > item.top && y < item.bottom) {
				
				View child = getChildAt(i);
				if (!(child instanceof TimeCellView)) {
					continue;
				}
				
				TimeCellView cell =  (TimeCellView) child;
				// Cells the client did not choose ignore expert taps entirely.
				if (cell.isClientChoosed()) {
					// The reset fires on every pro tap on a client-chosen cell, always before
					// onTimeSelected.
					if (timeItemClickListener != null) {
						timeItemClickListener.onSelectionReset();
					}
					Log.e("weiboooooo", new Date(cell.getValue()).toString());
					
					// Before a new cell is chosen, any other expert pick is cleared, which keeps
					// at most one; tapping the chosen cell again only unchooses it.
					if (!cell.isProChoosed()) {
						clearProSelection();
					}
					
					// The items entry and the cell are flipped together so that getValues agrees
					// with what is drawn.
					items.get(i).proChoosed = !cell.isProChoosed();
					cell.setProChoosed(cell.isProChoosed() ? false : true);
					cell.invalidate();
					
					if (timeItemClickListener != null) {
						String time = "";
						boolean chosen = items.get(i).proChoosed;
						long value = cell.getValue();
						// A deselect reports an empty string, and a select reports the cell's time
						// as yyyy-MM-dd HH:mm.
						if (chosen) {
							time = minuteFormat.format(new Date(value));
						}
						timeItemClickListener.onTimeSelected(time);
					}
				}
				
				break;
			}
			
		}
	}
	
	/**
	 * 当新的专家选取发生时，此处需要清除之前的选择
	 */
	public void clearProSelection () {
		// Only client-chosen cells can carry an expert pick, so the others are skipped. Both the
		// cell and its items entry are cleared.
		for (int i = 0; i < this.getChildCount(); i++) {
			View child = this.getChildAt(i);
			if (child instanceof TimeCellView) {
				if (!((TimeCellView)child).isClientChoosed()) {
					continue;
				}
				
				if (((TimeCellView)child).isProChoosed()) {
					this.items.get(i).proChoosed = false;
					((TimeCellView)child).setProChoosed(false);
					child.invalidate();
				}
			}
		}
	}
	
	/**
	 * 清除客户端选取
	 */
	public void clearClientSelection () {
		// Unmarks every client-chosen cell and its items entry, and leaves expert flags as they
		// are.
		for (int i = 0; i < this.getChildCount(); i++) {
			View child = this.getChildAt(i);
			if (child instanceof TimeCellView) {
				if (!((TimeCellView)child).isClientChoosed()) {
					continue;
				}
				
				this.items.get(i).clientChoosed = false;
				((TimeCellView)child).setClientChoosed(false);
				child.invalidate();
			}
		}
	}

	
	/**
	 * lastItem is the cell the current gesture last touched, or null between gestures. lastChosen
	 * is the state that a client drag paints onto each new cell.
	 */
	private TimeItem lastItem;
	private boolean lastChosen;
	
	/**
	 * A null chosen toggles the hit cell, and a non-null chosen forces the cell to that value. A
	 * cell equal to lastItem is skipped, so each cell changes once per visit.
	 */
	private void handleClientTap(MotionEvent event, Boolean chosen) {
		float x = event.getX();
		float y = event.getY();
		
		for (int i = 0; i < items.size(); i++) {
			TimeItem item = items.get(i);
			
			if (x > item.left && x < item.right 
					&& y > item.top && y < item.bottom) {
				View child = getChildAt(i);
				
				if (child instanceof TimeCellView) {
					if (lastItem != item) {
						if (((TimeCellView)child).isAvailable()) {
							
							if (chosen == null) {
								item.clientChoosed = !((TimeCellView)child).isClientChoosed();
								((TimeCellView)child).setClientChoosed(((TimeCellView)child).isClientChoosed() ? false : true);
								child.invalidate();
							} else {
								item.clientChoosed = chosen;
								((TimeCellView)child).setClientChoosed(chosen);
								child.invalidate();
							}
						}
					}
				}
				
				// lastItem is recorded even when an unavailable cell was left unchanged, so a down
				// on such a cell makes its unchanged flag the drag state.
				lastItem = item;
				break;
			}
			
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		
		int maxHeight = 0;
		
		int defaultColumn = 4;
		
		// Rebuilt on every pass. Both choice flags are copied from the cells.
		items.clear();
		
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				
				//然后获取其measured size
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				
				maxHeight = Math.max(childHeight, maxHeight);
				
				// As in onMeasure, index 0 does not start a new row here.
				if (i>0 && i%defaultColumn == 0) {
					paddingLeft = getPaddingLeft();
					paddingTop += maxHeight + verticalSpacing;
					maxHeight = childHeight;
				}
				
				//把childview设置成该大小
				child.layout(paddingLeft, paddingTop, paddingLeft + childWidth, paddingTop + childHeight);
				
				//set item params
				TimeItem item = new TimeItem();
				// index keeps the child index so that getSelectedTime can fetch the cell again.
				item.index = i;
				item.left = paddingLeft;
				item.right = paddingLeft+childWidth;
				item.top = paddingTop;
				item.bottom = paddingTop+childHeight;
				// These casts require every visible child to be a TimeCellView; any other view
				// type throws here.
				item.clientChoosed = ((TimeCellView)child).isClientChoosed();
				item.proChoosed = ((TimeCellView)child).isProChoosed();
				this.items.add(item);
				
				paddingLeft += (childWidth + horizontalSpacing);
			}
		}
	}
	
	
	/**
	 * 获取client选中或pro选中的时间
	 */
	public List<TimeItem> getValues() {
		// Returns the items chosen on the current side, meaning expert picks when proSide is set
		// and client choices otherwise. The list holds the same TimeItem objects that are stored
		// in items.
		List<TimeItem> checkTimes = new ArrayList<TimeItem>();
		for (int i = 0; i < items.size(); i++) {
			TimeItem item = items.get(i);
			
			if (proSide) {
				if (!item.proChoosed) {
					continue;
				}
			} else {
				if (!item.clientChoosed) {
					continue;
				}
			}
			
			checkTimes.add(item);
		}
		return checkTimes;
	}
	
	/**
	 * 选取之前已经约定好的
	 * @param selectedTimes
	 */
	public void selectTimes (List<String> selectedTimes, boolean isPro) {
		
		// A null list is ignored. A string that does not parse as yyyy-MM-dd HH:mm:ss is skipped
		// silently, and the remaining strings still apply.
		if (selectedTimes == null) return;
		
		for (String str : selectedTimes) {
			try {
				Date time = dateTimeFormat.parse(str);
				
				int cnt = this.getChildCount();

				for (int i = 0; i < cnt; i++) {
					View child = this.getChildAt(i);
					
					if (child instanceof TimeCellView) {
						// Compared in whole seconds, because the parsed format carries no
						// milliseconds. Only the first matching cell is marked. `items` is updated
						// too when it is already built.
						if (time.getTime()/1000 == ((TimeCellView)child).getValue()/1000) {
							((TimeCellView)child).setClientChoosed(true);
							if (i < items.size()) {
								items.get(i).clientChoosed = true;
							}
							child.invalidate();
							
							break;
						}
					}
					
				}
				
				time.getTime();
				
			} catch (Exception ex) {
			}
			
		}
	}
	
	public void setProSide(boolean isPro) {
		this.proSide = isPro;
	}
	
	public boolean isProSide() {
		return this.proSide;
	}
	
	public List<Date> getSelectedTime() {
		List<TimeItem> items = getValues();
		List<Date> results = new ArrayList<Date>();
		if (items != null) {
			for (TimeItem item : items) {
				// item.index is the child index recorded in onLayout, so this cast relies on the
				// same children still being in place.
				TimeCellView cellView = (TimeCellView) this.getChildAt(item.index);
				results.add(new Date(cellView.getValue()));
			}
		}
		return results;
		
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}
	
	private TimeClickListener timeItemClickListener;
	
	/**
	 * Only expert taps call this listener.
	 */
	public void setTimeItemClickedListner(TimeClickListener listener) {
		this.timeItemClickListener = listener;
	}
	
}
