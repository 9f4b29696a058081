/*
 * Lazily created singleton that maps a service class to one registered instance. registerService
 * accepts an entry only when both its parts are non-null and the class is not yet registered; it
 * stores the service, then calls start on it. getService looks the service up by the same class
 * key and returns null when it is absent.
 */
package com.yc.mob.hlhx.framework.manager.impl;

import com.yc.mob.hlhx.framework.core.Controller;
import com.yc.mob.hlhx.framework.manager.ServiceLocator;
import com.yc.mob.hlhx.framework.registry.ServiceEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务容器实现
 */
public class ServiceLocatorImpl implements ServiceLocator {

    private static ServiceLocator instance;

    private static Map<Class<? extends Controller>, Controller> services;

    private ServiceLocatorImpl () {
        // The map is static but created by the constructor, which getInstance runs once.
        services = new HashMap<>();
    }

    public static ServiceLocator getInstance () {
        if (instance == null) {
            instance = new ServiceLocatorImpl();
        }
        return instance;
    }

    @Override
    public <T> T getService (Class<? extends Controller> serviceClass) {

        // The cast is unchecked, so a wrong expected type fails only where the caller uses the
        // result.
        return (T)services.get(serviceClass);
    }

    @Override
    public boolean registerService (ServiceEntry serviceEntry) {

        boolean registered = false;

        Class serviceClass = serviceEntry.getServiceClass();
        Controller service = serviceEntry.getService();

        // A second registration for the same class is rejected, the first service stays, and start
        // is not called again.
        if (serviceClass != null && service != null// 类名或者具体的服务尽不能为null
                 && !services.containsKey(serviceClass)) {

            services.put(serviceClass, service);

            service.start();

            registered = true;

        }

        return registered;
    }

}
