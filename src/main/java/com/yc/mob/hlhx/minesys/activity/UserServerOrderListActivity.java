/*
 * Configures the base order list for the expert role with the service-record title and no right
 * action, then adds an empty-state view. It listens on the default EventBus for
 * OrderStatusCallback events. When one arrives, it writes the new status value and description
 * into the order at the last tapped position and redraws the list. Registration happens in
 * onCreate and is undone in onDestroy.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.os.Bundle;
import android.util.Log;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Order;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class UserServerOrderListActivity extends UserOrderListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because the base setup starts loading and binding rows that
        // read these fields.
        role = "pro";
        title = "服务记录";
        showRightAction = false;
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids registering the same instance twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showEmptyView(R.drawable.no_servicerecord,this.getResources().getString(R.string.no_serviceorder));
        recyclerView.setEmptyView(emptyView);
    }

    /**
     * 订单列表订单状态更新回调
     */
    public void onEvent(OrderStatusCallback callback) {
        Log.e(this.getPageName(), "receve the eventbus callback");
        Map<String, String> orderResultMap = callback.getStatusMap();
        if (orderResultMap != null){
            String bzSta = orderResultMap.get("bz_sta");
            String bzStaDesc = orderResultMap.get("bz_sta_des");
            // Uses selectedPosition from onItemClick, so the update lands on the most recently
            // tapped row; a null map changes nothing.
            Order order = (Order) adapter.getObjList().get(selectedPosition);
            order.data.bzSta = bzSta;
            order.data.bzStaDesc = bzStaDesc;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
