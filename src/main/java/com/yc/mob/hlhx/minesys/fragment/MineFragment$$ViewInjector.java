/*
 * Binds the views of a MineFragment layout to the fragment's fields and routes their clicks to the
 * fragment's handler methods. inject finds each view by id in source through the ButterKnife
 * Finder, casts it to the field's type and assigns it. For clickable items it also attaches a
 * listener that calls the matching view* method on target. reset drops the field references again.
 * inject must run only after the layout holding these ids exists; MineFragment.onCreateView meets
 * this by inflating before it calls ButterKnife.inject.
 */
package com.yc.mob.hlhx.minesys.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.CircleImageView;
import com.yc.mob.hlhx.minesys.widget.CustomItem;

public class MineFragment$$ViewInjector<T extends MineFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an error that quotes the field/method description when an id is
   * absent from source, so every id bound here must exist in the inflated layout. castView
   * likewise fails when the view is not of the field's type. The one local view is reused for each
   * clickable item, so a single lookup feeds both the field and its listener.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.minesys_fragment_mine_header, "field 'headerItem' and method 'viewPersonalInfo'");
    target.headerItem = finder.castView(view, R.id.minesys_fragment_mine_header, "field 'headerItem'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself shortly after one
    // fires, so a double tap runs the handler once. The listener keeps the final target and calls
    // its method directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewPersonalInfo();
      }
    });
    // titleTv and circleIconImg are bound as plain fields with no click handler; MineFragment
    // writes the user's nickname and avatar into them.
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.minesys_view_custom_title, "field 'titleTv'"), R.id.minesys_view_custom_title, "field 'titleTv'");
    target.circleIconImg = finder.castView(finder.findRequiredView(source, R.id.minesys_view_custom_circleicon, "field 'circleIconImg'"), R.id.minesys_view_custom_circleicon, "field 'circleIconImg'");
    view = finder.findRequiredView(source, R.id.minesys_fragment_mine_order, "field 'orderItem' and method 'viewMineOrder'");
    target.orderItem = finder.castView(view, R.id.minesys_fragment_mine_order, "field 'orderItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewMineOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.minesys_fragment_mine_coupon, "field 'couponItem' and method 'viewCoupon'");
    target.couponItem = finder.castView(view, R.id.minesys_fragment_mine_coupon, "field 'couponItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewCoupon();
      }
    });
    // The field is walletItem but the id and handler are named for balance, so search by id when
    // changing the layout.
    view = finder.findRequiredView(source, R.id.minesys_fragment_mine_balance, "field 'walletItem' and method 'viewBalance'");
    target.walletItem = finder.castView(view, R.id.minesys_fragment_mine_balance, "field 'walletItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewBalance();
      }
    });
    view = finder.findRequiredView(source, R.id.minesys_fragment_mine_setting, "field 'settingItem' and method 'viewSetting'");
    target.settingItem = finder.castView(view, R.id.minesys_fragment_mine_setting, "field 'settingItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.minesys_fragment_contactus, "field 'contactUsItem' and method 'viewService'");
    target.contactUsItem = finder.castView(view, R.id.minesys_fragment_contactus, "field 'contactUsItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewService();
      }
    });
    view = finder.findRequiredView(source, R.id.minesys_fragment_mine_beexpert, "field 'beExpertItem' and method 'viewBeExpert'");
    target.beExpertItem = finder.castView(view, R.id.minesys_fragment_mine_beexpert, "field 'beExpertItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewBeExpert();
      }
    });
    // containLayout is only shown or hidden by MineFragment.refreshProStatus, so no listener is
    // attached.
    target.containLayout = finder.castView(finder.findRequiredView(source, R.id.minesys_fragment_mine_contain, "field 'containLayout'"), R.id.minesys_fragment_mine_contain, "field 'containLayout'");
    view = finder.findRequiredView(source, R.id.minesys_fragment_mine_personal_home, "field 'homePageItem' and method 'viewHomePage'");
    target.homePageItem = finder.castView(view, R.id.minesys_fragment_mine_personal_home, "field 'homePageItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewHomePage();
      }
    });
    view = finder.findRequiredView(source, R.id.minesys_fragment_mine_service_record, "field 'serviceRecordItem' and method 'viewServiceRecord'");
    target.serviceRecordItem = finder.castView(view, R.id.minesys_fragment_mine_service_record, "field 'serviceRecordItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewServiceRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.minesys_fragment_mine_set_price, "field 'setPriceItem' and method 'viewSetPrice'");
    target.setPriceItem = finder.castView(view, R.id.minesys_fragment_mine_set_price, "field 'setPriceItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewSetPrice();
      }
    });
    view = finder.findRequiredView(source, R.id.minesys_fragment_mine_update_info, "field 'updateInfoItem' and method 'viewUpdateInfo'");
    target.updateInfoItem = finder.castView(view, R.id.minesys_fragment_mine_update_info, "field 'updateInfoItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewUpdateInfo();
      }
    });
  }

  /**
   * Nulls every field that inject assigned, so the fragment stops holding the views. The click
   * listeners set in inject stay on the views and still reference target.
   */
  @Override public void reset(T target) {
    target.headerItem = null;
    target.titleTv = null;
    target.circleIconImg = null;
    target.orderItem = null;
    target.couponItem = null;
    target.walletItem = null;
    target.settingItem = null;
    target.contactUsItem = null;
    target.beExpertItem = null;
    target.containLayout = null;
    target.homePageItem = null;
    target.serviceRecordItem = null;
    target.setPriceItem = null;
    target.updateInfoItem = null;
  }
}
