/*
 * Fills a thumbnail tile's holder with its delete icon and its image view, and routes delete taps
 * to deleteThumb. The delete view is both stored in a field and given the click listener, while
 * the image view is only stored. reset nulls both fields.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class BaseUserIntroActivity$DrawItemAdapter$NormalHolderView$$ViewInjector<T extends BaseUserIntroActivity.DrawItemAdapter.NormalHolderView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.expertsys_thumb_delete, "field 'deleteImg' and method 'deleteThumb'");
    target.deleteImg = (ImageView) finder.castView(view, R.id.expertsys_thumb_delete, "field 'deleteImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        // The tapped view is passed on so deleteThumb can read the position tag that getView set
        // on it.
        target.deleteThumb(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.expertsys_thumb_img, "field 'thumbImg'");
    target.thumbImg = (ImageView) finder.castView(view, R.id.expertsys_thumb_img, "field 'thumbImg'");
  }

  @Override public void reset(T target) {
    target.deleteImg = null;
    target.thumbImg = null;
  }
}
