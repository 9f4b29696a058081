/*
 * Holds an application's state: an icon, progress and per-field warnings read from "up", and
 * per-field check values read from "check".
 */
package com.yc.mob.hlhx.common.http.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * Class: ApplyInfoResponse
 *
 */
public class ApplyInfoResponse extends BaseResponse {

    /**
     * The three CHECK_ constants are plain text, so compare them with a string field through
     * equals rather than ==.
     */
    public static final String CHECK_WARNING = "warning";

    public static final String CHECK_SETTING = "true";

    public static final String CHECK_UNSETTING = "false";

    public String icon;

    @SerializedName("up")
    public ApplyState state;

    @SerializedName("check")
    public ApplyCheck check;

    /**
     * Read from the JSON key "up". The Java names differ from the wire keys, so a field can be
     * renamed freely, but a SerializedName value must match what the server sends.
     */
    public class ApplyState {

        @SerializedName("title_des")
        public String title;

        @SerializedName("ug_des")
        public String warningDes;

        @SerializedName("ug_warning")
        public ApplyStateWarning warning;

        @SerializedName("up_progress")
        public String progress;

        /**
         * Holds one warning string per form field, each read from the key idname, icon, summary,
         * tags, thesis or cv.
         */
        public class ApplyStateWarning {

            @SerializedName("idname")
            public String idnameWarning;

            @SerializedName("icon")
            public String  iconWarning;

            @SerializedName("summary")
            public String  summaryWarning;

            @SerializedName("tags")
            public String  tagsWarning;

            @SerializedName("thesis")
            public String  thesisWarning;

            @SerializedName("cv")
            public String  cvWarning;
        }




    }

    /**
     * These fields carry no SerializedName, so each JSON key must equal the field name exactly. A
     * renamed field no longer matches its key and stays unset.
     */
    public class ApplyCheck {

        public String idname;

        public String icon;

        public String summary;

        public String thesis;

        public String tags;

        public String cv;



    }

}
