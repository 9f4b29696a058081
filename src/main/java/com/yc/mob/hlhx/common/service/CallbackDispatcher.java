/*
 * Declares a keyed callback registry: callers register a ResultCallback under a string key, and
 * dispatch or dispatchActivity later deliver data to it.
 */
package com.yc.mob.hlhx.common.service;

import android.app.Activity;

import com.yc.mob.hlhx.framework.core.Controller;
import com.yc.mob.hlhx.framework.core.ResultCallback;

/**
 * CallbackDispatcher
 */
public abstract class CallbackDispatcher extends Controller{
    public abstract void register(String key, ResultCallback callback);   //注册

    public abstract <T> void dispatchActivity(Activity activity, T data);  //派遣某个activity

    public abstract <T> void dispatch(String key, T data);
}
