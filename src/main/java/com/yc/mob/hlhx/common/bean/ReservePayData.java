/*
 * A Serializable holder of the client id, pro id and duration used for a reserve payment.
 */
package com.yc.mob.hlhx.common.bean;

import java.io.Serializable;

public class ReservePayData implements Serializable {
    public long clientId;
    public long proUId;
    public int duration;
}
