/*
 * Shows a full-screen popup with a take-photo button, a pick-from-album button and a cancel button
 * over a translucent dark background. The caller's single listener gets clicks from both photo
 * buttons and must tell them apart by the view it receives, while cancel only dismisses. A touch
 * released above the top of the inner pop_layout also dismisses, so tapping the dimmed area closes
 * the popup.
 */
package com.yc.mob.hlhx.expertsys.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.yc.mob.hlhx.R;

/**
 * 拍照/相册选取照片pop
 * 
 *
 */
public class PhotoSelectPopup extends PopupWindow {
	private View contentView;
	private Button takePhotoButton;
	private Button pickPhotoButton;
	private Button cancelButton;
	
	/**
	 * Construct
	 * @param context
	 * @param onClickListener 监听拍照按钮与从相册中选取照片按钮点击事件
	 */
	public PhotoSelectPopup(Activity context, View.OnClickListener onClickListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.kw_expertsys_photo_select, null);
        takePhotoButton = (Button) contentView.findViewById(R.id.btn_take_photo);// 拍照按钮
        pickPhotoButton = (Button) contentView.findViewById(R.id.btn_pick_photo);// 从相册中选取按钮
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);// 取消按钮
        // Cancel is wired here rather than through the caller's listener, so its clicks never
        // reach the caller.
        cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        
        // 设置按钮监听
        pickPhotoButton.setOnClickListener(onClickListener);
        takePhotoButton.setOnClickListener(onClickListener);
        
        // 设置弹出窗体的View
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);// 设置弹出窗体的宽
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);// 设置弹出窗体的高
        this.setFocusable(true);// 设置弹出窗体可获取焦点
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));// 设置弹出窗体的背景
		this.setAnimationStyle(R.style.popup_anim);

		// 点击弹出内容以外的区域时关闭
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top edge of pop_layout, in contentView coordinates, is the boundary: a
				// release whose y lies above it counts as outside the buttons.
				int height = contentView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP &&
						y < height) {
					dismiss();
				}
				// Returning true consumes every touch on the content view, including the ones that
				// do not dismiss.
				return true;
			}
		});
	}
}
