/*
 * Holds the status, message and error fields that most response beans here inherit. err is typed
 * Object, so it takes any JSON shape.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import java.io.Serializable;

/**
 * Class: BaseResponse
 *
 */
public class BaseResponse implements Serializable{
    public int status;
    public String msg;
    public Object err;
}
