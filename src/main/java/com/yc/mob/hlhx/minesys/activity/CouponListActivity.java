/*
 * Lists the current user's coupons in a pull-to-refresh, load-more recycler, and lets the user
 * activate a new coupon by code. onCreate hands the injected views to the inherited adapter,
 * refreshLayout and recyclerView fields, then dispatches INIT to dataService. requestPage asks
 * userApi for one page into the inherited callback; checkResponse accepts a reply only when its
 * data list is present, and extractList returns that list. A toolbar button opens the code dialog,
 * and a successful activation dispatches INIT again. A row tap routes by coupon scope and state to
 * an expert screen or a toast.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Coupon;
import com.yc.mob.hlhx.common.http.bean.request.ApplyCouponRequest;
import com.yc.mob.hlhx.common.http.bean.response.ApplyCouponResponse;
import com.yc.mob.hlhx.common.http.bean.response.BaseListResponse;
import com.yc.mob.hlhx.common.http.bean.response.CouponResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.util.NewToolBarHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JListActivity;
import com.yc.mob.hlhx.framework.core.TargetClass;

import java.text.DecimalFormat;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Every fetch and apply reads userService.getCurrentUser().uId, so this screen relies on a logged-in
 * user; the annotation ties it to LoginActivityInterceptor.
 */
@TargetClass(targetClass = BaseFragmentActivity.LoginActivityInterceptor.class)
public class CouponListActivity extends JListActivity<CouponResponse, Coupon> {

    @InjectView(R.id.minesys_activity_couponlist_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @InjectView(R.id.minesys_activity_couponlist_listview)
    ScrollMoreRecyclerView mScrollMoreRecyclerView;

    /**
     * onBindViewHolder compares these state values ignoring case, while onItemClick compares
     * normal and unstart exactly.
     */
    private final String overdueState = "overdue";//过期
    private final String normalState = "normal";
    private final String unstartState = "unstart";//未开始
    private final String chargedState = "charged";//已消费

    private final String trueValue = "T";
    private final String falseValue = "F";

    /**
     * onItemClick compares scope against these two values ignoring case; any other scope does
     * nothing on tap.
     */
    private final String allScope = "all";
    private final String nexusScope = "nexus";

    /**
     * The pattern "#" prints no fraction digits and rounds half-even: 20.0 shows "20", 12.5 shows
     * "12", 13.5 shows "14", 9.99 shows "10".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#");

    /**
     * The adapter and the two view fields are assigned before initLayout and the first INIT
     * dispatch. The empty view is set up with the no-coupon image and text before it is attached
     * to the recycler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_minesys_activity_couponlist);
        adapter = new CouponListAdapter();
        refreshLayout = mSwipeRefreshLayout;
        recyclerView = mScrollMoreRecyclerView;
        initLayout();
        dataService.setLoadMoreEnabled(true);
        dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
        showEmptyView(R.drawable.no_coupon, getResources().getString(R.string.no_coupon));
        recyclerView.setEmptyView(emptyView);
    }


    /**
     * Set to true just before applyCoupon and back to false in both the success and the failure
     * callbacks, so taps on 激活 during a request are ignored.
     */
    private boolean isApplying;

    /**
     * Builds the coupon-code dialog around an inflated EditText. The listener array lines up with
     * the label array: index 0 is 取消 and only hides the keyboard and dismisses, and index 1 is 激活
     * and starts the apply request.
     */
    private void showCouponCodeDialog()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        final EditText couponInput = (EditText) layoutInflater.inflate(R.layout.activity_input_coupon,null);
        couponInput.setHintTextColor(this.getResources().getColor(R.color.hint_foreground_material_light));
        couponInput.setTextColor(this.getResources().getColor(R.color.bright_foreground_material_light));
        couponInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        couponInput.setHint("请输入您的优惠码");
        couponInput.setGravity(Gravity.CENTER_VERTICAL);
        Button negativeButton = new Button(this);
        negativeButton.setText("取消");
        Button positiveButton = new Button(this);
        positiveButton.setText("确定");

        DialogUtil.createCustomViewDialog(this,"优惠码",couponInput,new String[]{"取消","激活"},new DialogInterface.OnClickListener[]{
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    hideKeyboardDelayed();
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(!isApplying) {
                    // TextUtils.isEmpty checks only length, so a code made of spaces is still sent
                    // to the server.
                    if (TextUtils.isEmpty(couponInput.getText().toString())) {
                        ToastHelper.showShort("优惠码不能为空");
                    } else {
                        ApplyCouponRequest applyCouponRequest = new ApplyCouponRequest();
                        applyCouponRequest.client_u_id = userService.getCurrentUser().uId;
                        applyCouponRequest.code_name = couponInput.getText().toString();
                        isApplying = true;
                        Callback applyCallback = new Callback<ApplyCouponResponse>() {
                            @Override
                            public void success(ApplyCouponResponse applyCouponResponse, Response response) {
                                ToastHelper.showShort("激活成功");
                                // After a successful activation, INIT reloads the coupon list so
                                // the new coupon can appear.
                                dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
                                hideKeyboardDelayed();
                                isApplying = false;
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // A failed request shows no message; it only clears the flag and
                                // hides the keyboard.
                                isApplying = false;
                                hideKeyboardDelayed();
                            }
                        };
                        ApiClient.getInstance().userApi.applyCoupon(applyCouponRequest, applyCallback);
                    }
                }
            }
        }

        }).show();


    }

    /**
     * The Handler is bound to the calling thread's looper, and hideKeyboard runs 200 ms later on
     * that thread rather than immediately.
     */
    private void hideKeyboardDelayed()
    {
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboard(CouponListActivity.this,actionToolbar);
            }
        },200);
    }

    /**
     * Adds the 添加 action to the toolbar, which opens the coupon code dialog. Returning true keeps
     * the menu shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        setRightButtonTitle("添加",new NewToolBarHelper.OnActionClickListener() {
            @Override
            public void onActionClick() {
                showCouponCodeDialog();
            }
        });
        return true;
    }


    /**
     * Returns false for a null reply, null data or null list. An empty list passes, so an empty
     * page is still accepted.
     */
    @Override
    public boolean checkResponse(BaseListResponse baseListResponse) {
        CouponResponse couponResponse = (CouponResponse) baseListResponse;
        if (couponResponse != null && couponResponse.data != null && couponResponse.data.list != null)
            return true;
        else
            return false;
    }

    /**
     * Dereferences data without a null check; checkResponse is the method here that tests those
     * fields.
     */
    public List<Coupon> getCoupons(CouponResponse baseListResponse) {
        return baseListResponse.data.list;
    }

    /**
     * pageNumber and pageSize are inherited paging state, and the result goes to the inherited
     * callback rather than a local one.
     */
    @Override
    public void requestPage() {
        Callback callback = this.callback;
        ApiClient.getInstance().userApi.getCoupons(userService.getCurrentUser().uId, pageNumber, pageSize, callback);
    }

    /**
     * For a nexus coupon in the normal state, the pro list picks the target. For example, 3 expert
     * ids open the coupon's expert list by couponId, 1 id opens that expert's detail page, 0 ids
     * do nothing, and a null list shows a refresh toast. A nexus coupon that has not started shows
     * a toast, while an overdue or charged one does nothing. An all-scope coupon only shows a
     * toast.
     */
    @Override
    public void onItemClick(int position) {
        Coupon coupon = (Coupon) adapter.getObjList().get(position);
        if(coupon.scope.equalsIgnoreCase(nexusScope))
        {
            if(coupon.state.equals(normalState))
            {
                if(coupon.pro != null) {
                    List<Integer> expertIdList = coupon.pro;
                    if (expertIdList.size() > 1)
                        couponDetailService.openCouponExperts(this,String.valueOf(coupon.couponId));
                    else if(expertIdList.size() == 1)
                    {
                        Integer id = expertIdList.get(0);//节点使用优惠券咨询一个智客专家
                        consultService.openExpertDetail(this,userService.getCurrentUser().uId,id);
                    }
                }else
                {
                    ToastHelper.showShort("优惠券信息不正确，请刷新重试");
                }
            }
            if(coupon.state.equals(unstartState))
            {
                ToastHelper.showShort("该优惠尚未开始");
            }
        }else if(coupon.scope.equalsIgnoreCase(allScope) ){
            ToastHelper.showShort("本优惠券可用于咨询任意智客专家");
        }
    }

    /**
     * Both services are fetched from the application's service manager when the activity instance
     * is constructed, before onCreate runs.
     */
    private ExpertWarningService consultService = JApplication.getServiceManager().getService(ExpertWarningService.class);
    private OrderService couponDetailService = JApplication.getServiceManager().getService(OrderService.class);;


    /**
     * Holds one coupon row's six views. ButterKnife fills them in the constructor.
     */
    public class CouponListViewHolder extends JListViewHolder {

        @InjectView(R.id.minesys_coupon_layout)
        View mCouponLayout;

        @InjectView(R.id.minesys_coupon_left)
        ImageView mCouponLeftImgView;

        @InjectView(R.id.minesys_couponlist_value)
        TextView mCouponValueTv;

        @InjectView(R.id.minesys_couponlist_content)
        TextView mContentTv;

        @InjectView(R.id.minesys_couponlist_avalaible)
        TextView mAvaliableTv;

        @InjectView(R.id.minesys_couponlist_tag)
        ImageView mCouponListTag;

        public CouponListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public class CouponListAdapter extends BaseListAdapter<Coupon> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            // The item is inflated without a parent, so the root's layout_ attributes are not
            // applied and RecyclerView supplies default layout params.
            View v = LayoutInflater.from(CouponListActivity.this).inflate(R.layout.kw_minesys_couponlist_item,
                    null);
            CouponListViewHolder mViewHolder = new CouponListViewHolder(v);
            return mViewHolder;
        }

        @Override
        public long getItemId(int position) {
            // Uses the coupon's couponId as the row id instead of its position.
            return objList.get(position).couponId;
        }


        /**
         * Maps the state to drawables and enablement. normal uses the not-used left and right
         * images and stays enabled. overdue uses the overdue pair and is disabled. unstart uses
         * the not-started left image with the not-used right tag and stays enabled. charged uses
         * the used pair and is disabled. A state matching none of these leaves whatever drawables
         * and enabled flag the recycled holder last had.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof CouponListViewHolder) {
                Coupon DataObj = objList.get(position);
                CouponListViewHolder mCouponViewHolder = (CouponListViewHolder) holder;
                if (DataObj.state.equalsIgnoreCase(normalState)) {
                    mCouponViewHolder.mCouponLayout.setEnabled(true);
                    mCouponViewHolder.mCouponLeftImgView.setBackgroundResource(R.drawable.kw_minesys_coupon_left_notused);
                    mCouponViewHolder.mCouponListTag.setBackgroundResource(R.drawable.kw_minesys_coupon_right_notused);
                }else if(DataObj.state.equalsIgnoreCase(overdueState)){
                    mCouponViewHolder.mCouponLeftImgView.setBackgroundResource(R.drawable.kw_minesys_coupon_left_overdue);
                    mCouponViewHolder.mCouponListTag.setBackgroundResource(R.drawable.kw_minesys_coupon_right_overdue);
                    mCouponViewHolder.mCouponLayout.setEnabled(false);
                }else if (DataObj.state.equalsIgnoreCase(unstartState)) {
                    mCouponViewHolder.mCouponLeftImgView.setBackgroundResource(R.drawable.kw_minesys_coupon_left_notstarted);
                    mCouponViewHolder.mCouponListTag.setBackgroundResource(R.drawable.kw_minesys_coupon_right_notused);
                    mCouponViewHolder.mCouponLayout.setEnabled(true);
                }else if (DataObj.state.equalsIgnoreCase(chargedState)) {
                    mCouponViewHolder.mCouponLeftImgView.setBackgroundResource(R.drawable.kw_minesys_coupon_left_used);
                    mCouponViewHolder.mCouponListTag.setBackgroundResource(R.drawable.kw_minesys_coupon_right_used);
                    mCouponViewHolder.mCouponLayout.setEnabled(false);
                }

                // couponValue goes through Double.valueOf and then priceFormat, so a value of 50.0
                // shows as "50".
                mCouponViewHolder.mCouponValueTv.setText(priceFormat.format(Double.valueOf(DataObj.couponValue)));
                mCouponViewHolder.mContentTv.setText(DataObj.content);
                // The availability text fills the string resource with the start and end times,
                // each formatted by Coupon.getFormatedTime.
                mCouponViewHolder.mAvaliableTv.setText(getResources().getString(R.string.minesys_coupone_avaliable_time,DataObj.getFormatedTime(DataObj.startTime),DataObj.getFormatedTime(DataObj.endTime)));

            }
        }

        /**
         * When shouldDisable is true, the background is cleared, using setBackgroundDrawable on
         * API 15 and below because setBackground only exists from API 16. Otherwise
         * listview_selector is applied.
         */
        private void disableItem(boolean shouldDisable, View v) {
            if (shouldDisable)
            {
                if (Build.VERSION.SDK_INT <= 15)
                    v.setBackgroundDrawable(null);
                else
                    v.setBackground(null);
            }
            else
                v.setBackgroundResource(R.drawable.listview_selector);
        }
    }

    /**
     * Delegates to getCoupons, so it has the same reliance on data and list being non-null.
     */
    @Override
    public List extractList(CouponResponse baseListResponse) {
        return getCoupons((CouponResponse) baseListResponse);
    }

    /**
     * Fixed page name that the base activity reads for this screen.
     */
    @Override
    public String getPageName() {
        return "couponlist";
    }

    @Override
    public void initData() {
        setToolbarTitle("优惠");
    }
}
