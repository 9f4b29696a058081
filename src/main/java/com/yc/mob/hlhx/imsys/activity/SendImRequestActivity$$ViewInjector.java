/*
 * Binds SendImRequestActivity's views and listeners when ButterKnife.inject runs. inject looks up
 * each required view by id, casts it to the field's type and stores it on the target. It wires the
 * description field's text watcher to onTextChanged and afterTextChange, and the send button's
 * click to sendRequest. reset clears the four view fields.
 */
package com.yc.mob.hlhx.imsys.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.CircleImageView;

public class SendImRequestActivity$$ViewInjector<T extends SendImRequestActivity> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.callsys_send_im_request_avatar, "field 'mAvatarImgView'");
		target.mAvatarImgView = (CircleImageView) finder.castView(view, R.id.callsys_send_im_request_avatar, "field 'mAvatarImgView'");
		view = (View) finder.findRequiredView(source, R.id.callsys_send_im_request_name, "field 'mNameTv'");
		target.mNameTv = (TextView) finder.castView(view, R.id.callsys_send_im_request_name, "field 'mNameTv'");
		// The description string lists every binding that needs this view, for the error raised if
		// the view is absent from the layout.
		view = (View) finder.findRequiredView(source, R.id.callsys_desc, "field 'mContextTv', method 'onTextChanged', and method 'afterTextChange'");
		target.mContextTv = (EditText) finder.castView(view, R.id.callsys_desc, "field 'mContextTv'");
		((TextView) view).addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
				target.onTextChanged(p0);
			}

			@Override
			public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
			}

			@Override
			public void afterTextChanged(Editable p0) {
				target.afterTextChange(p0);
			}

		});
		view = (View) finder.findRequiredView(source, R.id.kw_callsys_remaing, "field 'mRemainingTv'");
		target.mRemainingTv = (TextView) finder.castView(view, R.id.kw_callsys_remaing, "field 'mRemainingTv'");
		view = (View) finder.findRequiredView(source, R.id.callsys_send_im_request_send, "method 'sendRequest'");
		// The debouncing listener keeps quick repeated taps from each calling sendRequest.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.sendRequest();
			}
		});
	}

	/**
	 * Only the view fields are cleared; the listeners stay set on the views.
	 */
	@Override
	public void reset(T target) {
		target.mAvatarImgView = null;
		target.mNameTv = null;
		target.mContextTv = null;
		target.mRemainingTv = null;
	}
}
