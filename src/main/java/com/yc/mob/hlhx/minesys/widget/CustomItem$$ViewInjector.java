/*
 * Binds the six child views of a CustomItem row to its fields. inject looks up each id with
 * findRequiredView and casts the view with castView to the field's type; the quoted field name
 * only feeds the finder's error text. reset sets the same six fields back to null.
 */
package com.yc.mob.hlhx.minesys.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.CircleImageView;

public class CustomItem$$ViewInjector<T extends CustomItem> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so a layout lacking any of these ids stops
    // injection instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.minesys_view_custom_icon, "field 'iconImgView'");
    target.iconImgView = (ImageView) finder.castView(view, R.id.minesys_view_custom_icon, "field 'iconImgView'");
    view = finder.findRequiredView(source, R.id.minesys_view_custom_circleicon, "field 'circleIconImg'");
    target.circleIconImg = (CircleImageView) finder.castView(view, R.id.minesys_view_custom_circleicon, "field 'circleIconImg'");
    view = finder.findRequiredView(source, R.id.minesys_view_custom_title, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.minesys_view_custom_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.minesys_view_custom_value, "field 'valueTv'");
    target.valueTv = (TextView) finder.castView(view, R.id.minesys_view_custom_value, "field 'valueTv'");
    view = finder.findRequiredView(source, R.id.minesys_view_custom_rigth_icon, "field 'rightIconImgView'");
    target.rightIconImgView = (ImageView) finder.castView(view, R.id.minesys_view_custom_rigth_icon, "field 'rightIconImgView'");
    view = finder.findRequiredView(source, R.id.minesys_view_custom_tip_icon, "field 'tipIcon'");
    target.tipIcon = (ImageView) finder.castView(view, R.id.minesys_view_custom_tip_icon, "field 'tipIcon'");
  }

  /**
   * Clears exactly the fields inject sets, so any field added to inject must be nulled here as
   * well.
   */
  @Override public void reset(T target) {
    target.iconImgView = null;
    target.circleIconImg = null;
    target.titleTv = null;
    target.valueTv = null;
    target.rightIconImgView = null;
    target.tipIcon = null;
  }
}
