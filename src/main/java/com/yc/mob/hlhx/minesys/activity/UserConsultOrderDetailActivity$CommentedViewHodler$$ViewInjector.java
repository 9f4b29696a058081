/*
 * Binds the five views of the commented-order layout to the fields of a CommentedViewHodler, and
 * clears those fields again. The holder's ButterKnife.inject call leads here: inject looks up each
 * view by its resource id in source and casts it to the field's type, and reset sets every bound
 * field back to null.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ColoredRatingBar;

public class UserConsultOrderDetailActivity$CommentedViewHodler$$ViewInjector<T extends UserConsultOrderDetailActivity.CommentedViewHodler>
        implements
        ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a missing id or a view of the wrong type stops binding with
        // an exception whose message names the quoted field.
        view = finder.findRequiredView(source, R.id.minesys_order_commented_title, "field 'mCommentedTitleTv'");
        target.mCommentedTitleTv = finder.castView(view, R.id.minesys_order_commented_title, "field 'mCommentedTitleTv'");
        view = finder.findRequiredView(source, R.id.minesys_order_client_name, "field 'mOrderClientName'");
        target.mOrderClientName = finder.castView(view, R.id.minesys_order_client_name, "field 'mOrderClientName'");
        view = finder.findRequiredView(source, R.id.minesys_order_client_fraction_bar, "field 'mRatingbar'");
        target.mRatingbar = finder.castView(view, R.id.minesys_order_client_fraction_bar, "field 'mRatingbar'");
        view = finder.findRequiredView(source, R.id.minesys_order_client_fraction, "field 'mFractionTv'");
        target.mFractionTv = finder.castView(view, R.id.minesys_order_client_fraction, "field 'mFractionTv'");
        view = finder.findRequiredView(source, R.id.minesys_order_comment, "field 'mCommentTv'");
        target.mCommentTv = finder.castView(view, R.id.minesys_order_comment, "field 'mCommentTv'");
    }

    @Override
    public void reset(T target) {
        target.mCommentedTitleTv = null;
        target.mOrderClientName = null;
        target.mRatingbar = null;
        target.mFractionTv = null;
        target.mCommentTv = null;
    }
}
