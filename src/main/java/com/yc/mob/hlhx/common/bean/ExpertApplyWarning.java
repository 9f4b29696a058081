/*
 * Holds a warning text and an enable flag, with getters and setters. Being Serializable, it can be
 * passed whole through Java serialization, and the empty constructor leaves the text null and the
 * flag false.
 */
package com.yc.mob.hlhx.common.bean;

import java.io.Serializable;

public class ExpertApplyWarning implements Serializable {
    private String warning;
    private boolean enable;

    public ExpertApplyWarning() {}

    public ExpertApplyWarning(String warning, boolean enable) {
        this.warning = warning;
        this.enable = enable;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
