/*
 * Groups a title, both sides' nicknames, a call type and a topic id into one Serializable value.
 */
package com.yc.mob.hlhx.common.http.bean;

import java.io.Serializable;

public class CallOverIntentData implements Serializable{
        public String title;
        public String clientNickName;
        public String proNickName;
        public String callType;
        public String topicId;
}
