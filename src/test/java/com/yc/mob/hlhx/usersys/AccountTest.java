package com.yc.mob.hlhx.usersys;

import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.common.http.bean.request.UserRegisterRequest;
import com.yc.mob.hlhx.common.http.core.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Base of the account tests: a new account on the stand-in, and clicks as a user makes them. */
public abstract class AccountTest extends AppTest {

    /** Signs a new phone number up through the app's own API (SMS code, then sign-up); returns its id. */
    protected long signUp(String phone, String password) throws Exception {
        ApiClient.getInstance().smsApi.sendSms(phone);
        UserRegisterRequest r = new UserRegisterRequest();
        r.phone = phone;
        r.password = password;
        r.nickname = "n" + phone;
        r.vcode = server.lastSmsCode(phone);
        ApiClient.getInstance().userApi.register(r, new Callback() {
            @Override public void success(Object o, Response response) { }
            @Override public void failure(RetrofitError error) { }
        });
        settle();
        return server.userId(phone);
    }
}
