/*
 * Client-side order list: it sets the parent's role, title and right-action flag, then listens on
 * EventBus for status, edit and refresh events that patch or reload the list. Both update events
 * act on selectedPosition and redraw the whole adapter.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.os.Bundle;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Order;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.TargetClass;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 我的订单（用户端）
 */
@TargetClass(targetClass = BaseFragmentActivity.LoginActivityInterceptor.class)
public class UserConsultOrderListActivity extends UserOrderListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so they are already in place when the parent's onCreate runs.
        role = "client";
        title = "我的订单";
        showRightAction = true;
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second register call for the same object from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showEmptyView(R.drawable.no_record, this.getResources().getString(R.string.no_record));
        recyclerView.setEmptyView(emptyView);
    }

    /**
     * 订单列表订单状态更新回调
     */
    public void onEvent(OrderStatusCallback callback) {
        Map<String, String> orderResultMap = callback.getStatusMap();
        // A null map leaves the list untouched; otherwise only the two status fields of the
        // selected order are overwritten with the map's values.
        if (orderResultMap != null) {
            Order order = (Order) adapter.getObjList().get(selectedPosition);
            order.data.bzSta = orderResultMap.get("bz_sta");
            order.data.bzStaDesc = orderResultMap.get("bz_sta_des");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 订单详情页评价后更新当前订单
     */
    public void onEvent(OrderChangedEvent event) {
        // Replaces the whole order object at the selected row, so the adapter shows the edited
        // copy.
        adapter.getObjList().set(selectedPosition, event.getOrder());
        adapter.notifyDataSetChanged();
    }

    public void onEvent(RefreshEvent event) {
        // A false needRefresh ignores the event; true asks the data service to run its INIT action
        // again.
        if (event.needRefresh()) {
            dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
        }
    }

    @Override
    protected void onProfileClick(long proId) {
        JApplication.getServiceManager().getService(ExpertWarningService.class)
                .openExpertDetail(this, userService.getCurrentUser().uId, proId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy keeps events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订单变更通知
     */
    public interface OrderChangedEvent {
        Order getOrder();
    }

    /**
     * 订单列表刷新通知
     */
    public interface RefreshEvent {
        boolean needRefresh();
    }
}
