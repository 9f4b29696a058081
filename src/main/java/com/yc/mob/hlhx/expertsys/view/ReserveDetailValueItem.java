/*
 * A list-row widget built on CustomItem that adds helpers for a sized circular avatar, the title,
 * the value text and a tip icon. showCircleIcon makes the circle view visible and sizes it through
 * setIconSize, then hands the same width and height to the image loader.
 */
package com.yc.mob.hlhx.expertsys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.minesys.widget.CustomItem;

public class ReserveDetailValueItem extends CustomItem {

	public ReserveDetailValueItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReserveDetailValueItem(Context context) {
		super(context);
	}
	
	/**
	 * 显示头像
	 */
	public void showCircleIcon(String avatarStr, int w, int h) {
		circleIconImg.setVisibility(View.VISIBLE);
		setIconSize(w, h);
		// Passes the default avatar drawable as the fallback resource, along with the same w and h
		// just used for the layout params.
		ImageLoaderHelper.displayImage(circleIconImg, avatarStr, w, h, R.drawable.kw_common_util_avatar_default);
	}
	
	/**
	 * 设置图标大小
	 */
	public void setIconSize(int w, int h) {
		// The cast requires the icon to sit in a RelativeLayout; a copy of its params receives
		// the new width and height.
		RelativeLayout.LayoutParams iconOrigin = new RelativeLayout.LayoutParams(
				(RelativeLayout.LayoutParams) iconImgView.getLayoutParams());
		iconOrigin.width = w;
		iconOrigin.height = h;
		circleIconImg.setLayoutParams(iconOrigin);
	}
	
	/**
	 * Writes straight to the inherited title TextView with no formatting.
	 */
	public void setTitle(String title) {
		titleTv.setText(title);
	}
	
	/**
	 * 显示值
	 */
	public void showValue() {
		// Only changes visibility; the text of valueTv is set elsewhere.
		valueTv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 显示提示
	 */
	public void showTip() {
		tipIcon.setVisibility(View.VISIBLE);
	}
	
}
