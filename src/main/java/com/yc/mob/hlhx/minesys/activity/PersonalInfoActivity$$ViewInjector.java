/*
 * Binds PersonalInfoActivity's avatar image, its nickname, password and phone rows, and the avatar
 * container to the activity's fields. It attaches click listeners to three of them: the nickname
 * row calls changeNickName, the password row calls updatePassword and the avatar container calls
 * updateIcon. The phone row is bound without a listener. reset nulls the five fields but leaves
 * the listeners on the views.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.CircleImageView;
import com.yc.mob.hlhx.minesys.widget.CustomItem;

public class PersonalInfoActivity$$ViewInjector<T extends PersonalInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.minesys_personalinfo_icon, "field 'iconImg'");
    target.iconImg = (CircleImageView) finder.castView(view, R.id.minesys_personalinfo_icon, "field 'iconImg'");
    // The description names both the field and the click method, so an error for a missing id
    // reports both.
    view = finder.findRequiredView(source, R.id.minesys_personalinfo_nickname, "field 'nickNameItem' and method 'changeNickName'");
    target.nickNameItem = (CustomItem) finder.castView(view, R.id.minesys_personalinfo_nickname, "field 'nickNameItem'");
    // doClick forwards to the target; target is declared final so that this anonymous listener can
    // capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.changeNickName();
      }
    });
    view = finder.findRequiredView(source, R.id.minesys_personalinfo_updatepassword, "field 'updatePasswordItem' and method 'updatePassword'");
    target.updatePasswordItem = (CustomItem) finder.castView(view, R.id.minesys_personalinfo_updatepassword, "field 'updatePasswordItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.updatePassword();
      }
    });
    view = finder.findRequiredView(source, R.id.minesys_personalinfo_phonenum, "field 'phoneNumItem'");
    target.phoneNumItem = (CustomItem) finder.castView(view, R.id.minesys_personalinfo_phonenum, "field 'phoneNumItem'");
    view = finder.findRequiredView(source, R.id.minesys_personalinfo_iconlayout, "field 'iconRelativeLayout' and method 'updateIcon'");
    target.iconRelativeLayout = (RelativeLayout) finder.castView(view, R.id.minesys_personalinfo_iconlayout, "field 'iconRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.updateIcon();
      }
    });
  }

  @Override public void reset(T target) {
    target.iconImg = null;
    target.nickNameItem = null;
    target.updatePasswordItem = null;
    target.phoneNumItem = null;
    target.iconRelativeLayout = null;
  }
}
