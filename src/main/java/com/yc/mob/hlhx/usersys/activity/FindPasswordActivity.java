/*
 * Final step of password recovery: it reads the user id passed in the "u_id" extra, validates the
 * new password and its confirmation, and sends both to the update endpoint. confirm() runs on the
 * confirm-button click and uses the injected fields. On a 200 response it reports true through
 * CallbackDispatcher, opens LoginActivity and finishes itself, so the flow ends on the login
 * screen.
 */
package com.yc.mob.hlhx.usersys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.CallbackDispatcher;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.InputValidator;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.DeletableEditText;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FindPasswordActivity extends BaseFragmentActivity
{

	@InjectView(R.id.usersys_activity_findpassword_newpassword)
	DeletableEditText newPasswordDelEditT;

	@InjectView(R.id.usersys_activity_findpassword_confirmpassword)
	DeletableEditText confirmPasswordDelEditT;

	@InjectView(R.id.usersys_activity_findpassword_confirm)
	Button confirmBtn;

	UserService userService = JApplication.getServiceManager().getService(
			UserService.class);
	/**
	 * Filled from the "u_id" extra; stays 0 when the extra is absent, and becomes -1 only if the
	 * key exists but getIntExtra cannot read an int from it.
	 */
	int userId;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.kw_usersys_activity_findpassword);
		activity = this;
		// Must run before any submit, since confirm() sends userId in the request.
		readIntentExtras();

	}

	/**
	 * Scans every extra key rather than reading "u_id" directly; the result is the same as one
	 * getIntExtra call made only when the key is present.
	 */
	private void readIntentExtras()
	{
		Intent intent = this.getIntent();
		if (intent.getExtras() != null)
		{
			Set<String> keySet = intent.getExtras().keySet();
			Iterator<String> iterator = keySet.iterator();
			while (iterator.hasNext())
			{
				String key = iterator.next();

				if (key.equals("u_id"))
				{
					userId = intent.getIntExtra(key, -1);
				}
			}
		}
	}

	@Override
	public String getPageName()
	{
		return "findpassword";
	}

	@Override
	public void initData()
	{
		setToolbarTitle(getResources().getString(
				R.string.usersys_activity_forgetpassword_title));
	}

	@OnClick(R.id.usersys_activity_findpassword_confirm)
	public void confirm()
	{

		String newPassword = newPasswordDelEditT.getText().toString();
		String confirmPassword = confirmPasswordDelEditT.getText().toString();

		// Both fields go through the same validator, and the first failing field gets the error
		// and focus, so only one error shows at a time; the match check runs only after both pass.
		if (!InputValidator.isValidUsername(newPassword))
		{
			newPasswordDelEditT
					.setError(getResources()
							.getString(
									R.string.usersys_activity_fillregisterinfo_tip04));
			newPasswordDelEditT.requestFocus();
		} else if (!InputValidator.isValidUsername(confirmPassword))
		{
			confirmPasswordDelEditT
					.setError(getResources()
							.getString(
									R.string.usersys_activity_fillregisterinfo_tip04));
			confirmPasswordDelEditT.requestFocus();
		} else if (!confirmPassword.equals(newPassword))
		{
			// A mismatch is reported with a centred short toast, not as a field error.
			Toast toast = Toast
					.makeText(
							activity,
							getResources()
									.getString(
											R.string.minesys_activity_updatepassword_hint04),
							Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else
		{
			// The confirmed value is sent; at this point it equals newPassword.
			Map<String, Object> requestMap = new HashMap<>();
			requestMap.put("u_id", userId);
			requestMap.put("password", confirmPassword);
			ApiClient
					.getInstance()
					.userApi
					.updatePasswordByFind(requestMap,
							new Callback<BaseResponse>()
							{
								// A generic retry toast appears only when the error has an empty
								// message; a null error or one with a message shows nothing.
								@Override
								public void failure(RetrofitError error)
								{
									if (null != error)
									{
										// 没有错误信息时给出通用提示
										if (TextUtils.isEmpty(error
												.getMessage()))
										{
											ToastHelper.showShort("服务器出错，请稍后重试");
										}
									}
								}

								@Override
								public void success(BaseResponse baseResponse,
										Response response)
								{
									handleSuccess(baseResponse, response);
								}

								public void handleSuccess(
										BaseResponse baseResponse,
										Response response)
								{
									// A null body or any status other than 200 leaves the screen
									// open with no feedback.
									if (null == baseResponse
											|| baseResponse.status != 200)
									{
										return;
									}
									// ForgetPasswordActivity opens this screen with a
									// ResultCallback that finishes itself when it receives true.
									JApplication.getServiceManager().getService(CallbackDispatcher.class)
											.dispatchActivity(FindPasswordActivity.this, true);
									Intent locaintent = new Intent();
									locaintent.setClass(activity,
											LoginActivity.class);
									JApplication.getServiceManager()
											.startActivity(activity, locaintent);
									// Finishing removes the form, so Back from the login screen
									// does not return to it.
									finish();
								}

							});
		}
	}



}
