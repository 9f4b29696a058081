/*
 * Mutable data holder pairing a label and a value with a position, width and height.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.domain;

public class Record {
	public int position;
	public String label;
	public String value;
	public int width;
	public int height;
}
