/*
 * Keeps one ResultCallback per key in a map; each dispatch removes it, so a callback fires at most
 * once. start and stop both clear the map.
 */
package com.yc.mob.hlhx.common.service.impl;

import android.app.Activity;

import com.yc.mob.hlhx.common.service.CallbackDispatcher;
import com.yc.mob.hlhx.framework.core.ResultCallback;

import java.util.HashMap;

/**
 * 回调
 */

public class CallbackDispatcherImpl extends CallbackDispatcher {

    private HashMap<String, ResultCallback> callbacks = new HashMap<String, ResultCallback>();

    //注册
    @Override
    public void register(String key, ResultCallback callback) {
        // Registering an existing key replaces the earlier callback, which will then never be
        // called.
        callbacks.put(key, callback);
    }

    //分发activity的名字来作为key值
    @Override
    public <T> void dispatchActivity(Activity activity, T data) {
        //用activity的类名作为key值
        dispatch(activity.getClass().getName(), data);
    }

    //分发回调
    @Override
    public <T> void dispatch(String key, T data) {
        //取出key值对应的ResultCallback并移除
        ResultCallback cb = callbacks.remove(key);
        // With no callback for the key, or one already dispatched, the data is dropped silently.
        if (cb != null) {
            cb.onResult(data);
        }
    }

    @Override
    public void start() {
        callbacks.clear();
    }

    @Override
    public void stop() {
        callbacks.clear();
    }

}
