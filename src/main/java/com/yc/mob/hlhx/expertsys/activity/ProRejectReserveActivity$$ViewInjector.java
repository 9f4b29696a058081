/*
 * Connects ProRejectReserveActivity to its layout. inject binds the reason editor and the
 * description text into fields and routes the reject button's clicks through a debouncing listener
 * to reject(). reset clears the two fields.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class ProRejectReserveActivity$$ViewInjector<T extends ProRejectReserveActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expertsys_reserve_reject_content, "field 'mRejectReason'");
    target.mRejectReason = finder.castView(view, R.id.expertsys_reserve_reject_content, "field 'mRejectReason'");
    view = finder.findRequiredView(source, R.id.expertsys_reserve_reject_desc_content, "field 'mRejectDescTv'");
    target.mRejectDescTv = finder.castView(view, R.id.expertsys_reserve_reject_desc_content, "field 'mRejectDescTv'");
    // The reject button is bound only for its click, so no field is kept for it.
    view = finder.findRequiredView(source, R.id.expertsys_reserve_reject, "method 'reject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.reject();
      }
    });
  }

  @Override public void reset(T target) {
    target.mRejectReason = null;
    target.mRejectDescTv = null;
  }
}
