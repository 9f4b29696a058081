/*
 * Runtime-retained annotation carrying one Class value, readable through reflection.
 */
package com.yc.mob.hlhx.framework.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TargetClass {
    Class<?> targetClass();
}
