/*
 * Declares the payment-module HTTP endpoints: payment categories, account details, balance, gift
 * labels, trade numbers, preparing Q&A and tip payments, recharge and withdrawal history, and
 * creating withdrawals. Every method here is asynchronous. The Callback given as the last argument
 * receives either the parsed response object or the failure, and the method itself returns
 * nothing. createWithdraw and getWithdrawTradeAccount share the path /v1/pay/wdw_create and differ
 * only in POST versus GET, so changing that path affects both calls. Paged calls take cp as the
 * page number and ps as the page size, as the getWithdrawList comment states.
 */
package com.yc.mob.hlhx.common.http.api;

import com.yc.mob.hlhx.common.http.bean.request.TradeNoRequest;
import com.yc.mob.hlhx.common.http.bean.request.WithDrawRequest;
import com.yc.mob.hlhx.common.http.bean.response.BalanceResponse;
import com.yc.mob.hlhx.common.http.bean.response.GiftResponse;
import com.yc.mob.hlhx.common.http.bean.response.PaymentCataResponse;
import com.yc.mob.hlhx.common.http.bean.response.PaymentDetailsResponse;
import com.yc.mob.hlhx.common.http.bean.response.PreparePayResponse;
import com.yc.mob.hlhx.common.http.bean.response.RechargeResponse;
import com.yc.mob.hlhx.common.http.bean.response.TradeNoResponse;
import com.yc.mob.hlhx.common.http.bean.response.WithDrawResponse;
import com.yc.mob.hlhx.common.http.bean.response.WithDrawTradAcctResponse;
import com.yc.mob.hlhx.common.http.bean.response.WithdrawListResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * @Description: 支付模块接口
 */
public interface PaymentApi {

    /**
     * 获取支付类目
     */
    @GET("/v1/pay/catas")
    void getPaymentCatas(Callback<PaymentCataResponse> callback);

  
    /**
     * Loads one page of account details for a user into PaymentDetailsResponse. The three path
     * values are placed into the URL in order, so uid 42, cp 1 and ps 20 give
     * /v1/pay/vip/accnts/42/1/20. cp and ps follow the same paging pair as getRechargeList and
     * getWithdrawList.
     */
    @GET("/v1/pay/vip/accnts/{uid}/{cp}/{ps}")
    void getPaymentDetails(
            @Path("uid") long uid,
            @Path("cp") int cp,
            @Path("ps") int ps,
            Callback<PaymentDetailsResponse> callback);

    /**
     * 获取账户余额
     *
     * @param u_id   用户id
     */
    @GET("/v1/vi/{uid}")
    void getBalance(
            @Path("uid") long u_id,
            Callback<BalanceResponse> callback);
    
    /**
     * 获取标签
     */
    @GET("/v1/pay/label")
    void getGiftLabel(Callback<GiftResponse> callback);
    
    /**
     * 生成商户单号
     * @param request
     * @param callback
     */
    @POST("/v1/pay/trade_no")
    void createTradeNo(
    		@Body TradeNoRequest request,
    		Callback<TradeNoResponse> callback);
    
    /**
     * 准备问答付费
     */
    @GET("/v1/pay/ready/askpay2/{c_id}/{p_id}")
    void prepareAskPay(
    		@Path("c_id") long c_id,
            @Path("p_id") long p_id,            
            Callback<PreparePayResponse> callback);
    
    /**
     * 准备打赏付费
     */
    @GET("/v1/pay/ready/tippay/{c_id}/{p_id}/{tip_id}")
    void prepareTipPay(
    		@Path("c_id") long c_id,
            @Path("p_id") long p_id,
            @Path("tip_id") String tip_id,
            Callback<PreparePayResponse> callback);
    
    /**
     * 获取充值记录
     * @param uid
     * @param cp
     * @param ps
     * @param callback
     */
    @GET("/v1/pay/dpshis/{uid}/{cp}/{ps}")
    void getRechargeList(            
    		@Path("uid") long uid,
            @Path("cp") int cp,
            @Path("ps") int ps,
            Callback<RechargeResponse> callback);
    
    /**
     * 我要提现
     */
    @POST("/v1/pay/wdw_create")
    void createWithdraw(
    		@Body WithDrawRequest request,
    		Callback<WithDrawResponse> callback);
    
    
    
    
    /**
     * 提现记录
     *
     * @param cp  当前页数
     * @param ps  每页显示数量
     */
    @GET("/v1/pay/wdwhis/{cp}/{ps}")
    void getWithdrawList(
    		@Path("cp") int cp,
            @Path("ps") int ps,
            Callback<WithdrawListResponse> callback);
    
    /**
     * 获取提款账户信息
     */
    @GET("/v1/pay/wdw_create")
    void getWithdrawTradeAccount(Callback<WithDrawTradAcctResponse> callback);
}
