/*
 * Submits a withdrawal. On create it fetches the trade account, fills the available amount,
 * minimum, account number and name from it, and keeps it in tradAcctResponse as the limits for
 * every amount check. Edits to the amount field update an icon that shows whether the amount lies
 * within those limits. confirm validates the fields and sends createWithdraw. On success it posts
 * three EventBus events carrying the new balances, then shows a dialog whose button closes the
 * activity.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.request.WithDrawRequest;
import com.yc.mob.hlhx.common.http.bean.response.WithDrawResponse;
import com.yc.mob.hlhx.common.http.bean.response.WithDrawTradAcctResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.DecimalInputHelper;
import com.yc.mob.hlhx.common.util.DecimalMath;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.minesys.fragment.MineFragment;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Description: 申请提现
 */
public class WithDrawActivity extends BaseFragmentActivity {

    private UserService userService = JApplication.getServiceManager().getService(UserService.class);
    /**
     * Attached to mAmtTv at the end of onCreate as a decimal key listener and a decimal limit
     * watcher.
     */
    private DecimalInputHelper amountFormatter=new DecimalInputHelper();

    @InjectView(R.id.minesys_withdraw_avaliable)
    TextView mAvaliableTv;
    @InjectView(R.id.minesys_withdraw_amount_righticon)
    ImageView mAmtTvRightImg;
    @InjectView(R.id.minesys_withdraw_at_minas)
    TextView mWithDrawAtMins;
    @InjectView(R.id.minesys_withdraw_amount)
    EditText mAmtTv;
    @InjectView(R.id.minesys_withdraw_acct)
    TextView mAcctTv;
    @InjectView(R.id.minesys_withdraw_acctname)
    TextView mNameTv;
    @InjectView(R.id.minesys_withdraw_confirm)
    Button confirmBtn;
    @InjectView(R.id.minesys_withdraw_tip)
    TextView tipTv;

    /**
     * This is null until the trade account answer arrives with data. isAmountValid treats null as
     * invalid, so confirm refuses any amount before then.
     */
    WithDrawTradAcctResponse tradAcctResponse;
    private double avaliableAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_minesys_activity_withdraw);


        Callback<WithDrawTradAcctResponse> callback = new Callback<WithDrawTradAcctResponse>() {
            @Override
            public void success(WithDrawTradAcctResponse withDrawTradAcctResponse, Response response) {
                handleTradAcct(withDrawTradAcctResponse,response);

            }

            @Override
            public void failure(RetrofitError error) {
                Logger.error(getPageName(), error.getMessage());
            }
            public void handleTradAcct(WithDrawTradAcctResponse withDrawTradAcctResponse, Response response){
                // A null response or null data returns before tradAcctResponse is set, so every
                // amount stays invalid.
                if (withDrawTradAcctResponse == null || withDrawTradAcctResponse.data == null)
                    return;
                tradAcctResponse = withDrawTradAcctResponse;
                // When the available amount is below the minimum, for example 5 available against
                // a lowest of 10, no amount can meet both limits. The fields and the confirm
                // button are disabled, but the texts below are still filled.
                if (withDrawTradAcctResponse.data.avaliableAmt < withDrawTradAcctResponse.data.lowest) {
                    mAvaliableTv.setEnabled(false);
                    mWithDrawAtMins.setEnabled(false);
                    mAcctTv.setEnabled(false);
                    mNameTv.setEnabled(false);
                    confirmBtn.setEnabled(false);
                }
                avaliableAmount = withDrawTradAcctResponse.data.avaliableAmt;
                mAvaliableTv.setText(getString(R.string.common_money_value01, String.valueOf(withDrawTradAcctResponse.data.avaliableAmt)));

                mWithDrawAtMins.setText(getString(R.string.minesys_withdraw_at_mins, String.valueOf(withDrawTradAcctResponse.data.lowest)));
                mAcctTv.setText(withDrawTradAcctResponse.data.number);
                mNameTv.setText(withDrawTradAcctResponse.data.name);
            }
        };
        ApiClient.getInstance().paymentApi.getWithdrawTradeAccount(callback);

        // The tip keeps its layout text when the application has no string map.
        if (JApplication.getInstance().getStringMap() != null) {
            tipTv.setText((CharSequence) JApplication.getInstance().getStringMap().get("wdw_max_tdesc"));
        }
        amountFormatter.setDecimalKeyListener(mAmtTv);
        amountFormatter.addDecimalLimitWatcher(mAmtTv);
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
        return "WithDraw";
    }

    @Override
    public void initData() {
        setToolbarTitle("申请提现");
    }


    @OnClick(R.id.minesys_withdraw_confirm)
    public void confirm() {
        // All three fields are read before validation. amount is also captured for the success
        // dialog's message.
        final String amount = mAmtTv.getText().toString() ;
        final String account = mAcctTv.getText().toString();
        final String name = mNameTv.getText().toString();

        // The callback is built before validation but is only used once every check passes.
        Callback<WithDrawResponse> callback = new Callback<WithDrawResponse>() {
            @Override
            public void success(WithDrawResponse withDrawResponse, Response response) {
                handleWithDraw(withDrawResponse,response);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure shows the error message as a toast and hides the loading indicator
                // shown before the request.
                showToast(error.getMessage());
                hideLoading();
            }
            public void handleWithDraw(final WithDrawResponse withDrawResponse, Response response){
                hideLoading();
                // Each getter reads withDrawResponse.data when a subscriber calls it, after the
                // post.
                EventBus.getDefault().post(new WalletActivity.BalanceEvent() {
                    @Override
                    public String getBalance() {
                        return withDrawResponse.data.balance;
                    }

                                            
                    @Override
                    public String getTotalBalance() {
                        // Combines balance and pbalance via add. WalletActivity shows this value
                        // as its total.
                        return DecimalMath.add(withDrawResponse.data.balance,withDrawResponse.data.pbalance);
                    }

                    @Override
                    public String getYBalance() {
                        return withDrawResponse.data.ybalance;
                    }
                });

                // MineFragment's label event carries the new balance string as its label.
                EventBus.getDefault().post(new MineFragment.LabelEvent() {
                    @Override
                    public String getLabel() {
                        return withDrawResponse.data.balance;
                    }
                });
                //余额修改
                EventBus.getDefault().post(new BalanceActivity.BalanceUpdate() {
                    @Override
                    public String getBalance() {
                        return withDrawResponse.data.balance;
                    }
                });
                // The message embeds the amount as it was typed, so "100" appears as 100元. The
                // single button dismisses the dialog and finishes the activity.
                final Dialog dialog= DialogUtil.createButtonDialog(WithDrawActivity.this, "申请提现成功", "恭喜你，提现"+amount+"元, 成功", new String[]{"确定"}, new DialogInterface.OnClickListener[]{new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(dialog!=null) dialog.dismiss();
                        WithDrawActivity.this.finish();
                    }
                }});
                // The dialog is shown after a 500 ms delay, through a Handler bound to the current
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.show();
                }}, 500);
            }        
        };

        WithDrawRequest withDrawRequest = new WithDrawRequest();

        // Checks run in the order amount, account, name, then limits. The first failure shows a
        // toast, focuses that field and returns without sending a request.
        if (TextUtils.isEmpty(amount)) {
            showToast("请输入提取金额");
            mAmtTv.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(account)) {
            showToast("请输入账号信息");
            mAcctTv.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(name)) {
            showToast("请输入账号姓名");
            mNameTv.requestFocus();
            return;
        }

        // isAmountValid also rejects every amount until the trade account has loaded, and that
        // case gives the same insufficient-limit toast.
        if (isAmountValid(amount)) {
            showLoadingText("处理中...");
            // The charge is the typed text parsed as a double, so "12.50" becomes 12.5.
            withDrawRequest.charge = Double.valueOf(amount);
            withDrawRequest.u_id = userService.getCurrentUser().uId;
            withDrawRequest.withdrawals_name = name;
            withDrawRequest.withdrawals_no = account;
            ApiClient.getInstance().paymentApi.createWithdraw(withDrawRequest, callback);
        } else {
            showToast("可提现额度不足不可提现");
            mAmtTv.requestFocus();
        }
    }

    @OnTextChanged(value = R.id.minesys_withdraw_amount, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void amountChange(Editable editable) {
        // Blank text hides the icon; otherwise the icon's image shows whether the amount is within
        // the limits.
        mAmtTvRightImg.setVisibility(CommonUtils.isBlank(editable) ? View.INVISIBLE : View.VISIBLE);
        mAmtTvRightImg.setImageResource(isAmountValid(editable.toString()) ? R.drawable.kw_minesys_activity_withdraw_amtrightyes : R.drawable.kw_minesys_activity_withdraw_amtrightno);
    }

    /**
     * Both bounds are inclusive. With lowest 10 and avaliableAmt 50, "10" and "50" pass and "9.99"
     * fails.
     */
    private boolean isAmountValid(String amount) {
        // account limits are unknown until the account request has answered
        return tradAcctResponse != null
                && CommonUtils.parseDouble(amount) <= tradAcctResponse.data.avaliableAmt
                && CommonUtils.parseDouble(amount) >= tradAcctResponse.data.lowest;
    }
}
