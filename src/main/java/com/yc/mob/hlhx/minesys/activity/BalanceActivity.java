/*
 * Wallet screen that shows the current user's balance and opens the recharge, withdraw and
 * balance-detail pages through OrderService. onCreate first takes the balance from
 * userService.getCurrentUser(). After that, BalanceUpdate events that EventBus delivers on the
 * main thread rewrite the label and store the new value in the current user. Registration happens
 * in onCreate and is undone in onDestroy; both steps are guarded by isRegistered, so a repeat call
 * neither registers twice nor unregisters an unknown subscriber.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.User;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.NewToolBarHelper;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.TargetClass;

import de.greenrobot.event.EventBus;

@TargetClass(targetClass = BaseFragmentActivity.LoginActivityInterceptor.class)
public class BalanceActivity extends BaseFragmentActivity {
    @InjectView(R.id.minesys_balance)
    TextView balanceTv;

    @InjectView(R.id.minesys_balance_recharge)
    Button rechargeBtn;

    @InjectView(R.id.minesys_balance_withdraw)
    Button withdrawBtn;

    /**
     * Both services are fetched when the activity object is constructed, so the service manager
     * must be ready before onCreate.
     */
    UserService userService = JApplication.getServiceManager().getService(UserService.class);

    OrderService financeService = JApplication.getServiceManager().getService(OrderService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        // The label is the fee-unit string, a space, then the balance. For example, a unit string
        // U and a balance of 12.50 display as U 12.50.
        balanceTv.setText(getResources().getString(R.string.callsys_callback_fee_unit)+ " " +userService.getCurrentUser().balance);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public String getPageName() {
        return "BalanceActivity";
    }

    @Override
    public void initData() {
        setToolbarTitle(getResources().getString(R.string.minesys_mine_wallet));
    }

    /**
     * 设置特色功能的标题
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The right toolbar button opens the balance detail page, passing the inherited activity
        // field rather than this.
        setRightButtonTitle(getResources().getString(R.string.minesys_balance_detail), new NewToolBarHelper.OnActionClickListener() {
            @Override
            public void onActionClick() {
                financeService.openBalanceDetail(activity);
            }
        });
        // Returning true keeps the options menu displayed.
        return true;
    }

    @OnClick(R.id.minesys_balance_recharge)
    public void viewRecharge(){
        financeService.openRecharge(this);
    }

    @OnClick(R.id.minesys_balance_withdraw)
    public void viewWithdraw(){
        financeService.openWithdraw(this);
    }

    public void onEventMainThread(BalanceUpdate balanceObj){
        // Events that arrive while the activity is finishing are ignored, so neither the label nor
        // the stored user changes.
        if(!isFinishing()) {
            balanceTv.setText(getResources().getString(R.string.callsys_callback_fee_unit)+ " " +balanceObj.getBalance());
            saveBalance(balanceObj.getBalance());
        }
    }

    private void saveBalance(String balance) {
        //刷新user对象
        User user = userService.getCurrentUser();
        // Writes the new balance string into the current user object and then passes that user to
        // setCurrentUser.
        user.balance = balance;
        userService.setCurrentUser(user);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any implementation can be posted to EventBus. getBalance supplies the text shown after the
     * unit and stored on the user.
     */
    public static interface BalanceUpdate{
        public String getBalance();
    }
}
