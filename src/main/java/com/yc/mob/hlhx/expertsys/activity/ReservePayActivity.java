/*
 * Shows a reservation's price rows and payment options, then creates the reservation and pays it.
 * onCreate reads the prepare-pay response, user info, create request and tip id from the intent,
 * and initLayout inflates the detail view, whose holder fills the rows and builds one PayItem per
 * payment description. Pressing pay sends createReserve. On success, the checked items decide
 * whether TradeHelper first charges the amount from getPayAmount. submitReservePay then records
 * the payment, posts events and opens the order screens. The base activity's loading flag blocks a
 * second submission until a callback calls stopLoading.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.request.ReserveCreateRequest;
import com.yc.mob.hlhx.common.http.bean.request.ReservePayRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse2;
import com.yc.mob.hlhx.common.http.bean.response.PreparePayResponse;
import com.yc.mob.hlhx.common.http.bean.response.ReserveCreateResponse;
import com.yc.mob.hlhx.common.http.bean.response.ReservePreparePayResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.service.PayService;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.DecimalMath;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.expertsys.view.ReserveDetailValueItem;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.imsys.widget.PayItem;
import com.yc.mob.hlhx.mainsys.MainActivity;
import com.yc.mob.hlhx.minesys.util.TradeHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 预约支付
 */
public class ReservePayActivity extends BaseFragmentActivity {
    /**
     * Compared against each PayItem's tag, which buildPayItems sets to the description's paycata.
     */
    public static final String TYPE_KAOWO = "kaowo";
    public static final String TYPE_ZHIFUBAO = "zhifubao";

    /**
     * Its constructor also builds the pay items, so it must be created once and only after
     * payResponse is set, because buildPayItems appends to payItems and to the container.
     */
    public class ResaerveViewHolder {
        @InjectView(R.id.kw_callsys_reserve_duration)
        ReserveDetailValueItem durationItem;
        @InjectView(R.id.kw_callsys_reserve_price)
        ReserveDetailValueItem priceItem;
        @InjectView(R.id.kw_callsys_reserve_subtotal)
        ReserveDetailValueItem subTotalItem;

        public ResaerveViewHolder(Context context, View view) {
            ButterKnife.inject(this, view);
            // Pay items are built only when initLayout creates this holder, which in turn requires
            // a non-null payResponse.
            buildPayItems();
            // payTitle must be present, because all three rows read from it.
            durationItem.setValue(payResponse.payTitle.duration);
            priceItem.setValue(payResponse.payTitle.price);
            subTotalItem.setValue(payResponse.payTitle.subtotal);
        }
    }

    @InjectView(R.id.containlayout)
    LinearLayout containerLayout;
    @InjectView(R.id.callsys_pay_item_container)
    LinearLayout payItemContainerLayout;
    @InjectView(R.id.callsys_pay_btn)
    Button mPayBtn;
    @InjectView(R.id.callsys_pay_desc_layout)
    RelativeLayout mPayDescLayout;
    @InjectView(R.id.callsys_pay_desc_img)
    ImageView mDescImg;

    protected ReserveCreateRequest createRequest;
    protected ReservePreparePayResponse payResponse;
    protected GetSummaryResponse2.UserInfo userInfo;
    protected String tipId;

    /**
     * Every PayItem added to the container, in payDescs order; both the click handlers and pay
     * read their checked state from here.
     */
    protected List<PayItem> payItems = new ArrayList<PayItem>();
    /**
     * Refilled on each pay press from the checked items, then read by the zhifubao test and by
     * getPayAmount.
     */
    private List<String> selectedPayTypes;
    private ResaerveViewHolder holder;
    /**
     * True when the balance is positive but below subTotal, for example a balance of 30 against a
     * subTotal of 50.
     */
    private boolean balanceInsufficient; // 余额不足.

    UserService userService = JApplication.getServiceManager().getService(UserService.class);
    ReserveService reserveService = JApplication
            .getServiceManager().getService(ReserveService.class);
    OrderService orderService = JApplication.getServiceManager()
            .getService(OrderService.class);
    PayService apiService = JApplication.getServiceManager()
            .getService(PayService.class);
    /**
     * Set from the create response and sent as rs_id in the pay request.
     */
    private String reserveId;
    private int buttonHeightPx = JApplication.getServiceManager().dpToPx(48.0F);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_callsys_activity_basepay);
        ButterKnife.inject(this);

        // The data extra must be present, because the lines below dereference payResponse
        // directly.
        payResponse = (ReservePreparePayResponse) getIntent().getExtras().get("data");
        userInfo = (GetSummaryResponse2.UserInfo) getIntent().getExtras().get("user_info");
        createRequest = (ReserveCreateRequest) getIntent().getExtras().get("request_data");
        tipId = getIntent().getStringExtra("tip_id");

        // The description panel appears only when info2 has text, and that text is what showDesc
        // displays.
        if (payResponse.info_des != null && !TextUtils.isEmpty(payResponse.info_des.info2)) {
            mPayDescLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(payResponse.infoImg)) {
            ImageLoaderHelper.displayImage(mDescImg, payResponse.infoImg, 0, 0, 0);
        }
        // Registration lets onEvent(Checkable) close this screen; onDestroy removes it again.
        EventBus.getDefault().register(this);
        initLayout();
    }

    /**
     * Bound to the description icon's click, this shows info2 from the prepare-pay response in a
     * confirm dialog.
     */
    @OnClick(R.id.callsys_pay_desc_icon)
    public void showDesc() {
        DialogUtil.createConfirmDialog(ReservePayActivity.this, "说明", payResponse.info_des.info2)
                .show();
    }

    /**
     * Any posted Checkable closes this screen, including the one this activity posts itself in
     * submitReservePay.
     */
    public void onEvent(Checkable checkable) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register in onCreate, so the bus stops delivering Checkable events once
        // the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void initLayout() {
        // With no payResponse nothing is inflated, which leaves no rows, no holder and no pay
        // items.
        if (payResponse != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.kw_callsys_activity_reservepay,
                    null);
            // The holder binds its rows and builds the pay items before the view is added to the
            // container.
            holder = new ResaerveViewHolder(this, view);
            containerLayout.addView(view);
        }
    }

        /**
         * <pre>
         * 点击支付按钮.
         * 1. 创建预约订单.
         * 2. 触发支付.
         * 3. 支付宝支付使用getPayAmount获取支付金额.
         * </pre>
         */
    @OnClick(R.id.callsys_pay_btn)
    public void pay() {
        // While a create or pay request is in flight, further presses are ignored; each failure
        // path below ends in stopLoading.
        if (!loading) {
            startLoading();
            // A fresh list on each press keeps types checked in an earlier attempt from carrying
            // over.
            selectedPayTypes = new ArrayList<String>();
            retrofit.Callback<ReserveCreateResponse> reserveCreateCallback = new retrofit.Callback<ReserveCreateResponse>() {
                @Override
                public void success(ReserveCreateResponse reserveCreateResponse, Response response) {
                    onReserveCreated(reserveCreateResponse, response );
                }

                public void onReserveCreated(ReserveCreateResponse reserveCreateResponse, Response response) {
                    // reserveId must be stored before submitReservePay runs, since it submits the
                    // payment against this id.
                    reserveId = reserveCreateResponse.getRsId();
                    String payType = null;
                    // 获取支付类型
                    for (int i = 0; i < payItems.size(); i++) {

                        // payType ends up as the tag of the last checked item, and that is the
                        // value TradeHelper.pay receives.
                        if (payItems.get(i).isChecked()) {
                            payType = payItems.get(i).getTag().toString();
                            selectedPayTypes.add(payType);
                        }
                    }

                    // Any checked zhifubao item sends the charge through TradeHelper before the
                    // reservation is paid; otherwise, for example with only kaowo checked,
                    // submitReservePay runs at once. With kaowo and zhifubao both checked,
                    // subTotal 50 and balance 30, getPayAmount asks TradeHelper for 50 minus 30.
                    if (selectedPayTypes.indexOf(TYPE_ZHIFUBAO) >= 0) {
                        TradeHelper helper = TradeHelper.getInstance();
                        // The listener is set before helper.pay, so the trade's outcome leads to
                        // either submitReservePay or stopLoading.
                        helper.setListener(new TradeHelper.PayListener() {
                            @Override
                            public void onPaySuccess() {
                                submitReservePay();
                            }

                            @Override
                            public void onPayFailure() {
                                stopLoading();
                            }
                        });
                        // The first zhifubao pay category supplies the trade title and subtitle,
                        // so that list must not be empty.
                        PreparePayResponse.PayCata payCata = payResponse.paycatas.zhifubao.get(0);
                        String title = payCata.subject;
                        String subtitle = payCata.body;
                        // 支付宝支付的金额
                        String payAmount = getPayAmount();
                        String notifyUrl = payResponse.payUrl.zhifubao;
                        // 支付宝支付
                        helper.pay(ReservePayActivity.this, payType, payAmount, notifyUrl, title,
                                subtitle);
                    } else {
                        submitReservePay();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    stopLoading();
                }
            };
            // This is the first network step; nothing is paid until the reservation exists and
            // reserveId is known.
            ApiClient.getInstance().proApi.createReserve(createRequest, reserveCreateCallback);
        }
    }

    /**
     * Sends one detail entry, typed kaowo, carrying the full subTotal against reserveId. It runs
     * either after TradeHelper reports success or directly when zhifubao is not checked.
     */
    public void submitReservePay() {
        final ReservePayRequest payRequest = new ReservePayRequest();
        payRequest.rs_id = reserveId;
        ReservePayRequest.ReservePayDetail payDetail = payRequest.new ReservePayDetail();
        payDetail.types = TYPE_KAOWO;
        payDetail.price = payResponse.subTotal;
        payRequest.detail.add(payDetail);

        retrofit.Callback<BaseResponse> callback = new retrofit.Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                onPaySuccess(baseResponse, response);
            }

            public void onPaySuccess(BaseResponse baseResponse, Response response) {
                stopLoading();
                // Posting a Checkable makes every registered screen with onEvent(Checkable)
                // finish, including this one and SelectReserveTimeActivity.
                EventBus.getDefault().post(new Checkable() {
                    @Override
                    public boolean isAvailable() {
                        return true;
                    }
                });
                // The consult order list opens first, then the detail of the reservation just
                // paid.
                orderService.openConsultOrderList(ReservePayActivity.this);
                reserveService.openReserveConsultDetail(ReservePayActivity.this, reserveId);
                // MainActivity receives tab index 3 through this event.
                EventBus.getDefault().post(new MainActivity.TabIndexEvent() {
                    @Override
                    public int getTabIndex() {
                        return 3;
                    }
                });
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                stopLoading();
            }
        };
        ApiClient.getInstance().reserveApi.payReserve(payRequest, callback);
    }

        /**
         * 获取支付时的金额.
         * 如果有余额支付则计算支付时的差额.
         */
    protected String getPayAmount() {
        // The balance is deducted when kaowo is among selectedPayTypes. Otherwise the full
        // subTotal is charged.
        return selectedPayTypes.indexOf(TYPE_KAOWO) >= 0 ? (String
                .valueOf(DecimalMath.subtract(payResponse.subTotal, payResponse.clientBalance)))
                : String.valueOf(payResponse.subTotal);
    }


    @Override
    public String getPageName() {
        return "IM_PAY";
    }

    @Override
    public void initData() {
        setToolbarTitle("支付");
    }

        /**
         * 创建支付Item.
         */
    private void buildPayItems() {
        // When payDescs is null, payItems stays empty, so pay checks no type and goes straight to
        // submitReservePay.
        List<PreparePayResponse.PayDesc> payDescs = payResponse.payDescs;
        if (payDescs != null) {
            // clientBalance must parse as a number; any value above zero counts as having a
            // balance.
            boolean hasBuyBalance = Double.valueOf(payResponse.clientBalance) > 0 ? true : false;
            // 余额不足
            balanceInsufficient = hasBuyBalance && Double.valueOf(DecimalMath.subtract(payResponse.clientBalance,
                    payResponse.subTotal)) < 0;

            for (final PreparePayResponse.PayDesc desc : payDescs) {

                final PayItem payItem = new PayItem(this);
                // 设置Item的tag为支付类型.
                payItem.setTag(desc.paycata);
                // desc.chosen is passed to bind, but the setSelected calls below override it for
                // kaowo and zhifubao items.
                payItem.bind(desc.icon, desc.title, desc.content, desc.chosen);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                payItemContainerLayout.addView(payItem, layoutParams);
                payItems.add(payItem);

                payItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With an insufficient balance, tapping zhifubao keeps it selected. The
                        // other items act as a single toggle among themselves, so kaowo and
                        // zhifubao can both end up checked.
                        if (balanceInsufficient) {
                            if (TYPE_ZHIFUBAO.equalsIgnoreCase(desc.paycata)) {
                                payItem.setSelected(true);
                            } else {
                                // The checked state is read before the reset, so the final toggle
                                // flips the state the item had before the tap.
                                boolean isChecked = payItem.isChecked();
                                for (int i = 0; i < payItems.size(); i++) {
                                    PayItem payItem = payItems.get(i);
                                    // 重置其它支付方式
                                    if (!TYPE_ZHIFUBAO.equalsIgnoreCase(payItem.getTag()
                                            .toString()))
                                        payItem.setSelected(false);
                                }
                                payItem.setSelected(!isChecked);
                            }
                        } else {
                            // When the balance is sufficient or absent, every item is cleared
                            // first, so at most the tapped one ends up selected.
                            for (int i = 0; i < payItems.size(); i++) {
                                PayItem payItem = payItems.get(i);
                                // 重置所有支付方式
                                payItem.setSelected(false);
                            }

                            payItem.setSelected(!payItem.isChecked());
                        }
                    }
                });
                // Initial state works as follows. An insufficient balance preselects both kaowo
                // and zhifubao, so the balance covers part and zhifubao the rest. No balance
                // disables kaowo and preselects zhifubao. A sufficient balance preselects kaowo
                // only. Items of other types keep whatever state bind gave them.
                if (balanceInsufficient) {
                    if (TYPE_KAOWO.equalsIgnoreCase(desc.paycata)
                            || TYPE_ZHIFUBAO.equalsIgnoreCase(desc.paycata)) {
                        payItem.setEnable(true);
                        payItem.setClickable(true);
                        payItem.setSelected(true);
                    }
                } else {
                    // A zero or negative balance lands here, so kaowo cannot be tapped.
                    if (!hasBuyBalance) {
                        if (TYPE_KAOWO.equalsIgnoreCase(desc.paycata)) {
                            payItem.setEnable(false);
                            payItem.setClickable(false);
                            payItem.setSelected(false);
                        } else if (TYPE_ZHIFUBAO.equalsIgnoreCase(desc.paycata)) {
                            payItem.setEnable(true);
                            payItem.setClickable(true);
                            payItem.setSelected(true);
                        }
                    } else {
                        // The balance covers subTotal here, so kaowo alone is enough and zhifubao
                        // starts unchecked.
                        if (TYPE_KAOWO.equalsIgnoreCase(desc.paycata)) {
                            payItem.setEnable(true);
                            payItem.setClickable(true);
                            payItem.setSelected(true);
                        } else if (TYPE_ZHIFUBAO.equalsIgnoreCase(desc.paycata)) {
                            payItem.setEnable(true);
                            payItem.setClickable(true);
                            payItem.setSelected(false);
                        }
                    }
                }
            }
        }
    }
}
