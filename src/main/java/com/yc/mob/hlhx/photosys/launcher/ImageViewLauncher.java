/*
 * Implements TipService, but only showFullImage acts: it wraps the image URL in a
 * FullImageActivity.Image and starts that activity with it as the "obj" extra, the key parseIntent
 * reads. start, stop and showTip do nothing.
 */
package com.yc.mob.hlhx.photosys.launcher;

import android.content.Context;
import android.content.Intent;

import com.yc.mob.hlhx.common.service.TipService;
import com.yc.mob.hlhx.photosys.activity.FullImageActivity;

public class ImageViewLauncher extends TipService {
	
	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

	@Override
	public void showTip(Context context, int postImgId) {

	}

	@Override
	public void showFullImage(Context context, String postImg) {
		FullImageActivity.Image i= new FullImageActivity.Image();
		i.postImg = postImg;
		Intent intent = new Intent(context, FullImageActivity.class);
		intent.putExtra("obj",i);
		context.startActivity(intent);
	}
}
