/*
 * A standalone status bean whose msg is typed Object, so a message that is not a string still
 * deserializes.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import java.io.Serializable;

/**
 * Class: DelCommentResponse
 *
 */
public class DelCommentResponse implements Serializable {

    public int status;

    public Object msg;

    public Object err;
}
