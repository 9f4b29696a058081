/*
 * Binds the single content container of the placeholder row shown when nothing is followed.
 * onBindViewHolder later stretches this container to the screen width, and reset nulls it.
 */
package com.yc.mob.hlhx.braintrustsys.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class BrainTrustFragment$NoFlowingViewHolder$$ViewInjector<T extends BrainTrustFragment.NoFlowingViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_container, "field 'mContainer'");
    target.mContainer = (LinearLayout) finder.castView(view, R.id.content_container, "field 'mContainer'");
  }

  @Override public void reset(T target) {
    target.mContainer = null;
  }
}
