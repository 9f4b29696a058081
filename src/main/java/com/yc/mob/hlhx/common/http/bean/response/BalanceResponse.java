/*
 * Wraps balances two levels deep, as data then vi, with five balance kinds kept as decimal
 * strings.
 */
package com.yc.mob.hlhx.common.http.bean.response;

import java.io.Serializable;

public class BalanceResponse extends BaseResponse {
    
    
    public Data data;
    
    
    public class Data implements Serializable {
        
        public Balance vi;
        
    }
    
    
    
    /**
     * The amounts are strings, so callers must parse them before doing arithmetic. Each amount
     * starts as "0.0" when the object is created with new.
     */
    public class Balance implements Serializable {
        
        public String balance = "0.0";

        public String fbalance = "0.0";

        public String ybalance = "0.0";

        public String hbalance = "0.0";

        public String pbalance = "0.0";
        
    }
}
