/*
 * One page of tips for the reward list, as Tip rows under list.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.Tip;

import java.util.List;

/**
 * Class: RewardResponse
 *
 */
public class RewardResponse extends BaseListResponse {

    public List<Tip> list;
}
