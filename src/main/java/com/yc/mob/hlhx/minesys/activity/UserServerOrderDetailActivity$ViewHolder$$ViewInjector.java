/*
 * Binds the five views of the commented-order block to the detail screen's inner ViewHolder. Each
 * view is found by id in the given source view and cast to its field's type. reset sets all five
 * back to null.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ColoredRatingBar;

public class UserServerOrderDetailActivity$ViewHolder$$ViewInjector<T extends com.yc.mob.hlhx.minesys.activity.UserServerOrderDetailActivity.ViewHolder> implements ButterKnife.Injector<T> { 
    /**
     * source is the inflated commented layout passed to ButterKnife.inject from the ViewHolder
     * constructor, so the ids are looked up only inside that block, not across the whole activity.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) { 
        View view;
        view = finder.findRequiredView(source, R.id.minesys_order_commented_title, "field 'commentViewTitle'");
        target.commentViewTitle = (TextView) finder.castView(view, R.id.minesys_order_commented_title, "field 'commentViewTitle'");
        view = finder.findRequiredView(source, R.id.minesys_order_client_name, "field 'orderClientTv'");
        target.orderClientTv = (TextView) finder.castView(view, R.id.minesys_order_client_name, "field 'orderClientTv'");
        // The rating bar must be a ColoredRatingBar at this id; castView rejects any other view
        // type.
        view = finder.findRequiredView(source, R.id.minesys_order_client_fraction_bar, "field 'mRatingBar'");
        target.mRatingBar = (ColoredRatingBar) finder.castView(view, R.id.minesys_order_client_fraction_bar, "field 'mRatingBar'");
        view = finder.findRequiredView(source, R.id.minesys_order_client_fraction, "field 'mClientRationTv'");
        target.mClientRationTv = (TextView) finder.castView(view, R.id.minesys_order_client_fraction, "field 'mClientRationTv'");
        view = finder.findRequiredView(source, R.id.minesys_order_comment, "field 'mCommentTv'");
        target.mCommentTv = (TextView) finder.castView(view, R.id.minesys_order_comment, "field 'mCommentTv'");
    }

    /**
     * Clears the fields so the holder no longer references views from the block it was bound to.
     */
    @Override public void reset(T target) { 
        target.commentViewTitle = null;
        target.orderClientTv = null;
        target.mRatingBar = null;
        target.mClientRationTv = null;
        target.mCommentTv = null;
    }
}
