/*
 * Lets the user authorize a callback for a call record received in the "data" extra. onCreate
 * takes the record and its topic id, checks the quick-authorization option by default and requests
 * a pre-check. The pre-check response fills the frozen amount, the other party's name and the
 * price. Confirming sends an authorization request built from the record and the quick-auth state.
 * Success shows a confirmation dialog that closes the screen when dismissed, and failure shows the
 * error message in a dialog.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.callsys.popup.AuthPopup;
import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.common.http.bean.request.AuthRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.TopicPreCheckResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.widget.IndexedLabel;
import com.yc.mob.hlhx.framework.core.JFragmentActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 回拨授权页面
 */
public class CallbackAuthActivity extends JFragmentActivity {
    /**
     * Set in onCreate from the "data" extra and read again by the pre-check handler and by
     * confirm, so both depend on onCreate having found the extras.
     */
    private GetuiDbData callRecord;
    private AuthPopup callInfoPopup;
    private String topicId;
    @InjectView(R.id.callsys_freezed_amt)
    public TextView mAmtTv;
    /**
     * 被授权者的名字
     */
    @InjectView(R.id.callsys_authed_user_name)
    public TextView mAuthUserName;
    /**
     * 本次通话的价格
     */
    @InjectView(R.id.kw_callsys_price)
    public TextView mPrice;
    /**
     * 是否选择的快捷授权
     */
    @InjectView(R.id.callsys_quick_chk)
    public ImageView mQuickCbImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        toolbarLayoutId = R.layout.kw_callsys_activity_callback_auth;
        super.onCreate(savedInstanceState);
        // Without extras nothing is loaded, the quick-auth image keeps its default state and
        // callRecord stays null.
        if (getIntent().getExtras() != null) {
            callRecord = (GetuiDbData) getIntent().getExtras()
                    .get("data");
            topicId = callRecord.getTopicId();
            // Quick authorization starts selected; confirm reads this state when building the
            // request.
            mQuickCbImg.setSelected(true);
            loadPreCheck();
        }
    }

    /**
     * 加载授权预校验信息
     */
    private void loadPreCheck() {
        retrofit.Callback responseCallback = new retrofit.Callback() {
            @Override
            public void success(Object o, Response response) {
                handlePreCheck((TopicPreCheckResponse) o, response);
            }

            public void handlePreCheck(TopicPreCheckResponse resp, Response response) {
                // Only the nested re block is read. A null re leaves all three texts unchanged,
                // and because the failure callback is empty, a failed pre-check also leaves them
                // as laid out.
                TopicPreCheckResponse.CbInfo cbResponse = resp.re;
                if (cbResponse != null) {
                    //  被冻结金额
                    mAmtTv.setText(cbResponse.prepay + "");
                    //  当前被授权人的名字
                    mAuthUserName.setText(callRecord.getProNickName());
                    //  本次通话价格
                    mPrice.setText(getString(R.string.callsys_price,
                            callRecord.getExt() + ""));
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        };
        ApiClient.getInstance().topicApi.getTopicPreCheck(topicId, responseCallback);
    }

    // 取消授权
    @OnClick(R.id.callsys_auth_cancel)
    public void cancel() {
        finish();
    }

    // 确认授权
    @OnClick(R.id.callsys_auth_ok)
    public void confirm() {
        AuthRequest authRequest = new AuthRequest();
        authRequest.tp_id = callRecord.getTopicId();
        authRequest.client_u_id = callRecord.getClientId();
        authRequest.pro_u_id = callRecord.getProId();
        // The selected state of the quick-auth image is sent as "T" or "F".
        authRequest.quick_sta = mQuickCbImg.isSelected() ? "T" : "F";
        Callback responseCallback = new Callback() {
            @Override
            public void success(Object o, Response response) {
                onAuthSuccess((BaseResponse) o, response);
            }

            public void onAuthSuccess(BaseResponse result, Response response) {
                // Dialog work is posted with runOnUiThread so it runs on the main thread,
                // whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Dialog dialog = DialogUtil.createConfirmDialog(CallbackAuthActivity.this,
                                "授权成功", "已成功授权，请耐心等待对方的回拨答疑");
                        dialog.show();
                        // finish is tied to dismissal, so the screen stays open until the user
                        // closes the success dialog.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                    }
                });
            }

            @Override
            public void failure(final RetrofitError error) {
                // On failure the screen stays open and the error's message is shown as the dialog
                // body.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.createConfirmDialog(CallbackAuthActivity.this,
                                "授权失败", error.getMessage()).show();
                    }
                });
            }
        };
        ApiClient.getInstance().topicApi.authCallback(authRequest, responseCallback);
    }

    /**
     * 点击快捷授权图标，切换是否快捷授权
     */
    @OnClick(R.id.callsys_quick_chk)
    public void checkQuickSta() {
        mQuickCbImg.setSelected(!mQuickCbImg.isSelected());
    }

    /**
     * 查看通话详细信息
     */
    @OnClick(R.id.kw_callsys_callback_inofo)
    public void viewCallInfo() {
        // A new popup is built on each tap and shown at the bottom centre, anchored on the
        // toolbar.
        callInfoPopup = new AuthPopup(CallbackAuthActivity.this);
        callInfoPopup.showAtLocation(toolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
    }

    /**
     * 获取Activity对应的页面名
     */
    @Override
    public String getPageName() {
        return "CallbackAuth";
    }

    @Override
    public IndexedLabel getTitleInfo() {
        titleInfo.setLabel("授权回拨");
        return titleInfo;
    }
}
