/*
 * Fills BannerViewHolder's carousel and card fields from a banner item view by resource id. reset
 * nulls both fields again.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.KaowoConvenientBanner;

public class BaseHomeFragment$HomeListAdapter$BannerViewHolder$$ViewInjector<T extends BaseHomeFragment.HomeListAdapter.BannerViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a banner item layout missing either id fails here rather than
    // later in bindBannerHolder.
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  @Override public void reset(T target) {
    target.convenientBanner = null;
    target.cardView = null;
  }
}
