// Stand-in for the Umeng feedback SDK (com.umeng.fb.model.Reply): one feedback message; type "user_reply" or
// "dev_reply", status "not_sent", "sending" or "sent", created_at in milliseconds.
package com.umeng.fb.model;

public class Reply {
    public String type;
    public String content;
    public String status;
    public long created_at;

    Reply(String type, String content, String status, long createdAt) {
        this.type = type;
        this.content = content;
        this.status = status;
        this.created_at = createdAt;
    }
}
