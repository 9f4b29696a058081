/*
 * Carries out the navigation operations declared by OrderService for the personal section. Most
 * methods build an explicit Intent for one target Activity, add any extras under fixed string keys
 * and hand it to JApplication's service manager to start. openUpdatePassword and openPersonalInfo
 * start their screen for a result instead, and finish the calling Activity when that result is
 * true. checkUpdate drives the Umeng update agent and copyToClipboard writes to the system
 * clipboard, and neither of them opens a screen. No state is kept between calls.
 */
package com.yc.mob.hlhx.minesys.navigation;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Order;
import com.yc.mob.hlhx.common.http.bean.response.BalanceResponse;
import com.yc.mob.hlhx.common.http.bean.response.UserInfo;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.ResultCallback;
import com.yc.mob.hlhx.h5sys.activity.WebViewActivity;
import com.yc.mob.hlhx.minesys.activity.AboutActivity;
import com.yc.mob.hlhx.minesys.activity.AccountBalanceActivity;
import com.yc.mob.hlhx.minesys.activity.ApplyToBeExpertActivity;
import com.yc.mob.hlhx.minesys.activity.BalanceActivity;
import com.yc.mob.hlhx.minesys.activity.BalanceDetailActivity;
import com.yc.mob.hlhx.minesys.activity.CouponExpertListActivity;
import com.yc.mob.hlhx.minesys.activity.CouponListActivity;
import com.yc.mob.hlhx.minesys.activity.CustomActivity;
import com.yc.mob.hlhx.minesys.activity.FollowListActivity;
import com.yc.mob.hlhx.minesys.activity.PersonalInfoActivity;
import com.yc.mob.hlhx.minesys.activity.RechargeActivity;
import com.yc.mob.hlhx.minesys.activity.RechargeListActivity;
import com.yc.mob.hlhx.minesys.activity.RewardActivity;
import com.yc.mob.hlhx.minesys.activity.ServiceActivity;
import com.yc.mob.hlhx.minesys.activity.SettingActivity;
import com.yc.mob.hlhx.minesys.activity.SettingDisturbActivity;
import com.yc.mob.hlhx.minesys.activity.UpdatePasswordActivity;
import com.yc.mob.hlhx.minesys.activity.UserConsultOrderDetailActivity;
import com.yc.mob.hlhx.minesys.activity.UserConsultOrderListActivity;
import com.yc.mob.hlhx.minesys.activity.UserServerOrderDetailActivity;
import com.yc.mob.hlhx.minesys.activity.UserServerOrderListActivity;
import com.yc.mob.hlhx.minesys.activity.WithDrawActivity;
import com.yc.mob.hlhx.minesys.activity.WithDrawListActivity;

public class MineNavigator extends OrderService {
    /**
     * Opens whichever Activity class the caller names, so this one helper serves any screen that
     * reads a UserInfo under "user".
     */
    @Override
    public void openWithUserInfo(Context context, UserInfo userInfo, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        // The target reads the user under the key "user"; openPersonalInfo uses "user_info"
        // instead.
        intent.putExtra("user", userInfo);
        // Launching goes through the service manager rather than context.startActivity, as in the
        // other navigation methods here.
        JApplication.getServiceManager().startActivity(context, intent);
    }

    // true when the text is the "not set" placeholder
    private boolean isPlaceholder(String text) {
        // A null or blank argument returns false before the comparison; otherwise only an exact
        // match with the placeholder literal counts, with no trimming.
        return !CommonUtils.isBlank(text) && "未设置".equals(text);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void openFollowList(Context context) {
        Intent intent = new Intent(context,FollowListActivity.class);
        JApplication.getServiceManager().startActivity(context,intent);
    }

    @Override
    public void openConsultOrderList(Context context) {
        Intent intent = new Intent(context, UserConsultOrderListActivity.class);
        JApplication.getServiceManager().startActivity(context,intent);
    }

    @Override
    public void openServerOrderList(Context context) {
        Intent intent = new Intent(context,UserServerOrderListActivity.class);
        JApplication.getServiceManager().startActivity(context,intent);
    }

    @Override
    public void openBalance(Context context) {
        Intent intent = new Intent(context,BalanceActivity.class);
        JApplication.getServiceManager().startActivity(context,intent);
    }

    @Override
    public void openCouponList(Context context) {
        Intent intent = new Intent(context,CouponListActivity.class);
        JApplication.getServiceManager().startActivity(context,intent);
    }

    @Override
    public void openCouponExperts(Context context, String couponId) {
        Intent intent = new Intent(context, CouponExpertListActivity.class);
        // The target reads the coupon id under the key "coupon_id".
        intent.putExtra("coupon_id", couponId);
        JApplication.getServiceManager().startActivity(context,intent);
    }

    @Override
    public void showBalance(Context context, BalanceResponse response) {
        Intent intent=new Intent(context, AccountBalanceActivity.class);
        // The whole BalanceResponse the caller already holds goes into the Intent under "balance".
        intent.putExtra("balance",response);
        JApplication.getServiceManager().startActivity(context,intent);
    }

    @Override
    public void openWithdrawList(Context context) {
        Intent intent = new Intent(context,WithDrawListActivity.class);
        JApplication.getServiceManager().startActivity(context,intent);
    }


    @Override
    public void openRechargeList(Context context) {
        Intent intent = new Intent(context,RechargeListActivity.class);
        JApplication.getServiceManager().startActivity(context,intent);
    }

    @Override
    public void openRecharge(Context context) {
        Intent intent = new Intent(context,RechargeActivity.class);
        JApplication.getServiceManager().startActivity(context,intent);
    }

    @Override
    public void openWithdraw(Context context) {
        Intent intent = new Intent(context,WithDrawActivity.class);
        JApplication.getServiceManager().startActivity(context,intent);
    }

    @Override
    public void openCustomerService(Context context) {
        Intent intent = new Intent(context,ServiceActivity.class);
        JApplication.getServiceManager().startActivity(context,intent);
    }

    @Override
    public void openSettings(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context,SettingActivity.class);
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openDisturbSetting(Context context) {
        Intent intent = new Intent(context, SettingDisturbActivity.class);
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openUpdatePassword(final Context context) {
        Intent intent = new Intent(context, UpdatePasswordActivity.class);
        // The callback casts the result to Boolean and unboxes it, so a null or non-Boolean result
        // throws. When the result is true, context is cast to Activity and finished, so the caller
        // must pass an Activity.
        JApplication.getServiceManager().startActivityForResult(context, intent, new ResultCallback() {
            @Override
            public void onResult(Object data) {
                if (((Boolean) data)) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    @Override
    public void openHelp(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Help is shown in the shared WebViewActivity, with both the title and the url taken from
        // string resources.
        intent.putExtra("title", context.getResources().getString(R.string.minesys_activity_setting_help));
        intent.putExtra("url", context.getResources().getString(R.string.help_url));
        JApplication.getServiceManager().startActivity(context,intent);
    }

    @Override
    public void openFeedback(Context context) {
        Intent intent = new Intent(context, CustomActivity.class);
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void checkUpdate(final Context context, final Boolean forceUpdate) {
        // Lets the update check run on any network, not only Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // The listener is registered before update or forceUpdate is called, so it is in place
        // when the agent reports its status.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(context, updateInfo);
                        break;
                    case 1: // has no update
                        // The no-update toast appears only when forceUpdate is true, so a check
                        // with forceUpdate false that gets status 1 ends with no feedback. The
                        // Boolean is unboxed here and again below, so it must not be null.
                        if (forceUpdate) {
                            Toast.makeText(context, "没有更新", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2: // none wifi
                        // Status 2 opens the same dialog as status 0, so the user is still offered
                        // the update when not on Wi-Fi.
                        UmengUpdateAgent.showUpdateDialog(context, updateInfo);
                        break;
                    // Any other status code is ignored.
                    default:
                        break;
                }
            }
        });

        // A forced check calls forceUpdate and any other check calls update; both report back
        // through the listener set above.
        if (forceUpdate) {
            UmengUpdateAgent.forceUpdate(context);
        } else {
            UmengUpdateAgent.update(context);
        }
    }

    @Override
    public void openAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        JApplication.getServiceManager().startActivity(context , intent);
    }

    @Override
    public void openAppIntro(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", context.getResources().getString(R.string.minesys_activity_about_appintro));
        // Unlike help and the user agreement, this page's url is a literal rather than a string
        // resource.
        intent.putExtra("url", "http://m.app.example/h5/simple.html#/appintro");
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openUserAgreement(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", context.getResources().getString(R.string.minesys_activity_about_useragreement));
        intent.putExtra("url", context.getResources().getString(R.string.useragreement_url));
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void copyToClipboard(Context context, String content) {
        // Replaces the clipboard contents with the plain text, then shows a long toast taken from
        // string resources to confirm the copy.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(content);
        ToastHelper.showLong(context.getString(R.string.minesys_activity_about_copyhint));
    }

    @Override
    public void openOfficialWebsite(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Only a url is passed; no title extra is set, unlike the other WebViewActivity pages
        // here.
        intent.putExtra("url", context.getResources().getString(R.string.officialwebsite_url));
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openReward(Context context) {
        Intent intent = new Intent(context, RewardActivity.class);
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openServerOrderDetail(Context context, Order order) {
        Intent intent = new Intent(context, UserServerOrderDetailActivity.class);
        // Both order detail screens read the Order under the same key, "order".
        intent.putExtra("order", order);
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openConsultOrderDetail(Context context, Order order) {
        Intent intent = new Intent(context, UserConsultOrderDetailActivity.class);
        intent.putExtra("order", order);
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openTopics(Context context) {
    }

    @Override
    public void openBalanceDetail(Context context) {
        Intent intent = new Intent(context, BalanceDetailActivity.class);
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openPersonalInfo(final Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra("user_info", userInfo);
        // Same result contract as openUpdatePassword: a Boolean true finishes the Activity passed in.
        JApplication.getServiceManager().startActivityForResult(context, intent, new ResultCallback() {
            @Override
            public void onResult(Object data) {
                if (((Boolean) data)) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    @Override
    public void openApplyToBeExpert(Context context) {
        Intent intent = new Intent(context,ApplyToBeExpertActivity.class);
        JApplication.getServiceManager().startActivity(context, intent);
    }
}
