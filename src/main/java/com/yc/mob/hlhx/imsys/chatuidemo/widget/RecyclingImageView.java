/*
 * Image view that keeps the reference counts of any CountingBitmapDrawable it shows up to date.
 * Setting a drawable adds a cache reference to the new one and releases the old one, descending
 * into LayerDrawable layers. Detaching from the window releases the current drawable so its bitmap
 * can be recycled.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yc.mob.hlhx.imsys.chatuidemo.video.util.CountingBitmapDrawable;

public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}


	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	private static void setRecycling(Drawable drawable, boolean recycling) {
		if (drawable instanceof CountingBitmapDrawable) {
			((CountingBitmapDrawable) drawable).setCacheReferenced(recycling);
		} else if (drawable instanceof LayerDrawable) {
			LayerDrawable layerDrawable = (LayerDrawable) drawable;
			for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
				setRecycling(layerDrawable.getDrawable(i), recycling);
			}
		}
	}

	/**
	 * @see android.widget.ImageView#onDetachedFromWindow()
	 */
	@Override
	protected void onDetachedFromWindow() {

		setImageDrawable(null);
		super.onDetachedFromWindow();
	}


	@Override
	public void setImageDrawable(Drawable drawable) {

		final Drawable previousDrawable = getDrawable();
		super.setImageDrawable(drawable);


		// Incrementing before decrementing means that re-setting the same drawable never lets its
		// count reach zero in between, which would recycle a bitmap still on screen.
		setRecycling(drawable, true);

		setRecycling(previousDrawable, false);
	}
}
