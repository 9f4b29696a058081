package com.yc.mob.hlhx.common.http.bean;

import java.io.Serializable;

/**
 * One picture of the user's picture wall or certificate grid. type 0 is the grid's add button,
 * type 1 a picture (the default, so uploaded and loaded pictures are pictures).
 */
public class Thumb implements Serializable {
    public String thumbImg;
    public String thumbTxt;
    public int type = 1;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Thumb)) return false;
        Thumb other = (Thumb) o;
        return type == other.type && same(thumbImg, other.thumbImg) && same(thumbTxt, other.thumbTxt);
    }

    @Override
    public int hashCode() {
        return (thumbImg == null ? 0 : thumbImg.hashCode()) * 31 + (thumbTxt == null ? 0 : thumbTxt.hashCode()) + type;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
