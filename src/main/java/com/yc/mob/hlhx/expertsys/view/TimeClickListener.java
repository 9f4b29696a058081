/*
 * Receives the expert grid's reset, then the picked time or an empty string.
 */
package com.yc.mob.hlhx.expertsys.view;

public interface TimeClickListener {
	
	//时间选中
	public void onTimeSelected(String time);
	//时间重置
	public void onSelectionReset();

}
