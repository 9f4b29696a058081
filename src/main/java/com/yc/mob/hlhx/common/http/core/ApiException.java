/*
 * Unchecked exception for API failures; its four constructors pass message and cause straight
 * through to RuntimeException.
 */
package com.yc.mob.hlhx.common.http.core;

public class ApiException extends RuntimeException {

    public ApiException() {
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public ApiException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ApiException(Throwable throwable) {
        super(throwable);
    }

}
