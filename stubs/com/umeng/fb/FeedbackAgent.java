// Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent): hands out the local feedback conversation
// and keeps the user's contact details in memory; nothing is sent anywhere and no developer replies come.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
    private static UserInfo userInfo;

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public Conversation getDefaultConversation() {
        return Conversation.getDefault(context);
    }

    public UserInfo getUserInfo() {
        synchronized (FeedbackAgent.class) {
            return userInfo;
        }
    }

    public void setUserInfo(UserInfo info) {
        synchronized (FeedbackAgent.class) {
            userInfo = info;
        }
    }

    /** There is no feedback server to send the details to. */
    public void updateUserInfo() {
    }

    public void openAudioFeedback() {
    }

    public void openFeedbackPush() {
    }
}
