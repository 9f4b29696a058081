/*
 * Binds the popup header's count text and close icon, and wires a click on the close icon to the
 * holder's close method.
 */
package com.yc.mob.hlhx.imsys.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class CouponPopupWindow$HeaderViewHolderView$$ViewInjector<T extends CouponPopupWindow.HeaderViewHolderView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_count, "field 'couponCountTv'");
    target.couponCountTv = finder.castView(view, R.id.coupon_count, "field 'couponCountTv'");

    // A single lookup serves both the field and the click binding, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.close, "field 'closeImg' and method 'close'");
    target.closeImg = finder.castView(view, R.id.close, "field 'closeImg'");
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so rapid taps do not call close repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override public void reset(T target) {
    target.couponCountTv = null;
    target.closeImg = null;
  }
}
