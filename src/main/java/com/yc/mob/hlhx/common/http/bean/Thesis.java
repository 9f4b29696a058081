/*
 * Holds one thesis record (user id, thesis id, srv_num and text), with field names that match the
 * JSON keys shown.
 */
package com.yc.mob.hlhx.common.http.bean;

import java.io.Serializable;

/**
 * {
 "u_id": 12345678,
 "ti_id": 87324974932,
 "srv_num": 13,
 "ti_content": "反洗钱工作指引内管系统监控策略洗钱意思等概念和理论知识指引内管指引内管洗钱意思等指引内管洗钱。"
 }
 */
public class Thesis implements Serializable {
    public int u_id;
    public long ti_id;
    public int srv_num;
    public String ti_content;
}
