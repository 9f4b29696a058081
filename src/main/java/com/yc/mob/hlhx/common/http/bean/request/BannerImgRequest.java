package com.yc.mob.hlhx.common.http.bean.request;

/**
 * Gson writes width as a JSON number under the key width.
 */
public class BannerImgRequest extends BaseRequest {
    /**
     * 字符型	N	10	宽度
     */
    public int width;
}
