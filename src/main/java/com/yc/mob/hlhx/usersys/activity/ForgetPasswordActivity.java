/*
 * Phone-based password recovery in two stages. Edits to the phone and code fields enable the
 * request-code view and the submit button. getValiCode() checks the phone with the server, stores
 * the returned user id, then requests a reset SMS; submit() verifies the entered code and opens
 * FindPasswordActivity with that id. The phoneNumber, valiCode and userId fields carry state
 * between these steps, so submit depends on a code having been requested first, and this screen
 * finishes when FindPasswordActivity reports true.
 */
package com.yc.mob.hlhx.usersys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.UserLoginResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.InputValidator;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.DeletableEditText;
import com.yc.mob.hlhx.common.widget.ValiCodeTextView;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.ResultCallback;
import com.yc.mob.hlhx.framework.log.Logger;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgetPasswordActivity extends BaseFragmentActivity
{


	@InjectView(R.id.usersys_activity_forgetpassword_phonenumber)
	DeletableEditText phoneNumberDelEditT;

	@InjectView(R.id.usersys_activity_forgetpassword_valicode)
	DeletableEditText valiCodeDelEditT;

	@InjectView(R.id.usersys_activity_forgetpassword_getvalicode)
	ValiCodeTextView getValiCodeTv;

	@InjectView(R.id.usersys_activity_forgetpassword_submit)
	Button submitBtn;

	/**
	 * Set only in getValiCode(), so it holds the number the code was requested for, not whatever
	 * the field shows at submit time.
	 */
	String phoneNumber;
	String valiCode;
	/**
	 * Filled from the phone-check response; stays 0 until a check succeeds.
	 */
	int userId;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.kw_usersys_acvitiy_forgetpassword);
		activity = this;
	}

	@Override
	public String getPageName()
	{
		return "forgetpassword";
	}

	@Override
	public void initData()
	{
		setToolbarTitle(getResources().getString(
				R.string.usersys_activity_forgetpassword_title));

	}

	@OnTextChanged(value = R.id.usersys_activity_forgetpassword_phonenumber, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	public void phoneNumberChange(Editable s)
	{
		// This local shadows the phoneNumber field, so typing never changes what submit() sends.
		String phoneNumber = s.toString().trim();
		// Only the length is checked here: 10 trimmed characters leave the request-code view
		// disabled and 11 enable it; the digit check happens on click.
		boolean isReady = !CommonUtils.isBlank(phoneNumber)
				&& phoneNumber.length() == 11;
		getValiCodeTv.setEnabled(isReady);

	}

	@OnTextChanged(value = R.id.usersys_activity_forgetpassword_valicode, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	public void valiCodeTextChange(Editable s)
	{
		valiCode = s.toString().trim();
		// Submit needs a 6-character trimmed code and an 11-character phone field; the phone
		// length here is taken from the raw text, unlike the trimmed value in phoneNumberChange.
		boolean isReady = !CommonUtils.isBlank(valiCode)
				&& valiCode.length() == 6
				&& !CommonUtils.isBlank(phoneNumberDelEditT.getText())
				&& phoneNumberDelEditT.getText().length() == 11;
		submitBtn.setEnabled(isReady);

	}

	@OnClick(R.id.usersys_activity_forgetpassword_getvalicode)
	public void getValiCode()
	{
		phoneNumber = phoneNumberDelEditT.getText().toString().trim();
		if (InputValidator.isDigits(phoneNumber))
		{
			// The countdown starts before the network call; each failure path of the phone check
			// cancels it so the view can be used again.
			getValiCodeTv.startCountDown();
			// This thread only issues the asynchronous phone check; any exception raised while
			// issuing it is logged.
			new Thread()
			{

				@Override
				public void run()
				{
					try
					{
						ApiClient
								.getInstance()
								.userApi
								.checkPhoneForReset(phoneNumber,
										new Callback<UserLoginResponse>()
										{

											@Override
											public void failure(
													RetrofitError error)
											{
												getValiCodeTv.cancelCountDown();
											}

											@Override
											public void success(
													UserLoginResponse userLoginResponse,
													Response response)
											{
												handleSuccess(userLoginResponse,
														response);
											}

											public void handleSuccess(
													UserLoginResponse baseResponse,
													Response response)
											{
												if (null == baseResponse
														|| baseResponse.status != 200)
												{
													getValiCodeTv.cancelCountDown();
													return;
												}
												// Cast to int because FindPasswordActivity reads the
												// id with getIntExtra.
												userId = (int) baseResponse.userId;

												// sendResetPasswordSms returns its response
												// directly, so it blocks and is run on its own
												// thread.
												new Thread(
														new Runnable()
														{

															@Override
															public void run()
															{
																BaseResponse fetchValiResultResp = null;
																try
																{
																	fetchValiResultResp = ApiClient
																			.getInstance()
																			.smsApi
																			.sendResetPasswordSms(phoneNumber);
																} catch (Exception e)
																{
																	// A failed send is reported to analytics as a
																	// non-crash error and leaves fetchValiResultResp
																	// null, so no toast appears and the countdown keeps
																	// running.
																	MobclickAgent
																			.reportError(
																					ForgetPasswordActivity.this,
																					"NO CRASH: get sms code failed:"
																							+ e.getMessage());
																}
																if (null != fetchValiResultResp
																		&& fetchValiResultResp.status == 200)
																{
																	// The toast is posted with runOnUiThread because
																	// this code runs on the worker thread.
																	runOnUiThread(new Runnable()
																	{
																		@Override
																		public void run()
																		{
																			ToastHelper
																					.showShort(getResources()
																							.getString(
																									R.string.minesys_activity_updatepassword_hint06));
																		}
																	});
																}
															}
														}).start();

											}

										});
					} catch (Exception e)
					{
						Logger.printTrace(e);
					}
				}

			}.start();

		} else
		{
			ToastHelper.showShort(getResources().getString(
					R.string.usersys_activity_register_phonenumbererror));
		}
	}

	@OnClick(R.id.usersys_activity_forgetpassword_submit)
	public void submit()
	{
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				// Sends the phone captured when the code was requested and the latest code; if
				// getValiCode() never ran, phone is null.
				Map<String, Object> requestMap = new HashMap<>();
				requestMap.put("phone", phoneNumber);
				requestMap.put("vcode", valiCode);
				ApiClient
						.getInstance()
						.smsApi
						.checkVerifyCode(requestMap,
								new Callback<BaseResponse>()
								{

									// Failure is ignored, so the user gets no message and stays on
									// this screen.
									@Override
									public void failure(RetrofitError error)
									{

									}

									@Override
									public void success(
											BaseResponse baseResponse,
											Response response)
									{
										handleSuccess(baseResponse, response);
									}

									public void handleSuccess(
											BaseResponse baseResponse,
											Response response)
									{
										if (null == baseResponse
												|| baseResponse.status != 200)
										{
											return;
										}
										// Posted with runOnUiThread so the activity start runs on
										// the main thread whatever thread delivers the callback.
										runOnUiThread(new Runnable()
										{
											@Override
											public void run()
											{
												Intent intent = new Intent();
												intent.setClass(activity,
														FindPasswordActivity.class);
												// userId comes from the phone check; it is 0 if no
												// check succeeded in this instance.
												intent.putExtra("u_id", userId);
												JApplication
														.getServiceManager()
														.startActivityForResult(activity,
																intent,
																new ResultCallback()
																{
																			@Override
																			public void onResult(Object data) {
																				// Unboxes data as Boolean; only true, which
																				// FindPasswordActivity dispatches after a successful
																				// update, finishes this screen.
																				if ((Boolean) data)
																				{
																					finish();
																				}
																			}
																		});
											}
										});
									}

								});
			}
		}).start();
	}

}
