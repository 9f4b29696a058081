// Stand-in for the Umeng feedback SDK (com.umeng.fb.model.Conversation): the user's feedback conversation,
// kept locally (app preferences). sync() marks the unsent user replies as sent and, on the main thread,
// reports them to onSendUserReply and an empty list to onReceiveDevReply: no developer replies ever come.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private static final String PREFS = "umeng_feedback_standin";
    private static Conversation defaultConversation;

    private final SharedPreferences prefs;
    private final List<Reply> replies = new ArrayList<Reply>();

    private Conversation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            JSONArray array = new JSONArray(prefs.getString("replies", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                replies.add(new Reply(o.getString("type"), o.getString("content"), o.getString("status"), o.getLong("created_at")));
            }
        } catch (JSONException e) {
            replies.clear();
        }
    }

    /** The one conversation of this app, shared by every FeedbackAgent. */
    public static synchronized Conversation getDefault(Context context) {
        if (defaultConversation == null) {
            defaultConversation = new Conversation(context);
        }
        return defaultConversation;
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        replies.add(new Reply("user_reply", content, "not_sent", System.currentTimeMillis()));
        save();
    }

    public void sync(final SyncListener listener) {
        final List<Reply> sending = new ArrayList<Reply>();
        for (Reply reply : replies) {
            if ("not_sent".equals(reply.status)) {
                reply.status = "sending";
                sending.add(reply);
            }
        }
        // Nothing goes over the network here, whereas the Umeng SDK sends the user replies to its
        // feedback server. Replies stay "sending" until the posted task runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Reply reply : sending) {
                    reply.status = "sent";
                }
                save();
                if (listener != null) {
                    listener.onSendUserReply(sending);
                    listener.onReceiveDevReply(new ArrayList<Reply>());
                }
            }
        });
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (Reply reply : replies) {
                array.put(new JSONObject().put("type", reply.type).put("content", reply.content)
                        .put("status", reply.status).put("created_at", reply.created_at));
            }
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString("replies", array.toString()).apply();
    }
}
