/*
 * Models one notification whose equality is judged only by the group id inside its data.
 */
package com.yc.mob.hlhx.common.http.bean;

import com.google.gson.annotations.SerializedName;
import com.yc.mob.hlhx.common.util.CommonUtils;

public class Notifi {

    public int id;
    public String title;
    public int flag = 0;
    public String type;
    @SerializedName("u_id")
    public int uId;
    public String contents;
    public String sta;
    public String readed;
    public NotifiData data;
    public String createdAt;
    @SerializedName("ob_id")
    public String obId;

    /**
     * Two notifications are equal only when both have data and share a non-blank hxGroupId; in
     * every other case the result is false.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null) {
            Notifi another = (Notifi) o;
            // On a match, equals also syncs obId and id. They are first copied from this to the
            // other when this has a non-blank obId, then copied back from the other. Both sides
            // end up with the same pair whenever either side had one.
            if (data != null && another.data != null && !CommonUtils.isBlank(data.hxGroupId) && data.hxGroupId.equals(another.data.hxGroupId)) {
                if (!CommonUtils.isBlank(obId)) {
                    another.obId = obId;
                    another.id = id;
                }
                if (!CommonUtils.isBlank(another.obId)) {
                    obId = another.obId;
                    id = another.id;
                }
                return true;
            }
        }
        return false;
    }
}
