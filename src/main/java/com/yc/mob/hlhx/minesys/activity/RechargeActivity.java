/*
 * Lets the user top up their balance. It shows the current balance, loads the available payment
 * amounts from the payment API, lets the user pick one in a single-choice dialog, and on confirm
 * hands the amount and pay URL to TradeHelper. The loaded amounts live in two lists built in the
 * same order, paymentCats and amountLabels, and selectedIndex points into both. The chosen amount
 * and the pay URL are carried as view tags, and confirm does nothing until both tags are set. A
 * successful payment opens ResultPageActivity, which later posts the RechargeCloseCondition that
 * finishes this screen.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.PaymentCat;
import com.yc.mob.hlhx.common.http.bean.response.PaymentCataResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.minesys.util.TradeHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 充值 activity
 */
public class RechargeActivity extends BaseFragmentActivity {
    @InjectView(R.id.minesys_remaining_amt)
    TextView mRemainingTv;
    @InjectView(R.id.minesys_recharge_value)
    TextView mRechargeValue;
    @InjectView(R.id.minesys_recharge_chkbox)
    CheckBox mChkbox;
    @InjectView(R.id.minesys_recharge_type_layout)
    LinearLayout rechargeTypeLayout;

    /**
     * Kept so the item listener can dismiss the dialog. It is assigned before show, so it already
     * holds the dialog by the time a choice is made.
     */
    private AlertDialog rechargeDialog;
    /**
     * Index into both amountLabels and paymentCats. It starts at 0, which matches the first amount
     * shown after loading, and it marks the preselected row when the dialog opens.
     */
    private int selectedIndex;
    private String payUrl;
    UserService accountService = JApplication.getServiceManager().getService(UserService.class);

    private List<PaymentCat> paymentCats;
    /**
     * Holds the String form of each category's totalFee, appended in the same order as
     * paymentCats.
     */
    List<String> amountLabels = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_minesys_activity_recharge);
        mRemainingTv.setText(getResources().getString(R.string.minesys_remaining_amt, accountService.getCurrentUser().balance));
        mChkbox.setChecked(true);
        // Registered here so that onEvent receives RechargeCloseCondition posts. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        // The request is started from a new thread. Its result arrives through the Retrofit
        // callback's success or failure, and both of them stop the loading indicator started here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startLoading();
                Callback<PaymentCataResponse> callback = new Callback<PaymentCataResponse>() {
                    @Override
                    public void success(PaymentCataResponse paymentCataResponse, Response response) {
                        handlePaymentCats(paymentCataResponse, response);
                    }

                    public void handlePaymentCats(PaymentCataResponse paymentCataResponse, Response response) {
                        stopLoading();
                        // Nothing is shown unless the response carries a zhifubao category list.
                        // Otherwise the amount and pay URL tags stay null and confirm stays a
                        // no-op.
                        if ((paymentCataResponse != null) && (paymentCataResponse.paycatas != null) && (paymentCataResponse.paycatas.zhifubao != null)) {
                            paymentCats = paymentCataResponse.paycatas.zhifubao;
                            for (int index = 0; index < paymentCats.size(); index++) {
                                amountLabels.add(String.valueOf(paymentCats.get(index).totalFee));
                            }
                            // If the first label is "50", Double.valueOf gives 50.0 and the screen
                            // shows "50.0元".
                            if (!amountLabels.isEmpty()) {
                                showAmount(Double.valueOf(amountLabels.get(0)));
                            }
                            // The pay URL is kept as the tag of the type layout, and confirm reads
                            // it back as payUrl.
                            setPayUrlTag(paymentCataResponse.payUrl.zhifubao);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure both tags stay unset, so confirm keeps doing nothing.
                        stopLoading();
                    }
                };
                ApiClient.getInstance().paymentApi.getPaymentCatas(callback);
            }
        }).start();
    }

    /**
     * Called by EventBus for a posted RechargeCloseCondition. ResultPageActivity posts one whose
     * isClose returns true once the new balance has loaded.
     */
    public void onEvent(RechargeCloseCondition condition) {
        if (condition.isClose()) {
            finish();
        }
    }

    private void showAmount(double amount) {
        // The tag holds the amount as a Double. confirm reads it back with toString, so 50.0 is
        // sent as "50.0".
        mRechargeValue.setTag(amount);
        mRechargeValue.setText(amount + "元");
    }

    private void setPayUrlTag(String payUrl) {
        rechargeTypeLayout.setTag(payUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Page tracking for analytics is paired with onResume through getPageName.
        MobclickAgent.onPageEnd(this.getPageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getPageName());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "RechargeActivity";
    }

    @Override
    public void initData() {
        this.setToolbarTitle("立即充值");
    }

    @OnClick(R.id.minesys_recharge_layout)
    public void selectRechargeValue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RechargeActivity.this);
        builder.setTitle("充值金额");

        // If nothing has loaded yet, amountLabels is empty and the dialog lists no items.
        builder.setSingleChoiceItems(amountLabels.toArray(new String[amountLabels.size()]), selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Updating selectedIndex keeps the subject and body sent by confirm in step with
                // the amount shown.
                selectedIndex = which;
                showAmount(Double.valueOf(amountLabels.get(which)));
                if (rechargeDialog != null && rechargeDialog.isShowing()) {
                    rechargeDialog.dismiss();
                }
            }
        });

        rechargeDialog = builder.create();
        rechargeDialog.show();
    }

    @OnClick(R.id.minesys_recharge_confirm)
    public void confirm() {
        // The loading check stops a second payment from starting while one is in progress. Both
        // tags stay null until the categories load, so a tap before then does nothing.
        if (!loading && mRechargeValue.getTag() != null && rechargeTypeLayout.getTag() != null) {
            startLoading();
            // Amount and payUrl come from the tags set by showAmount and setPayUrlTag.
            final String amount = mRechargeValue.getTag().toString();
            payUrl = rechargeTypeLayout.getTag().toString();

            TradeHelper tradeHelper = TradeHelper.getInstance();
            // TradeHelper is a shared instance, so this listener is set again before every pay
            // call.
            tradeHelper.setListener(new TradeHelper.PayListener() {
                @Override
                public void onPaySuccess() {
                    stopLoading();
                    Intent intent = new Intent();
                    intent.setClass(RechargeActivity.this, ResultPageActivity.class);
                    // The amount is passed as a String. ResultPageActivity parses it back to a
                    // double and falls back to 0 if parsing fails.
                    intent.putExtra("amount", amount);
                    intent.putExtra("type", "recharge");
                    startActivity(intent);
                    Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPayFailure() {
                    stopLoading();
                }
            });
            // selectedIndex is used on paymentCats, which has the same order and size as
            // amountLabels.
            String subject = paymentCats.get(selectedIndex).subject;
            String body = paymentCats.get(selectedIndex).body;
            tradeHelper.pay(this, "zhifubao", amount, payUrl, subject, body);
        }
    }

    /**
     * EventBus event type. A subscriber finishes this activity only when isClose returns true.
     */
    public interface RechargeCloseCondition {
        boolean isClose();
    }
}
