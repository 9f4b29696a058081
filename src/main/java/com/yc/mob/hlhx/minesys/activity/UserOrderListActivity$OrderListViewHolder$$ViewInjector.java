/*
 * Fills the nine view fields of one order list row holder from its item view. Each field is looked
 * up by id with findRequiredView and then cast to the field's type with castView. The description
 * string names the target field, so a missing or wrongly typed view is reported against that
 * field. reset clears the same nine fields in the same order.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.CircleImageView;

public class UserOrderListActivity$OrderListViewHolder$$ViewInjector<T extends com.yc.mob.hlhx.minesys.activity.UserOrderListActivity.OrderListViewHolder> implements ButterKnife.Injector<T> { 
    /**
     * Here source is the row view passed to ButterKnife.inject in the holder constructor, so every
     * id must exist inside the list item layout, not the activity layout.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) { 
        View view;
        view = finder.findRequiredView(source, R.id.minesys_orderlist_name, "field 'mNameTv'");
        target.mNameTv = (TextView) finder.castView(view, R.id.minesys_orderlist_name, "field 'mNameTv'");
        view = finder.findRequiredView(source, R.id.minesys_orderlist_name_layout, "field 'mNameLayout'");
        target.mNameLayout = (RelativeLayout) finder.castView(view, R.id.minesys_orderlist_name_layout, "field 'mNameLayout'");
        view = finder.findRequiredView(source, R.id.minesys_orderlist_right_action, "field 'mRightActionImg'");
        target.mRightActionImg = (ImageView) finder.castView(view, R.id.minesys_orderlist_right_action, "field 'mRightActionImg'");
        view = finder.findRequiredView(source, R.id.minesys_orderlist_type, "field 'mTypeTv'");
        target.mTypeTv = (TextView) finder.castView(view, R.id.minesys_orderlist_type, "field 'mTypeTv'");
        view = finder.findRequiredView(source, R.id.minesys_orderlist_time, "field 'mOrderTime'");
        target.mOrderTime = (TextView) finder.castView(view, R.id.minesys_orderlist_time, "field 'mOrderTime'");
        // The avatar must be a CircleImageView at this id; castView rejects any other view type
        // instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.minesys_orderlist_avatar, "field 'mAvatar'");
        target.mAvatar = (CircleImageView) finder.castView(view, R.id.minesys_orderlist_avatar, "field 'mAvatar'");
        view = finder.findRequiredView(source, R.id.minesys_orderlist_content, "field 'mContentTv'");
        target.mContentTv = (TextView) finder.castView(view, R.id.minesys_orderlist_content, "field 'mContentTv'");
        view = finder.findRequiredView(source, R.id.minesys_orderlist_amount, "field 'mAmtTv'");
        target.mAmtTv = (TextView) finder.castView(view, R.id.minesys_orderlist_amount, "field 'mAmtTv'");
        view = finder.findRequiredView(source, R.id.minesys_orderlist_state, "field 'mStateTv'");
        target.mStateTv = (TextView) finder.castView(view, R.id.minesys_orderlist_state, "field 'mStateTv'");
    }

    /**
     * Row-binding code that runs after reset would hit null fields, so reset belongs only at the
     * end of the holder's life.
     */
    @Override public void reset(T target) { 
        target.mNameTv = null;
        target.mNameLayout = null;
        target.mRightActionImg = null;
        target.mTypeTv = null;
        target.mOrderTime = null;
        target.mAvatar = null;
        target.mContentTv = null;
        target.mAmtTv = null;
        target.mStateTv = null;
    }
}
