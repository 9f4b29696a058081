/*
 * Request pairing an id with a tags string to store.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class UpdateTagRequest extends BaseRequest {
    public long id;
    public String tags;
}
