/*
 * Holds the hit-test bounds and choice flags of one grid cell, rebuilt on each layout.
 */
package com.yc.mob.hlhx.expertsys.view;

public class TimeItem {
	public int left;
	public int right;
	public int top;
	public int bottom;
	public boolean clientChoosed;
	public boolean proChoosed;
	public int index;
}
