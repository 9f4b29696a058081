/*
 * Binds the five views of the commented-order layout to the fields of the activity's comment
 * ViewHolder and clears them again. Every lookup is required, so the layout inflated in
 * showCommentedState must contain all five ids, or inject fails with a message naming the missing
 * field. reset sets each field back to null.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class BaseReserveDetailActivity$ViewHolder$$ViewInjector<T extends BaseReserveDetailActivity.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.minesys_order_commented_title, "field 'commentViewTitle'");
        target.commentViewTitle = finder.castView(view, R.id.minesys_order_commented_title, "field 'commentViewTitle'");
        view = finder.findRequiredView(source, R.id.minesys_order_client_name, "field 'orderClientTv'");
        target.orderClientTv = finder.castView(view, R.id.minesys_order_client_name, "field 'orderClientTv'");
        // castView converts the view to the field's rating bar type, so this id must refer to a
        // view of that type or the bind fails.
        view = finder.findRequiredView(source, R.id.minesys_order_client_fraction_bar, "field 'mRatingBar'");
        target.mRatingBar = finder.castView(view, R.id.minesys_order_client_fraction_bar, "field 'mRatingBar'");
        view = finder.findRequiredView(source, R.id.minesys_order_client_fraction, "field 'mClientRationTv'");
        target.mClientRationTv = finder.castView(view, R.id.minesys_order_client_fraction, "field 'mClientRationTv'");
        view = finder.findRequiredView(source, R.id.minesys_order_comment, "field 'mCommentTv'");
        target.mCommentTv = finder.castView(view, R.id.minesys_order_comment, "field 'mCommentTv'");
    }

    @Override public void reset(T target) {
        target.commentViewTitle = null;
        target.orderClientTv = null;
        target.mRatingBar = null;
        target.mClientRationTv = null;
        target.mCommentTv = null;
    }
}
