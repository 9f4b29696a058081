/*
 * Defines six status constants, each carrying its own lowercase one-letter code, which getIsProSta
 * returns.
 */
package com.yc.mob.hlhx.common.bean;

public enum UserIsProSta {

    F("f"),

    D("d"),

    T("t"),

    N("n"),

    E("e"),

    J("j");

    private String isProSta;

    UserIsProSta(String isProSta){
        this.isProSta = isProSta;
    }

    public String getIsProSta(){
        return isProSta;
    }
}
