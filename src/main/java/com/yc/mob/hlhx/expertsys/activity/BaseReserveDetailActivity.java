/*
 * Shows one phone reservation's details and current status; subclasses supply the state-specific
 * layout and rendering through the abstract hooks. onCreate reads the reservation id from the
 * intent, inflates the shared layout, lets setupDetailLayout fill the detail container and starts
 * loadDetail. The response is stored in reserveDetail, the notification, description and help
 * views are filled, and bindReserve receives the payload. The is-state predicates compare a
 * backend state string with the status constants, and helper methods rebuild the bottom buttons,
 * the call result rows, the revoke dialog, the revoked view and the comment section. The
 * application is told which reservation detail is open from onCreate until onDestroy.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Reserve;
import com.yc.mob.hlhx.common.http.bean.request.ReserveCallRequest;
import com.yc.mob.hlhx.common.http.bean.request.RevocationReserveRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdateReservePhoneRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.ReserveDetailResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.NumberFormatter;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.ColoredRatingBar;
import com.yc.mob.hlhx.common.widget.DeletableEditText;
import com.yc.mob.hlhx.expertsys.view.ReserveDetailValueItem;
import com.yc.mob.hlhx.expertsys.view.ReserveEditWithNumShow;
import com.yc.mob.hlhx.expertsys.view.TimeClickListener;
import com.yc.mob.hlhx.expertsys.view.TimeGridView;
import com.yc.mob.hlhx.expertsys.view.TimeSheet;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.minesys.activity.UserOrderListActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 预约详情界面
 * 展示当前预约的详情和预约的当前状态
 */

public abstract class BaseReserveDetailActivity extends BaseFragmentActivity {
    /**
     * Bound by ButterKnife.inject(this) in onCreate. These fields stay null when no reservation id
     * was supplied, because the layout is then never set.
     */
    @InjectView(R.id.kw_expertsys_reserve_status_container)
    LinearLayout mStatusContainer; //状态容器
    @InjectView(R.id.kw_expertsys_reserve_detail_container)
    LinearLayout mDetailContainer; //详情容器
    @InjectView(R.id.kw_expertsys_reserve_btn_layout)
    LinearLayout mActionBtnContainer;  //底部操作按钮容器

    @InjectView(R.id.kw_expertsys_notification_layout)
    public ViewGroup mNotificationLayout;
    @InjectView(R.id.kw_expertsys_reserve_dtl_notification_content)
    public TextView mNotificationTv;

    /**
     * Read by the load callback and the helper methods, and only bindQuestionClick checks it for
     * null. It therefore has to be assigned before the first detail response arrives;
     * setupDetailLayout runs before loadDetail starts.
     */
    protected BaseReserveViewHolder viewHolder;
    /**
     * Inflated in onCreate and attached to mDetailContainer the first time showCommentedState
     * runs.
     */
    protected View commentView;

    protected String titlePrefix = "电话预约-";
    protected ReserveService reserveService;
    protected ExpertWarningService commonService;
    protected UserService userService;

    /**
     * Also sent with every phone update, call and revocation request, and compared with the id of
     * each incoming ReserveIdEvent.
     */
    protected String rsId; //当前预约的id,用来请求后台数据
    /**
     * Every state predicate returns false while this is null, that is, until the first successful
     * load.
     */
    protected ReserveDetailResponse reserveDetail; //详情返回结果
    /**
     * Holds the last slot picked on the timesheet. onTimeSelected writes it only when a
     * consultTime row exists.
     */
    protected String selectedDate;
    /**
     * helpText and rejectHint come from info3 and info4 of the last response that carried
     * infoDesc. A response without infoDesc leaves the earlier values in place.
     */
    private String helpText;
    private String rejectHint;

    /**
     * When true, onDetailLoaded may show the help image for applying reservations. With the
     * default false, the image and the help icon stay hidden.
     */
    protected boolean showHelp = false;

    /**
     * Services are fetched when the activity object is constructed, before onCreate, so the
     * service manager must already be available at that point.
     */
    public BaseReserveDetailActivity(){
        reserveService = JApplication.getServiceManager().getService(ReserveService.class);
        commonService = JApplication.getServiceManager().getService(ExpertWarningService.class);
        userService = JApplication.getServiceManager().getService(UserService.class);
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rs_id extra must hold a String because of the cast.
        if(getIntent().getExtras() != null){
            rsId = (String)getIntent().getExtras().get("rs_id");
            Log.d(getPageName(), "the rsId is:" + rsId);
        }
        // Without a reservation id, nothing is inflated, bound or loaded, so the screen stays
        // blank and all view fields stay null.
        if(!TextUtils.isEmpty(rsId)) {
            commentView = LayoutInflater.from(this).inflate(R.layout.kw_expertsys_activity_reserve_comment_bottom, null);
            // The order matters. The content view must be set before ButterKnife.inject(this) can
            // find the views, and setupDetailLayout must fill the detail container before
            // loadDetail, whose callback writes into the viewHolder views.
            setContentView(R.layout.kw_expertsys_activity_reserve_detail);
            ButterKnife.inject(this);
            setupDetailLayout(mDetailContainer);
            startLoading();
            loadDetail(rsId);
            //记录当前打开的预约详情
            JApplication.getInstance().setReserveDetailOpen(true, rsId);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the open-detail marker set in onCreate. This also runs when no id was given and
        // the marker was never set.
        JApplication.getInstance().setReserveDetailOpen(false, null);
        super.onDestroy();
    }

    /**
     * EventBus delivers ReserveEvent posts to this onEvent method while the activity is
     * registered. A handled event closes the detail screen.
     */
    public void onEvent(ReserveEvent event){
        if(event.isHandled()){
            finish();
        }
    }

    /**
     * Reloads only when the event names this reservation, comparing ids without regard to case. An
     * event with an empty id, or with a different id, leaves the screen unchanged.
     */
    public void onEvent(ReserveIdEvent event){ //收到当前预约的事件时重新加载
            String reserveId = event.getReserveId();
            if(!TextUtils.isEmpty(reserveId) && reserveId.equalsIgnoreCase(rsId)){
                startLoading();
                loadDetail(rsId);
            }
    }

    /**
     * Its public (View) signature matches what an XML onClick attribute requires; it shows
     * DialogUtil's bad service dialog.
     */
    public void showCallDialog(View v){
        DialogUtil.showBadServiceDialog(this);
    }


    /**
     * 加载预约详情
     */
    private void loadDetail(String id){
        // No query parameters are added, so the id alone selects the reservation.
        HashMap<String, String> params = new HashMap<>();
        retrofit.Callback<ReserveDetailResponse> callback = new Callback<ReserveDetailResponse>() {
            @Override
            public void success(ReserveDetailResponse reserveDetailResponse, Response response) {
                onDetailLoaded(reserveDetailResponse, response);
            }

            // Stores the response first, so the predicates used below and in bindReserve can see
            // it. It then fills the shared views: info1 drives the notification bar, info2 the
            // description text and infoImg the image, while info3 becomes helpText and info4
            // becomes rejectHint.
            public void onDetailLoaded(ReserveDetailResponse data, Response response) {
                reserveDetail = data;

                if(reserveDetail != null && reserveDetail.data != null && reserveDetail.data.infoDesc != null) {
                    String info1 = reserveDetail.data.infoDesc.info1;
                    String info2 = reserveDetail.data.infoDesc.info2;
                    String infoImg = reserveDetail.data.infoImg;
                    helpText = reserveDetail.data.infoDesc.info3;
                    rejectHint = reserveDetail.data.infoDesc.info4;
                    // An empty info1 hides the notification bar, so a notice from an earlier load
                    // does not stay visible after a reload.
                    if(!TextUtils.isEmpty(info1)) {
                        mNotificationLayout.setVisibility(View.VISIBLE);
                        mNotificationTv.setText(info1);
                    }else{
                        mNotificationLayout.setVisibility(View.GONE);
                    }

                    // The description row is hidden when info2 is empty, but the image block below
                    // can show it again.
                    if(!TextUtils.isEmpty(info2)){
                        if(viewHolder.mReserveDescLayout != null){
                            viewHolder.mReserveDescLayout.setVisibility(View.VISIBLE);
                            viewHolder.mReserveDescTv.setText(info2);
                        }
                    }else{
                        viewHolder.mReserveDescLayout.setVisibility(View.GONE);
                    }

                    // The image needs three things: a non-empty infoImg, showHelp set to true, and
                    // the applying state. For example, an accepted reservation that has an image
                    // keeps the image hidden.
                    if(!TextUtils.isEmpty(infoImg) && showHelp && isApplying(reserveDetail.data.bzState)){
                        viewHolder.mReserveDescLayout.setVisibility(View.VISIBLE);
                        viewHolder.mReserveDescImg.setVisibility(View.VISIBLE);
                        // The help icon appears only when info3 was non-empty; tapping it opens a
                        // dialog showing helpText.
                        if(!TextUtils.isEmpty(helpText)){
                            viewHolder.mHelpIcon.setVisibility(View.VISIBLE);
                            viewHolder.mHelpIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtil.createConfirmDialog(BaseReserveDetailActivity.this, "说明", helpText).show();
                                }
                            });
                        }
                        ImageLoaderHelper.displayImage(viewHolder.mReserveDescImg, infoImg, 0,0,0);
                    }
                }
                // bindQuestionClick and bindReserve also run when infoDesc is missing. stopLoading
                // comes last, so the loading indicator ends after the subclass has rendered.
                bindQuestionClick(data);
                bindReserve(data.data);
                stopLoading();
            }

            // A failed request only ends the loading indicator; reserveDetail and the views keep
            // whatever the previous load left.
            @Override
            public void failure(RetrofitError error) {
                stopLoading();
            }
        };
        ApiClient.getInstance().reserveApi.getReserveDetail(id, params, callback);
    }

    /**
     * fontColor is a color resource id resolved through getResources. backgroundColor goes to
     * setBackgroundResource, so it may be a color or a drawable resource, as in showCallButton.
     * The button has 16sp text and is 40dp high after dpToPx. Its weight of 1 makes several
     * buttons in the same LinearLayout share the free space equally.
     */
    protected Button createButton(String title, int fontColor, int backgroundColor, View.OnClickListener l){
        Button retButton = new Button(this);
        retButton.setText(title);
        retButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        retButton.setBackgroundResource(backgroundColor);
        retButton.setTextColor(getResources().getColor(fontColor));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                JApplication.getServiceManager().dpToPx(40));
        lp.weight=1;
        retButton.setLayoutParams(lp);
        retButton.setOnClickListener(l);
        return retButton;
    }

    /**
     * 是否为待接受状态
     */
    protected boolean isApplying(String bzState) {
        // Every state predicate returns false until a detail response has been stored. Each
        // compares with equalsIgnoreCase, so "Applying" also matches, and a null state gives
        // false.
        return reserveDetail != null && statusApplying.equalsIgnoreCase(bzState);
    }
    protected boolean isRejected(String bz_state){
       return reserveDetail != null && statusReject.equalsIgnoreCase(bz_state);
    }

    protected boolean isClientCancelled(String bz_state){
       return reserveDetail != null && statusCClientCancel.equalsIgnoreCase(bz_state);
    }

    protected boolean isAccepted(String bz_state){
        return reserveDetail != null && statusAccept.equalsIgnoreCase(bz_state);
    }

    protected boolean isProRevoked(String bz_state){
        return reserveDetail != null && statusPRevocation.equalsIgnoreCase(bz_state);
    }

    protected boolean isClientRevoked(String bz_state){
        return reserveDetail != null && statusCRevocation.equalsIgnoreCase(bz_state);
    }

    protected boolean isAutoCancelled(String bz_state){
        return reserveDetail != null && statusAutoCancel.equalsIgnoreCase(bz_state);
    }

    protected boolean isDone(String bz_state){
        return reserveDetail != null && statusDone.equalsIgnoreCase(bz_state);
    }
    protected boolean isCommented(String bz_state){
        return reserveDetail != null && statusCommented.equalsIgnoreCase(bz_state);
    }

    protected boolean isFailed(String bz_state){
        return reserveDetail != null && statusFailed.equalsIgnoreCase(bz_state);
    }

    protected boolean isWorking(String bz_state){
        return reserveDetail != null && statusWorking.equalsIgnoreCase(bz_state);
    }

    /**
     * Called once from onCreate with mDetailContainer, after view injection and before the first
     * load.
     */
    protected abstract void setupDetailLayout(ViewGroup container);

    /**
     * 绑定预约数据
     */
    protected abstract void bindReserve(Reserve data);

    protected abstract void showUncommentedState();

    /**
     * Supplies the toolbar title that initData sets.
     */
    protected abstract String getDefaultTitle();

    /**
     * 预约状态
     */
    protected final String statusApplying = "applying"; //待接受
    /**
     * Each constant is compared, ignoring case, by its matching is-state predicate.
     */
    protected final String statusReject = "reject"; //已拒绝
    protected final String statusCClientCancel = "c_cancel"; //用户取消
    protected final String statusAccept = "accept"; //已接受
    protected final String statusPRevocation = "p_revocation"; //专家毁约
    protected final String statusCRevocation = "c_revocation"; //用户毁约
    protected final String statusAutoCancel = "auto_cancel"; //自动取消
    protected final String statusDone = "done"; //已完成
    protected final String statusCommented = "cmmted"; //已评价
    protected final String statusFailed = "failed"; //失败
    protected final String statusWorking = "working"; //进行中

    /**
     * Binds the detail views of a subclass layout and wires the timesheet. Its two click methods
     * drive the phone-change flow, using rsId and userService from the enclosing activity.
     */
    protected class BaseReserveViewHolder{
        @InjectView(R.id.kw_expertsys_detail_layout)
        LinearLayout mReserveResultDetailContainer; //预约结果容器
        @InjectView(R.id.expertsys_reserve_reserve_result_detail)
        @Optional
        LinearLayout mReserveResultDetailLayout; //预约结果容器

        @InjectView(R.id.expertsys_reserve_question_desc)
        TextView mQuestionContentTv;

        @InjectView(R.id.kw_expertsys_reject_layout)
        @Optional
        LinearLayout mRejectResonLayout;

        @InjectView(R.id.kw_expertsys_reserve_reject_title)
        @Optional
        TextView mRejectTitle;

        @InjectView(R.id.kw_expertsys_reserve_reject)
        @Optional
        TextView mRejectReasonTv;

        @InjectView(R.id.kw_expertsys_reserve_timesheet)
        @Optional
        TimeSheet mTimesheet; //时间表

        @InjectView(R.id.kw_expertsys_reserve_detail_desc)
        TextView mReserveDescTv;

        @InjectView(R.id.kw_expertsys_reserve_detail_img)
        ImageView mReserveDescImg;

        @InjectView(R.id.kw_expertsys_detail_help_icon)
        ImageView mHelpIcon;

        @InjectView(R.id.kw_expertsys_reserve_desc_layout)
        LinearLayout mReserveDescLayout; //预约详情描述

        @InjectView(R.id.expertsys_reserve_name)
        ReserveDetailValueItem nameValue;

        @InjectView(R.id.expertsys_reserve_consult_time)
        @Optional
        ReserveDetailValueItem consultTime;

        @InjectView(R.id.expertsys_reserve_question)
        ReserveDetailValueItem mReserveQuestioneTitleItem;

        @InjectView(R.id.expertsys_reserve_duration)
        ReserveDetailValueItem durationValue;

        @InjectView(R.id.expertsys_reserve_fee)
        ReserveDetailValueItem reserveFeeValue;

        @InjectView(R.id.kw_expertsys_question_layout)
        LinearLayout mQuestionLayout;

        @InjectView(R.id.kw_expertsys_reply_layout)
        LinearLayout mReserveReplyLayout;

        @InjectView(R.id.kw_expertsys_reserve_pro_reply)
        TextView mReplyView;

        @InjectView(R.id.kw_expertsys_reserve_pro_reply_title)
        TextView mReplyTitleView;

        @InjectView(R.id.kw_expertsys_phoneno)
        @Optional
        ViewGroup mPhoneNoLayout;

        @InjectView(R.id.kw_expertsys_changephone)
        @Optional
        ViewGroup mChangePhoneLayout;
        @InjectView(R.id.kw_expertsys_reserve_phone)
        @Optional
        TextView mPhoneView;


        @InjectView(R.id.kw_expertsys_reserve_new_phone)
        @Optional
        DeletableEditText mNewPhoneView;

        /**
         * The change-phone editor starts hidden and stays hidden until updatePhone shows it.
         */
        public BaseReserveViewHolder(View container){
            ButterKnife.inject(this, container);
            if(mChangePhoneLayout != null){
                mChangePhoneLayout.setVisibility(View.GONE);
            }

            // The timesheet is configured only when the layout has one: both backgrounds are set
            // to white and a listener handles resets and picks.
            if(mTimesheet != null) {
                mTimesheet.setMyBackGroundResource(R.color.white);
                mTimesheet.setReserveTimeSheetTitleBg(R.color.white);
                mTimesheet.setOnItemClickListener(new TimeClickListener() {
                    @Override
                    public void onSelectionReset() {
                        // On a reset, pro selections are cleared only in time grids that are not
                        // currently visible; visible grids keep theirs.
                        List<TimeGridView> containers = mTimesheet.getTimeContainers();
                        if(containers != null) {
                            for (TimeGridView container : containers) {
                                if (container.getVisibility() != View.VISIBLE) {
                                    container.clearProSelection();
                                }
                            }
                        }
                    }

                    // A picked time is shown in the consult time row and kept in selectedDate.
                    // Without a consultTime row, the pick is dropped and selectedDate is left
                    // unchanged.
                    @Override
                    public void onTimeSelected(String time) {
                        Log.d(getPageName(), "the selected date:" + time);
                        if (consultTime != null) {
                            consultTime.setValue(time);
                            selectedDate = time;
                        }
                    }
                });
            }
        }

        @OnClick(R.id.kw_expertsys_phonechanged_btn)
        @Optional
        public void phoneChanged(){

            // Sends the edited number together with rsId and the current user's id. The views
            // switch back to display mode only after a successful reply, and they show the number
            // captured here rather than what the field holds later.
            final String phone = mNewPhoneView.getText().toString();
            UpdateReservePhoneRequest request = new UpdateReservePhoneRequest();
            request.phone = phone;
            request.rs_id = rsId;
            request.u_id = userService.getCurrentUser().uId;

            retrofit.Callback<BaseResponse> callback = new Callback<BaseResponse>() {
                @Override
                public void success(BaseResponse baseResponse, Response response) {
                    onPhoneUpdated(baseResponse, response);
                }

                public void onPhoneUpdated(BaseResponse data,
                                                 Response response){
                    mPhoneNoLayout.setVisibility(View.VISIBLE);
                    mChangePhoneLayout.setVisibility(View.GONE);
                    mPhoneView.setText(phone);
                }

                // A failed update leaves the editor open with the typed number.
                @Override
                public void failure(RetrofitError error) {

                }
            };

            ApiClient.getInstance().reserveApi.updateReservePhone(request, callback);

        }

        /**
         * Switches to edit mode by hiding the number row and showing the editor; a successful
         * phoneChanged switches back.
         */
        @OnClick(R.id.kw_expertsys_reserve_update_phone)
        @Optional
        public void updatePhone(){
            mPhoneNoLayout.setVisibility(View.GONE);
            mChangePhoneLayout.setVisibility(View.VISIBLE);
        }

        public void setTextValue(String value){

        }
    }

    /**
     * 添加撤销按钮
     */
    protected void addRevokeButton(View.OnClickListener l) {
        // The bar is cleared first, so the revoke button replaces any earlier buttons rather than
        // sitting beside them.
        Button revoke = createButton("我要毁约", R.color.font_01,R.color.white, l);
        mActionBtnContainer.removeAllViews();
        mActionBtnContainer.addView(revoke);
    }

    /**
     * Rebuilds the result rows. With keepBasicHeader false, every child is removed; otherwise the
     * first five children stay. A divider, the call duration row, a second divider and the money
     * row are then appended, and the consult time row shows the accepted time. isProDesc chooses
     * the expert income instead of the final subtotal.
     */
    protected void showResultDetail(String actionTitle, boolean isProDesc, boolean keepBasicHeader) {
        if(viewHolder.mTimesheet != null){
            viewHolder.mTimesheet.setVisibility(View.GONE);
        }
        if(!keepBasicHeader) {
            viewHolder.mReserveResultDetailLayout.removeAllViews();
        }else{
            // For example, with 9 children, removeViews(5, 4) drops children 5 to 8 and keeps
            // children 0 to 4.
            viewHolder.mReserveResultDetailLayout.removeViews(5, viewHolder.mReserveResultDetailLayout.getChildCount() - 5);
        }

        // One params object, 1px high with 10dp side margins, is used for both dividers.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        params.leftMargin = JApplication.getServiceManager().dpToPx(10);
        params.rightMargin = JApplication.getServiceManager().dpToPx(10);
        View dividerView = new View(this);
        dividerView.setBackgroundResource(R.color.divider_list);
        viewHolder.mReserveResultDetailLayout.addView(dividerView, params);
        //通话时间
        ReserveDetailValueItem durationItem = new ReserveDetailValueItem(this, null);
        durationItem.setValueColor(R.color.font_01);
        durationItem.setTitle("通话时长");
        String str = "";
        // accountDuration is in seconds. For example, 3725 gives hour 1, minute 2 and s 5, so the
        // hour format is used. 95 gives minute 1 and s 35, so the minute format is used. 42 is
        // shown as 42 followed by the seconds character.
        int hour = reserveDetail.data.accountDuration / 3600;
        int minute = reserveDetail.data.accountDuration % 3600 / 60;
        int s = reserveDetail.data.accountDuration % 60;
        if (hour > 0){
            str = getString(R.string.expert_reserve_duration_hr, hour, minute, s);
            durationItem.setValue(str);
        }else if (minute > 0){
            str = getString(R.string.expert_reserve_duration, minute, s);
            durationItem.setValue(str);
        }else {
            str = s + "秒";
            durationItem.setValue(str);
        }
        durationItem.showValue();
        viewHolder.mReserveResultDetailLayout.addView(durationItem);
        dividerView = new View(this);
        dividerView.setBackgroundResource(R.color.divider_list);
        viewHolder.mReserveResultDetailLayout.addView(dividerView, params);
        ReserveDetailValueItem incomeItem = new ReserveDetailValueItem(this, null);
        incomeItem.setTitle(actionTitle);
        incomeItem.setValueColor(R.color.font_04);

        // An empty amount is shown as 0.
        if(isProDesc){
            incomeItem.setValue(getResources().getString(R.string.common_money_value,
                    TextUtils.isEmpty(reserveDetail.data.proIncome) ? "0" : reserveDetail.data.proIncome));
        }else {
            incomeItem.setValue(getResources().getString(R.string.common_money_value,
                    TextUtils.isEmpty(reserveDetail.data.finalSubTotal) ? "0" : (reserveDetail.data.finalSubTotal)));
        }

        // The tip icon is shown only when helpText is non-empty; its click opens the same
        // explanation dialog as the help icon.
        if(!TextUtils.isEmpty(helpText)){
            incomeItem.showTip();
        }

        incomeItem.tipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.createConfirmDialog(BaseReserveDetailActivity.this, "说明", helpText).show();
            }
        });
        incomeItem.showValue();

        viewHolder.mReserveResultDetailLayout.addView(incomeItem);
        // consultTime is dereferenced here, so layouts used with this method need that optional
        // row.
        viewHolder.consultTime.setVisibility(View.VISIBLE);
        viewHolder.consultTime.setValue(reserveDetail.data.rsAcceptTimeFull);
        viewHolder.consultTime.showValue();
        viewHolder.consultTime.setValueColor(R.color.font_12);
    }

    /**
     * Installs the revoke button, whose click opens a reason dialog. bzSta is the state sent to
     * the server. staDes becomes the toolbar title after success and is broadcast to the order
     * list.
     */
    protected void showRevokeDialog(final String bzSta, final String staDes) {
        addRevokeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ReserveEditWithNumShow content = new ReserveEditWithNumShow(BaseReserveDetailActivity.this);
                // A non-empty info4 from the last load replaces the built-in hint.
                if (TextUtils.isEmpty(rejectHint)) {
                    content.setHint("对方已接受您的预约，请勿随意毁约，以免降低您的汇言诚信值，影响后续预约。若必须毁约，请填写取消理由(至少20字)");
                } else {
                    content.setHint(rejectHint);
                }
                content.setPadding(0, 10, 0, 10);
                // The view is given 200 as its number limit, while the confirm handler below
                // enforces a minimum of 20 trimmed characters.
                content.setNumLimit(200);
                DialogUtil.createCustomViewDialog(BaseReserveDetailActivity.this, "回复用户", content,
                        new String[]{"取消", "确定"},
                        new DialogInterface.OnClickListener[]{new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                // Validation first checks for empty text, then for fewer than 20
                                // characters after trimming; for example, a reason made only of
                                // spaces passes the first check but fails the second. This handler
                                // dismisses the dialog only after the server accepts the
                                // revocation.
                                final String realContent = content.getContent();
                                if (TextUtils.isEmpty(realContent)) {
                                    ToastHelper.showShort("请输入毁约原因");
                                } else if (realContent.trim().length() < 20) {
                                    ToastHelper.showShort("毁约原因不能少于20字");
                                } else {
                                    hideKeyboard(BaseReserveDetailActivity.this, content);
                                    RevocationReserveRequest request = new RevocationReserveRequest();
                                    request.u_id = userService.getCurrentUser().uId;
                                    request.rs_id = rsId;
                                    request.rs_sta = bzSta;
                                    request.reject_content = realContent;

                                    retrofit.Callback<BaseResponse> callback = new Callback<BaseResponse>() {
                                        @Override
                                        public void success(BaseResponse baseResponse, Response response) {
                                            onRevokeSuccess(baseResponse, response);
                                        }

                                        public void onRevokeSuccess(BaseResponse data,
                                                                    Response response){
                                            // On success, the buttons are removed and the reason
                                            // is shown with the expert's nickname. The dialog then
                                            // closes and the title becomes staDes. Finally, an
                                            // OrderStatusCallback carrying bz_sta and bz_sta_des
                                            // is posted on the default EventBus.
                                            mActionBtnContainer.removeAllViews();
                                            showRejectedState(realContent, reserveDetail.data.proNickName);
                                            dialog.dismiss();

                                            refreshStatus(staDes);
                                            EventBus.getDefault().post(new UserOrderListActivity.OrderStatusCallback() {
                                                @Override
                                                public Map<String, String> getStatusMap() {
                                                    Map<String, String> ret = new HashMap<String, String>();
                                                    ret.put("bz_sta", bzSta);
                                                    ret.put("bz_sta_des", staDes);
                                                    return ret;
                                                }
                                            });
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {

                                        }
                                    };

                                    ApiClient.getInstance().reserveApi.editReserveState(request, callback);
                                }
                            }
                        }
                        }).show();
            }
        });
    }

    /**
     * Both the question text and the question title row open the question detail with the
     * response's content. A null viewHolder is only logged, and both stay unbound.
     */
    protected void bindQuestionClick(final ReserveDetailResponse data){
        if(viewHolder == null){
            Log.d(getPageName(), "the viewholder is empty");
        }else {
            viewHolder.mQuestionContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reserveService.openQuestionDetail(BaseReserveDetailActivity.this, data.data.content);
                }
            });

            viewHolder.mReserveQuestioneTitleItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reserveService.openQuestionDetail(BaseReserveDetailActivity.this, data.data.content);
                }
            });
        }
    }

    protected void refreshStatus(String title){
        setToolbarTitle(title);
    }

    /**
     * Hides the phone rows and the timesheet, then shows the reason and the accepted time. The
     * reason title names the client when the stored state is c_revocation and uses nickName when
     * it is p_revocation. For any other state, the title is left as it was.
     */
    protected void showRejectedState(String rejectReason, String nickName){
        //展示毁约原因
        viewHolder.mChangePhoneLayout.setVisibility(View.GONE);
        viewHolder.mRejectResonLayout.setVisibility(View.VISIBLE);
        viewHolder.mRejectReasonTv.setText(rejectReason);
        if(viewHolder.mTimesheet != null){ //mTimesheet可能为空
            viewHolder.mTimesheet.setVisibility(View.GONE);
        }
        viewHolder.mPhoneNoLayout.setVisibility(View.GONE);
        viewHolder.consultTime.setVisibility(View.VISIBLE);
        viewHolder.consultTime.showValue();
        viewHolder.consultTime.setValueColor(R.color.font_12);
        viewHolder.consultTime.setValue(reserveDetail.data.rsAcceptTimeFull);

        if(isClientRevoked(reserveDetail.data.bzState)){
            viewHolder.mRejectTitle.setText("毁约原因(" + reserveDetail.data.cilentNickName + ")");
        }else if(isProRevoked(reserveDetail.data.bzState)){
            viewHolder.mRejectTitle.setText("毁约原因(" + nickName + ")");
        }
    }

    /**
     * A click asks the server to start the call for rsId and, on success, opens the waiting
     * screen. A failure changes nothing on screen.
     */
    protected void showCallButton() {
        mActionBtnContainer.removeAllViews();
        mActionBtnContainer.addView(createButton("拨打电话", R.color.white, R.drawable.kw_common_btn_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReserveCallRequest request = new ReserveCallRequest();
                request.rs_id = rsId;

                retrofit.Callback<BaseResponse> callback = new Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse, Response response) {
                        onCallSuccess(baseResponse, response);
                    }

                    public void onCallSuccess(BaseResponse data,
                                                    Response response){
                        reserveService.openReserveConnectWaiting(BaseReserveDetailActivity.this);
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                };

                ApiClient.getInstance().reserveApi.callReserve(request, callback);
            }
        }));
    }

    /**
     * commentView is added only on the first call, because adding a view that already has a parent
     * throws. Each call inflates a fresh commented layout, empties the comment container and adds
     * the new layout, so repeated calls replace the comment instead of stacking it.
     */
    public void showCommentedState(String title, float rating, String content){
        if(commentView.getParent() == null){
            mDetailContainer.addView(commentView);
        }

        View layout = LayoutInflater.from(this).inflate(R.layout.kw_minesys_order_detail_commented, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout commentLayout = (LinearLayout)commentView.findViewById(R.id.minesys_order_comment_layout);
        commentLayout.removeAllViews();
        LinearLayout realCommentLayout =  (LinearLayout)commentView.findViewById(R.id.minesys_order_comment_layout);
        realCommentLayout.addView(layout, params);
        // This local ViewHolder shadows the viewHolder field and binds only the new comment
        // layout.
        ViewHolder viewHolder = new ViewHolder(layout);
        viewHolder.orderClientTv.setVisibility(View.VISIBLE);
        viewHolder.orderClientTv.setText(reserveDetail.data.cilentNickName);
        viewHolder.commentViewTitle.setText(title);

        // The bar is drawn with five stars, and the text shows the rating formatted to one decimal
        // place.
        viewHolder.mRatingBar.setRating(rating);
        viewHolder.mRatingBar.setNumStars(5);
        viewHolder.mClientRationTv.setText(new NumberFormatter().formatOneDecimal(rating));
        viewHolder.mCommentTv.setText(content);
    }

    /**
     * Sets the subclass's default title; refreshStatus replaces it with the state description
     * after a revocation.
     */
    @Override
    public void initData() {
        String title = getDefaultTitle();
        setToolbarTitle(title);
    }

    /**
     * Binds the views of one inflated commented-order layout for showCommentedState.
     */
    class ViewHolder{
        @InjectView(R.id.minesys_order_commented_title)
        TextView commentViewTitle;
        @InjectView(R.id.minesys_order_client_name)
        TextView orderClientTv;
        @InjectView(R.id.minesys_order_client_fraction_bar)
        ColoredRatingBar mRatingBar;
        @InjectView(R.id.minesys_order_client_fraction)
        TextView mClientRationTv;
        @InjectView(R.id.minesys_order_comment)
        TextView mCommentTv;

        public ViewHolder(View view){
            ButterKnife.inject(this, view);
        }

    }

    /**
     * Takes a backend state string of the kind the is-state predicates compare.
     */
    protected abstract void updateStatusView(String bzState);

    /**
     * Event type for the onEvent handler above; a handled event closes this screen.
     */
    public interface ReserveEvent{
        public boolean isHandled();
    }

    /**
     * Event type whose id triggers a reload when it equals rsId, ignoring case.
     */
    public interface ReserveIdEvent{
        public String getReserveId();
    }

}
