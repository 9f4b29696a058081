/*
 * Bundles the values used to act on a push: a pro flag, a tag, a target, a url, user ids, topicId
 * and rsId. It also holds an optional nested group push with a type and group id, and a greendao
 * GetuiDbData record.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.yc.mob.hlhx.common.greendao.GetuiDbData;

import java.io.Serializable;

public class Push implements Serializable{
    public boolean isPro;
    public String tag;
    public String target;
    public HxPush hxPush;
    public int srcuseId;
    public String url;
    public String rsId;
    public int targetuserid;
    public String topicId;
    public GetuiDbData getuiDbData;

    public class HxPush implements Serializable{
        public int type;
        public String groupId;
    }
}
