/*
 * Reads the "data" array into NavBar entries. Each entry is a name string and an action string,
 * both read by field name.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class: NavBarResponse
 *
 */
public class NavBarResponse extends BaseResponse {

    @SerializedName("data")
    public List<NavBar> navBars;


    public class NavBar {

        public String name;

        public String action;
    }
}
