/*
 * Pays for reservation rs_id with detail lines made of types, ob_id and price strings.
 */
package com.yc.mob.hlhx.common.http.bean.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReservePayRequest extends BaseRequest {
    public String rs_id;
    public List<ReservePayDetail> detail = new ArrayList<>();

    /**
     * This is a non-static inner class, so each detail is created through a request instance, as
     * in request.new ReservePayDetail().
     */
    public class ReservePayDetail implements Serializable {
        public String types;
        public String ob_id;
        public String price;
    }
}
