/*
 * Binds PayItem's four annotated fields, which are the icon, subject, body and check box, to views
 * looked up by id in a source, and clears them again. inject requires each view and casts it to
 * the field's type, using the quoted field name to describe any failure. reset nulls all four so
 * the item stops referring to them.
 */
package com.yc.mob.hlhx.imsys.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

// Generated code from Butter Knife. Do not modify!
public class PayItem$$ViewInjector<T extends com.yc.mob.hlhx.imsys.widget.PayItem> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.callsys_impay_pay_icon, "field 'mIconImgView'");
    target.mIconImgView = finder.castView(view, R.id.callsys_impay_pay_icon, "field 'mIconImgView'");
    view = finder.findRequiredView(source, R.id.callsys_impay_subject, "field 'mSubjectTv'");
    target.mSubjectTv = finder.castView(view, R.id.callsys_impay_subject, "field 'mSubjectTv'");
    view = finder.findRequiredView(source, R.id.callsys_impay_pay_body, "field 'mBodyTv'");
    target.mBodyTv = finder.castView(view, R.id.callsys_impay_pay_body, "field 'mBodyTv'");
    view = finder.findRequiredView(source, R.id.minesys_pay_chkbox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.minesys_pay_chkbox, "field 'mCheckBox'");
  }

  @Override public void reset(T target) {
    target.mIconImgView = null;
    target.mSubjectTv = null;
    target.mBodyTv = null;
    target.mCheckBox = null;
  }
}
