/*
 * Binds the order detail activity's views to its fields and wires one click handler. inject looks
 * up each of nine ids in source, casts each view to its field's type and stores it on target. It
 * then attaches a debouncing click listener to the bad-service view that calls target.pop(). reset
 * clears the same nine fields. The activity calls inject right after setContentView, so every id
 * must be present in that layout.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class UserOrderDetailActivity$$ViewInjector<T extends UserOrderDetailActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent and castView throws if the view has the
        // wrong type; the quoted description names the member in that error. A layout missing any
        // of these ids fails the whole injection.
        view = finder.findRequiredView(source, R.id.minesys_order_name_layout, "field 'mNameLayout'");
        target.mNameLayout = finder.castView(view, R.id.minesys_order_name_layout, "field 'mNameLayout'");
        view = finder.findRequiredView(source, R.id.minesys_order_name, "field 'mNameTv'");
        target.mNameTv = finder.castView(view, R.id.minesys_order_name, "field 'mNameTv'");
        view = finder.findRequiredView(source, R.id.minesys_order_right_action, "field 'mRightActionImg'");
        target.mRightActionImg = finder.castView(view, R.id.minesys_order_right_action, "field 'mRightActionImg'");
        view = finder.findRequiredView(source, R.id.minesys_order_type, "field 'mTypeTv'");
        target.mTypeTv = finder.castView(view, R.id.minesys_order_type, "field 'mTypeTv'");
        view = finder.findRequiredView(source, R.id.minesys_order_time, "field 'mTimeTv'");
        target.mTimeTv = finder.castView(view, R.id.minesys_order_time, "field 'mTimeTv'");
        view = finder.findRequiredView(source, R.id.minesys_order_avatar, "field 'mAvatrImg'");
        target.mAvatrImg = finder.castView(view, R.id.minesys_order_avatar, "field 'mAvatrImg'");
        view = finder.findRequiredView(source, R.id.minesys_order_content, "field 'mContentTv'");
        target.mContentTv = finder.castView(view, R.id.minesys_order_content, "field 'mContentTv'");
        view = finder.findRequiredView(source, R.id.minesys_order_comment_layout, "field 'mCommentContainer'");
        target.mCommentContainer = finder.castView(view, R.id.minesys_order_comment_layout, "field 'mCommentContainer'");
        view = finder.findRequiredView(source, R.id.contentlayout, "field 'contentLayout'");
        target.contentLayout = finder.castView(view, R.id.contentlayout, "field 'contentLayout'");
        // This view is looked up only to attach the listener; no field holds it, so reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.minesys_bad_service, "method 'pop'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    // DebouncingOnClickListener ignores further clicks until its re-enable, posted
                    // after the first click, has run, which keeps a fast double tap from calling
                    // pop twice.
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.pop();
                    }
                }
        );
    }

    @Override
    public void reset(T target) {
        target.mNameLayout = null;
        target.mNameTv = null;
        target.mRightActionImg = null;
        target.mTypeTv = null;
        target.mTimeTv = null;
        target.mAvatrImg = null;
        target.mContentTv = null;
        target.mCommentContainer = null;
        target.contentLayout = null;
    }
}
