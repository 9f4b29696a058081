/*
 * Binds StartupActivity's three view fields to their layout views by id and clears them again.
 * ButterKnife.inject in StartupActivity locates this injector by its class name and calls inject;
 * reset sets the fields back to null.
 */
package com.yc.mob.hlhx.mainsys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class StartupActivity$$ViewInjector<T extends StartupActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing, and castView
    // converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.startup_bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.startup_bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.startup_img, "field 'mStartImgView'");
    target.mStartImgView = finder.castView(view, R.id.startup_img, "field 'mStartImgView'");
    view = finder.findRequiredView(source, R.id.copyright, "field 'mCopyRight'");
    target.mCopyRight = finder.castView(view, R.id.copyright, "field 'mCopyRight'");
  }

  @Override public void reset(T target) {
    // After reset the fields are null and must not be used until inject runs again.
    target.mBottomLayout = null;
    target.mStartImgView = null;
    target.mCopyRight = null;
  }
}
