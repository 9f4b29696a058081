/*
 * Enumerates three outcomes: open a new page, change tab, or do nothing.
 */
package com.yc.mob.hlhx.mainsys;

public enum TabAction {
    OPEN_NEW_PAGE, CHANGE_TAB, DO_NOTHING
}
