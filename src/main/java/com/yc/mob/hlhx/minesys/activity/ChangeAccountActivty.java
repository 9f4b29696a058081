/*
 * Screen for setting the account name of the UserInfo passed in the launching intent under "user".
 * It shows that user's avatar and nickname, and adds a title-bar button that checks the typed name
 * and asks for confirmation in a two-button dialog. Confirming sends the trimmed name to the user
 * API. On success it stores the name, posts an AccountChangedEvent on the EventBus and closes the
 * screen 300 ms later; on failure it toasts the error message. onResume and onPause mark the start
 * and end of the analytics page.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.http.bean.request.ChangeUserNameRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.UserInfo;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.widget.DeletableEditText;
import com.yc.mob.hlhx.common.widget.IndexedLabel;
import com.yc.mob.hlhx.common.widget.Titlebar;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JFragmentActivity;
import com.yc.mob.hlhx.minesys.fragment.MineFragment;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *更改帐号
 */
public class ChangeAccountActivty extends JFragmentActivity {

	private Titlebar titlebar;
	@InjectView(R.id.minesys_changeacct_acctname) DeletableEditText acctName;
	@InjectView(R.id.minesys_changeacct_avatar) ImageView mAvatarImg;
	@InjectView(R.id.minesys_changeacct_nickname) TextView mNickName;

	/**
	 * Set only when the intent carries a UserInfo; the success callback writes the new name back
	 * into this same object.
	 */
	private UserInfo userInfo;
	private String[] dialogOptions = {"", ""};
	/**
	 * Filled in onCreate with cancel at index 0 and confirm at index 1, in step with the two
	 * entries of dialogOptions.
	 */
	private DialogInterface.OnClickListener[] dialogListeners = new DialogInterface.OnClickListener[2];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		toolbarLayoutId = R.layout.kw_minesys_activity_changeacct;
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate; each bound id must already be in the activity's view tree, or
		// the injector's findRequiredView throws.
		ButterKnife.inject(this);

		titlebar = new Titlebar(this);
		titlebar.setTitle("");
		titlebar.bindActivity(this);
		setupActionbar(titlebar);

		// The launching intent is expected to carry extras. Without a UserInfo under "user", the
		// views stay empty and no right button is added.
		Bundle extra = getIntent().getExtras();
		Object uinfo = extra.get("user");
		if (uinfo != null && uinfo instanceof UserInfo) {
			userInfo = (UserInfo) uinfo;
			// The avatar is requested as a square of 72 dp in pixels, for example 144 x 144 px at
			// a density factor of 2.
			final int iconSize = JApplication.getServiceManager().dpToPx(72.0F);
			ImageLoaderHelper.displayImage(mAvatarImg, userInfo.icon, iconSize, iconSize, R.drawable.kw_common_default_blank);
			mNickName.setText(userInfo.nickName);

			// 点击确定
			DialogInterface.OnClickListener confimListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ChangeUserNameRequest request = new ChangeUserNameRequest();
					// The name is read and trimmed when confirm is tapped, not when the title-bar
					// button was pressed.
					request.username = ChangeAccountActivty.this.acctName.getText().toString().trim();
					showLoading("");
					// The dialog closes at once, and the loading indicator covers the wait for the
					// asynchronous request.
					DialogUtil.dismiss(dialog);
					Callback callback = new Callback<BaseResponse>() {
						@Override public void success(BaseResponse response, Response response2) {
							hideLoading();
							// The field is read again here rather than request.username, so the
							// stored name is whatever the field holds when the response arrives.
							userInfo.userName = acctName.getText().toString().trim();
							showToast("");
							// The event reads userInfo.userName each time getUserName is called,
							// so receivers get the name just stored.
							EventBus.getDefault().post(new MineFragment.AccountChangedEvent() {
								@Override
								public String getUserName() {
									return userInfo.userName;
								}
							});

							// The Handler is created on the thread running this callback. finish
							// is delayed 300 ms rather than called at once.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							}, 300);
						}

						@Override public void failure(RetrofitError error) {
							hideLoading();
							showToast(error.getMessage());
						}
					};
					// Asynchronous call; the callback above handles both the success and the
					// failure outcome.
					ApiClient.getInstance().userApi.updateUsername(request.getMap(), callback);
				}
			};

			// 点击取消
			DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					DialogUtil.dismiss(dialog);
				}
			};
			dialogListeners[0] = cancelListener;
			dialogListeners[1] = confimListener;
			titlebar.setRightButton("", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String acctname = acctName.getText().toString().trim();
					String message;
					// A blank or whitespace-only name stops here with a toast, and no dialog is
					// shown.
					if (CommonUtils.isBlank(acctname)) {
						showToast("帐号不能为空");
						return;
					}
					message = "您的靠我帐号将被设置为:" + acctname;
					DialogUtil.createButtonDialog(ChangeAccountActivty.this, "", message, dialogOptions, dialogListeners).show();
				}
			});
		}
	}

	/**
	 * Ends the analytics page started in onResume; both calls are keyed by getPageName.
	 */
	@Override protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getPageName());
	}

	@Override protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getPageName());
	}

	@Override
	public String getPageName() {
		return "ChangeAccount";
	}

	@Override
	public IndexedLabel getTitleInfo() {
		return titleInfo;
	}
}
