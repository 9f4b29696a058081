/*
 * Holds a socket event message: the event name, the pro and client user ids, the no_contents text
 * and the tp_id topic id.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebScoketCallResult implements Serializable{
    public String event;

    @SerializedName("pro_u_id")
    public long proUid;

    @SerializedName("no_contents")
    public String noContent;

    @SerializedName("client_u_id")
    public long clientUid;

    @SerializedName("tp_id")
    public String topicId;
}
