/*
 * Shows a full-screen, focusable popup that ends a chat, holding a message, an OK button, a cancel
 * button and an optional "free" toggle row. Callers construct it with a Context, set the text, the
 * toggle's visibility and a ChatOverListener, then show it. The toggle's state lives only in
 * freeIcon's selected flag, which OK hands to the listener. Cancel, or any touch on the backdrop
 * that no child consumes, dismisses it.
 */
package com.yc.mob.hlhx.imsys.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.CommonUtils;

/**
 * 聊天结束弹框
 */
public class ChatOverPopupWindow extends PopupWindow implements View
		.OnClickListener {

	Button okBtn;
	Button cancelBtn;
	LinearLayout freeLayout; //免费布局
	ImageView freeIcon; //免费选择按钮
	TextView contentText; //详细信息
	boolean freeChecked = false;//默认未选择免费
	private ChatOverListener confirmListener;

	public ChatOverPopupWindow() {
	}

	/**
	 * The setters need this constructor, since the no-argument one leaves every view field null;
	 * views are looked up before setContentView and listeners are wired afterward.
	 */
	public ChatOverPopupWindow(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout
				.kw_imsys_chat_over, null);
		okBtn = (Button) view.findViewById(R.id.imsys_ok);
		cancelBtn = (Button) view.findViewById(R.id.imsys_cancel);
		freeLayout = (LinearLayout) view.findViewById(R.id.imsys_chkbox_layout);
		freeIcon = (ImageView) view.findViewById(R.id.imsys_chatover_free_chk);
		contentText = (TextView) view.findViewById(R.id.imsys_chatover_content);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.popup_anim);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		freeLayout.setOnClickListener(this);

		// Returning true consumes the touch, so a touch on the background dismisses the popup
		// while clickable children keep their own clicks.
		view.findViewById(R.id.whole).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});
	}

	public void setConfirmListener(ChatOverListener l) {
		this.confirmListener = l;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imsys_chkbox_layout:
				// Flips the icon's selected state, for example unselected to selected on the first
				// tap and back on the second; this flag, not freeChecked, is what OK reports.
				freeIcon.setSelected(!freeIcon.isSelected());
				break;
			case R.id.imsys_cancel:
				dismiss();
				break;
			case R.id.imsys_ok:
				// With no listener set, OK does nothing, and in either case the popup is not
				// dismissed here.
				if (null != confirmListener) {
					confirmListener.onConfirm(freeIcon.isSelected());
				}
				break;
		}
	}

	public void setFreeVisible(boolean visible) {
		freeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setContent(String content) {
		// Blank input shows as empty text rather than the raw value.
		contentText.setText(CommonUtils.isBlank(content) ? "" : content);
	}

	public void setOkText(String okText) {
		okBtn.setText(CommonUtils.isBlank(okText) ? "" : okText);
	}

	public static interface ChatOverListener {
		public void onConfirm(boolean isChecked);
	}
}
