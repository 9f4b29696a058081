/*
 * Request with one tp_id string field, which holds a tip id.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class CallbackRequest extends BaseRequest {
    /**
     * 存放tip_id
     * */
    public String tp_id;

}
