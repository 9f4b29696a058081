/*
 * Shows the user's wallet. On create it requests the balance and a gift label, then fills the
 * total, available and recharge items from the answers; its click handlers pass all navigation to
 * OrderService. The balance answer is kept in balanceResponse, which viewBalanceDetail passes on
 * and onEvent patches. The activity registers with EventBus at the end of onCreate and unregisters
 * in onDestroy, and it reports page start and end to MobclickAgent in onResume and onPause.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.User;
import com.yc.mob.hlhx.common.http.bean.response.BalanceResponse;
import com.yc.mob.hlhx.common.http.bean.response.GiftResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.NumberFormatter;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.minesys.widget.CustomItem;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Description: 我的钱包
 */
public class WalletActivity extends BaseFragmentActivity {

    /**
     * Both services are fetched from the application's service manager when the activity is
     * constructed. walletService is an OrderService and serves every navigation handler below.
     */
    private UserService userService = JApplication.getServiceManager().getService(UserService.class);
    private OrderService walletService = JApplication.getServiceManager().getService(OrderService.class);

    @InjectView(R.id.minesys_wallet_avaliable_balance)
    TextView avaliableBalanceTv;
    @InjectView(R.id.minesys_wallet_total_balance)
    CustomItem totalBalanceTv;
    @InjectView(R.id.minesys_activity_recharge)
    CustomItem rechargeTv;

    /**
     * 我的余额
     */
    @OnClick(R.id.minesys_wallet_total_balance)
    public void viewBalanceDetail() {
        // balanceResponse stays null until a balance answer with data.vi arrives, so a tap before
        // then does nothing.
        if(balanceResponse != null) {
            walletService.showBalance(this,balanceResponse);
        }
    }

    @OnClick(R.id.minesys_activity_recharge_list)
    public void viewRechargeList() {
        walletService.openRechargeList(this);
    }

    @OnClick(R.id.minesys_activity_withdraw_list)
    public void viewWithDrawList() {
        walletService.openWithdrawList(this);
    }

    @OnClick(R.id.minesys_activity_recharge)
    public void recharge() {
        walletService.openRecharge(this);
    }

    @OnClick(R.id.minesys_activity_withdraw)
    public void withDraw() {
        walletService.openWithdraw(this);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_minesys_activity_wallet);

        // Both requests are issued from a new thread and answered through callbacks, so onCreate
        // goes on to register with EventBus without waiting for either answer.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Callback<BalanceResponse> callback = new Callback<BalanceResponse>() {
                    @Override
                    public void success(BalanceResponse balanceResponse, Response response) {
                        handleBalance(balanceResponse,response);
                    }
                    // A failed balance request leaves the views and balanceResponse as they were.
                    @Override
                    public void failure(RetrofitError error) {

                    }
                    public void handleBalance(BalanceResponse balanceResponse, Response response){
                        // If the response, data or data.vi is null, the update is skipped, so
                        // balanceResponse is only ever set to a response whose data.vi is present.
                        if (balanceResponse != null && balanceResponse.data != null && balanceResponse.data.vi != null) {
                            WalletActivity.this.balanceResponse = balanceResponse;
                            NumberFormatter formatter = new NumberFormatter();
                            // The total is balance plus pbalance, each parsed from a string with
                            // Double.valueOf. For example, "10.5" and "2" are summed by
                            // sumAsString and placed into the common_money_value string. Text that
                            // is not numeric makes Double.valueOf throw NumberFormatException.
                            final String total = NumberFormatter.sumAsString(Double.valueOf(balanceResponse.data.vi.balance), Double.valueOf(balanceResponse.data.vi.pbalance));
                            totalBalanceTv.setValue(WalletActivity.this.getResources().getString(R.string.common_money_value, total));
                            // The available text is balance alone, parsed as a float and formatted
                            // by formatTwoDecimal.
                            avaliableBalanceTv.setText(formatter.formatTwoDecimal(Float.valueOf(balanceResponse.data.vi.balance)));
                        }
                    }
                };
                // The user id is read from the current user at the moment the thread runs.
                ApiClient.getInstance().paymentApi.getBalance(userService.getCurrentUser().uId, callback);

                Callback<GiftResponse> giftCallback =new Callback<GiftResponse>() {
                    @Override
                    public void success(GiftResponse response,Response rp) {
                        handleGift(response,rp);
                    }
                    // A failed gift request leaves the recharge item untouched.
                    @Override
                    public void failure(RetrofitError error) {
                    }
            
                    public void handleGift(GiftResponse response,Response rp){
                        // A non-blank label is shown on the recharge item over a red rounded
                        // background. A null response or a blank label instead clears the item's
                        // background with resource 0.
                        if (response != null && !CommonUtils.isBlank(response.label)) {
                            rechargeTv.setValue(response.label);
                            rechargeTv.setValueBg(R.drawable.kw_common_rounded_red_bg);
                        } else {
                            rechargeTv.setBackgroundResource(0);
                        }
                    }
                    
                };
                ApiClient.getInstance().paymentApi.getGiftLabel(giftCallback);
            
                }
        }).start();
        EventBus.getDefault().register(this);
    }

    /**
     * This is null until the first usable balance answer; viewBalanceDetail and onEvent both check
     * it before use.
     */
    private BalanceResponse balanceResponse;

    /**
     * Dispatched by EventBus for posted BalanceEvent instances, such as the one WithDrawActivity
     * posts after a withdrawal. It updates balanceResponse.data.vi only when balanceResponse is
     * set.
     */
    public void onEvent(final BalanceEvent event) {

        // Only balance and ybalance are patched in the stored response; pbalance keeps its earlier
        // value.
        if (balanceResponse != null) {
            balanceResponse.data.vi.balance = event.getBalance();
            balanceResponse.data.vi.ybalance = event.getYBalance();
        }

        // The views receive the event's strings as they are, without the two-decimal formatting
        // applied to the balance answer.
        avaliableBalanceTv.setText(String.valueOf(event.getBalance()));
        // The sender supplies getTotalBalance as balance plus pbalance, so it is shown here as the
        // total.
        totalBalanceTv.setValue(getResources().getString(R.string.common_money_value, String.valueOf(event.getTotalBalance())));
        // The new balance is also written back to the current user through setCurrentUser.
        User currentUser = userService.getCurrentUser();
        currentUser.balance = event.getBalance();
        userService.setCurrentUser(currentUser);
    }

    /**
     * Carries balances as strings. getTotalBalance is the combined total, not pbalance alone.
     */
    public interface BalanceEvent {
        String getBalance();

        String getTotalBalance();

        String getYBalance();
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
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so events stop arriving once the activity
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        // This name is reported to MobclickAgent for page start and end.
        return "WalletActivity";
    }

    @Override
    public void initData() {
        setToolbarTitle("我的钱包");
    }
}
