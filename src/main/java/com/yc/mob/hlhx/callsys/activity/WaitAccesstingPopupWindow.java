/*
 * Shows a full-screen, dimmed popup with a spinning phone image and a waiting text, and plays a
 * notification sound once as it opens. Touching anywhere dismisses it. The dismiss listener stops
 * the spinner and releases the sound player stored in ringtonePlayer. highlightPhone restyles the
 * app's phone number inside a text, and SoundPoolPlayer offers a separate SoundPool-based way to
 * play the same sound.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.ArcLoadingLayout;
import com.yc.mob.hlhx.common.widget.ProgressCircleImageView;

import java.util.HashMap;

public class WaitAccesstingPopupWindow extends PopupWindow {

    private TextView phoneText;
    private ProgressCircleImageView carouselView;
    private ArcLoadingLayout arcLoadingLayout;
    private View mMenuView;

    Context context;
    /**
     * Shared between playNotificationSound, which creates it, and the dismiss listener, which
     * releases it.
     */
    MediaPlayer ringtonePlayer;

    public WaitAccesstingPopupWindow(Context context, int count) {
	super(context);
	this.context = context;
	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	mMenuView = inflater.inflate(R.layout.kw_callsys_popwindow_wait_access, null);
	phoneText = (TextView) mMenuView.findViewById(R.id.wait_access_phone);
	carouselView = (ProgressCircleImageView) mMenuView.findViewById(R.id.phoneCarousel);
	carouselView.startSpinning(true);
	phoneText.setText(context.getResources().getString(R.string.callsys_wait_access));
	// 设置弹出窗体的View
	this.setContentView(mMenuView);
	// 设置弹出窗体的宽
	this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
	// 设置弹出窗体的高
	this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
	// 设置弹出窗体可点击
	this.setFocusable(true);
	// 设置弹出窗体动画效果
	this.setAnimationStyle(R.style.AnimBottom);

	// An ARGB colour: mostly opaque black, which dims the screen behind the popup.
	this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
	mMenuView.setOnTouchListener(new View.OnTouchListener() {
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
		// 触摸任意位置关闭弹窗
		WaitAccesstingPopupWindow.this.dismiss();
		// Returning true consumes the touch, so any touch only dismisses the popup.
		return true;
	    }
	});
	this.setOnDismissListener(new OnDismissListener() {

	    @Override
	    public void onDismiss() {
		carouselView.stopSpinning();
		// The completion listener may already have released this player; any exception from
		// release here is ignored, so dismissal still completes.
		if(ringtonePlayer != null) {
		    try {
			ringtonePlayer.release();
		    }catch(Exception e) {
			
		    }
		}
	    }
	});

	playNotificationSound();;
    }

    private void highlightPhone(String text, TextView phoneText) {
	String key = context.getResources().getString(R.string.app_phone);
	SpannableString styledText = new SpannableString(text);
	// Only the first match of the app phone string is styled. If it is missing, the method returns
	// without calling setText. Example: text "call 123" with key "123" gives start 5 and end 8.
	int start = text.indexOf(key);
	if (start == -1) {
	    return;
	}
	int end = start + key.length();
	styledText.setSpan(new AbsoluteSizeSpan(16, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	styledText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_yellow)), start, end,
		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

	phoneText.setText(styledText);
    }

    private void playNotificationSound() {
	try {
	    // Any failure here, including a null player from create, is caught and printed, so the
	    // popup still opens silently.
	    MediaPlayer ring = MediaPlayer.create(context, R.raw.noti2);
	    ringtonePlayer = ring;
	    ring.start();
	    // The player releases itself after one play-through, since looping is off.
	    ring.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
		    if (mp != null) {
			mp.release();
		    }
		}
	    });
	    ring.setLooping(false);
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

    public class SoundPoolPlayer {
	private SoundPool mShortPlayer = null;
	private HashMap mSounds = new HashMap();

	public SoundPoolPlayer(Context pContext) {
	    // setup Soundpool
	    this.mShortPlayer = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    // Maps the resource id to the sound id from load; only noti2 is loaded, so
	    // playShortResource needs that id, because any other id unboxes null and throws.
	    mSounds.put(R.raw.noti2, this.mShortPlayer.load(pContext, R.raw.noti2, 1));

	}

	public void playShortResource(int piResource) {
	    int iSoundId = (Integer) mSounds.get(piResource);
	    // Both volumes 1, priority 1, loop 4, which means four repeats and five plays in all, at
	    // 1.2× speed.
	    this.mShortPlayer.play(iSoundId, 1, 1, 1, 4, 1.2f);

	}

	// Cleanup
	public void release() {
	    this.mShortPlayer.release();
	    // After release the pool is null, so playShortResource must not be called again.
	    this.mShortPlayer = null;
	}

    }

}
