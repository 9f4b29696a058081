/*
 * Opens a bottom popup offering a choice between the album and the camera, then starts
 * TakePhotoActivity for a result with that choice and the aspect settings as extras. Each
 * showPicker overload builds a new PhotoSelectPopup. Its click handler makes a fresh ImagePicker
 * for the host activity, starts the intent and dismisses the popup. The overloads differ only in
 * which aspect settings they forward. The result returns to the fragment when one is given, else
 * to the activity, under REQUEST_PICK_PHOTO or REQUEST_TAKE_PHOTO.
 */
package com.yc.mob.hlhx.photosys.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.expertsys.view.PhotoSelectPopup;
import com.yc.mob.hlhx.framework.core.JFragment;
import com.yc.mob.hlhx.photosys.activity.TakePhotoActivity;

public class ImagePicker {
	public static final int REQUEST_TAKE_PHOTO = 11;
	public static final int REQUEST_PICK_PHOTO = 13;
	/**
	 * Builds the intent, and starts it itself when no fragment is given.
	 */
	private Activity activity;
	public static final String EXTRA_ASPECT = "aspect";
	/**
	 * Kept in a field so the click handler can dismiss it; each showPicker call replaces it.
	 */
	PhotoSelectPopup popupWindow;


	public ImagePicker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * This overload always forwards aspect as true.
	 */
	public void showPicker(final Activity hostActivity,final JFragment fragment, final View view) {
		popupWindow = new PhotoSelectPopup(hostActivity, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click on any other view starts nothing but still closes the popup.
				if(v.getId() == R.id.btn_pick_photo) {
					new ImagePicker(hostActivity).startPhotoIntent(true, fragment,true);
				} else if(v.getId() == R.id.btn_take_photo) {
					new ImagePicker(hostActivity).startPhotoIntent(false, fragment,true);
				}
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}


	public void showPicker(final Activity hostActivity,final JFragment fragment, final View view, final boolean aspect) {

		popupWindow = new PhotoSelectPopup(hostActivity, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(v.getId() == R.id.btn_pick_photo) {
					new ImagePicker(hostActivity).startPhotoIntent(true, fragment, aspect);
				} else if(v.getId() == R.id.btn_take_photo) {
					new ImagePicker(hostActivity).startPhotoIntent(false, fragment, aspect);
				}
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}


	public void showPicker(final Activity hostActivity,final JFragment fragment, final View view, final boolean aspect,final int aspectX,final int aspectY) {

		popupWindow = new PhotoSelectPopup(hostActivity, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(v.getId() == R.id.btn_pick_photo) {
					new ImagePicker(hostActivity).startPhotoIntent(true, fragment, aspect, aspectX, aspectY);
				} else if(v.getId() == R.id.btn_take_photo) {
					new ImagePicker(hostActivity).startPhotoIntent(false, fragment, aspect, aspectX, aspectY);
				}
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}




	private void startPhotoIntent(boolean fromAlbum, JFragment fragment, boolean aspect) {
		//启动activity
		Intent intent = new Intent(activity, TakePhotoActivity.class);
		intent.putExtra(EXTRA_ASPECT, aspect);
		if(fromAlbum) {
			// The "choosePhoto" flag always matches the request code: true goes with
			// REQUEST_PICK_PHOTO, false with REQUEST_TAKE_PHOTO.
			intent.putExtra("choosePhoto", true);
			// Starting through the fragment when one is given routes the request code back to it
			// rather than to the activity.
			if(fragment!=null){
				fragment.startActivityForResult(intent, REQUEST_PICK_PHOTO);
			}else {
				activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
			}
		} else {
			intent.putExtra("choosePhoto", false);
			if(fragment!=null){
				fragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
			}else {
				activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
			}
		}
	}

	/**
	 * Same as the three-argument form, except aspectX and aspectY are packed into a Bundle stored
	 * under the "measurable" extra.
	 */
	private void startPhotoIntent(boolean fromAlbum, JFragment fragment, boolean aspect,int aspectX,int aspectY) {
		//启动activity
		Intent intent = new Intent(activity, TakePhotoActivity.class);
		intent.putExtra(EXTRA_ASPECT, aspect);
		Bundle b=new Bundle();
		b.putInt("aspectX",aspectX);
		b.putInt("aspectY",aspectY);
		intent.putExtra("measurable",b);

		if(fromAlbum) {
			intent.putExtra("choosePhoto", true);
			if(fragment!=null){
				fragment.startActivityForResult(intent, REQUEST_PICK_PHOTO);
			}else {
				activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
			}
		} else {
			intent.putExtra("choosePhoto", false);
			if(fragment!=null){
				fragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
			}else {
				activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
			}
		}
	}
}
