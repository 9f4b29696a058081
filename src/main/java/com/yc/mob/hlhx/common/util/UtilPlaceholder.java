/*
 * Declares an empty class with no fields or methods.
 */
package com.yc.mob.hlhx.common.util;

public class UtilPlaceholder {
}
