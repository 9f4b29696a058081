/*
 * Holds a user's profile and account data, mostly as strings; the constructor sets defaults that
 * Gson keeps when a JSON key is missing.
 */
package com.yc.mob.hlhx.common.http.bean;

import java.io.Serializable;

public class User implements Serializable {
    public String userName;
    public String nickName;
    public String phone;
    public String uiIcon;
    public String price;
    public String balance;
    public int    tpOuttime;
    public long   uId;
    public String summary;
    public String backCover;
    public String pBalance;
    public String isPro;
    public String isClient;
    public double rating;
    public String askPrice;
    public String lastLoginName;

    public User() {
        rating = 0.0;
        pBalance = "0.0";
        // Flags are T/F strings, and a new user starts as a client, not a pro.
        isPro = "F";
        isClient = "T";
    }

}
