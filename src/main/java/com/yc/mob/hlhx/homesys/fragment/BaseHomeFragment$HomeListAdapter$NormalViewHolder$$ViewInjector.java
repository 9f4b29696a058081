/*
 * Fills the six fields of NormalViewHolder from an inflated item view. inject finds each view by
 * resource id, fails if any is missing, casts it to the field's declared type and stores it. reset
 * sets every field back to null.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class BaseHomeFragment$HomeListAdapter$NormalViewHolder$$ViewInjector<T extends BaseHomeFragment.HomeListAdapter.NormalViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The cast target comes from the field's type, so changing a widget's class in the layout
    // without changing the field makes castView fail here.
    view = finder.findRequiredView(source, R.id.relativelayout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relativelayout, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.consultnums, "field 'consultNumsTv'");
    target.consultNumsTv = finder.castView(view, R.id.consultnums, "field 'consultNumsTv'");
    view = finder.findRequiredView(source, R.id.icon, "field 'iconImg'");
    target.iconImg = finder.castView(view, R.id.icon, "field 'iconImg'");
    view = finder.findRequiredView(source, R.id.uititle, "field 'uiTitleTv'");
    target.uiTitleTv = finder.castView(view, R.id.uititle, "field 'uiTitleTv'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickNameTv'");
    target.nickNameTv = finder.castView(view, R.id.nickname, "field 'nickNameTv'");
    view = finder.findRequiredView(source, R.id.prodes, "field 'proDesTv'");
    target.proDesTv = finder.castView(view, R.id.prodes, "field 'proDesTv'");
  }

  /**
   * Nulls the same six fields that inject set, so the holder releases all bound views.
   */
  @Override public void reset(T target) {
    target.relativeLayout = null;
    target.consultNumsTv = null;
    target.iconImg = null;
    target.uiTitleTv = null;
    target.nickNameTv = null;
    target.proDesTv = null;
  }
}
