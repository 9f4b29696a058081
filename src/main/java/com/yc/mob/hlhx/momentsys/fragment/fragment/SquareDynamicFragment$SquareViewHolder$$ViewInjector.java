/*
 * Binds one square list row. inject first lets the base holder's binder fill the shared fields,
 * then looks up the avatar, name and creation-time views by id and casts them. reset clears the
 * base fields first and then these three.
 */
package com.yc.mob.hlhx.momentsys.fragment.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class SquareDynamicFragment$SquareViewHolder$$ViewInjector<T extends SquareDynamicFragment.SquareViewHolder> extends BaseDynamicFrament$BaseDynamicViewHolder$$ViewInjector<T>  {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Calling the parent first binds the base holder's fields before the row-specific ones; a
    // missing id in either layout throws.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.monentsys_square_icon, "field 'mImageView'");
    target.mImageView = (ImageView) finder.castView(view, R.id.monentsys_square_icon, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.monentsys_square_name_tv, "field 'mNameTv'");
    target.mNameTv = (TextView) finder.castView(view, R.id.monentsys_square_name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.monentsys_square_createAt_tv, "field 'createAtTv'");
    target.createAtTv = (TextView) finder.castView(view, R.id.monentsys_square_createAt_tv, "field 'createAtTv'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mImageView = null;
    target.mNameTv = null;
    target.createAtTv = null;
  }
}
