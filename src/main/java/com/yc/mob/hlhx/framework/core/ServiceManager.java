/*
 * Front for the app's shared collaborators: a service locator, device info and app info, fetched
 * in the constructor and used by most methods. It also starts activities: it reads an @TargetClass
 * annotation on the target class, creates the interceptor it names and lets that interceptor take
 * the intent. For startActivityForResult, the callback is registered with the CallbackDispatcher
 * service under the target class name.
 */
package com.yc.mob.hlhx.framework.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yc.mob.hlhx.common.service.CallbackDispatcher;
import com.yc.mob.hlhx.framework.intercept.ActivityInterceptor;
import com.yc.mob.hlhx.framework.manager.AppInfoProvider;
import com.yc.mob.hlhx.framework.manager.DeviceInfo;
import com.yc.mob.hlhx.framework.manager.ServiceLocator;
import com.yc.mob.hlhx.framework.manager.impl.AppInfo;
import com.yc.mob.hlhx.framework.manager.impl.DeviceInfoImpl;
import com.yc.mob.hlhx.framework.manager.impl.ServiceLocatorImpl;
import com.yc.mob.hlhx.framework.registry.ServiceEntry;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务管理：服务容器、设备信息、应用信息与界面跳转
 */
public class ServiceManager {

    /**
     * Used by getDirectory and to obtain the device and app info objects.
     */
    private Context context;

    private ServiceLocator serviceLocator;

    private DeviceInfo deviceInfo;

    private AppInfoProvider appInfo;

    private Map<String, Object> extras = new HashMap<>();

    /**
     * All three collaborators come from getInstance calls, not from the caller.
     */
    public ServiceManager (Context context) {
        this.context = context;
        this.serviceLocator = ServiceLocatorImpl.getInstance();
        this.deviceInfo = DeviceInfoImpl.getInstance(context);
        this.appInfo = AppInfo.getInstance(context);
    }

    public void setDebugMode (boolean debugMode) {
        // The debug flag is held by the app info object, not by this class.
        appInfo.setDebugMode(debugMode);
    }

    public boolean isDebugMode () {
        return appInfo.isDebugMode();
    }

    public boolean addService (ServiceEntry serviceEntry) {
        return serviceLocator.registerService(serviceEntry);
    }

    /**
     * 获取服务，未注册时为null
     */
    public <T extends Controller> T getService (Class<T> serviceClass) {
        return serviceLocator.getService(serviceClass);
    }

    public void put (String key, Object value) {
        extras.put(key, value);
    }

    /**
     * 打开界面：目标Activity带@TargetClass时交给其拦截器，拦截器不处理时直接打开
     */
    public void startActivity (Context context, Intent intent) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; the flag
        // is added before the interceptor sees the intent, so an intercepted intent carries it
        // too.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        ActivityInterceptor interceptor = getInterceptor(intent);
        // The intent starts directly when there is no interceptor or when intercept returns false.
        if (interceptor == null || !interceptor.intercept(context, intent)) {
            context.startActivity(intent);
        }
    }

    /**
     * 打开界面并等待结果：目标界面通过navigateTo把结果交回callback
     */
    public void startActivityForResult (Context context, Intent intent, ResultCallback callback) {
        ComponentName component = intent.getComponent();
        if (component != null && callback != null) {
            // Registration happens before the start and is skipped for intents with no explicit
            // component or no callback; those intents still start.
            getService(CallbackDispatcher.class).register(component.getClassName(), callback);
        }
        startActivity(context, intent);
    }

    /**
     * 推送打开的界面
     */
    public void handlePushIntent (Context context, Intent intent) {
        // Goes through startActivity, so push intents get the same flag and interception.
        startActivity(context, intent);
    }

    /**
     * 通话超时：只震动一次，不响铃
     */
    public void onCallTimeout () {
        deviceInfo.startAlert(-1);
    }

    public void stopAlert () {
        deviceInfo.stopAlert();
    }

    public int getScreenWidth () {
        return deviceInfo.getWidth();
    }

    public int getScreenHeight () {
        return deviceInfo.getHeight();
    }

    public int dpToPx (float dpValue) {
        return deviceInfo.dpToPx(dpValue);
    }

    public boolean isNetworkConnected (Context context) {
        return deviceInfo.isNetworkConnected(context);
    }

    public String getVersionName () {
        return appInfo.getVersionName();
    }

    public File getDirectory (String name, int mode) {
        // Context.getDir creates the app-private directory if it is not there yet.
        return context.getDir(name, mode);
    }

    public ImageLoader getImageLoader () {
        return ImageLoader.getInstance();
    }

    private ActivityInterceptor getInterceptor (Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            return null;
        }
        try {
            // Loads the target activity class by name and reads its annotation; each call creates
            // a new interceptor from the named class.
            TargetClass target = Class.forName(component.getClassName()).getAnnotation(TargetClass.class);
            if (target != null) {
                return (ActivityInterceptor) target.targetClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
