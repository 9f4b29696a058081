/*
 * Binds the activity's five top-level views to its fields and clears them again. inject looks up
 * each id in source through the Finder and assigns the cast view, and reset sets the same fields
 * back to null so the views can be released.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class BaseReserveDetailActivity$$ViewInjector<T extends BaseReserveDetailActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, so the
        // activity layout must contain all five ids. castView then converts the found view to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.kw_expertsys_reserve_status_container, "field 'mStatusContainer'");
        target.mStatusContainer = finder.castView(view, R.id.kw_expertsys_reserve_status_container, "field 'mStatusContainer'");
        view = finder.findRequiredView(source, R.id.kw_expertsys_reserve_detail_container, "field 'mDetailContainer'");
        target.mDetailContainer = finder.castView(view, R.id.kw_expertsys_reserve_detail_container, "field 'mDetailContainer'");
        view = finder.findRequiredView(source, R.id.kw_expertsys_reserve_btn_layout, "field 'mActionBtnContainer'");
        target.mActionBtnContainer = finder.castView(view, R.id.kw_expertsys_reserve_btn_layout, "field 'mActionBtnContainer'");
        view = finder.findRequiredView(source, R.id.kw_expertsys_notification_layout, "field 'mNotificationLayout'");
        target.mNotificationLayout = finder.castView(view, R.id.kw_expertsys_notification_layout, "field 'mNotificationLayout'");
        view = finder.findRequiredView(source, R.id.kw_expertsys_reserve_dtl_notification_content, "field 'mNotificationTv'");
        target.mNotificationTv = finder.castView(view, R.id.kw_expertsys_reserve_dtl_notification_content, "field 'mNotificationTv'");
    }

    /**
     * Nulls every field that inject assigned.
     */
    @Override public void reset(T target) {
        target.mStatusContainer = null;
        target.mDetailContainer = null;
        target.mActionBtnContainer = null;
        target.mNotificationLayout = null;
        target.mNotificationTv = null;
    }
}
