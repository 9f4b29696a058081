/*
 * Base for screens that show a review note. A subclass sets reviewText and calls showReview to
 * show or hide the banner, then showReviewOrFinish to toast the note, or to close when there is
 * none.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;

public class BaseExpertReviewActivity extends BaseFragmentActivity{
	
	@InjectView(R.id.expertsys_expert_reviewing_flag)
	public LinearLayout reviewLLayout;
	@InjectView(R.id.expertsys_expert_reviewing_flag_desc)
	public TextView reviewDescTv;

	protected boolean reviewPassed = true;
	protected String reviewText = "";
	protected boolean hasReview = false;
	
	@Override
	public String getPageName() {
		return "";
	}
	
	@Override
	public void initData(){
	}
	
	/**
	 * Relies on hasReview set by showReview. If called first, it sees false and finishes the
	 * activity.
	 */
	protected void showReviewOrFinish(){
		if(hasReview){
			showToast(reviewText);
		} else{
			finish();
		}
	}
	
	protected void showReview() {
		// Blank or empty text counts as no review, and the banner is then removed from layout with
		// GONE.
		hasReview = !CommonUtils.isBlank(reviewText);
		
		reviewLLayout.setVisibility( hasReview ? View.VISIBLE : View.GONE);
		reviewDescTv.setText(reviewText);
	}
}
