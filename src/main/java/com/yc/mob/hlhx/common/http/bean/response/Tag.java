package com.yc.mob.hlhx.common.http.bean.response;

import java.io.Serializable;

/**
 * A tag with its optional icon and link target.
 */
public class Tag implements Serializable {

    public String name;

    public Data data;

    public class Data implements Serializable {

        public String icon;

        public String target;
    }
}
