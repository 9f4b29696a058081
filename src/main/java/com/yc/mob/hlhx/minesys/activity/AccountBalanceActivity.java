/*
 * Shows the account's balance breakdown from a BalanceResponse passed in the launching intent
 * under the key "balance". onCreate sets the layout, then fills the available, recharged, gift,
 * earned and frozen values from balanceResponse.data.vi. toggleBalanceDetail swaps the detail
 * panel and the down icon so that exactly one of them is visible. onResume and onPause report page
 * start and page end to MobclickAgent under the value of getPageName.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.response.BalanceResponse;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;

public class AccountBalanceActivity extends BaseFragmentActivity {

    @InjectView(R.id.minesys_balance_avaliable_balance)
    TextView avaliableBalanceTv;

    @InjectView(R.id.minesys_balance_recharge_value)
    TextView rechargedBalanceTv;

    @InjectView(R.id.minesys_balance_gift_value)
    TextView giftBalanceTv;

    @InjectView(R.id.minesys_balance_earn_value)
    TextView earnBalanceTv;

    @InjectView(R.id.minesys_balance_frozen_balance)
    TextView frozenBalanceTv;

    @InjectView(R.id.minesys_balance_detail_layout)
    FrameLayout balanceDetailLayout;

    @InjectView(R.id.minesys_balance_state_icon)
    ImageView downIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_minesys_activity_balance);
        Bundle bundle = getIntent().getExtras();
        // When the "balance" extra is absent, obj is null and every text view keeps the text from
        // the layout.
        Object obj = bundle.get("balance");
        if (obj != null) {
            BalanceResponse balanceResponse = (BalanceResponse) obj;
            // The available and frozen balances are shown as bare values. The recharged, gift and
            // earned balances are wrapped in the common_money_value format string.
            avaliableBalanceTv.setText(String.valueOf(balanceResponse.data.vi.balance));
            rechargedBalanceTv.setText(getResources().getString(R.string.common_money_value, String.valueOf(balanceResponse.data.vi.hbalance)));
            String showFBalance = balanceResponse.data.vi.fbalance;
            // An empty or null fbalance is shown as 0.00. For example, a server value of ""
            // displays as 0.00 inside the money format. Only fbalance gets this fallback.
            if (TextUtils.isEmpty(showFBalance)) showFBalance = "0.00";
            giftBalanceTv.setText(getResources().getString(R.string.common_money_value, String.valueOf(showFBalance)));
            earnBalanceTv.setText(getResources().getString(R.string.common_money_value, String.valueOf(balanceResponse.data.vi.ybalance)));
            frozenBalanceTv.setText(String.valueOf(balanceResponse.data.vi.pbalance));
        }
    }

    public void toggleBalanceDetail() {
        // Only balanceDetailLayout's visibility is checked. A GONE panel and an INVISIBLE panel
        // both count as hidden, so either one leads to the panel being shown.
        if (balanceDetailLayout.getVisibility() == View.VISIBLE) {
            balanceDetailLayout.setVisibility(View.GONE);
            downIcon.setVisibility(View.VISIBLE);
        } else {
            balanceDetailLayout.setVisibility(View.VISIBLE);
            downIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session resume here pairs with MobclickAgent.onPause in onPause, and the page start
        // pairs with onPageEnd; both page calls are keyed by getPageName.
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
        return "AccountBalance";
    }

    @Override
    public void initData() {
        setToolbarTitle("账户总余额");
    }
}
