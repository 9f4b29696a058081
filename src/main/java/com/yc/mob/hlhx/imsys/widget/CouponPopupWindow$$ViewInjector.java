/*
 * Binds CouponPopupWindow's list, footer CouponItem and header layout from the popup's inflated
 * content, and clears them on reset.
 */
package com.yc.mob.hlhx.imsys.widget;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class CouponPopupWindow$$ViewInjector<T extends CouponPopupWindow> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the content layout must contain the listView, footerview and
    // headerview ids, or inject fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");

    view = finder.findRequiredView(source, R.id.footerview, "field 'footerView'");
    target.footerView = finder.castView(view, R.id.footerview, "field 'footerView'");

    view = finder.findRequiredView(source, R.id.headerview, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerview, "field 'headerView'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.footerView = null;
    target.headerView = null;
  }
}
