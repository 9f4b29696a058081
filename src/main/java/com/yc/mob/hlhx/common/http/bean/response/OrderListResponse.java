/*
 * Lists orders. The list is created empty up front, so it is not null after new or when the list
 * key is absent.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.yc.mob.hlhx.common.http.bean.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: OrderListResponse
 *
 */
public class OrderListResponse extends BaseListResponse {

    public List<Order> list = new ArrayList<Order>();
}
