package com.yc.mob.hlhx.common.http.bean.request;

/*更新预约状态 父类*/
public class BaseReserveStateRequest extends BaseRequest {
    /*预约的id*/
    public String rs_id;
    /*要改变的状态*/
    public String rs_sta;
    /*咨询师id*/
    public long u_id;
}
