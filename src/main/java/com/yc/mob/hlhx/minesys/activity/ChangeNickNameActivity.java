/*
 * Lets the user edit a nickname and send it to the server. onCreate reads the UserInfo passed as
 * the "user" extra, shows its nickname and builds the save callback. save() checks the input and
 * skips unchanged names, then sends an update request. On success the callback posts two nickname
 * events, shows a toast and closes the screen after a short delay. onResume and onPause report
 * page start and end to the analytics agent.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.os.Bundle;
import android.os.Handler;

import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.request.ChangeNickNameRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.UserInfo;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.InputValidator;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.widget.DeletableEditText;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.minesys.fragment.MineFragment;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangeNickNameActivity extends BaseFragmentActivity {

	@InjectView(R.id.minesys_changnick_nickname)
	DeletableEditText	mNickName;
	UserService		userService	= JApplication.getServiceManager().getService(UserService.class);;

	/**
	 * Only built when the "user" extra is a UserInfo. save() passes it to the request as it is.
	 */
	Callback<BaseResponse> saveCallback;

	// 页面初始的昵称
	String nickName = "";
	UserInfo userInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kw_minesys_activity_changenickname);
		// getExtras() must be non-null here. Only a UserInfo under "user" fills the field and the
		// callback.
		Object extra = getIntent().getExtras().get("user");
		if (extra != null && extra instanceof UserInfo) {
			userInfo = (UserInfo) extra;
			nickName = userInfo.nickName;
			mNickName.setText(nickName);
			saveCallback = new Callback<BaseResponse>() {
				@Override
				public void success(BaseResponse t, Response response) {
					hideLoading();
					// 修改昵称成功，发Event
					EventBus.getDefault().post(new MineFragment.NickNameEvent() {
						// getNickName reads the edit field whenever a subscriber calls it, not
						// when the event is posted.
						@Override
						public String getNickName() {
							return mNickName.getText().toString().trim();
						}
					});
					// The same change is posted twice, as two event types, so both screens that
					// listen get notified.
					EventBus.getDefault().post(new PersonalInfoActivity.NickNameEvent() {
						@Override
						public String getNickName() {
							return mNickName.getText().toString().trim();
						}
					});
					showToast("修改成功");
					// finish() runs 300 ms later, which gives the toast a moment before the screen
					// closes.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							finish();
						}
					}, 300);
				}

				@Override
				public void failure(RetrofitError retrofitError) {
					// On failure only the loading indicator is hidden. The screen stays open with
					// the typed name.
					hideLoading();
				}
			};
		}
	}

	// 校验昵称，返回提示语；合法时返回空串
	private String checkNickName(String nickName) {
		// An empty string means the name is valid.
		String result = "";

		if (CommonUtils.isBlank(nickName)) {
			result = "昵称不允许为空！";
		} 
		
		// The length check runs after the blank check and overwrites its message. A name that
		// fails both gets the length tip, and a blank name within the limit gets the blank tip.
		if(!InputValidator.isWithinMaxLength(nickName)){
			result=this.getResources().getString(R.string.usersys_activity_fillregisterinfo_tip03);
		}

		return result;
	}

	@Override
	public String getPageName() {
		return "ChangeNickName";
	}

	@Override
	public void initData() {
		setToolbarTitle("设置昵称");
	}

	@OnClick(R.id.minesys_changnick_save_btn)
	public void save() {
		String nickNameInput = mNickName.getText().toString().trim();
		boolean canSave = false;

		String tip = checkNickName(nickNameInput);

		// Any non-blank tip blocks saving and is shown as a toast.
		if (CommonUtils.isBlank(tip)) {
			canSave = true;
		} else {
			showToast(tip);
		}

		if (canSave) {
			// Compares the trimmed input with the nickname shown when the screen opened. For
			// example, "Tom " against "Tom" counts as unchanged, and no request is sent.
			if (nickNameInput.equals(nickName)) {
				showToast("昵称没有修改");
			} else {
				showLoadingText("处理中");
				ChangeNickNameRequest request = new ChangeNickNameRequest();
				// The id comes from the current user, not from the UserInfo extra.
				request.id = userService.getCurrentUser().uId;
				request.nickname = nickNameInput;
				ApiClient.getInstance().userApi.updateNickname(request.getMap(), saveCallback);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume, so each page start reported there gets a matching page end here.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getPageName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getPageName());
	}
}
