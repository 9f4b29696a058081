/*
 * Binds the five views of one expert row (avatar, name, title, intro and tag bar) to
 * HomePageItemViewHolder. There are no click handlers; taps on rows are handled by the fragment's
 * RecyclerTouchListener. reset nulls the same five fields.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class HomeFragment$HomePageItemViewHolder$$ViewInjector<T extends com.yc.mob.hlhx.homesys.fragment.HomeFragment.HomePageItemViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id ends in title_page but is stored as the avatar ImageView. bindExpert loads the
    // expert's titlePage image into it.
    view = finder.findRequiredView(source, R.id.homesys_fragment_title_page, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.homesys_fragment_title_page, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.homesys_fragment_home_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.homesys_fragment_home_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.homesys_fragment_home_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.homesys_fragment_home_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.homesys_fragment_home_intro, "field 'introView'");
    target.introView = finder.castView(view, R.id.homesys_fragment_home_intro, "field 'introView'");
    // The tag bar is a LinearLayout that TagViewBuilder.addTags fills with views for the expert's
    // tags.
    view = finder.findRequiredView(source, R.id.homesys_fragment_home_tagbar, "field 'mTagLayout'");
    target.mTagLayout = finder.castView(view, R.id.homesys_fragment_home_tagbar, "field 'mTagLayout'");
  }

  @Override public void reset(T target) {
    target.avatarImg = null;
    target.nameView = null;
    target.titleView = null;
    target.introView = null;
    target.mTagLayout = null;
  }
}
