package com.yc.mob.hlhx.common.http.bean;

import java.io.Serializable;

/**
 * 消息实体
 */
public class Msg implements Serializable {
}
