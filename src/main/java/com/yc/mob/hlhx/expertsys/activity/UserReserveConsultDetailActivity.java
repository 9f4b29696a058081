/*
 * Shows one client's phone-consultation reservation. setupDetailLayout inflates the layout and
 * creates the holder that every later binding step relies on. bindQuestionClick fills the shared
 * fields and picks a per-state layout from bzState, and bindReserve picks the bottom action
 * buttons. Cancelling, re-booking and commenting send server requests or open other screens; on
 * success they post EventBus events for the order lists and refresh the status shown here. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, and
 * UnCommentViewHolder runs the rating-and-comment form shown for a finished consultation.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Reserve;
import com.yc.mob.hlhx.common.http.bean.request.BaseReserveStateRequest;
import com.yc.mob.hlhx.common.http.bean.request.CommentRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.ReserveDetailResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.util.NewToolBarHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.ColoredRatingBar;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.minesys.activity.UserConsultOrderListActivity;
import com.yc.mob.hlhx.minesys.activity.UserOrderListActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserReserveConsultDetailActivity extends BaseReserveDetailActivity {

    /**
     * Same object as the inherited viewHolder, kept here with its concrete type; it stays null
     * until setupDetailLayout runs, which bindQuestionClick checks for.
     */
    private ClientViewHolder clientViewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy; without it the activity would keep
        // receiving events after it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getPageName() {
        return "UserReserveConsultDetailActivity";
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check avoids unregistering an instance that is not currently
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void updateStatusView(String status) {
        // Reads reserveDetail, so detail data must already be loaded. It shows the accepted time
        // in the consult-time row, hides the phone row and reuses the reject-reason row to display
        // the given status text.
        clientViewHolder.consultTime.setVisibility(View.VISIBLE);
        clientViewHolder.consultTime.setTitle(reserveDetail.data.rsAcceptTimeFull);
        clientViewHolder.mPhoneNoLayout.setVisibility(View.GONE);
        clientViewHolder.mRejectResonLayout.setVisibility(View.VISIBLE);
        clientViewHolder.mRejectReasonTv.setText(status);
    }

    @Override
    protected void showUncommentedState() {
        // showUncommentedState runs each time the done state is bound. Adding a view that already has a
        // parent throws IllegalStateException, so commentView is attached only once.
        if (null == commentView.getParent()) {
            mDetailContainer.addView(commentView);
        }
        // A fresh form is inflated on each call, and the container is emptied before it is added,
        // so repeated calls replace the form rather than stack copies. The new UnCommentViewHolder
        // is reachable only through the listeners it registers.
        View commentDetail = LayoutInflater.from(UserReserveConsultDetailActivity.this).inflate(R.layout.kw_minesys_order_detail_comment, null);
        new UnCommentViewHolder(((LinearLayout) commentView), commentDetail);
        ((LinearLayout) commentView.findViewById(R.id.minesys_order_comment_layout)).removeAllViews();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the form spans the container's width and
        // takes its own height.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-1, -2);
        ((LinearLayout) commentView.findViewById(R.id.minesys_order_comment_layout)).addView(commentDetail, params);
    }

    @Override
    protected void setupDetailLayout(ViewGroup parent) {
        // Passing parent as root attaches the layout to it, and inflate then returns parent
        // itself; the holder searches that whole tree for its views.
        View detailContainer = LayoutInflater.from(this).inflate(R.layout.kw_expertsys_activity_reserve_detail_client_new, parent);
        // One holder is stored in both the inherited field and clientViewHolder, so base-class
        // code and this class bind the same views.
        viewHolder = clientViewHolder = new ClientViewHolder(detailContainer);
    }

    @Override
    protected String getDefaultTitle() {
        return "电话预约详情";
    }

    @Override
    protected void bindQuestionClick(final ReserveDetailResponse response) {
        // Returns before any binding, including the base-class binding, if setupDetailLayout has
        // not created the holder yet.
        if (null == clientViewHolder) {
            Log.d(getPageName(), "the viewholder is empty");
            return;
        }
        super.bindQuestionClick(response);
        // The title is the inherited prefix followed by the server's state description.
        setToolbarTitle(titlePrefix + response.data.bzStateDesc);
        String durationStr = String.valueOf(response.data.applyDuration);
        // applyDuration is turned into text and formatted through the expertsys_duration resource;
        // for example, 30 is inserted as "30".
        clientViewHolder.durationValue.setValue(getResources().getString(R.string.expertsys_duration, durationStr));
        clientViewHolder.durationValue.showValue();
        clientViewHolder.reserveFeeValue.setValue(getResources().getString(R.string.common_money_value, response.data.rsSubTotal));
        clientViewHolder.nameValue.setTitle(response.data.proNickName);
        clientViewHolder.mPhoneView.setText(response.data.clientPhone);
        clientViewHolder.consultTime.setClickable(true);
        clientViewHolder.mQuestionContentTv.setText(response.data.content);
        clientViewHolder.nameValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonService.openExpertDetail(UserReserveConsultDetailActivity.this, response.data.clientId, response.data.proUid);
            }
        });
        // Both sides are 40 dp passed through dpToPx, giving the size of the round expert avatar.
        int width = JApplication.getServiceManager().dpToPx(40.0F);
        int height = JApplication.getServiceManager().dpToPx(40.0F);
        clientViewHolder.nameValue.showCircleIcon(response.data.proIconUrl, width, height);
        clientViewHolder.reserveFeeValue.showValue();
        // The reply row is shown only when rsInvite has text; otherwise it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(response.data.rsInvite)) {
            clientViewHolder.mReserveReplyLayout.setVisibility(View.VISIBLE);
            clientViewHolder.mReplyView.setText(response.data.rsInvite);
        }

        // At most one state branch runs. A bzState that matches none keeps only the common fields
        // set above.
        if (isApplying(response.data.bzState)) {
            setupConsultTimeClick(response.data.appliedTime);
            clientViewHolder.reserveFeeValue.setValueColor(R.color.font_04);
        } else if (isRejected(response.data.bzState)) {
            clientViewHolder.mPhoneNoLayout.setVisibility(View.GONE);
            setupConsultTimeClick(response.data.appliedTime);
            String reason = response.data.rejectContent;
            if (!TextUtils.isEmpty(reason)) {
                clientViewHolder.mRejectResonLayout.setVisibility(View.VISIBLE);
                ((TextView) clientViewHolder.mRejectResonLayout.findViewById(R.id.kw_expertsys_reserve_reject)).setText(reason);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((LinearLayout) clientViewHolder.mRejectResonLayout.findViewById(R.id.kw_expertsys_reserve_reject_layout)).getLayoutParams();
                params.bottomMargin = 0;
                clientViewHolder.mRejectResonLayout.setLayoutParams(params);
            }
            clientViewHolder.reserveFeeValue.setValueColor(R.color.font_04);
        } else if (isClientCancelled(response.data.bzState)) {
            clientViewHolder.mPhoneNoLayout.setVisibility(View.GONE);
            clientViewHolder.reserveFeeValue.setValueColor(R.color.font_04);
        } else if (isAccepted(response.data.bzState)) {
            clientViewHolder.consultTime.showValue();
            clientViewHolder.consultTime.setVisibility(View.VISIBLE);
            clientViewHolder.consultTime.setValueColor(R.color.font_12);
            clientViewHolder.consultTime.setValue(response.data.rsAcceptTimeFull);
            clientViewHolder.reserveFeeValue.setValueColor(R.color.font_04);
        } else if (isClientRevoked(response.data.bzState) || isProRevoked(response.data.bzState)) {
            showRejectedState(reserveDetail.data.rejectContent, reserveDetail.data.proNickName);
            clientViewHolder.reserveFeeValue.setValueColor(R.color.font_04);
        } else if (isAutoCancelled(response.data.bzState)) {
            clientViewHolder.mPhoneNoLayout.setVisibility(View.GONE);
            clientViewHolder.consultTime.setVisibility(View.VISIBLE);
            clientViewHolder.reserveFeeValue.setValueColor(R.color.font_04);
            // If no time was accepted, the row opens the proposed times; otherwise it shows the
            // accepted time in highlight colour.
            if (TextUtils.isEmpty(response.data.acceptTime)) {
                clientViewHolder.consultTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reserveService.openSelectedTimes(UserReserveConsultDetailActivity.this, response.data.appliedTime);
                    }
                });
            } else {
                clientViewHolder.consultTime.setValueColor(R.color.font_12);
                clientViewHolder.consultTime.setValue(response.data.rsAcceptTimeFull);
            }
        } else if (isDone(response.data.bzState)) {
            // A finished but uncommented reservation gets the result block and the comment form,
            // and loses all bottom buttons, so only the toolbar submit remains.
            showResultDetail("实际消费", false, false);
            showUncommentedState();
            mActionBtnContainer.removeAllViews();
        } else if (isCommented(response.data.bzState)) {
            showResultDetail("实际消费", false, false);
            clientViewHolder.mPhoneNoLayout.setVisibility(View.GONE);
            // Shows the score and comment text the server already holds.
            showCommentedState("我提交的评论", response.data.fraction, response.data.commentContent);
        } else if (isFailed(response.data.bzState)) {
            clientViewHolder.consultTime.showValue();
            clientViewHolder.consultTime.setVisibility(View.VISIBLE);
            clientViewHolder.consultTime.setValueColor(R.color.font_12);
            clientViewHolder.consultTime.setValue(response.data.acceptTime);
            clientViewHolder.mPhoneNoLayout.setVisibility(View.GONE);
            showResultDetail("实际消费", false, false);
        } else if (isWorking(response.data.bzState)) {
            clientViewHolder.consultTime.setVisibility(View.VISIBLE);
            showCallButton();
            showResultDetail("实际消费", false, true);
        }

    }

    /**
     * times is captured when the listener is bound, while reserveDetail.data.createdAt is read
     * only when the row is clicked.
     */
    private void setupConsultTimeClick(final ArrayList<String> times) {
        clientViewHolder.consultTime.setVisibility(View.VISIBLE);
        clientViewHolder.consultTime.setClickable(true);
        clientViewHolder.consultTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reserveService.openSelectedTimes(UserReserveConsultDetailActivity.this, times, reserveDetail.data.createdAt);
            }
        });
    }

    @Override
    protected void bindReserve(final Reserve reserve) {
        // Chooses the bottom action per state: a cancel button while applying, the revoke setup
        // when accepted, an empty bar when done, and a re-book button for every other listed
        // state. A state matching none leaves the bar unchanged.
        if (isApplying(reserve.bzState)) {
            Button cancelReserveButton = createButton("取消预约", R.color.font_01, R.color.white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isCancel chooses between a confirmation dialog and a toast saying the
                    // reservation cannot be cancelled within an hour of being made.
                    if (reserve.isCancel) {
                        // The two labels ("no", "yes") line up by index with the two listeners:
                        // index 0 only dismisses, and index 1 sends the cancellation.
                        DialogUtil.createButtonDialog(UserReserveConsultDetailActivity.this, "取消预约", "是否取消本次预约", new String[] { "否", "是" },
                                new DialogInterface.OnClickListener[] { new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Asks the server to move this reservation, identified by
                                        // rsId and the current user's id, to the "c_cancel" state.
                                        BaseReserveStateRequest request = new BaseReserveStateRequest();
                                        request.rs_sta = "c_cancel";
                                        request.u_id = userService.getCurrentUser().uId;
                                        request.rs_id = rsId;
                                        ApiClient.getInstance().reserveApi.editReserveState(request, new Callback<BaseResponse>() {
                                            @Override
                                            public void failure(RetrofitError error) {

                                            }

                                            @Override
                                            public void success(BaseResponse response, Response response2) {
                                                // The posted callback carries bz_sta "c_cancel" and
                                                // its description so subscribed order lists can
                                                // update their rows. After that, the local status
                                                // text changes, a re-book button replaces the cancel
                                                // button, and the phone row is hidden.
                                                EventBus.getDefault().post(new UserOrderListActivity.OrderStatusCallback() {
                                                    @Override
                                                    public Map<String, String> getStatusMap() {
                                                        Map<String, String> map = new HashMap<String, String>();
                                                        map.put("bz_sta", "c_cancel");
                                                        map.put("bz_sta_des", "已取消");
                                                        return map;
                                                    }
                                                });
                                                refreshStatus("已取消");
                                                showReapplyButton();
                                                clientViewHolder.mPhoneNoLayout.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                } }).show();
                    } else {
                        ToastHelper.showLong("预约发起1小时内不可取消");
                    }

                }
            });
            // The container is cleared before adding, so exactly one button remains even after
            // repeated binds.
            mActionBtnContainer.removeAllViews();
            mActionBtnContainer.addView(cancelReserveButton);
        } else if (isRejected(reserve.bzState) || isClientCancelled(reserve.bzState)) {
            showReapplyButton();
        } else if (isAccepted(reserve.bzState)) {
            // The revoke action is configured with the state code "c_revocation" and the status
            // label to show once it succeeds.
            showRevokeDialog("c_revocation", "已毁约");
        } else if (isClientRevoked(reserve.bzState) || isProRevoked(reserve.bzState)) {
            showReapplyButton();
        } else if (isAutoCancelled(reserve.bzState)) {
            showReapplyButton();
        } else if (isDone(reserve.bzState)) {
            // A finished, uncommented reservation has no bottom buttons; it is acted on through
            // the comment form instead.
            mActionBtnContainer.removeAllViews();
        } else if (isCommented(reserve.bzState)) {
            showReapplyButton();
        } else if (isFailed(reserve.bzState)) {
            showReapplyButton();
        }
    }

    @Override
    protected void showRejectedState(String reason, String proName) {
        // After the base class shows the rejection, a re-book button replaces whatever actions
        // were there.
        super.showRejectedState(reason, proName);
        showReapplyButton();
    }

    private void showReapplyButton() {
        // Clicking posts a RefreshEvent, opens a new phone reservation with the same expert's
        // proUid, and then finishes this activity, so the back button does not return to it.
        Button reApplyButton = createButton("再次预约", R.color.white, R.drawable.kw_common_btn_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new UserConsultOrderListActivity.RefreshEvent() {
                    @Override
                    public boolean needRefresh() {
                        // Subscribers receive an event whose needRefresh answers false.
                        return false;
                    }
                });
                JApplication.getServiceManager().getService(ReserveService.class).openCallReserve(UserReserveConsultDetailActivity.this, reserveDetail.data.proUid);
                finish();
            }
        });
        // Clearing first ensures the re-book button is the only action, whichever button was there
        // before.
        mActionBtnContainer.removeAllViews();
        mActionBtnContainer.addView(reApplyButton);

    }

    /**
     * Adds no members; every field clientViewHolder uses comes from BaseReserveViewHolder.
     */
    class ClientViewHolder extends BaseReserveViewHolder {

        public ClientViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holds the rating bar, the comment input row, the text field and the rating label of one
     * comment form. All four are null until ButterKnife.inject runs in the constructor.
     */
    public class UnCommentViewHolder {
        @InjectView(R.id.minesys_order_comment_rationbar)
        ColoredRatingBar mColorRatingBar;

        @InjectView(R.id.minesys_order_comment_input_layout)
        LinearLayout inputLayout;

        @InjectView(R.id.minesys_order_comment_content)
        EditText mCommentTv;

        @InjectView(R.id.minesys_order_comment_ration_desc)
        TextView mRationDescTv;

        /**
         * group is the comment container passed through to comment; itemView is the inflated form
         * the views are injected from.
         */
        public UnCommentViewHolder(final ViewGroup group, View itemView) {
            // Must run before the listener is set, because mColorRatingBar is null until injection
            // fills it.
            ButterKnife.inject(this, itemView);
            mColorRatingBar.setOnRatingBarChangeListener(new ColoredRatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(ColoredRatingBar ratingBar, final float rating, boolean fromUser) {
                    // Only changes made by the user react; changes set from code leave the label,
                    // input row and toolbar untouched.
                    if (fromUser) {
                        String text = "";
                        // Whole ratings 1 to 5 each map to a label; any other value, such as 0 or
                        // 2.5, leaves the label empty.
                        if (rating == 1) {
                            text = "较差";
                        } else if (rating == 2) {
                            text = "一般";
                        } else if (rating == 3) {
                            text = "满意";
                        } else if (rating == 4) {
                            text = "很满意";
                        } else if (rating == 5) {
                            text = "非常满意";
                        }
                        mRationDescTv.setText(text);
                        // The comment input appears only for a rating above 0; a rating of 0 hides
                        // it again.
                        if (rating > 0) {
                            inputLayout.setVisibility(View.VISIBLE);
                        } else {
                            inputLayout.setVisibility(View.GONE);
                        }

                        // Each user rating change registers the submit action again, capturing
                        // that change's rating, so the latest rating is what gets sent. Submitting
                        // trims the text and sends only non-blank text; for example, rating 4 with
                        // "  good " sends 4 and "good", while all-space text shows a toast
                        // instead.
                        setRightButtonTitle("提交", new NewToolBarHelper.OnActionClickListener() {

                            @Override
                            public void onActionClick() {
                                final String text = mCommentTv.getText().toString().trim();
                                if (!CommonUtils.isBlank(text)) {
                                    comment(group, rating, text);
                                } else {
                                    ToastHelper.showShort("评论内容不允许为空！");
                                }
                            }
                        });

                    }
                }
            });
        }

        /**
         * Sends the rating and text as a "reserve" comment on rsId. The keyboard is hidden 100 ms
         * after sending whatever the outcome, and again on failure.
         */
        private void comment(final ViewGroup group, final float rating, final String text) {
            Callback<BaseResponse> callBack = new Callback<BaseResponse>() {

                @Override
                public void failure(RetrofitError arg0) {
                    // On failure, only the keyboard and the log change; the form and submit button
                    // stay, so the user can try again.
                    hideKeyboard(UserReserveConsultDetailActivity.this, actionToolbar);
                    Logger.error(getPageName(), arg0.getMessage());

                }

                @Override
                public void success(BaseResponse arg0, Response arg1) {
                    // On success, the submit button is removed and a re-book button is shown. The
                    // submitted rating and text appear as the commented state, and the status
                    // changes to the finished label. Finally, "cmmted" is posted so order lists
                    // can update.
                    hideRightButton();
                    showReapplyButton();
                    showCommentedState("我提交的评论", rating, text);
                    refreshStatus("已完成");
                    EventBus.getDefault().post(new UserOrderListActivity.OrderStatusCallback() {
                        @Override
                        public Map<String, String> getStatusMap() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("bz_sta", "cmmted");
                            map.put("bz_sta_des", "已完成");
                            return map;
                        }
                    });
                    ToastHelper.showShort("评价成功");
                }

            };

            // The Handler is created on the calling thread and runs the keyboard hide on that
            // thread 100 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideKeyboard(UserReserveConsultDetailActivity.this, actionToolbar);
                }
            }, 100);

            // ob_id is this reservation's rsId, and type "reserve" marks what the comment is
            // attached to.
            CommentRequest request = new CommentRequest();
            request.ob_id = rsId;
            request.type = "reserve";
            request.fraction = rating;
            request.content = text;
            ApiClient.getInstance().commentApi.postComment(request, callBack);

        }
    }
}
