/*
 * Shows the current user's orders in a paged, pull-to-refresh list and sends a tap on a row to the
 * matching detail or chat screen. onCreate wires the injected refresh layout and list into the
 * JListActivity base, fills the type-label map and dispatches INIT. requestPage fetches one page
 * using the inherited pageNumber, pageSize and callback. checkResponse and extractList unpack each
 * OrderListResponse for the base's list handling. Subclasses set role, title and showRightAction
 * before calling super.onCreate, because row binding and click routing read role and initData
 * reads title.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Order;
import com.yc.mob.hlhx.common.http.bean.response.BaseListResponse;
import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse2;
import com.yc.mob.hlhx.common.http.bean.response.OrderListResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.service.PayService;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.TimeFormatter;
import com.yc.mob.hlhx.common.widget.CircleImageView;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础订单列表Activity
 */
public class UserOrderListActivity extends JListActivity {

    /**
     * Compared against "pro" and "client" with equalsIgnoreCase in both click routing and row
     * binding. It is dereferenced there, so it must be non-null before any row is bound or tapped.
     */
    protected String role;
    protected String title;
    /**
     * In this class it controls only whether each row's right-hand action icon is shown.
     */
    protected boolean showRightAction;
    /**
     * Index of the last tapped row, kept so a later status update can find the same order in the
     * adapter list.
     */
    protected int selectedPosition;
    //服务类型，对应订单类型的值
    protected final String askKey = "ask", adsKey = "ads", reserveKey = "reserve";
    //服务类型，展示标签
    protected final String askLabel = "图文咨询",adsLabel = "电话咨询",reserveLabel = "电话预约";

    @InjectView(R.id.minesys_activity_orderlist_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.minesys_activity_orderlist_listview)
    ScrollMoreRecyclerView mScrollMoreRecyclerView;

    /** 用户id*/
    private Long userId;
    /** 头像尺寸*/
    private int avatarSize;
    /** 订单服务*/
    private OrderService orderActionService;
    /** 单聊相关服务*/
    private PayService chatService;
    /** 预约服务*/
    private ReserveService reserveOrderService;
    /**服务类型对应标签 map(key对应以上服务类型定义的key)*/
    private Map<String,String> typeLabels;

    /**
     * Services and the avatar pixel size are fetched here, before onCreate, so they are ready when
     * rows bind. typeLabels starts empty and is filled in onCreate.
     */
    public UserOrderListActivity(){
        super();
        // 38 dp converted to pixels, used as both width and height when loading row avatars.
        avatarSize = JApplication.getServiceManager().dpToPx(38.0F);
        orderActionService = JApplication.getServiceManager().getService(OrderService.class);
        chatService = JApplication.getServiceManager().getService(PayService.class);
        reserveOrderService = JApplication.getServiceManager().getService(ReserveService.class);
        typeLabels = new HashMap<String, String>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_minesys_activity_orderlist);
        // The signed-in user's id is sent with every page request.
        userId = userService.getCurrentUser().uId;
        // The base class works through adapter, refreshLayout and recyclerView, so they are
        // assigned from this screen's views before initLayout runs.
        adapter = new OrderListAdapter();
        refreshLayout = mSwipeRefreshLayout;
        recyclerView = mScrollMoreRecyclerView;
        // Maps order.type values to display labels. A type outside these three keys gets a null
        // label in the row.
        typeLabels.put(askKey,askLabel);
        typeLabels.put(adsKey, adsLabel);
        typeLabels.put(reserveKey, reserveLabel);
        initLayout();
        // Paging is switched on before the initial load action is dispatched.
        dataService.setLoadMoreEnabled(true);
        dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng page tracking is paired: onPageEnd here closes the onPageStart from onResume under
        // the same getPageName value.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    @SuppressWarnings({"unchecked","rawtypes"})
    public boolean checkResponse(BaseListResponse response){
        // The cast is unchecked, so any response given to this list must be an OrderListResponse.
        // A null response or a null list returns false.
        OrderListResponse orderListResponse = (OrderListResponse) response;
        return orderListResponse != null && orderListResponse.list != null;
    }

    @Override
    @SuppressWarnings({"unchecked","rawtypes"})
    public List extractList(BaseListResponse response){
        OrderListResponse orderListResponse = (OrderListResponse) response;
        // Relies on checkResponse having returned true; a null response would throw here.
        return orderListResponse.list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void requestPage(){
        // role and userId are passed to the order API together with the base class's page state
        // and shared callback.
        ApiClient.getInstance().orderApi.getOrders(role, userId, pageNumber, pageSize,callback);
    }

    @Override
    public void onItemClick(int position) {
        // Stored before routing so an OrderStatusCallback event can later update this same row.
        selectedPosition = position;
        Order order = (Order) adapter.getObjList().get(selectedPosition);
        // Checks run in order: reserve orders first, then finished or completed consultations,
        // then new orders, then in-progress ones. A reserve order never reaches the later
        // branches, and an order matching none of them does nothing.
        if (order.isReserve()){//电话预约订单
            if (role.equalsIgnoreCase("pro")){//专家端
                reserveOrderService.openReserveServerDetail(this, order.obId);
            } else if (role.equalsIgnoreCase("client")){//用户端
                reserveOrderService.openReserveConsultDetail(this, order.obId);
            }
        } else if (order.chatFinished() || order.chatCompleted() || order.callFinished()){//图文、电话咨询已结束
            if (role.equalsIgnoreCase("pro")) {//专家端
                orderActionService.openServerOrderDetail(this, order);
            } else if (role.equalsIgnoreCase("client")) {//用户端
                orderActionService.openConsultOrderDetail(this, order);
            }
        } else if (order.isNew()) {//新订单
            if (role.equalsIgnoreCase("client")){//用户端
                // Builds a UserInfo from the order's pro fields to pass to openImRequest. UserInfo
                // is an inner class, so it needs an enclosing GetSummaryResponse2 instance.
                GetSummaryResponse2.UserInfo proInfo = new GetSummaryResponse2().new UserInfo();
                // Only the icon and nickname are filled; the other proInfo fields keep their
                // defaults.
                proInfo.uiIcon = order.proIcon;
                proInfo.nickName = order.proNickName;
                chatService.openImRequest(this, proInfo, order.data.mId);
            }
        } else if (order.isOnProgress()){//进行中
            // In-progress orders open the group chat for either role, using data.groupId.
            chatService.openGroupChat(this, order.data.groupId);
        }
    }

    /**
     * 点击头像或名称区域时调用，子类可覆盖
     */
    protected  void onProfileClick(long proId) {

    }

    @Override
    public String getPageName() {
        return "OrderList";
    }

    @Override
    public void initData() {
        // Uses the title a subclass set before onCreate; it is null if none was set.
        this.setToolbarTitle(title);
    }

    public class OrderListAdapter extends BaseListAdapter<Order>{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the item root's layout width and height
            // attributes are not turned into RecyclerView layout params.
            View view = LayoutInflater.from(UserOrderListActivity.this).inflate(R.layout.kw_minesys_orderlist_item, null);
            OrderListViewHolder holder = new OrderListViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Any other holder type is left untouched.
            if (!(holder instanceof OrderListViewHolder)) return;
            OrderListViewHolder orderHolder = (OrderListViewHolder) holder;
            final Order order = objList.get(position);

            // The expert's icon is the default avatar; the pro branch swaps in the client's icon
            // and name.
            String avatarUrl = order.proIcon;
            if (role.equalsIgnoreCase("pro")) {
                orderHolder.mNameTv.setText(order.clientNickName);
                avatarUrl = order.clientIcon;
                if (order.isNew()){
                    orderHolder.mContentTv.setText("[对方尚未开始本次咨询]");
                } else {
                    orderHolder.mContentTv.setText(order.data.content);
                }
            } else {//我的订单列表
                orderHolder.mNameTv.setText(order.proNickName);
                // The background is reset to 0 when not needed, because a recycled holder keeps
                // the previous row's background.
                if (order.needComment()) {
                    orderHolder.mStateTv.setBackgroundResource(R.drawable.kw_minesys_adv_state_bg);
                } else {
                    orderHolder.mStateTv.setBackgroundResource(0);
                }
                if (order.isNew()) {
                    orderHolder.mContentTv.setText("[您还未开始本次咨询]");
                } else {
                    orderHolder.mContentTv.setText(order.data.content);
                }
            }
            // Looks up the label by order.type; for example, type "ads" shows 电话咨询.
            orderHolder.mTypeTv.setText(typeLabels.get(order.type));
            // A new TimeFormatter is built for each bound row.
            orderHolder.mOrderTime.setText(new TimeFormatter().formatDate(order.createTime));
            orderHolder.mRightActionImg.setVisibility(showRightAction ? View.VISIBLE : View.GONE);
            ImageLoaderHelper.displayImage(orderHolder.mAvatar, avatarUrl, avatarSize, avatarSize,R.drawable.kw_common_util_avatar_default);
            // Both the name area and the avatar report order.proId, even in the pro role where
            // they display the client's name and icon.
            orderHolder.mNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProfileClick(order.proId);
                }
            });
            orderHolder.mAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProfileClick(order.proId);
                }
            });
            // The subtotal is converted to a String, so setText never treats a number as a string
            // resource id.
            orderHolder.mAmtTv.setText(""+order.data.subtotal);
            orderHolder.mStateTv.setText(order.data.bzStaDesc);
            // Colour precedence is completed states first, then awaiting a comment or a reserve
            // follow-up, else gray. A colour is set on every bind, so a recycled row never keeps
            // an old one.
            if (order.chatCompleted() || order.callCompleted() || order.reserveCompleted()){
                //已完成
                orderHolder.mStateTv.setTextColor(getResources().getColor(R.color.font_06));
            } else if (order.needComment() || order.reserveDoFurtherStep()){
                //未评价，待完成-预约
                orderHolder.mStateTv.setTextColor(getResources().getColor(R.color.font_04));
            } else{
                orderHolder.mStateTv.setTextColor(getResources().getColor(R.color.font_gray_color));
            }
        }
    }

    public class OrderListViewHolder extends JListViewHolder{

        @InjectView(R.id.minesys_orderlist_name)
        TextView mNameTv;
        @InjectView(R.id.minesys_orderlist_name_layout)
        RelativeLayout mNameLayout;
        @InjectView(R.id.minesys_orderlist_right_action)
        ImageView mRightActionImg;
        @InjectView(R.id.minesys_orderlist_type)
        TextView mTypeTv;
        @InjectView(R.id.minesys_orderlist_time)
        TextView mOrderTime;
        @InjectView(R.id.minesys_orderlist_avatar)
        CircleImageView mAvatar;
        @InjectView(R.id.minesys_orderlist_content)
        TextView mContentTv;
        @InjectView(R.id.minesys_orderlist_amount)
        TextView mAmtTv;
        @InjectView(R.id.minesys_orderlist_state)
        TextView mStateTv;

        public OrderListViewHolder(View view) {
            super(view);
            // Binds the row's nine view fields from this item view.
            ButterKnife.inject(this,view);
        }
    }


    /**
     * 订单列表更新回调接口
     */
    public static interface OrderStatusCallback {
        /**
         * 订单列表更新回调
         * @return Map<String, String>[bz_sta-订单状态值；bz_sta_des-订单状态描述]
         */
        public Map<String, String> getStatusMap();
    }
}
