/*
 * Holds unread badge counts for several screens, each read as an int from its JSON key. A missing
 * key leaves that count at zero.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationCount implements Serializable {

    //首页小铃铛消息个数
    @SerializedName("home")
    public int homeCount;

    //消息头的个数
    @SerializedName("msg")
    public int msgCount;

    //我的消息头个数
    @SerializedName("mine2")
    public int mineCount;

    //智囊团消息头个数
    @SerializedName("braintrust")
    public int braintrustCount;

    //智囊团待处理预约单个数
    @SerializedName("unreceived_num")
    public int unProcessedReserveCount;
}
