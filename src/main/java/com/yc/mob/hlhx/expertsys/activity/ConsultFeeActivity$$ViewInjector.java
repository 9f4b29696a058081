/*
 * Binds ConsultFeeActivity's two fee inputs and its tip text to their fields. Each lookup is
 * required, so inject throws if an id is missing from the layout. reset nulls the same three
 * fields, and no click handlers are attached here.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class ConsultFeeActivity$$ViewInjector<T extends ConsultFeeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expertsys_topic_fee_amt, "field 'mTopicFeeAmtText'");
    target.mTopicFeeAmtText = finder.castView(view, R.id.expertsys_topic_fee_amt, "field 'mTopicFeeAmtText'");
    view = finder.findRequiredView(source, R.id.expertsys_ask_fee_amt, "field 'mAskFeeAmtText'");
    target.mAskFeeAmtText = finder.castView(view, R.id.expertsys_ask_fee_amt, "field 'mAskFeeAmtText'");
    view = finder.findRequiredView(source, R.id.expertsys_ask_fee_tip, "field 'tipTv'");
    target.tipTv = finder.castView(view, R.id.expertsys_ask_fee_tip, "field 'tipTv'");
  }

  @Override public void reset(T target) {
    target.mTopicFeeAmtText = null;
    target.mAskFeeAmtText = null;
    target.tipTv = null;
  }
}
