/*
 * Grid view that measures itself to the full height of all its rows instead of to the height its
 * parent offers.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandGridView extends GridView {

	public ExpandGridView(Context context) {
		super(context);
	}

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * 重写该方法，使ExpandGridView按全部内容的高度展开
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits within the size bits of a MeasureSpec, whose top two bits
		// hold the mode. Combined with AT_MOST, it lets GridView measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}

}
