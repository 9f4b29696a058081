/*
 * Abstract lifecycle contract whose subclasses must implement both start and stop.
 */
package com.yc.mob.hlhx.framework.core;

public abstract class Controller {

    public abstract void start();
    public abstract void stop();
}
