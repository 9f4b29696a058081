/*
 * Screen where the current user writes a consultation request to another user and sends it. The
 * target's profile comes from the "userinfo" extra. When there are no extras and the data URI
 * contains "kaowo", it is instead fetched on a background thread using the uid query parameter.
 * Sending checks the phone and the description, saves the question, then asks the server for the
 * balance. Based on the minutes returned, it offers recharge, asks whether to continue, or goes
 * straight to createTopic. createTopic passes through a contact prompt before posting the topic.
 * Its response opens either the local waiting flow or the returned schema, and statuses 403 and
 * 409 bring up dialogs.
 */
package com.yc.mob.hlhx.callsys.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.common.http.bean.request.CheckBalanceRequest;
import com.yc.mob.hlhx.common.http.bean.request.CreateTopicRequest;
import com.yc.mob.hlhx.common.http.bean.response.CheckBalanceResponse;
import com.yc.mob.hlhx.common.http.bean.response.CreateTopicFailedResponse;
import com.yc.mob.hlhx.common.http.bean.response.CreateTopicResponse;
import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse2;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.NotificationService;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ContactsHelper;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.PrefsHelper;
import com.yc.mob.hlhx.common.util.TextLimitHelper;
import com.yc.mob.hlhx.common.util.ValidatorUtils;
import com.yc.mob.hlhx.common.widget.CircleImageView;
import com.yc.mob.hlhx.common.widget.DeletableEditText;
import com.yc.mob.hlhx.common.widget.IndexedLabel;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JFragmentActivity;
import com.yc.mob.hlhx.minesys.activity.RechargeActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SendRequestActivity extends JFragmentActivity {

    @InjectView(R.id.callsys_sendrequest_avatar)
    CircleImageView mAvatar;
    @InjectView(R.id.callsys_sendrequest_name)
    TextView mNameTv;
    @InjectView(R.id.callsys_sendrequest_desc)
    EditText mSendRequestDescTv;
    @InjectView(R.id.kw_callsys_sendrequest_phone)
    TextView mPhoneViewTv;
    @InjectView(R.id.kw_callsys_sendrequest_update_phone)
    ImageView mUpdatePhoneImg;
    @InjectView(R.id.kw_callsys_sendrequest_updated_phone)
    DeletableEditText mNewPhoneEditTv;
    @InjectView(R.id.kw_callsys_sendrequest_remaing)
    TextView mRemainingTv;
    @InjectView(R.id.kw_callsys_sendrequest_phone_layout)
    LinearLayout mPhoneLayout;
    @InjectView(R.id.kw_callsys_sendrequest_update_phone_layout)
    LinearLayout mUpdatePhoneLayout;

    /**
     * clientPhone and description are filled by checkBalance and read by createTopic, so
     * createTopic must only run after a successful checkBalance pass.
     */
    private String clientPhone;
    private String description;

    private UserService userService = JApplication.getServiceManager().getService(UserService.class);
    private NotificationService topicService = JApplication.getServiceManager().getService(NotificationService.class);
    private OrderService rechargeNavigator = JApplication.getServiceManager().getService(OrderService.class);
    /**
     * Profile of the user being consulted. It stays null until the extra or the background fetch
     * supplies it, and checkBalance refuses to send while it is null.
     */
    private GetSummaryResponse2.UserInfo userInfo;

    private String targetUid;
    /**
     * Pixel size of 96 dp, used for both the width and the height of the avatar image.
     */
    private int avatarSize = JApplication.getServiceManager().dpToPx(96.0F);

    /**
     * Set to false when the background profile fetch throws. After that, checkBalance ignores
     * every tap.
     */
    private boolean canSend = true;

    /**
     * Created on the first createTopic call and reused by later calls, including retries from
     * dialogs.
     */
    private ContactsHelper dialogHelper;

    private int maxDescLength = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set when the base class's
        // onCreate runs.
        toolbarLayoutId = R.layout.kw_callsys_activity_sendrequest;
        super.onCreate(savedInstanceState);

        // With no extras, the profile can only come from the launching data URI.
        if (getIntent().getExtras() == null) {
            String data = getIntent().getDataString();
            // If the data string is blank or lacks "kaowo", nothing is loaded. userInfo stays
            // null, and sending only shows the loading toast.
            if (CommonUtils.isBlank(data) || data.indexOf("kaowo") == -1) {
                // do nothing
            } else {
                targetUid = getIntent().getData().getQueryParameter("uid");
                // The summary call blocks, so it runs on its own thread. updateUserInfo then moves
                // the view updates back to the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            GetSummaryResponse2 getSummaryResponse2 = ApiClient.getInstance().userApi.getUserSummary2
                                    (targetUid);
                            userInfo = getSummaryResponse2.userInfo;
                            updateUserInfo();
                        } catch (Exception ex) {
                            // Any failure here, a null response included, disables sending for the
                            // rest of this screen and logs the message.
                            canSend = false;
                            Log.e(getPageName(), ex.getMessage());
                        }
                    }
                 }).start();
            }
        } else {
            // The extras path has the profile at once. Here updateUserInfo is called on the UI
            // thread, so runOnUiThread runs it immediately.
            userInfo = (GetSummaryResponse2.UserInfo) getIntent().getExtras().get("userinfo");
            updateUserInfo();
        }

        // The current user's stored phone is shown as the default contact number. checkBalance
        // reads it back unless the edit layout is visible.
        mPhoneViewTv.setText(userService.getCurrentUser().phone);

        // Shows the remaining count for an empty description before any typing.
        updateRemainingCount("");
    }

    /**
     * Can be called from the fetch thread, so the name and avatar updates are always posted to the
     * UI thread.
     */
    private void updateUserInfo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNameTv.setText(userInfo.nickName);
                ImageLoaderHelper.displayImage(mAvatar, userInfo.uiIcon, avatarSize, avatarSize,
                        R.drawable.kw_common_util_avatar_default);
            }
        });
    }

    /**
     * Called on every edit, so the remaining count tracks the full current text.
     */
    @OnTextChanged(R.id.callsys_sendrequest_desc)
    public void onTextChanged(CharSequence s) {
        updateRemainingCount(s.toString());
    }

    /**
     * Runs after each change and lets TextLimitHelper enforce the length limit on the description
     * field.
     */
    @OnTextChanged(value = R.id.callsys_sendrequest_desc, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChange(Editable s) {
        TextLimitHelper.limitInputLength(this, mSendRequestDescTv);
    }

    /**
     * 修改手机号码
     */
    @OnClick(R.id.kw_callsys_sendrequest_update_phone)
    public void updatePhone() {
        // Swaps the phone display for the edit layout. checkBalance checks this visibility to
        // decide which phone to send, and nothing on this screen hides the edit layout again.
        mPhoneLayout.setVisibility(View.GONE);
        mUpdatePhoneLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.kw_callsys_sendrequest_send)
    public void checkBalance() {
        // When the profile fetch failed, the tap does nothing at all, with no toast.
        if (canSend) {
            clientPhone = mPhoneViewTv.getText().toString();
            // Once the edit layout is visible, the typed number replaces the stored one, even if
            // it is empty. An empty entry then fails the numeric check below.
            if (mUpdatePhoneLayout.getVisibility() == View.VISIBLE) {
                clientPhone = mNewPhoneEditTv.getText().toString();
            }
            if (!ValidatorUtils.isNumeric(clientPhone)) {
                showToast("请输入正确的手机号码");
                return;
            }

            // The question is saved locally before the userInfo check, so it is kept even when
            // sending is refused because the profile is still loading.
            description = mSendRequestDescTv.getText().toString();
            if (CommonUtils.isBlank(description)) {
                showToast("咨询内容不能为空");
                return;
            }

            //save to local
            PrefsHelper.saveQuestion(SendRequestActivity.this, description);

            Callback<CheckBalanceResponse> callback = new Callback<CheckBalanceResponse>() {
                @Override
                public void success(CheckBalanceResponse checkBalanceResponse, Response response) {
                    handleBalanceResponse(checkBalanceResponse, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    // 暂不处理错误
                }

                public void handleBalanceResponse(CheckBalanceResponse checkBalanceResponse, Response response) {
                    if (checkBalanceResponse != null) {
                        // Minutes decide the path. For example, mins 1 shows only the recharge
                        // dialog, 5 shows the cancel, continue or recharge choice, and 11 creates
                        // the topic directly.
                        if (checkBalanceResponse.mins <= 1) {
                            showRechargeDialog(checkBalanceResponse.msg);
                        } else if (checkBalanceResponse.mins <= 10) {
                            // Listeners are given in the same order as the labels 取消 (cancel), 继续
                            // (continue) and 充值 (recharge). Cancel closes the screen, continue
                            // creates the topic and recharge opens the balance page.
                            DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[3];
                            listeners[0] = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    finish();
                                }
                            };
                            listeners[1] = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    createTopic();
                                }
                            };
                            listeners[2] = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    Intent intent = new Intent();
                                    intent.setClass(SendRequestActivity.this, RechargeActivity.class);
                                    intent.putExtra("title", "充值");
                                    rechargeNavigator.openBalance(SendRequestActivity.this);
                                }
                            };

                            DialogUtil.createButtonDialog(SendRequestActivity.this, "充值", checkBalanceResponse.msg,
                                    new String[] { "取消", "继续", "充值" }, listeners).show();
                        } else {
                            createTopic();
                        }
                    }
                }
            };

            // Checked after the callback is built but before any request, because the request
            // below needs userInfo.uId and userInfo.price.
            if (userInfo == null) {
                showToast("用户信息加载中，请稍后重试");
                return;
            }
            // The balance check covers the current user as client, the target's id and the price
            // currently held in userInfo.
            CheckBalanceRequest request = new CheckBalanceRequest();
            request.client_u_id = userService.getCurrentUser().uId;
            request.pro_price = userInfo.price;
            request.pro_u_id = userInfo.uId;
            ApiClient.getInstance().topicApi.checkBalance(request, callback);
        }
    }

    /**
     * Posts the consultation topic using clientPhone and description from the last checkBalance.
     * It is also called again from the continue buttons in the low-balance and price-change
     * dialogs.
     */
    public void createTopic() {
        final Callback<CreateTopicResponse> callback = new Callback<CreateTopicResponse>() {
            @Override
            public void success(CreateTopicResponse topicResponse, Response response) {
                handleCreateTopicResponse(topicResponse, response);
            }

            public void handleCreateTopicResponse(CreateTopicResponse topicResponse, Response resp) {
                String schema = topicResponse.schema;

                // A blank schema leads to the local message flow. Otherwise the returned schema
                // is opened as an external page.
                if (CommonUtils.isBlank(schema)) {
                    // Builds a GetuiDbData record from both users. tagLine takes the consulted
                    // user's icon, notes takes the current user's icon, and ext is the price
                    // turned into a string.
                    long proId = userInfo.uId;
                    String topicId = topicResponse.topicId;
                    String tagline = userInfo.uiIcon;
                    String nickName = userService.getCurrentUser().nickName;
                    String proNickName = userInfo.nickName;
                    String uiIcon = userService.getCurrentUser().uiIcon;
                    long clientId = userService.getCurrentUser().uId;
                    String ext = String.valueOf(userInfo.price);
                    final GetuiDbData getui = new GetuiDbData();
                    getui.topicId = topicId;
                    getui.proId = proId;
                    getui.tagLine = tagline;
                    getui.ext = ext;
                    getui.proNickName = proNickName;
                    getui.clientId = clientId;
                    getui.notes = uiIcon;
                    getui.nickName = nickName;
                    topicService.openWaitingForCall(SendRequestActivity.this, description, getui);
                } else {
                    // A non-blank schema is passed on with the "mst" label, the new topic id and
                    // both nicknames.
                    topicService.openExternalUrl(SendRequestActivity.this, schema, "mst", topicResponse.topicId,
                            userInfo.nickName, userService.getCurrentUser().nickName);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                if (error != null) {
                    // The error body is read as CreateTopicFailedResponse, and its status field
                    // decides the dialog shown.
                    CreateTopicFailedResponse createTopicFailedResponse = (CreateTopicFailedResponse) error
                            .getBodyAs(CreateTopicFailedResponse.class);
                    // no body when the request never reached the server
                    if (createTopicFailedResponse == null) {
                        return;
                    }
                    // Only 403 (insufficient balance) and 409 (price changed) are handled. Any
                    // other status is ignored with no feedback.
                    switch (createTopicFailedResponse.status) {
                        case 403: // 余额不足
                            showRechargeDialog(createTopicFailedResponse.msg);
                            break;
                        case 409: // 价格有变动
                            // The new price is adopted only if it is positive. For example, a
                            // pro_price of 0 leaves userInfo unchanged and shows no dialog.
                            if (Double.valueOf(createTopicFailedResponse.pro_price) > 0) {
                                // Stored in userInfo so that choosing continue, which calls
                                // createTopic and builds a fresh request, sends the new price.
                                userInfo.price = createTopicFailedResponse.pro_price;
                                DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[2];
                                listeners[0] = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        finish();
                                    }
                                };
                                listeners[1] = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        createTopic();
                                    }
                                };

                                DialogUtil.createButtonDialog(SendRequestActivity.this, "提示",
                                        createTopicFailedResponse.msg, new String[] { "取消", "继续" }, listeners).show();
                            }
                            break;
                    }
                }
            }
        };

        // The request is built on each call, from the current userInfo, clientPhone and
        // description.
        final CreateTopicRequest request = new CreateTopicRequest();
        request.client_u_id = userService.getCurrentUser().uId;
        request.pro_u_id = userInfo.uId;
        request.client_phone = clientPhone;
        request.tp_contents = description;
        request.pro_price = userInfo.price;

        if (dialogHelper == null) {
            dialogHelper = new ContactsHelper();
        }

        // The network call is made only when the helper calls onDone. The key "show_dialog_call"
        // is passed to it along with this activity.
        dialogHelper.promptAddContactOnce(
                SendRequestActivity.this,
                "show_dialog_call",
                new ContactsHelper.ContactCallback() {
                    @Override
                    public void onDone() {
                        ApiClient.getInstance().topicApi.createTopic(request, callback);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics session and page tracking for this page. onPause ends both with the
        // same page name, so the two stay paired.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getPageName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "SendRequest";
    }

    @Override
    public IndexedLabel getTitleInfo() {
        // Sets the toolbar title to "发送咨询请求" (send consultation request) on the shared titleInfo
        // and returns it.
        titleInfo.setLabel("发送咨询请求");
        return titleInfo;
    }

    /**
     * Recharge prompt used both for low minutes and for status 403. Cancel only dismisses it and
     * leaves the user on this screen, while recharge opens the balance page.
     */
    private void showRechargeDialog(String msg) {
        DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[2];
        listeners[0] = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        listeners[1] = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                rechargeNavigator.openBalance(SendRequestActivity.this);
            }
        };

        DialogUtil.createButtonDialog(SendRequestActivity.this, "充值", msg
                , new String[] { "取消", "充值" }, listeners).show();
    }

    private void updateRemainingCount(String content) {
        // TextLimitHelper shows the remaining count for the given content in mRemainingTv.
        TextLimitHelper.showRemainingCount(this, mRemainingTv, content);
    }
}
