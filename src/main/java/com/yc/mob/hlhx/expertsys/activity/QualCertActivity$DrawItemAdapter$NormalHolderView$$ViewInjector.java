/*
 * Binds a photo cell's delete icon and thumbnail into NormalHolderView and routes clicks on the
 * delete icon to deleteThumb; reset nulls both fields.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class QualCertActivity$DrawItemAdapter$NormalHolderView$$ViewInjector<T extends QualCertActivity.DrawItemAdapter.NormalHolderView> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// One lookup serves both the field and the click handler. The ImageView that getView tags
		// with the cell position is therefore the view passed to deleteThumb, which reads that
		// tag.
		view = finder.findRequiredView(source, R.id.expertsys_thumb_delete, "field 'deleteImg' and method 'deleteThumb'");
		target.deleteImg = finder.castView(view, R.id.expertsys_thumb_delete, "field 'deleteImg'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View v
				) {
					target.deleteThumb(v);
				}
			}
		);
		view = finder.findRequiredView(source, R.id.expertsys_thumb_img, "field 'thumbImg'");
		target.thumbImg = finder.castView(view, R.id.expertsys_thumb_img, "field 'thumbImg'");
	}

	@Override public void reset(T target) {
		target.deleteImg = null;
		target.thumbImg = null;
	}
}
