/*
 * Binds the rating bar, input layout, comment box and rating label of the uncommented-order layout
 * to an UnCommentViewHolder, and clears them again. inject finds each view by id in source and
 * casts it to its field's type, and reset nulls the same four fields.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ColoredRatingBar;

public class UserConsultOrderDetailActivity$UnCommentViewHolder$$ViewInjector<T extends UserConsultOrderDetailActivity.UnCommentViewHolder>
        implements
        ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Binding finishes before the holder's constructor attaches its rating listener, which
        // uses mRationDescTv, inputLayout and mCommentTv. A missing or mistyped view fails here
        // with the quoted field name in the exception.
        view = finder.findRequiredView(source, R.id.minesys_order_comment_rationbar, "field 'mColorRatingBar'");
        target.mColorRatingBar = finder.castView(view, R.id.minesys_order_comment_rationbar, "field 'mColorRatingBar'");
        view = finder.findRequiredView(source, R.id.minesys_order_comment_input_layout, "field 'inputLayout'");
        target.inputLayout = finder.castView(view, R.id.minesys_order_comment_input_layout, "field 'inputLayout'");
        view = finder.findRequiredView(source, R.id.minesys_order_comment_content, "field 'mCommentTv'");
        target.mCommentTv = finder.castView(view, R.id.minesys_order_comment_content, "field 'mCommentTv'");
        view = finder.findRequiredView(source, R.id.minesys_order_comment_ration_desc, "field 'mRationDescTv'");
        target.mRationDescTv = finder.castView(view, R.id.minesys_order_comment_ration_desc, "field 'mRationDescTv'");
    }

    @Override
    public void reset(T target) {
        target.mColorRatingBar = null;
        target.inputLayout = null;
        target.mCommentTv = null;
        target.mRationDescTv = null;
    }
}
