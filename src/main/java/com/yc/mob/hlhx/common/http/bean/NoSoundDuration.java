/*
 * Holds a start and end pair of strings for a mute period, set either by constructor or directly.
 */
package com.yc.mob.hlhx.common.http.bean;

public class NoSoundDuration {
    public String start;
    public String end;

    public NoSoundDuration(){

    }

    public NoSoundDuration(String start, String end){
        this.start = start;
        this.end = end;
    }
}
