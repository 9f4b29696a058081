/*
 * Lets an implementing type report through isAvailable whether it can currently be used.
 */
package com.yc.mob.hlhx.expertsys.activity;

public interface Checkable {

    public boolean isAvailable();
}
