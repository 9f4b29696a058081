/*
 * Binds SendRequestActivity's views and listeners when ButterKnife injects it. Each required view
 * is looked up by id and cast into its target field. The description field gets a text watcher
 * that forwards text changes to onTextChanged and afterTextChange. The change-phone icon and the
 * send button get debounced click listeners that call updatePhone and checkBalance. reset nulls
 * the bound fields.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class SendRequestActivity$$ViewInjector<T extends SendRequestActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Every lookup here is required, so a layout without one of these ids fails injection. The
		// quoted text is used only to name the binding in that error.
		view = finder.findRequiredView(source, R.id.callsys_sendrequest_avatar, "field 'mAvatar'");
		target.mAvatar = finder.castView(view, R.id.callsys_sendrequest_avatar, "field 'mAvatar'");
		view = finder.findRequiredView(source, R.id.callsys_sendrequest_name, "field 'mNameTv'");
		target.mNameTv = finder.castView(view, R.id.callsys_sendrequest_name, "field 'mNameTv'");
		// This lookup serves both the field and the two text callbacks, so its label lists all
		// three.
		view = finder.findRequiredView(source, R.id.callsys_sendrequest_desc, "field 'mSendRequestDescTv', method 'onTextChanged', and method 'afterTextChange'");
		target.mSendRequestDescTv = finder.castView(view, R.id.callsys_sendrequest_desc, "field 'mSendRequestDescTv'");
		((TextView) view).addTextChangedListener(new TextWatcher() {
			@Override public void onTextChanged(
					CharSequence s, int start, int before, int count) {
				// Only the new text is forwarded. The start, before and count arguments are
				// dropped, because the activity method takes just the text.
				target.onTextChanged(s);
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override public void afterTextChanged(Editable s) {
				target.afterTextChange(s);
			}
		});
		view = finder.findRequiredView(source, R.id.kw_callsys_sendrequest_phone, "field 'mPhoneViewTv'");
		target.mPhoneViewTv = finder.castView(view, R.id.kw_callsys_sendrequest_phone, "field 'mPhoneViewTv'");
		view = finder.findRequiredView(source, R.id.kw_callsys_sendrequest_update_phone, "field 'mUpdatePhoneImg' and method 'updatePhone'");
		target.mUpdatePhoneImg = finder.castView(view, R.id.kw_callsys_sendrequest_update_phone, "field 'mUpdatePhoneImg'");
		// DebouncingOnClickListener drops rapid repeated clicks, so one tap calls updatePhone
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.updatePhone();
			}
		});
		view = finder.findRequiredView(source, R.id.kw_callsys_sendrequest_updated_phone, "field 'mNewPhoneEditTv'");
		target.mNewPhoneEditTv = finder.castView(view, R.id.kw_callsys_sendrequest_updated_phone, "field 'mNewPhoneEditTv'");
		view = finder.findRequiredView(source, R.id.kw_callsys_sendrequest_remaing, "field 'mRemainingTv'");
		target.mRemainingTv = finder.castView(view, R.id.kw_callsys_sendrequest_remaing, "field 'mRemainingTv'");
		view = finder.findRequiredView(source, R.id.kw_callsys_sendrequest_phone_layout, "field 'mPhoneLayout'");
		target.mPhoneLayout = finder.castView(view, R.id.kw_callsys_sendrequest_phone_layout, "field 'mPhoneLayout'");
		view = finder.findRequiredView(source, R.id.kw_callsys_sendrequest_update_phone_layout, "field 'mUpdatePhoneLayout'");
		target.mUpdatePhoneLayout = finder.castView(view, R.id.kw_callsys_sendrequest_update_phone_layout, "field 'mUpdatePhoneLayout'");
		// The send button is bound only for its click, not to a field. That is why reset has
		// nothing to clear for it.
		view = finder.findRequiredView(source, R.id.kw_callsys_sendrequest_send, "method 'checkBalance'");
		// The debounce keeps a double tap from starting two balance checks and so two request
		// flows.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.checkBalance();
			}
		});
	}

	/**
	 * reset nulls the view fields but leaves the listeners set in inject on the views.
	 */
	@Override public void reset(T target) {
		target.mAvatar = null;
		target.mNameTv = null;
		target.mSendRequestDescTv = null;
		target.mPhoneViewTv = null;
		target.mUpdatePhoneImg = null;
		target.mNewPhoneEditTv = null;
		target.mRemainingTv = null;
		target.mPhoneLayout = null;
		target.mUpdatePhoneLayout = null;
	}
}
