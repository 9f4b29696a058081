/*
 * Binds the list header's views to HomePageHeaderViewHolder and routes the header's touch events
 * to its methods. inject resolves eleven ids inside the header view and stores them in the
 * holder's fields. It then attaches handlers: the search area calls searchClick1, a tag grid cell
 * calls viewSearch with its position, and each of the four topic images calls its own click
 * method. Every topic click method ends in topicClick. reset nulls all eleven fields and leaves
 * the listeners on the views.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.imsys.chatuidemo.widget.ExpandGridView;

public class HomeFragment$HomePageHeaderViewHolder$$ViewInjector<T extends com.yc.mob.hlhx.homesys.fragment.HomeFragment.HomePageHeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method. This lets the library's
    // missing-view error report which binding failed.
    view = finder.findRequiredView(source, R.id.homesys_search_layout, "field 'searchLayout' and method 'searchClick1'");
    target.searchLayout = finder.castView(view, R.id.homesys_search_layout, "field 'searchLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.searchClick1(clicked);
        }
      });
    // This is the header's own hint TextView. It is a different view from the fragment's
    // mSearchHint, which is bound to the second search hint id.
    view = finder.findRequiredView(source, R.id.homesys_search_hint, "field 'mSearchHint'");
    target.mSearchHint = finder.castView(view, R.id.homesys_search_hint, "field 'mSearchHint'");
    // The grid is cast to AdapterView so an item listener can be set. Only the tapped position is
    // passed on, and viewSearch uses it as an index into the popular tag list.
    view = finder.findRequiredView(source, R.id.homesys_tag_gridview, "field 'mTagGridView' and method 'viewSearch'");
    target.mTagGridView = finder.castView(view, R.id.homesys_tag_gridview, "field 'mTagGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.viewSearch(position);
        }
      });
    // The banner, topic and dot containers are bound here without listeners. Their content is
    // filled later by the fragment's bind methods.
    view = finder.findRequiredView(source, R.id.homesys_fragment_home_header_banner, "field 'bannerLayout'");
    target.bannerLayout = finder.castView(view, R.id.homesys_fragment_home_header_banner, "field 'bannerLayout'");
    view = finder.findRequiredView(source, R.id.homesys_fragment_home_header_topic, "field 'recommendTopicLayout'");
    target.recommendTopicLayout = finder.castView(view, R.id.homesys_fragment_home_header_topic, "field 'recommendTopicLayout'");
    view = finder.findRequiredView(source, R.id.homesys_fragment_home_header_viewPager, "field 'autoScrollViewPager'");
    target.autoScrollViewPager = finder.castView(view, R.id.homesys_fragment_home_header_viewPager, "field 'autoScrollViewPager'");
    view = finder.findRequiredView(source, R.id.homesys_fragment_home_header_dotlayout, "field 'dotLayout'");
    target.dotLayout = finder.castView(view, R.id.homesys_fragment_home_header_dotlayout, "field 'dotLayout'");
    // The four topic images are bound the same way and differ only in id and handler. bindTopics
    // decides which Topic each image carries in its tag.
    view = finder.findRequiredView(source, R.id.homesys_fragment_home_header_leftimg, "field 'mLeftImg' and method 'leftImgClick'");
    target.mLeftImg = finder.castView(view, R.id.homesys_fragment_home_header_leftimg, "field 'mLeftImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.leftImgClick(clicked);
        }
      });
    // This uses the id as spelled in the layout resources. Renaming it needs matching changes in
    // the layout and in the @OnClick annotation.
    view = finder.findRequiredView(source, R.id.homesys_fragment_home_header_rigthtopimg, "field 'mRightTopImg' and method 'rightTopClick'");
    target.mRightTopImg = finder.castView(view, R.id.homesys_fragment_home_header_rigthtopimg, "field 'mRightTopImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.rightTopClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.homesys_fragment_home_header_right_rightimg, "field 'mRRightImg' and method 'rRightImgClick'");
    target.mRRightImg = finder.castView(view, R.id.homesys_fragment_home_header_right_rightimg, "field 'mRRightImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.rRightImgClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.homesys_fragment_home_header_right_leftimg, "field 'mRLeftImg' and method 'rLeftImgClick'");
    target.mRLeftImg = finder.castView(view, R.id.homesys_fragment_home_header_right_leftimg, "field 'mRLeftImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.rLeftImgClick(clicked);
        }
      });
  }

  /**
   * Nulls the holder's view fields. Because this holder wraps the one shared headerView, no other
   * header copy keeps these references.
   */
  @Override public void reset(T target) {
    target.searchLayout = null;
    target.mSearchHint = null;
    target.mTagGridView = null;
    target.bannerLayout = null;
    target.recommendTopicLayout = null;
    target.autoScrollViewPager = null;
    target.dotLayout = null;
    target.mLeftImg = null;
    target.mRightTopImg = null;
    target.mRRightImg = null;
    target.mRLeftImg = null;
  }
}
