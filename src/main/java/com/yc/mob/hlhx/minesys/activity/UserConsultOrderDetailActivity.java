/*
 * Shows the client-side consultation order detail, as either a read-only view of a submitted
 * comment or an editable rating form. In the form, each user change to the rating bar updates a
 * label, shows or hides the text input, and sets a submit action on the toolbar. That action calls
 * submitComment, which posts the rating and text through ApiClient, and a shared loading flag
 * blocks a second submit until the request ends. On success the in-memory order is marked done and
 * commented, the comment area is rebuilt as the read-only view, listeners are told through
 * EventBus, and a high rating offers a reward page.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Order;
import com.yc.mob.hlhx.common.http.bean.request.CommentRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.service.WebViewService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.util.NewToolBarHelper;
import com.yc.mob.hlhx.common.util.NumberFormatter;
import com.yc.mob.hlhx.common.util.PrefsHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.ColoredRatingBar;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.minesys.fragment.MineFragment;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *
 * 用户端：咨询订单详情
 *
 */
public class UserConsultOrderDetailActivity extends UserOrderDetailActivity {

    /**
     * Both services are fetched from the application's service manager when the activity object is
     * built, and onProfileClick uses them to open an expert's detail.
     */
    ExpertWarningService expertService = JApplication.getServiceManager().getService(
            ExpertWarningService.class);
    UserService userService = JApplication.getServiceManager().getService(UserService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These page settings are assigned before super.onCreate, so any use of them during the
        // parent's setup already sees this page's values.
        this.role = proRole;
        this.pageTitle = "咨询订单详情";
        this.commentTitle = "我提交的评论";
        this.actionVisible = true;
        super.onCreate(savedInstanceState);
        // This line reads order after super.onCreate, so order must already be set by then.
        PrefsHelper.saveProUid(this, String.valueOf(order.proId));

    }

    @Override
    public void showCommentedView() {
        View commentView = LayoutInflater.from(this).inflate(R.layout.kw_minesys_order_detail_commented, null);
        CommentedViewHodler commentedViewHodler = new CommentedViewHodler(commentView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mCommentContainer.addView(commentView, layoutParams);

        commentedViewHodler.mCommentedTitleTv.setText(commentTitle);
        // fraction comes from the order data. After a submit it holds the truncated whole rating,
        // so a choice of 4.5 shows as 4.
        commentedViewHodler.mRatingbar.setRating(order.data.fraction);
        commentedViewHodler.mRatingbar.setNumStars(5);
        commentedViewHodler.mFractionTv.setText(new NumberFormatter().formatOneDecimal(order.data.fraction));
        commentedViewHodler.mCommentTv.setText(order.data.commentContent);

    }

    @Override
    public void showUncommentedView() {
        // The holder is not kept. Its constructor binds the views and hooks up the rating
        // listener, and that listener holds the views it needs, so the form stays live after this
        // method returns.
        View commentView = LayoutInflater.from(this).inflate(R.layout.kw_minesys_order_detail_comment, null);
        new UnCommentViewHolder(commentView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mCommentContainer.addView(commentView, layoutParams);

    }

    public class CommentedViewHodler {

        @InjectView(R.id.minesys_order_commented_title) TextView mCommentedTitleTv;
        @InjectView(R.id.minesys_order_client_name) TextView mOrderClientName;
        @InjectView(R.id.minesys_order_client_fraction_bar) ColoredRatingBar mRatingbar;
        @InjectView(R.id.minesys_order_client_fraction) TextView mFractionTv;
        @InjectView(R.id.minesys_order_comment) TextView mCommentTv;

        public CommentedViewHodler(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public class UnCommentViewHolder {
        @InjectView(R.id.minesys_order_comment_rationbar) ColoredRatingBar mColorRatingBar;
        @InjectView(R.id.minesys_order_comment_input_layout) LinearLayout inputLayout;
        @InjectView(R.id.minesys_order_comment_content) EditText mCommentTv;
        @InjectView(R.id.minesys_order_comment_ration_desc) TextView mRationDescTv;

        public UnCommentViewHolder(View view) {
            ButterKnife.inject(this, view);
            // The listener acts only on changes the user makes (fromUser), so a rating set from
            // code leaves the label, input and toolbar as they are.
            mColorRatingBar.setOnRatingBarChangeListener(new ColoredRatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(final ColoredRatingBar ratingBar, final float rating, boolean fromUser) {
                    if (fromUser) {
                        String rationDesc = "";
                        // Only exact whole ratings from 1 to 5 get a label. A rating of 0 or a
                        // half step such as 2.5 leaves the label empty.
                        if (rating == 1.0) {
                            rationDesc = "较差";
                        } else if (rating == 2.0) {
                            rationDesc = "一般";
                        } else if (rating == 3.0) {
                            rationDesc = "满意";
                        } else if (rating == 4.0) {
                            rationDesc = "很满意";
                        } else if (rating == 5.0) {
                            rationDesc = "非常满意";
                        }
                        mRationDescTv.setText(rationDesc);
                        // The text input appears once any rating above zero is chosen and is
                        // hidden again if the rating returns to zero.
                        if (rating > 0) {
                            inputLayout.setVisibility(View.VISIBLE);
                        } else {
                            inputLayout.setVisibility(View.GONE);
                        }
                        // The submit action is replaced on every user rating change and captures
                        // that rating. Choosing 3 and then 5 therefore submits 5.
                        setRightButtonTitle("提交", new NewToolBarHelper.OnActionClickListener() {
                            @Override
                            public void onActionClick() {
                                // loading is set in submitComment and cleared in both callbacks,
                                // so taps while a request is in flight are ignored.
                                if (loading) {
                                    return;
                                }
                                // Content is trimmed before the blank check and before sending.
                                // Blank content shows a toast and sends nothing.
                                String content = mCommentTv.getText().toString().trim();
                                if (!CommonUtils.isBlank(content)) {
                                    submitComment(rating, content);// 提交评价
                                } else {
                                    ToastHelper.showShort("评论内容不允许为空！");
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    private void submitComment(final float rating, final String content) {
        loading = true;
        retrofit.Callback<BaseResponse> callback = new retrofit.Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                handleSubmitSuccess(baseResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only the keyboard, a debug log and the loading flag change, so the
                // form and submit button stay in place for another try.
                hideKeyboard(UserConsultOrderDetailActivity.this, toolbar);
                Logger.debug(getPageName(), error.getMessage());
                loading = false;
            }

            public void handleSubmitSuccess(BaseResponse baseResponse, Response response) {
                loading = false;
                hideRightButton();
                // Drops the uncommented input view before showCommentedView adds the commented view.
                // Without this, both views would show.
                mCommentContainer.removeAllViews();
                // The local order is updated to the new state, so the rebuilt comment view and the
                // event listeners see it without a reload. The rating is cast to int, so 4.5 is
                // stored as 4.
                order.data.bzSta = "D";
                order.data.commentSta = "T";
                order.data.bzStaDesc = "已完成";
                order.data.fraction = (int) rating;
                order.data.commentContent = content;
                // The state label is found in the parent's content layout. Its text is set to the
                // new status, its color is changed, and background resource 0 clears its
                // background.
                TextView orderStateTv = (TextView) contentLayout.findViewById(R.id.minesys_order_state);
                orderStateTv.setText(order.data.bzStaDesc);
                orderStateTv.setTextColor(getResources().getColor(R.color.font_03));
                orderStateTv.setBackgroundResource(0);

                showCommentedView();
                // 通知诊询订单列表刷新
                EventBus.getDefault().post(new UserConsultOrderListActivity.OrderChangedEvent() {
                    @Override
                    public Order getOrder() {
                        return order;
                    }
                });
                // 通知我的页面更改数据
                EventBus.getDefault().post(new MineFragment.StateChangedEvent() {
                    @Override
                    public boolean isLoggedIn() {
                        return true;
                    }
                });
                // The threshold uses the truncated rating. A rating of 4.0 or 4.5 gives 4 and
                // opens the reward dialog, while 3.5 gives 3 and only shows a toast.
                boolean praiseExpert = ((int) rating >= 4);
                if (praiseExpert) {
                    // 满意度达到一定值弹出打赏页面
                    DialogUtil.createButtonDialog(UserConsultOrderDetailActivity.this, "友情提示",
                            "评价提交成功！您对专家给予了好评，为了表达您的心意，打赏Ta一定的消费", new String[]{"待会再去", "打赏"},
                            new DialogInterface.OnClickListener[]{
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // A missing order or a zero client or expert id closes
                                            // the dialog without opening any page.
                                            if (order == null || order.proId == 0 || order.clientId == 0) {
                                                dialog.dismiss();
                                                return;
                                            }
                                            WebViewService webViewService = JApplication.getServiceManager().getService(
                                                    WebViewService.class);
                                            WebViewService.WebViewRequest request = new WebViewService.WebViewRequest();
                                            // The host comes from the hlhx.web.host system
                                            // property, with a default. The path then adds
                                            // clientId, proId, type and obId in that order, with a
                                            // slash between each.
                                            request.url = System.getProperty("hlhx.web.host", "http://m.consult.example") + "/h5/share.html#/reward-money/" + order.clientId +
                                                    "/" + order.proId + "/" + order.type + "/" + order.obId;
                                            webViewService.openCloseableUrl(UserConsultOrderDetailActivity.this, request);
                                        }
                                    }
                            }
                    ).show();
                } else {
                    ToastHelper.showShort("评价成功");
                }
            }
        };

        // The keyboard is hidden after a 100 ms delay on a Handler tied to this thread, while the
        // request below is sent at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboard(UserConsultOrderDetailActivity.this, toolbar);
            }
        }, 100);
        // The request identifies the order by obId and type and sends the rating as a float,
        // unlike the int stored locally on success.
        CommentRequest commentRequest = new CommentRequest();
        commentRequest.ob_id = order.obId;
        commentRequest.type = order.type;
        commentRequest.fraction = rating;
        commentRequest.content = content;
        ApiClient.getInstance().commentApi.postComment(commentRequest, callback);
    }

    @Override
    protected void onProfileClick(long proId) {
        // A zero expert id is ignored. Otherwise the expert detail opens using the current user's
        // uId taken from userService.
        if (proId != 0) {
            expertService.openExpertDetail(UserConsultOrderDetailActivity.this, userService.getCurrentUser().uId, proId);
        }
    }

}
