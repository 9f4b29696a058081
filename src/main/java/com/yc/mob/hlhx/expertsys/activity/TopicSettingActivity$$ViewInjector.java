/*
 * Binds the topic-setting screen's three topic input widgets to the activity's topicOne, topicTwo
 * and topicThree fields, and clears those fields again on reset. Each lookup goes through
 * findRequiredView, so every id must be in the layout. The views are then cast to the field type,
 * EditTextWithNumShow.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.EditTextWithNumShow;

public class TopicSettingActivity$$ViewInjector<T extends com.yc.mob.hlhx.expertsys.activity.TopicSettingActivity> extends com.yc.mob.hlhx.expertsys.activity.BaseExpertReviewActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The superclass runs first so the base review activity's views are bound before these three.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.topicsetting_topic_one, "field 'topicOne'");
    target.topicOne = finder.castView(view, R.id.topicsetting_topic_one, "field 'topicOne'");
    view = finder.findRequiredView(source, R.id.topicsetting_topic_two, "field 'topicTwo'");
    target.topicTwo = finder.castView(view, R.id.topicsetting_topic_two, "field 'topicTwo'");
    view = finder.findRequiredView(source, R.id.topicsetting_topic_three, "field 'topicThree'");
    target.topicThree = finder.castView(view, R.id.topicsetting_topic_three, "field 'topicThree'");
  }

  @Override public void reset(T target) {
    // Nulling the fields after the base reset stops the activity from holding on to the views once
    // they are unbound.
    super.reset(target);

    target.topicOne = null;
    target.topicTwo = null;
    target.topicThree = null;
  }
}
