/*
 * Listener with a start notice and an onLoaded call carrying a T resource.
 */
package com.yc.mob.hlhx.framework.core;

public interface LoadListener<T> {
    void onStart();
    void onLoaded(T resource);
}
