/*
 * Client-side call summary built on CallOverActivity. It asynchronously fetches the finished-topic
 * record for callData.topicId, shows the pro's name and avatar, and reveals the complaint area.
 * The button click combines two inputs into a consultation Order and opens that order's detail
 * screen: callTopic, stored by showResult, and tpDone, stored by the fetch callback. btnClick
 * checks only the inherited loading flag before it reads both fields.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Order;
import com.yc.mob.hlhx.common.http.bean.response.CallTopicResponse;
import com.yc.mob.hlhx.common.http.bean.response.TopicResultResponse;
import com.yc.mob.hlhx.common.http.bean.response.TpdoneResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.framework.core.JApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MstCallOverActivityActivity extends CallOverActivity {

    /**
     * Set in showResult. btnClick reads its topic's icon, content, status and price.
     */
    private CallTopicResponse callTopic;
    /**
     * Set only when the tp-done request succeeds and left null when it fails. btnClick reads its
     * mId and tpre duration and subtotal.
     */
    private TpdoneResponse tpDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // callData is an inherited field and is read only after super.onCreate has run.
        fetchTpDone(callData.topicId);
        mComplainLayout.setVisibility(View.VISIBLE);
    }

    private void fetchTpDone(String id) {
        // The loading indicator is hidden on both the success path and the failure path.
        showDataLoading();
        Callback<TpdoneResponse> callback = new Callback<TpdoneResponse>() {
            @Override
            public void success(TpdoneResponse tpdoneResponse, Response response) {
                onDoneLoaded(tpdoneResponse, response);
            }

            public void onDoneLoaded(TpdoneResponse tpDone, Response rawResponse) {
                MstCallOverActivityActivity.this.tpDone = tpDone;
                hideDataLoading();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                hideDataLoading();
            }
        };
        // The request runs asynchronously, and onCreate returns before either callback method
        // runs.
        ApiClient.getInstance().topicApi.getTopicDone(id, callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public String getPageName() {
        return "MstCallOverActivityActivity";
    }

    @Override
    void initViews() {
        nameTv.setText(callData.proNickName);
        btn.setText(getResources().getString(R.string.callsys_callover_hint01));
        tipTv.setText(getResources().getString(R.string.callsys_callover_mst));
        descTv.setText(getResources()
                .getString(R.string.callsys_callover_cost));
    }

    @Override
    void showResult(CallTopicResponse callTopicResponse, TopicResultResponse data) {
        this.callTopic = callTopicResponse;
        // The avatar is requested at 96dp converted to pixels. For example, at a density of 2.0
        // that is 192 by 192.
        int size = JApplication.getServiceManager().dpToPx(96.0F);
        ImageLoaderHelper.displayImage(avatorImg, callTopicResponse.topic.proIcon, size, size, R.drawable.kw_common_util_avatar_default);
    }

    @Override
    void btnClick() {
        if (loading) {
            ToastHelper.showShort("获取数据中，请稍后");
        } else {
            // The order's createTime is the moment of the click, not a time taken from the server
            // responses.
            String date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss ").format(new Date());
            Order order = new Order();
            order.type = "ads";
            order.proIcon = callTopic.topic.proIcon;
            order.proNickName = callData.proNickName;
            order.createTime = date;
            order.obId = tpDone.mId;
            // Detail is an inner class and needs an enclosing Order instance, so order2 exists
            // only to construct it through order2.new.
            Order order2 = new Order();
            Order.Detail detail = order2.new Detail();
            detail.content = callTopic.topic.content;
            detail.bzSta = "D";
            detail.duration = tpDone.tpre.duration;
            detail.commentSta = callTopic.topic.sta;
            detail.commentSta = "F";
            detail.proPrice = String.valueOf(callTopic.topic.proPrice);
            detail.subtotal = tpDone.tpre.subtotal;
            detail.bzStaDesc = "待评价";
            order.data = detail;
            // finish removes this summary, so going back from the order detail does not return
            // here.
            JApplication.getServiceManager().getService(OrderService.class).openConsultOrderDetail(this, order);
            finish();
        }
    }
}
