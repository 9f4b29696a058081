/*
 * Token request sending the file purpose code and the user id.
 */
package com.yc.mob.hlhx.common.http.bean.request;

public class QiniuTokenRequest extends BaseRequest {

    /**
     * 文件作用(0通用,1商品)
     */
    public String file_type;

    /**
     * 数字型	N	19	用户Id
     */
    public long u_id;

}
