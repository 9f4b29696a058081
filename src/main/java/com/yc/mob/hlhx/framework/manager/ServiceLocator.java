package com.yc.mob.hlhx.framework.manager;

import com.yc.mob.hlhx.framework.core.Controller;
import com.yc.mob.hlhx.framework.registry.ServiceEntry;

/**
 * 服务定位
 */
public interface ServiceLocator {

    /**
     * 注册服务
     */
    boolean registerService (ServiceEntry serviceEntry);

    /**
     * 获取服务
     *
     * @param serviceClass 服务类名
     * @param <T> 范型
     * @return 已注册的服务实例，未注册时为null
     */
    <T> T getService (Class<? extends Controller> serviceClass);

}
