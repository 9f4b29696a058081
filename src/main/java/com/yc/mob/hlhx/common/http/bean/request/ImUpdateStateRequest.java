/*
 * Sends a new bz_sta for message ma_id addressed to accnt_to; rejectContent goes out under the key
 * reject_content.
 */
package com.yc.mob.hlhx.common.http.bean.request;

import com.google.gson.annotations.SerializedName;

public class ImUpdateStateRequest extends  BaseRequest{
    /**
     * 字符型	22	消息状态 A-接受 C-取消 R-拒绝
     */
    public String bz_sta;

    /**
     * 唯一id
     * */
    public String  ma_id;

    /**
     *接收人ID
     * */
    public String  accnt_to;

    /**
     * 拒绝原因
     */
    @SerializedName("reject_content")
    public String rejectContent;

}
