/*
 * A Serializable holder for a reservation's pro id, description, content and duration.
 */
package com.yc.mob.hlhx.common.bean;

import java.io.Serializable;

public class ReserveCreateData implements Serializable {
    public long proUid;
    public String desc;
    public String content;
    public int duration;
}
