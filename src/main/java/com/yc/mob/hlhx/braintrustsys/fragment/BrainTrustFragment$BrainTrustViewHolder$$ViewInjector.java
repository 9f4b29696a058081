/*
 * Extends the shared row binder with the delete button of followed rows. Both methods call super
 * first, so the eight shared fields are handled before mDeleteView is bound or cleared; the button
 * is stored as a plain View with no cast.
 */
package com.yc.mob.hlhx.braintrustsys.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class BrainTrustFragment$BrainTrustViewHolder$$ViewInjector<T extends BrainTrustFragment.BrainTrustViewHolder> extends BrainTrustFragment$BaseViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mDeleteView'");
    target.mDeleteView = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mDeleteView = null;
  }
}
