/*
 * Binds the activity's layout views to its fields and wires its click handlers. inject runs once
 * with a Finder and a source to search. For each id it calls findRequiredView, casts the result to
 * the field's declared type with castView, and stores it on the target; the quoted strings only
 * name the field and method for the error raised when a view is missing or has the wrong type.
 * Views that also have a handler get a DebouncingOnClickListener that calls the matching public
 * method on the target. reset nulls every field that inject set.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.UnderlinePageIndicator;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ColoredRatingBar;
import com.yc.mob.hlhx.common.widget.DragTopLayout;

/**
 * T is bounded by ExpertMainPageActivity, so every field and handler used below is reachable on
 * the activity or any subclass passed as target.
 */
public class ExpertMainPageActivity$$ViewInjector<T extends ExpertMainPageActivity>
    implements ButterKnife.Injector<T> {

  /**
   * target is final because the anonymous click listeners capture it and call back into it long
   * after inject has returned.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mDragTopLayout = (DragTopLayout) finder.castView((View)finder.findRequiredView(source, R.id.expertsys_mainpage_draglayout, "field 'mDragTopLayout'"), R.id.expertsys_mainpage_draglayout, "field 'mDragTopLayout'");
    // view is reused for each id that carries both a field and a handler, so one lookup feeds both
    // the cast and the listener.
    View view;
    view = (View)finder.findRequiredView(source, R.id.expertsys_mainpage_personal_bg_img, "field 'mMainPageBgImg' and method 'changeBackground'");
    target.mMainPageBgImg = (ImageView) finder.castView(view, R.id.expertsys_mainpage_personal_bg_img, "field 'mMainPageBgImg'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself after the current
    // one, so a quick double tap on the cover runs changeBackground only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.changeBackground();
      }
    });
    target.mIconLayout = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, R.id.expertsys_mainpage_icon_layout, "field 'mIconLayout'"), R.id.expertsys_mainpage_icon_layout, "field 'mIconLayout'");
    view = (View)finder.findRequiredView(source, R.id.expertsys_mainpage_icon_img, "field 'mIconImg' and method 'viewFullAvatar'");
    target.mIconImg = (ImageView) finder.castView(view, R.id.expertsys_mainpage_icon_img, "field 'mIconImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.viewFullAvatar();
      }
    });
    target.mRationBar = (ColoredRatingBar) finder.castView((View)finder.findRequiredView(source, R.id.expertsys_mainpage_rating_rb, "field 'mRationBar'"), R.id.expertsys_mainpage_rating_rb, "field 'mRationBar'");
    target.mServiceTimeTv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.expertsys_mainpage_servicetime_tv, "field 'mServiceTimeTv'"), R.id.expertsys_mainpage_servicetime_tv, "field 'mServiceTimeTv'");
    target.mFractionTv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.expertsys_mainpage_fraction_tv, "field 'mFractionTv'"), R.id.expertsys_mainpage_fraction_tv, "field 'mFractionTv'");
    target.mFansCountTv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.expertsys_mainpage_fanscount_tv, "field 'mFansCountTv'"), R.id.expertsys_mainpage_fanscount_tv, "field 'mFansCountTv'");
    target.mNameTv = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.expertsys_mainpage_name_tv, "field 'mNameTv'"), R.id.expertsys_mainpage_name_tv, "field 'mNameTv'");
    target.mViewPager = (ViewPager) finder.castView((View)finder.findRequiredView(source, R.id.expertsys_mainpage_viewpager, "field 'mViewPager'"), R.id.expertsys_mainpage_viewpager, "field 'mViewPager'");
    target.mPageIndicator = (UnderlinePageIndicator) finder.castView((View)finder.findRequiredView(source, R.id.expertsys_mainpage_indicator, "field 'mPageIndicator'"), R.id.expertsys_mainpage_indicator, "field 'mPageIndicator'");
    view = (View)finder.findRequiredView(source, R.id.expertsys_mainpage_introduce, "field 'introduceTv' and method 'introduceClick'");
    target.introduceTv = (TextView) finder.castView(view, R.id.expertsys_mainpage_introduce, "field 'introduceTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.introduceClick();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.expertsys_mainpage_comment, "field 'commentTv' and method 'commentClick'");
    target.commentTv = (TextView) finder.castView(view, R.id.expertsys_mainpage_comment, "field 'commentTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.commentClick();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.expertsys_mainpage_dynamic, "field 'dynamicTv' and method 'dynamicClick'");
    target.dynamicTv = (TextView) finder.castView(view, R.id.expertsys_mainpage_dynamic, "field 'dynamicTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.dynamicClick();
      }
    });
    // followOrUnFollow also keeps its own in-flight flag, on top of this debounce.
    view = (View)finder.findRequiredView(source, R.id.expertsys_mainpage_follow_img, "field 'followImgView' and method 'followOrUnFollow'");
    target.followImgView = (ImageView) finder.castView(view, R.id.expertsys_mainpage_follow_img, "field 'followImgView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.followOrUnFollow();
      }
    });
    // The whole call-consult row is the click target and triggers sendRequest.
    view = (View)finder.findRequiredView(source, R.id.expertsys_call_consult_layout, "field 'callConsultLayout' and method 'sendRequest'");
    target.callConsultLayout = (LinearLayout) finder.castView(view, R.id.expertsys_call_consult_layout, "field 'callConsultLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.sendRequest();
      }
    });
    // consultLayout gets no handler here; the activity only toggles its visibility.
    target.consultLayout = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.expertsys_call_layout, "field 'consultLayout'"), R.id.expertsys_call_layout, "field 'consultLayout'");
    view = (View)finder.findRequiredView(source, R.id.expertsys_im_consult_layout, "field 'imConsultLayout' and method 'sendImRequest'");
    target.imConsultLayout = (LinearLayout) finder.castView(view, R.id.expertsys_im_consult_layout, "field 'imConsultLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.sendImRequest();
      }
    });
    target.mNotifDetail = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.section_notif_detail, "field 'mNotifDetail'"), R.id.section_notif_detail, "field 'mNotifDetail'");
    target.mSectionNotifLayout = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.section_notifation_layout, "field 'mSectionNotifLayout'"), R.id.section_notifation_layout, "field 'mSectionNotifLayout'");
    target.mDonateLayout = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.expertsys_donate_layout, "field 'mDonateLayout'"), R.id.expertsys_donate_layout, "field 'mDonateLayout'");
    // mSplitView is declared as a plain View, so the found view is assigned without castView.
    target.mSplitView = (View) finder.findRequiredView(source, R.id.kw_expertsys_mainpage_split, "field 'mSplitView'");
  }

  /**
   * Nulls each of the 22 fields set in inject. The listeners attached in inject are not removed
   * here.
   */
  @Override
  public void reset(T target) {
    target.mDragTopLayout = null;
    target.mMainPageBgImg = null;
    target.mIconLayout = null;
    target.mIconImg = null;
    target.mRationBar = null;
    target.mServiceTimeTv = null;
    target.mFractionTv = null;
    target.mFansCountTv = null;
    target.mNameTv = null;
    target.mViewPager = null;
    target.mPageIndicator = null;
    target.introduceTv = null;
    target.commentTv = null;
    target.dynamicTv = null;
    target.followImgView = null;
    target.callConsultLayout = null;
    target.consultLayout = null;
    target.imConsultLayout = null;
    target.mNotifDetail = null;
    target.mSectionNotifLayout = null;
    target.mDonateLayout = null;
    target.mSplitView = null;
  }
}
