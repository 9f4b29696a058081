/*
 * Turns every Retrofit failure into a toast for the user and a Throwable for the caller. Network
 * errors and errors without an HTTP response get fixed messages. Otherwise the error body is
 * parsed as BaseResponse and its status picks the action, and a 403 with err "sessionout" also
 * clears the chat and push readiness and logs the user out.
 */
package com.yc.mob.hlhx.common.http.core;

import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.framework.core.JApplication;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class ApiErrorHandler implements ErrorHandler {

    /**
     * Whenever the body parses to a non-null BaseResponse, the original RetrofitError is returned
     * unchanged. All other paths return a new Exception whose message is the toasted text, or null
     * when the body parsed to null.
     */
    @Override public Throwable handleError(RetrofitError e) {
        String error;
        if (e.getKind().equals(RetrofitError.Kind.NETWORK)) {
            // network io exception
            error = "\u7f51\u7edc\u6709\u95ee\u9898\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc";
            ToastHelper.showLong("\u7f51\u7edc\u6709\u95ee\u9898\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc");
        } else if (e.getResponse() == null) {
            // an application error
            error = "\u5e94\u7528\u7a0b\u5e8f\u51fa\u9519\uff0c\u8bf7\u9000\u51fa\u91cd\u8bd5";
            ToastHelper.showLong("\u5e94\u7528\u7a0b\u5e8f\u51fa\u9519\uff0c\u8bf7\u9000\u51fa\u91cd\u8bd5");
        } else {
            try {
                // getBodyAs can throw when the body is not BaseResponse JSON; the catch below then
                // shows the generic error toast.
                BaseResponse data = (BaseResponse) e.getBodyAs(BaseResponse.class);
                if (data != null) {
                    switch (data.status) {
                        case 403:
                            // forbidden
                            UserService userService =
                                    JApplication.getServiceManager().getService(UserService.class);
                            if (data.err != null) {
                                // The match ignores case, so SessionOut or SESSIONOUT also logs
                                // the user out.
                                if (data.err.toString().toLowerCase().equalsIgnoreCase("sessionout")) {
                                    ToastHelper.showShort("\u4f60\u7684\u8d26\u53f7\u5df2\u7ecf\u5728\u522b\u7684\u8bbe\u5907\u4e0a\u767b\u5f55\u88ab\u5f3a\u884c\u9000\u51fa");
                                    JApplication.getInstance().setChatReady(false);
                                    JApplication.getInstance().setPushReady(false);
                                    userService.logout();
                                } else if (data.err.toString().equalsIgnoreCase("password-incorrect")) {
                                    ToastHelper.showLong(data.msg);
                                } else {
                                    ToastHelper.showLong(data.msg);
                                }
                            }
                            // A 403 with a null err shows no toast but still returns e.
                            return e;
                        // A 409 whose err is phone_number_already_exist returns with no toast; any
                        // other 409 falls through to default and toasts data.msg.
                        case 409:
                            if ("phone_number_already_exist".equals(data.err)) {
                                return e;
                            }
                        default:
                            ToastHelper.showLong(data.msg);
                            return e;
                    }
                } else {
                    // When the body parses to null there is no toast, and the returned Exception
                    // carries a null message.
                    error = null;
                }
            } catch (Exception exception) {
                error = "\u5e94\u7528\u7a0b\u5e8f\u51fa\u9519\uff0c\u8bf7\u9000\u51fa\u91cd\u8bd5";
                ToastHelper.showLong("\u5e94\u7528\u7a0b\u5e8f\u51fa\u9519\uff0c\u8bf7\u9000\u51fa\u91cd\u8bd5");
            }
        }
        return new Exception(error);
    }

}
