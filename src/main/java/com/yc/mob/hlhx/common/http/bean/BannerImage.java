/*
 * Holds one banner entry from a response: a category, an event, an image url and a nested target.
 */
package com.yc.mob.hlhx.common.http.bean;

import java.io.Serializable;

public class BannerImage implements Serializable {
    public String cata;
    public String event;
    public String url;
    public Data data;
    public class Data implements Serializable {
        public String target;
    }
}
