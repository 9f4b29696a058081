package com.yc.mob.hlhx.homesys.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ColoredRatingBar;

/**
 * 检索结果页面
 */
public class SearchResultActivity$SearchResultViewHolder$$ViewInjector<T extends com.yc.mob.hlhx.homesys.activity.SearchResultActivity.SearchResultViewHolder> implements ButterKnife.Injector<T> {
	/**
	 * All eight row views are required. A missing id or mismatched type throws while the holder is
	 * built, and the error names the field.
	 */
	@Override 
	public void inject(ButterKnife.Finder finder, final T target, Object source) {		
		target.mAvatarImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.homesys_search_result_avatar, "field 'mAvatarImg'"), R.id.homesys_search_result_avatar, "field 'mAvatarImg'");
		target.mCoverImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.homesys_search_result_cover, "field 'mCoverImg'"), R.id.homesys_search_result_cover, "field 'mCoverImg'");
		target.mNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.homesys_search_result_name, "field 'mNameTv'"), R.id.homesys_search_result_name, "field 'mNameTv'");
		target.mPriceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.homesys_search_result_price, "field 'mPriceTv'"), R.id.homesys_search_result_price, "field 'mPriceTv'");
		target.mColorRating = (ColoredRatingBar) finder.castView((View) finder.findRequiredView(source, R.id.homesys_search_result_rating, "field 'mColorRating'"), R.id.homesys_search_result_rating, "field 'mColorRating'");
		target.mSummaryTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.homesys_search_result_summary, "field 'mSummaryTv'"), R.id.homesys_search_result_summary, "field 'mSummaryTv'");
		target.tagsLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.homesys_search_result_tags, "field 'tagsLayout'"), R.id.homesys_search_result_tags, "field 'tagsLayout'");
		// Binding gives iconLayout FrameLayout.LayoutParams, so its margins apply only if its
		// parent in the row is a FrameLayout.
		target.iconLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.iconLayout, "field 'iconLayout'"), R.id.iconLayout, "field 'iconLayout'");
	}

	/**
	 * Clears every bound view reference on the holder.
	 */
	@Override public void reset(T target) {
		target.mAvatarImg = null;
		target.mCoverImg = null;
		target.mNameTv = null;
		target.mPriceTv = null;
		target.mColorRating = null;
		target.mSummaryTv = null;
		target.tagsLayout = null;
		target.iconLayout = null;
	}
}
