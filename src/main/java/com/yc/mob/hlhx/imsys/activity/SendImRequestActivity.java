/*
 * Screen where the user writes a consultation question and sends it. onCreate reads the user_info
 * and ma_id extras and shows the avatar and nickname. The text is kept as a per-user draft:
 * restored in onResume, saved in onPause, and removed when the field becomes blank. sendRequest
 * posts the text with ma_id through askApi. On success it signals pay screens to finish, sends the
 * text to the returned group and adds a local hint message. It then opens the group chat, asks the
 * message list to reload and closes.
 */
package com.yc.mob.hlhx.imsys.activity;

import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.request.ImContentRequest;
import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse2;
import com.yc.mob.hlhx.common.http.bean.response.ImContentResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.PayService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.PrefsHelper;
import com.yc.mob.hlhx.common.util.TextLimitHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.CircleImageView;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.msgsys.fragment.MsgsysFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 发送咨询页面
 * 
 */
public class SendImRequestActivity extends BaseFragmentActivity {

	@InjectView(R.id.callsys_send_im_request_avatar)
	CircleImageView mAvatarImgView;

	@InjectView(R.id.callsys_send_im_request_name)
	TextView mNameTv;

	@InjectView(R.id.callsys_desc)
	EditText mContextTv;

	@InjectView(R.id.kw_callsys_remaing)
	TextView mRemainingTv;

	private String maId;
	private GetSummaryResponse2.UserInfo userInfo;
	private PayService payService = JApplication.getServiceManager().getService(PayService.class);
	private UserService userService = JApplication.getServiceManager().getService(UserService.class);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kw_callsys_activity_sendimrequest);
		ButterKnife.inject(this);
		// 48 * 2 = 96 dp, converted to pixels and used as both width and height of the avatar.
		int avatarSize = JApplication.getServiceManager().dpToPx(48 * 2);

		// The activity must be started with extras holding a UserInfo under "user_info" and a
		// value under "ma_id"; with no extras or no user info, this line or the next throws.
		userInfo = (GetSummaryResponse2.UserInfo) getIntent().getExtras().get("user_info");
		ImageLoaderHelper.displayImage(mAvatarImgView, userInfo.uiIcon, avatarSize, avatarSize, R.drawable.kw_common_util_avatar_default);
		mNameTv.setText(userInfo.nickName);
		// String.valueOf takes any stored type; a Long 42 becomes "42", and a missing extra
		// becomes the text "null".
		maId = String.valueOf(getIntent().getExtras().get("ma_id"));
		mContextTv.setHint(getResources().getString(R.string.callsys_sendim_request_hint));
	}

	@OnClick(R.id.callsys_send_im_request_send)
	public void sendRequest() {
		// Returns at once while loading is set; the request is bracketed by startLoading before
		// the call and stopLoading in each callback.
		if (loading) {
			return;
		}

		Callback callback = new Callback<ImContentResponse>() {

			@Override
			public void success(ImContentResponse imContentResponse, Response response) {
				onSendSuccess(imContentResponse, response);
			}

			public void onSendSuccess(final ImContentResponse imContentResponse, Response response) {
				// Posts a PayFinishEvent whose shouldFinish returns true to subscribers on the
				// default EventBus.
				EventBus.getDefault().post(new BasePayActivity.PayFinishEvent() {
					@Override
					public boolean shouldFinish() {
						return true;
					}
				});
				Map<String, Object> attributeMaps = new HashMap<String, Object>();
				// Sends the typed question as a real group message; the empty map means no
				// attributes are added.
				EmMessageHelper.sendGroupTextMessage(imContentResponse.groupId, mContextTv.getText().toString(), EMMessage.Type.TXT, attributeMaps);
				EMConversation conversation = EMChatManager.getInstance().getConversation(imContentResponse.groupId, true);

				// A second message, built only locally: it is marked with the "tmp" attribute,
				// outgoing and read. It is imported rather than sent, so the hint text appears in
				// the group conversation.
				EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
				message.setChatType(EMMessage.ChatType.GroupChat);
				message.direct = EMMessage.Direct.SEND;
				message.setAttribute("tmp", true);
				message.setReceipt(imContentResponse.groupId);
				message.setUnread(false);
				message.addBody(new TextMessageBody(getResources().getString(R.string.imsys_activity_sendimrequest_hint1)));
				conversation.addMessage(message);
				EMChatManager.getInstance().importMessage(message, false);

				stopLoading();

				payService.openGroupChat(SendImRequestActivity.this, imContentResponse.groupId);

				postReloadEvent();
				// Clearing the field calls onTextChanged with blank text, which removes the stored
				// draft; onPause then saves the empty text.
				mContextTv.setText("");
				finish();
			}

			@Override
			public void failure(RetrofitError retrofitError) {

				// On failure only the loading state ends; the text stays in the field so the user
				// can try again.
				stopLoading();
			}
		};

		// Blank or whitespace-only content shows a toast and sends nothing.
		if (CommonUtils.isBlank(mContextTv.getText().toString())) {
			ToastHelper.showShort("咨询内容不能为空");
		} else {
			startLoading();
			ImContentRequest imContentRequest = new ImContentRequest();
			imContentRequest.ma_content = mContextTv.getText().toString();
			imContentRequest.ma_id = maId;
			ApiClient.getInstance().askApi.postAskContent(imContentRequest, callback);
		}
	}

	@Override
	public String getPageName() {
		return "SendIMRequest";
	}

	@Override
	public void initData() {
		setToolbarTitle("发起图文咨询");
	}

	private void updateRemainingCount(String strContent) {
		TextLimitHelper.showRemainingCount(this, mRemainingTv, strContent);
	}

	@OnTextChanged(R.id.callsys_desc)
	public void onTextChanged(java.lang.CharSequence text) {
		// An emptied field drops the draft stored for the current user's id.
		if (CommonUtils.isBlank(text.toString())) {
			PrefsHelper.removeImQuestion(this, (int) userService.getCurrentUser().uId);
		}
		updateRemainingCount(text.toString());
	}

	@OnTextChanged(value = R.id.callsys_desc, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	public void afterTextChange(Editable editable) {
		TextLimitHelper.limitInputLength(this, mContextTv);
	}

	@Override
	protected void onResume() {

		// The draft is read again on every resume, so text saved in onPause comes back when the
		// user returns to this screen.
		String content = PrefsHelper.getImQuestion(SendImRequestActivity.this, (int) userService.getCurrentUser().uId);
		mContextTv.setText(content);
		updateRemainingCount(content);

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PrefsHelper.saveImQuestion(this, mContextTv.getText().toString(), (int) userService.getCurrentUser().uId);
	}

	/**
	 * Signals MsgsysFragment reload subscribers on the default EventBus to refresh after a new
	 * consultation.
	 */
	private void postReloadEvent() {
		EventBus.getDefault().post(new MsgsysFragment.ReloadEvent() {

			@Override
			public boolean shouldReload() {
				return true;
			}
		});
	}
}
