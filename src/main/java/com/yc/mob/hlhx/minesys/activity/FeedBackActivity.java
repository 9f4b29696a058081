/*
 * Feedback screen. When the feedback text is not blank, submit() adds it as a user reply to the
 * feedback agent's default conversation and syncs it, closing the screen once the reply is
 * reported sent. At the same time, a background thread stores the contact text in the agent's user
 * info and uploads it. Blank feedback only shows a tip toast.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.IndexedLabel;
import com.yc.mob.hlhx.common.widget.Titlebar;
import com.yc.mob.hlhx.framework.core.JFragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统设置-反馈
 */
public class FeedBackActivity extends JFragmentActivity
{

	@InjectView(R.id.minesys_activity_feedback_content) EditText feedBackContentEditT;
	@InjectView(R.id.minesys_activity_feedback_contactInformation) EditText feedBackContactInformationEditT;
	@InjectView(R.id.minesys_activity_feedback_btn) Button submitBtn;

	/**
	 * Created in onCreate after injection; submit depends on it being set.
	 */
	FeedbackAgent feedbackAgent;
	Context mContext;
	Titlebar mTitlebar;

	@Override
	public String getPageName()
	{
		return "feedback";
	}

	@Override
	public IndexedLabel getTitleInfo()
	{
		return titleInfo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		toolbarLayoutId = R.layout.kw_minesys_activity_feedback;
		super.onCreate(savedInstanceState);
		mContext = this;
		ButterKnife.inject(this);
		setupTitlebar();
		// 初始化FeedbackAgent
		feedbackAgent = new FeedbackAgent(mContext);
	}

	private void setupTitlebar()
	{
		mTitlebar = new Titlebar(this);
		mTitlebar.setTitle(getResources().getString(R.string.minesys_activity_setting_feedback));
		mTitlebar.bindActivity(this);
		setupActionbar(mTitlebar);
	}

	// 反馈提交
	@OnClick(R.id.minesys_activity_feedback_btn)
	public void submit()
	{
		// Both values are read on the UI thread and captured as finals for the sync listener and
		// the background thread.
		final String feedBackContent = feedBackContentEditT.getText().toString();
		final String contactInfo = feedBackContactInformationEditT.getText().toString();
		// Only the feedback content is checked; an empty contact string is still sent.
		if (!CommonUtils.isBlank(feedBackContent))
		{
			Conversation defaultConversation = feedbackAgent.getDefaultConversation();
			defaultConversation.addUserReply(feedBackContent);
			showLoading(getResources().getString(R.string.loading));
			// Loading is hidden and the screen closed only in onSendUserReply; developer replies
			// received during the sync are ignored.
			defaultConversation.sync(new SyncListener()
			{
				@Override
				public void onSendUserReply(List<Reply> replyList)
				{
					hideLoading();
					finish();
				}

				@Override
				public void onReceiveDevReply(List<Reply> replyList)
				{

				}
			});
			// Runs alongside the sync, keeping the user-info update off the UI thread.
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					UserInfo userInfo = feedbackAgent.getUserInfo();
					// A missing user info or contact map is replaced by a new one, so the put
					// below always has a map to write into.
					if (userInfo == null)
					{
						userInfo = new UserInfo();
					}
					Map<String, String> contact = userInfo.getContact();
					if (contact == null)
					{
						contact = new HashMap<String, String>();
					}
					// Each submission overwrites the previous contact value stored under this key.
					contact.put("", contactInfo);
					userInfo.setContact(contact);
					// Fixed age group and gender values are set on every submission, whatever the
					// user typed.
					userInfo.setAgeGroup(1);
					userInfo.setGender("male");
					// The object is stored on the agent first, then updateUserInfo is called.
					feedbackAgent.setUserInfo(userInfo);
					feedbackAgent.updateUserInfo();
				}
			}).start();
		}
		else
		{
			ToastHelper.showShort(getResources().getString(R.string.minesys_activity_feedback_tip01));
		}
	}
}
