/*
 * Shows a phone-reservation detail page from the expert's side, filling the shared detail layout
 * from a ReserveDetailResponse and adding action buttons that depend on the state.
 * bindQuestionClick fills the static content and sets which views are visible for each state,
 * while bindReserve builds the buttons (reject, accept, invite, revoke, call) from the Reserve's
 * bzState. Accepting and inviting each send a request through ApiClient and update the views only
 * in the success callback. Accepting also posts an OrderStatusCallback on EventBus so other
 * subscribers see the new status. The activity registers on EventBus in onCreate and unregisters
 * in onDestroy, and in between it receives RejectEvent posts through onEvent to switch the page
 * into the rejected state.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Reserve;
import com.yc.mob.hlhx.common.http.bean.request.AcceptReserveStateRequest;
import com.yc.mob.hlhx.common.http.bean.request.InviteReserveStateRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.ReserveDetailResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.expertsys.view.ReserveEditWithNumShow;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.minesys.activity.UserOrderListActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 用户咨询-电话预约详情
 */
public class UserReserveServerDetailActivity extends BaseReserveDetailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // showHelp is assigned before super.onCreate so the flag is already set while the base
        // onCreate runs.
        showHelp = true;
        super.onCreate(savedInstanceState);
        // Registering after super.onCreate means onEvent can be delivered only once the base setup
        // has finished; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void updateStatusView(String status) {
        // The status argument is ignored; every call adds the revoke button, passing null.
        addRevokeButton(null);
    }

    @Override
    protected void setupDetailLayout(ViewGroup container) {
        // Passing container as root attaches the inflated layout to it and returns the container
        // itself, which ReserveViewHolder then searches for its child views.
        View v = LayoutInflater.from(this).inflate(R.layout.kw_expertsys_activity_reserve_detail_pro_new, container);
        viewHolder = new ReserveViewHolder(v);
    }

    /**
     * Handles a RejectEvent from EventBus by hiding the description, setting the status text,
     * removing the action row and showing the reason carried by the event.
     */
    public void onEvent(RejectEvent e) {
        // The description layout is hidden only when the holder found it.
        if (viewHolder.mReserveDescLayout != null) {
            viewHolder.mReserveDescLayout.setVisibility(View.GONE);
        }
        refreshStatus("已拒绝");
        mActionBtnContainer.setVisibility(View.GONE);
        viewHolder.mRejectResonLayout.setVisibility(View.VISIBLE);
        viewHolder.mRejectReasonTv.setText(e.getRejectReason());
    }

    @Override
    protected void onDestroy() {
        // Checked first so unregister runs only for a subscriber that is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected String getDefaultTitle() {
        return "电话预约详情";
    }

    /**
     * Binds the expert-side detail fields, then applies at most one state branch chosen by
     * bzState; the branches are tested in order and the first match wins, so a state matching none
     * leaves only the common fields set.
     */
    @Override
    protected void bindQuestionClick(ReserveDetailResponse reserveDetail) {
        // Without a view holder nothing can be bound, so the method logs under the page name and
        // returns before even the base binding runs.
        if (viewHolder == null) {
            Log.d(getPageName(), "the viewholder is empty");
            return;
        }

        // Runs before the expert-specific fields below are filled in.
        super.bindQuestionClick(reserveDetail);

        //Toolbar
        setToolbarTitle(titlePrefix + reserveDetail.data.bzStateDesc);

        // applyDuration is turned into text and formatted through the expertsys_duration string
        // resource; rsSubTotal goes through common_money_value the same way.
        String duration = String.valueOf(reserveDetail.data.applyDuration);
        viewHolder.durationValue.showValue();
        viewHolder.durationValue.setValue(getResources().getString(R.string.expertsys_duration, duration));

        viewHolder.reserveFeeValue.showValue();
        viewHolder.reserveFeeValue.setValue(getResources().getString(R.string.common_money_value, reserveDetail.data.rsSubTotal));

        // Both sides of the client icon are 32 dp, converted to pixels through the service
        // manager.
        int width = JApplication.getServiceManager().dpToPx(32.0f);
        int height = JApplication.getServiceManager().dpToPx(32.0f);
        viewHolder.nameValue.showCircleIcon(reserveDetail.data.clientIconUrl, width, height);
        viewHolder.nameValue.setTitle(reserveDetail.data.cilentNickName);
        viewHolder.nameValue.showValue();

        viewHolder.mPhoneView.setText(reserveDetail.data.proPhone);

        viewHolder.mTimesheet.bindSelectedTimes(reserveDetail.data.appliedTime, true);
        viewHolder.mQuestionContentTv.setText(reserveDetail.data.content);

        viewHolder.consultTime.showValue();

        // A stored invite text means a reply was already sent, so the reply section is shown with
        // it, just as addInviteButton shows it after a successful invite.
        if (!TextUtils.isEmpty(reserveDetail.data.rsInvite)) {
            viewHolder.mReplyTitleView.setText("我的回复");
            viewHolder.mReserveReplyLayout.setVisibility(View.VISIBLE);
            viewHolder.mReplyView.setText(reserveDetail.data.rsInvite);
        }

        // Applying: the time row is shown in font_12 and the fee in font_04, and the timesheet is
        // left visible.
        if (isApplying(reserveDetail.data.bzState)) {
            viewHolder.consultTime.setVisibility(View.VISIBLE);
            viewHolder.consultTime.setValueColor(R.color.font_12);

            viewHolder.reserveFeeValue.setValueColor(R.color.font_04);

        } else if (isAccepted(reserveDetail.data.bzState)) {
            //显示电话号码
            viewHolder.consultTime.setVisibility(View.VISIBLE);
            viewHolder.consultTime.setValueColor(R.color.font_12);
            // Once accepted, the agreed time is shown, and the timesheet is replaced by the phone
            // number row.
            viewHolder.consultTime.setValue(reserveDetail.data.rsAcceptTimeFull);

            viewHolder.mTimesheet.setVisibility(View.GONE);
            viewHolder.mPhoneNoLayout.setVisibility(View.VISIBLE);

            viewHolder.reserveFeeValue.setValueColor(R.color.font_04);

        } else if (isRejected(reserveDetail.data.bzState)) {

            viewHolder.mRejectResonLayout.setVisibility(View.VISIBLE);

            viewHolder.reserveFeeValue.setValueColor(R.color.font_04);
            viewHolder.mRejectReasonTv.setText(reserveDetail.data.rejectContent);
        } else if (isClientRevoked(reserveDetail.data.bzState) || isProRevoked(reserveDetail.data.bzState)) {
            // Reads the activity's reserveDetail field rather than the parameter of the same name.
            showRejectedState(this.reserveDetail.data.rejectContent, this.reserveDetail.data.proNickName);

            viewHolder.reserveFeeValue.setValueColor(R.color.font_04);
        } else if (isDone(reserveDetail.data.bzState)) {
            showResultDetail("实际收入", true, false);
            // In the done state showUncommentedState attaches the comment view with the placeholder for an
            // order that has no comment yet.
            showUncommentedState();
        } else if (isCommented(reserveDetail.data.bzState)) {
            // Commented orders need no actions, so the button row is emptied and the received
            // rating and text are shown.
            mActionBtnContainer.removeAllViews();
            viewHolder.mTimesheet.setVisibility(View.GONE);
            showResultDetail("实际收入", true, false);

            showCommentedState("我收到的评论", reserveDetail.data.fraction, reserveDetail.data.commentContent);
        } else if(isFailed(reserveDetail.data.bzState)){
            // Failed orders show the accepted time, drop the timesheet and phone row, and end with
            // an empty action row.
            viewHolder.consultTime.setVisibility(View.VISIBLE);
            viewHolder.consultTime.setValue(reserveDetail.data.rsAcceptTimeFull);
            viewHolder.consultTime.setValueColor(R.color.font_12);

            viewHolder.mTimesheet.setVisibility(View.GONE);
            viewHolder.mPhoneNoLayout.setVisibility(View.VISIBLE);

            viewHolder.mPhoneNoLayout.setVisibility(View.GONE);
            // Removing and re-adding the result container moves it to the last position inside the
            // first child of mDetailContainer, which the casts require to be a LinearLayout.
            LinearLayout mReserveResultDetailContainer = viewHolder.mReserveResultDetailContainer;
            ((LinearLayout) mDetailContainer.getChildAt(0)).removeView(mReserveResultDetailContainer);
            ((LinearLayout) mDetailContainer.getChildAt(0)).addView(mReserveResultDetailContainer);
            showResultDetail("实际收入", true, false);
            mActionBtnContainer.removeAllViews();
        }
    }

    @Override
    protected void showUncommentedState() {
        // commentView is added only once; adding a view that already has a parent throws, and
        // showUncommentedState can run again.
        if (commentView.getParent() == null) {
            mDetailContainer.addView(commentView);
        }
        // Inflated with no parent, the placeholder takes its layout params from the addView call
        // below.
        View mOrderDetailUncomment = LayoutInflater.from(this).inflate(R.layout.kw_minesys_order_detail_uncomment, null);

        ((LinearLayout) commentView.findViewById(R.id.minesys_order_comment_layout)).removeAllViews();
        // The comment layout is emptied first so repeated calls leave a single placeholder, which
        // fills the width and wraps its height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout) commentView.findViewById(R.id.minesys_order_comment_layout)).addView(mOrderDetailUncomment, params);
    }

    /**
     * Builds the action row for the reservation's state; the branches exclude each other, and a
     * state matching none leaves the row untouched.
     */
    @Override
    protected void bindReserve(final Reserve reserve) {
        // infoDesc may be null, and then both values are empty strings. info4 is also used as the
        // invite hint in addInviteButton.
        String feeInfo = reserve.infoDesc == null ? "" : reserve.infoDesc.info4;
        String feeId = reserve.infoDesc == null ? "" : reserve.infoDesc.info5;
        if (isApplying(reserve.bzState)) {
            // Cleared first so rebinding never duplicates the reject and accept buttons.
            mActionBtnContainer.removeAllViews();

            // Final copies let the click listener below capture the fee values.
            final String info4Value = feeInfo;
            final String info5Value = feeId;

            Button rejectBtn = createButton("拒绝", R.color.white,
                    R.drawable.kw_common_btn_selector, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The reject flow is handed to reserveService with the reservation id
                            // and both fee values.
                            reserveService.openRejectReserve(UserReserveServerDetailActivity.this, rsId, info4Value, info5Value);
                        }
                    }
            );

            // At 35% opacity the reject button is drawn fainter than the accept button beside it.
            rejectBtn.setAlpha(0.35f);
            mActionBtnContainer.addView(rejectBtn);

            mActionBtnContainer.addView(createButton("接受", R.color.white,
                    R.drawable.kw_common_btn_selector, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Accepting requires a chosen time; selectedDate is inherited state
                            // and stays empty until one is picked.
                            if (TextUtils.isEmpty(selectedDate)) {
                                ToastHelper.showShort("请选择时刻");
                                return;
                            }
                            // The confirmation dialog names the chosen time and the client's
                            // nickname; only its second button sends the request.
                            DialogUtil.createButtonDialog(UserReserveServerDetailActivity.this, "预约确认", getResources().getString(R.string.expert_reserve_confirm, selectedDate, reserve.cilentNickName),
                                    new String[]{"取消", "确定"}, new DialogInterface.OnClickListener[]{
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AcceptReserveStateRequest request = new AcceptReserveStateRequest();
                                            request.u_id = userService.getCurrentUser().uId;
                                            request.rs_sta = "accept";
                                            request.rs_id = rsId;
                                            // Seconds are appended, so a selected time ending in
                                            // 14:30 is sent ending in 14:30:00.
                                            request.rs_accept_time = selectedDate + ":00";
                                            ApiClient.getInstance().reserveApi.editReserveState(request, new Callback<BaseResponse>() {
                                                @Override
                                                public void success(BaseResponse baseResponse, Response response) {
                                                    // On success the page switches to the accepted
                                                    // layout in place without reloading: timesheet and
                                                    // description hidden, phone row shown, buttons
                                                    // removed.
                                                    viewHolder.mTimesheet.setVisibility(View.GONE);
                                                    viewHolder.mPhoneNoLayout.setVisibility(View.VISIBLE);
                                                    viewHolder.mReserveDescLayout.setVisibility(View.GONE);
                                                    mActionBtnContainer.removeAllViews();

                                                    // The posted callback carries bz_sta "accept" and
                                                    // its description, so an order list subscribed to
                                                    // OrderStatusCallback can update the same order.
                                                    EventBus.getDefault().post(new UserOrderListActivity.OrderStatusCallback() {
                                                        @Override
                                                        public Map<String, String> getStatusMap() {
                                                            Map<String, String> states = new HashMap<String, String>();
                                                            states.put("bz_sta", "accept");
                                                            states.put("bz_sta_des", "预约成功待通话");
                                                            return states;
                                                        }
                                                    });

                                                    refreshStatus("预约成功待通话");

                                                    // Adds the same revoke action that bindReserve adds
                                                    // for a reservation that is already accepted.
                                                    showRevokeDialog("p_revocation", "已毁约");

                                                }

                                                @Override
                                                public void failure(RetrofitError error) {

                                                }
                                            });

                                        }
                                    }
                                    }).show();
                        }
                    }
            ));
        } else if (isClientCancelled(reserve.bzState) || isAutoCancelled(reserve.bzState)) {
            // Cancelled reservations show the time row and offer an invite, with info4 as the
            // dialog hint when present.
            viewHolder.consultTime.setVisibility(View.VISIBLE);
            addInviteButton(feeInfo);
        } else if (isAccepted(reserve.bzState)) {
            showRevokeDialog("p_revocation", "已毁约");
        } else if (isClientRevoked(reserve.bzState) || isProRevoked(reserve.bzState)) {
            mActionBtnContainer.removeAllViews();
            // The reject content comes from the reserve here, while the nickname still comes from
            // the reserveDetail field.
            showRejectedState(reserve.rejectContent, reserveDetail.data.proNickName);
        } else if (isWorking(reserve.bzState)) {
            // While the consultation is in progress, income is shown with the third flag true, and
            // a call button is added next to the phone row.
            showResultDetail("实际收入", true, true);
            viewHolder.mPhoneNoLayout.setVisibility(View.VISIBLE);
            showCallButton();
        }
    }

    /**
     * Adds a button that opens an input dialog limited to 200 characters; non-empty text is sent
     * as an invite and, on success, shown in the reply section.
     */
    private void addInviteButton(final String hint) {
        Button inviteUserBtn = createButton("邀请用户", R.color.white,
                R.drawable.kw_common_btn_selector, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final ReserveEditWithNumShow input = new ReserveEditWithNumShow(UserReserveServerDetailActivity.this);
                        // An empty or null hint falls back to the built-in prompt text.
                        if (TextUtils.isEmpty(hint)) {
                            input.setHint("若您擅长此问题，可以回复用户合适的时间，邀请用户咨询。(至少20字)");
                        } else {
                            input.setHint(hint);
                        }
                        input.setPadding(20, 20, 20, 20);
                        input.setNumLimit(200);
                        DialogUtil.createCustomViewDialog(UserReserveServerDetailActivity.this, "邀请用户", input, new String[]{"取消", "确定"}, new DialogInterface.OnClickListener[]{
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is dismissed and the keyboard hidden before
                                // validation, so an empty entry closes the dialog and only shows a
                                // toast.
                                dialog.dismiss();
                                hideKeyboard(UserReserveServerDetailActivity.this, v);

                                // content is final so the success callback displays exactly the
                                // text that was sent.
                                final String content = input.getContent();
                                if (TextUtils.isEmpty(content)) {
                                    ToastHelper.showShort("邀请内容不能为空。");
                                    return;
                                }

                                InviteReserveStateRequest request = new InviteReserveStateRequest();
                                request.rs_id = rsId;
                                request.content = content;
                                ApiClient.getInstance().reserveApi.inviteReserve(request, new Callback<BaseResponse>() {

                                    @Override
                                    public void success(BaseResponse baseResponse, Response response) {
                                        viewHolder.mReplyTitleView.setText("我的回复");
                                        viewHolder.mReserveReplyLayout.setVisibility(View.VISIBLE);
                                        viewHolder.mReplyView.setText(content);
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {

                                    }
                                });
                            }
                        }
                        }).show();
                    }
                }
        );
        mActionBtnContainer.addView(inviteUserBtn);
    }

    /**
     * Holder over the inflated detail layout; its text value is written into the consult time row.
     */
    class ReserveViewHolder extends BaseReserveViewHolder {

        public ReserveViewHolder(View v) {
            super(v);
        }

        @Override
        public void setTextValue(String value) {
            // Writes nothing when consultTime is null.
            if (consultTime != null) {
                consultTime.setValue(value);
            }
        }

    }

    @Override
    public String getPageName() {
        // Also the log tag used when bindQuestionClick finds no view holder.
        return "UserReserveServerDetailActivity";
    }

    /**
     * Event type delivered to onEvent; the text from getRejectReason fills the reject reason view.
     */
    public static interface RejectEvent {
        public String getRejectReason();
    }
}
