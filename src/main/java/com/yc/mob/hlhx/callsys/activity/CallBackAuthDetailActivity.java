/*
 * Shows the details of one call topic and lets the user request a call-back for it. onCreate reads
 * the topic id from the launching intent, and initLayout fetches the topic from the server. The
 * success handler fills in the name, time, content and avatar, and chooses which status text and
 * layouts to show. It also loads the stored push record for the current user and topic into
 * authRecord. callback() needs that record, so a tap before the fetch succeeds, or when no record
 * exists, does nothing.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.common.http.bean.CallTopic;
import com.yc.mob.hlhx.common.http.bean.request.CallbackRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.CallTopicResponse;
import com.yc.mob.hlhx.common.http.bean.response.CallbackResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.NotificationService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.util.GetuiDbDataManager;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.widget.CircleImageView;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CallBackAuthDetailActivity extends BaseFragmentActivity {

	@InjectView(R.id.callsys_callauth_name)
	public TextView mAuthName;
	@InjectView(R.id.callsys_callauth_time)
	public TextView mAuthTime;
	@InjectView(R.id.kw_callback_layout_authlayuot)
	public LinearLayout mAuthCbLayout;
	@InjectView(R.id.callsys_callauth_content)
	public TextView mContent;
	@InjectView(R.id.callsys_callbackauth_status)
	public TextView mAuthStatus;
	@InjectView(R.id.callsys_callauth_desc)
	public TextView mAuthStatusDesc;
	@InjectView(R.id.kw_callback_layout)
	public LinearLayout mCallbackLayout;
	@InjectView(R.id.callsys_callauth_avatar)
	CircleImageView mAvatar;

	private UserService accountService = JApplication.getServiceManager().getService(UserService.class);
	private NotificationService navigator = JApplication.getServiceManager().getService(NotificationService.class);
	private String topicId;

	private GetuiDbData authRecord;

	@Override
	public String getPageName() {
		return "Callback";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kw_callsys_activity_callbackauth_detail);
		// This key must match the extra set by the navigator's openTopicDetail. A missing extra
		// leaves topicId null, and initLayout then makes no request.
		topicId = getIntent().getStringExtra("topic_id");
		initLayout();
	}

	@Override
	public void initData() {
		setToolbarTitle("消息详情");
	}

	/**
	 * 初始化布局内容
	 */
	private void initLayout() {
		if (!CommonUtils.isBlank(topicId)) {
			Callback callBack = new Callback<CallTopicResponse>() {

				@Override
				public void success(CallTopicResponse callTopicResponse, Response response) {
					if (callTopicResponse != null && callTopicResponse.topic != null) {
						// The same value is used for width and height, so the avatar is requested
						// square.
						int width = JApplication.getServiceManager().dpToPx(60.0F);
						int height = width;
						CallTopic callTopic = callTopicResponse.topic;
						ImageLoaderHelper.displayImage(mAvatar,callTopic.clientIcon, width, height,R.drawable.kw_common_util_avatar_default);
						// authRecord is loaded here rather than in onCreate, so it stays null
						// until the topic fetch succeeds. When no record is found, the name label
						// keeps its layout text.
						authRecord = GetuiDbDataManager.getInstance().findByProIdAndTopicId(accountService.getCurrentUser().uId, topicId);
						if(null != authRecord)
						    mAuthName.setText(authRecord.getNickName());
						mAuthTime.setText(getResources().getString(R.string.callsys_auth_time, callTopicResponse.topic.createTime));
						mContent.setText(callTopicResponse.topic.content);
						boolean isCalledBack = callTopic.isCalledBack();
						boolean isDone = callTopic.isDone();
						boolean isTimeOut = callTopic.isTimeOut();
						// The branch order sets priority. A topic that has not been called back
						// hides both layouts, whatever its other flags. Among called-back topics,
						// done wins over timed out, so a topic with all three flags true shows the
						// done state.
						if (!isCalledBack) {
							mCallbackLayout.setVisibility(View.GONE);
							mAuthCbLayout.setVisibility(View.GONE);
						} else if (isDone) {
							mAuthStatus.setTextColor(getResources().getColor(R.color.font_06));
							mAuthStatus.setText(getResources().getString(R.string.callsys_authed));
							mAuthStatusDesc.setText(getResources().getString(R.string.callsys_auth_callbacked,callTopic.tpDoneTime));
							mCallbackLayout.setVisibility(View.GONE);
							mAuthCbLayout.setVisibility(View.VISIBLE);
						} else if (isTimeOut) {
							mAuthStatus.setTextColor(getResources().getColor(R.color.font_05));
							mAuthStatus.setText(getResources().getString(R.string.callsys_auth_timeout));
							mAuthStatusDesc.setText(getResources().getString(R.string.callsys_auth_timeout_desc));
							mCallbackLayout.setVisibility(View.GONE);
							mAuthCbLayout.setVisibility(View.VISIBLE);
						} else {
							// Called back, not done and not timed out is the only state that shows
							// the call-back button.
							mCallbackLayout.setVisibility(View.VISIBLE);
							mAuthStatus.setTextColor(getResources().getColor(R.color.font_06));
							mAuthStatus.setText(getResources().getString(R.string.callsys_authed));
							mAuthStatusDesc.setText(getResources().getString(R.string.callsys_authed_desc,callTopic.updateTime));
							mAuthCbLayout.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void failure(RetrofitError error) {
					// A failed fetch still shows the call-back button, but authRecord stays null,
					// so tapping it sends nothing.
					mCallbackLayout.setVisibility(View.VISIBLE);
				}

			};
			ApiClient.getInstance().topicApi.getTopic(topicId, callBack);
		}
	}

	/**
	 * 回拨
	 */
	@OnClick(R.id.kw_callback_layout)
	public void callback() {
		if (authRecord != null) {
			Callback<CallbackResponse> callBack = new Callback<CallbackResponse>() {
				@Override
				public void success(CallbackResponse callbackResponse,
						Response response) {
					// A blank schema opens the in-app waiting screen with the callback flag set.
					// Otherwise the schema is opened as a URL, with the topic id and both
					// nicknames as extras.
					String schema = callbackResponse.schema;
					if (CommonUtils.isBlank(schema)) {
						navigator.openWaitingForCall(CallBackAuthDetailActivity.this, true,authRecord.getContents(), authRecord);
					} else {
						navigator.openExternalUrl(CallBackAuthDetailActivity.this, schema, "slv", authRecord.getTopicId(), authRecord.getNickName(), authRecord.getProNickName());
					}
					// This screen finishes after either hand-off.
					CallBackAuthDetailActivity.this.finish();
				}
				@Override
				public void failure(RetrofitError error) {
					// The error body is read as a BaseResponse. When that yields null, no dialog
					// is shown and the failure passes silently.
					BaseResponse baseResponse = (BaseResponse) error.getBodyAs(BaseResponse.class);
					if (baseResponse != null) {
						Dialog d = DialogUtil.createConfirmDialog(CallBackAuthDetailActivity.this, "提示", baseResponse.msg);
						d.show();
					}
				}
			};
			CallbackRequest request = new CallbackRequest();
			// The request carries only the topic id taken from the launching intent.
			request.tp_id = topicId;
			ApiClient.getInstance().topicApi.sendCallback(request, callBack);
		}
	}
}
