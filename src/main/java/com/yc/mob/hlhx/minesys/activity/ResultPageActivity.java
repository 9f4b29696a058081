/*
 * Shows the outcome of a recharge or a withdrawal, depending on the "type" extra. For "recharge"
 * it loads the user's balance from the payment API and writes the paid amount and the new balance
 * into the content text. It then posts four EventBus events: three carry the balance to other
 * screens, and a RechargeCloseCondition finishes RechargeActivity. Both the confirm button and
 * back close the page.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.response.BalanceResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.NumberFormatter;
import com.yc.mob.hlhx.common.widget.IndexedLabel;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JFragmentActivity;
import com.yc.mob.hlhx.minesys.fragment.MineFragment;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 充值或提现 结果页
 */
public class ResultPageActivity extends JFragmentActivity {
    @InjectView(R.id.minesys_resultpage_tip)
    TextView resultTipTv;
    @InjectView(R.id.minesys_result_content)
    TextView resultContent;

    /**
     * Read from the intent in onCreate. getTitleInfo dereferences it, so a missing "type" extra
     * fails there with a NullPointerException.
     */
    private String type;
    private double amount;
    /**
     * The last balance string from the server. It is returned by the balance and label events
     * posted after loading.
     */
    private String balance;
    private UserService accountService = JApplication.getServiceManager().getService(UserService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // type and toolbarLayoutId are both set before super.onCreate, so they are already in
        // place for anything that setup reads, such as getTitleInfo, which dereferences type.
        type = getIntent().getExtras().getString("type");
        toolbarLayoutId = R.layout.kw_minesys_activity_resultpage;
        super.onCreate(savedInstanceState);
        showLoading("数据加载中...");
        try {
            // RechargeActivity passes the amount as a String such as "50.0", which parses to 50.0.
            // A missing or unparsable extra throws, and the amount falls back to 0.
            amount = Double.valueOf(getIntent().getExtras().get("amount").toString());
        } catch (Exception e) {
            amount = 0;
        }
        // Only a recharge result fetches the balance. For any other type the content text is left
        // as it is laid out.
        if (type.equalsIgnoreCase("recharge")) {
            resultTipTv.setText("充值成功");
            final Callback<BalanceResponse> callback = new Callback<BalanceResponse>() {
                @Override
                public void success(BalanceResponse balanceResponse, Response response) {
                    onBalanceLoaded(balanceResponse, response);
                }

                public void onBalanceLoaded(final BalanceResponse balanceResponse, Response response) {
                    hideLoading();
                    // On an incomplete response the loading dialog is hidden, but no text is set
                    // and no event is posted, so RechargeActivity stays open.
                    if (balanceResponse == null || balanceResponse.data == null || balanceResponse.data.vi == null) {
                        return;
                    }
                    balance = balanceResponse.data.vi.balance;

                    // With amount 50.0 and a balance of "150.00", the format arguments are "50.0"
                    // and "150.00".
                    String text = getResources().getString(R.string.minesys_recharge_result, String.valueOf(amount), String.valueOf(balanceResponse.data.vi.balance));
                    resultContent.setText(text);

                    // Each event's getters read balance and balanceResponse when a subscriber
                    // calls them, not when the event is posted.
                    EventBus.getDefault().post(new WalletActivity.BalanceEvent(){
                        @Override
                        public String getBalance() {
                            return balance;
                        }

                        @Override
                        public String getTotalBalance() {
                            // Parses balance and pbalance every time it is called. A non-numeric
                            // value throws NumberFormatException inside the subscriber's call.
                            return NumberFormatter.sumAsString(Double.valueOf(balance), Double.valueOf(balanceResponse.data.vi.pbalance));
                        }

                        @Override
                        public String getYBalance() {
                            return balanceResponse.data.vi.ybalance;
                        }
                    });
                    // This event is what closes RechargeActivity, and it is posted only after a
                    // complete balance response.
                    EventBus.getDefault().post(new RechargeActivity.RechargeCloseCondition() {
                        @Override
                        public boolean isClose() {
                            return true;
                        }
                    });

                    EventBus.getDefault().post(new MineFragment.LabelEvent(){
                        @Override
                        public String getLabel() {
                            return balance;
                        }
                    });

                    EventBus.getDefault().post(new BalanceActivity.BalanceUpdate() {
                        @Override
                        public String getBalance() {
                            return balance;
                        }
                    });
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed balance request only hides the loading dialog. The content text
                    // stays unset and RechargeActivity is not told to close.
                    hideLoading();
                }
            };

            // The request starts on a new thread, and the callback above receives the result.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ApiClient.getInstance().paymentApi.getBalance(accountService.getCurrentUser().uId, callback);
                }
            }).start();
        }
    }

    @OnClick(R.id.minesys_result_confirm)
    public void comfirm() {
        // Confirm closes the page the same way the back button does.
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getPageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getPageName());
    }

    @Override
    public String getPageName() {
        return "ResultPage";
    }

    @Override
    public IndexedLabel getTitleInfo() {
        // Any type other than "recharge" gets the withdrawal title.
        if (type.equalsIgnoreCase("recharge")) {
            titleInfo.setLabel("充值成功");
        } else {
            titleInfo.setLabel("体现成功");
        }
        return titleInfo;
    }
}
