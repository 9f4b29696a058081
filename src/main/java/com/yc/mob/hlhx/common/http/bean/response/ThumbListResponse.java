/*
 * Picture list reply; tumblr holds the Thumb entries for the picture grids.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.Thumb;

import java.util.List;

/**
 * Same key as UpdateThumRequest.
 */
public class ThumbListResponse extends BaseResponse {

    public List<Thumb> tumblr;
}
