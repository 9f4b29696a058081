/*
 * Carries a list of banner images under the imgs key, along with the shared status fields.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.BannerImage;

import java.util.List;

/**
 * Class: BannerImgResponse
 *
 */
public class BannerImgResponse extends BaseResponse {

    public List<BannerImage> imgs;
}
