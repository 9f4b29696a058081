/*
 * Pairs a service class with its instance for registration; create fills both fields without
 * checks, so nulls pass through here and are rejected by ServiceLocatorImpl.registerService.
 */
package com.yc.mob.hlhx.framework.registry;

import com.yc.mob.hlhx.framework.core.Controller;

public class ServiceEntry {

    private Class<? extends Controller> serviceClass;

    private Controller service;

    public static ServiceEntry create (Class<? extends Controller> serviceClass, Controller service) {
        ServiceEntry entry = new ServiceEntry();

        entry.serviceClass = serviceClass;
        entry.service = service;

        return entry;
    }

    public Class<? extends Controller> getServiceClass () {
        return serviceClass;
    }

    public Controller getService () {
        return service;
    }
}
