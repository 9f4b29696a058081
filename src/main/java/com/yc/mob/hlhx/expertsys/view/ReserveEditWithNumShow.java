/*
 * A counted text-input widget on EditTextWithNumShow for reservation forms. Both constructors
 * clear the content and stretch the wrapper and the inner EditText to fill. The public methods
 * forward a hint, a length cap, a touch listener and focus requests to that inner EditText, and
 * setNumLimit keeps the length filter, the stored limit and the counter text in step.
 */
package com.yc.mob.hlhx.expertsys.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.EditTextWithNumShow;
import com.yc.mob.hlhx.framework.core.JApplication;

public class ReserveEditWithNumShow extends EditTextWithNumShow {

	public ReserveEditWithNumShow(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initLayout();
	}
	
	public ReserveEditWithNumShow(Context context) {
		super(context);
		
		initLayout();
	}
	
	private void initLayout() {
		int space68 = JApplication.getServiceManager().dpToPx(16.0F);
		int space34 = JApplication.getServiceManager().dpToPx(8.0F);
		setContent("");
		LinearLayout.LayoutParams wrapLl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mWrapLayout.setLayoutParams(wrapLl);
		
		LinearLayout.LayoutParams contentEtLl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Margins are dpToPx(16) on the left and right and dpToPx(8) on the top and bottom; weight
		// 1 lets the EditText take the wrapper's remaining space.
		contentEtLl.setMargins(space68, space34, space68, space34);
		contentEtLl.weight = 1;
		contentEditT.setLayoutParams(contentEtLl);
	}
	
	public void setHint(String hint) {
		contentEditT.setHint(hint);
	}
	
	public void setNumLimit(int numLimit) {
		// Replaces the whole filter array, so any filter set earlier on this EditText is dropped.
		contentEditT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(numLimit)});
		this.numLimit = numLimit;
		// The counter starts at 0 against the limit, for example 0 and 200 for a limit of 200,
		// whatever text is already present.
		numTv.setText(getResources().getString(R.string.common_surplus_input, 0, numLimit));
	}

	
	/**
	 * 聚焦到输入框
	 */
	public void focusInput() {
		int length = contentEditT.getText().toString().length();
		// Moves the cursor to the end before focusing, so typing appends to the existing text.
		contentEditT.setSelection(length);
		contentEditT.requestFocus();
	}
	
	public void setMyOnTouchListener(View.OnTouchListener listener) {
		contentEditT.setOnTouchListener(listener);
	}
	
}
