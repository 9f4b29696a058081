/*
 * Shows the account page: the user's avatar and nickname, either the beExpertItem entry or the
 * containLayout block depending on a pro-status string, and entries that open other screens. On
 * activity creation it registers with EventBus and calls refreshUser. When someone is logged in,
 * refreshUser fetches the user's details over the network and fills the header and visibility from
 * the response; otherwise it shows a placeholder header. Events posted elsewhere patch the cached
 * userInfo and header or run refreshUser again. Click handlers hand off to service objects and do
 * nothing while a fetch is running.
 */
package com.yc.mob.hlhx.minesys.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.bean.UserIsProSta;
import com.yc.mob.hlhx.common.http.bean.User;
import com.yc.mob.hlhx.common.http.bean.request.ConsultServiceRequest;
import com.yc.mob.hlhx.common.http.bean.response.GetUserInfoDtlResponse;
import com.yc.mob.hlhx.common.http.bean.response.PreparePayResponse;
import com.yc.mob.hlhx.common.http.bean.response.UserInfo;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.service.PayService;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.PayCallbackFactory;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.CircleImageView;
import com.yc.mob.hlhx.common.widget.SelectPopupWindow;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JFragment;
import com.yc.mob.hlhx.minesys.widget.CustomItem;
import com.yc.mob.hlhx.usersys.activity.LoginActivity;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MineFragment extends JFragment{

    /**
     * ButterKnife.inject fills these in onCreateView. They are null before it runs, so any code
     * that touches them needs the view to exist.
     */
    @InjectView(R.id.minesys_view_custom_circleicon)
    CircleImageView circleIconImg;

    @InjectView(R.id.minesys_view_custom_title)
    TextView titleTv;

    @InjectView(R.id.minesys_fragment_mine_order)
    CustomItem orderItem;

    @InjectView(R.id.minesys_fragment_mine_coupon)
    CustomItem couponItem;

    @InjectView(R.id.minesys_fragment_mine_header)
    RelativeLayout headerItem;

    @InjectView(R.id.minesys_fragment_mine_balance)
    CustomItem walletItem;

    @InjectView(R.id.minesys_fragment_mine_setting)
    CustomItem settingItem;

    @InjectView(R.id.minesys_fragment_contactus)
    CustomItem contactUsItem;

    @InjectView(R.id.minesys_fragment_mine_beexpert)
    CustomItem beExpertItem;

    @InjectView(R.id.minesys_fragment_mine_contain)
    LinearLayout containLayout;

    @InjectView(R.id.minesys_fragment_mine_personal_home)
    CustomItem homePageItem;

    @InjectView(R.id.minesys_fragment_mine_service_record)
    CustomItem serviceRecordItem;

    @InjectView(R.id.minesys_fragment_mine_set_price)
    CustomItem setPriceItem;

    @InjectView(R.id.minesys_fragment_mine_update_info)
    CustomItem updateInfoItem;

    /**
     * Looked up from JApplication's service manager while the instance is being constructed, so
     * the manager must be ready before any MineFragment is created.
     */
    UserService userService = JApplication.getServiceManager().getService(UserService.class);
    OrderService navService = JApplication.getServiceManager().getService(OrderService.class);
    ExpertWarningService homeService = JApplication.getServiceManager().getService(ExpertWarningService.class);
    ReserveService priceService = JApplication.getServiceManager().getService(ReserveService.class);


    /**
     * Built on the first showServiceMenu call and reused after that, so its labels and listeners
     * are fixed from then on.
     */
    SelectPopupWindow servicePopup;
    /**
     * True while loadUserInfo's request is in flight. Every click handler returns at once while it
     * is set, and both callback paths clear it.
     */
    private boolean loading = false;
    /**
     * Null until the first successful loadUserInfo. Event handlers that edit it check for null
     * first, but viewSetting and viewPersonalInfo pass it on as it is.
     */
    private UserInfo userInfo;

    CustomItem msgItem;

    private int pendingCount;

    private int lastCount;
    private boolean initialized;
    View rootView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.kw_minesys_fragment_mine, null);
        // Must follow the inflate, since the injector looks up every bound id inside rootView.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated can run again for the same instance when its view is rebuilt. EventBus
        // rejects a second register of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Set before refreshUser because the logged-out branch only touches views once pendingLoad
        // is true.
        pendingLoad = true;
        refreshUser();
    }

    /**
     * Fetches the user's details asynchronously. Retrofit delivers the callback on the main
     * thread, which the view updates in handleUserInfo rely on.
     */
    private void loadUserInfo() {
        loading = true;
        Callback<GetUserInfoDtlResponse> callback = new Callback<GetUserInfoDtlResponse>() {
            @Override
            public void success(GetUserInfoDtlResponse getUserInfoDtlResponse, Response response) {
                handleUserInfo(getUserInfoDtlResponse, response);
            }

            public void handleUserInfo(GetUserInfoDtlResponse updateUserInfoResponse,
                    Response response) {
                loading = false;
                // A response without myinfo only clears loading; the previous userInfo and header
                // stay as they were. userInfo must be assigned before refreshHeader, which reads
                // it.
                if (updateUserInfoResponse.myinfo != null) {
                    userInfo = updateUserInfoResponse.myinfo;
                    refreshHeader();
                    refreshProStatus(userInfo.ispro);
                    saveBalance(userInfo.balance);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loading = false;
            }
        };
        ApiClient.getInstance().userApi.getUserInfoDetail(callback);
    }

    /**
     * A blank value returns without changing visibility. Otherwise exactly one of beExpertItem and
     * containLayout is visible: a case-insensitive match with UserIsProSta.T's status string shows
     * containLayout, and anything else shows beExpertItem.
     */
    private void refreshProStatus(String proInfo){
        if(CommonUtils.isBlank(proInfo)) return;
        // 是顾问状态
        if(UserIsProSta.T.getIsProSta().equalsIgnoreCase(proInfo)){
            beExpertItem.setVisibility(View.GONE);
            containLayout.setVisibility(View.VISIBLE);
        }else{
            containLayout.setVisibility(View.GONE);
            beExpertItem.setVisibility(View.VISIBLE);
        }
    }

    private void refreshHeader() {
        int iconSize = JApplication.getServiceManager().dpToPx(40.0F);
        ImageLoaderHelper.displayImage(circleIconImg, userInfo.icon, iconSize, iconSize, R.drawable.kw_common_util_avatar_default);
        titleTv.setText(userInfo.nickName);
    }

    private void saveBalance(String balanceStr) {
        // Read-modify-write of the stored current user, so the new balance string is kept with it
        // through setCurrentUser.
        User user = userService.getCurrentUser();
        user.balance = balanceStr;
        userService.setCurrentUser(user);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end here pairs with page start in onResume, and both are keyed by the fragment tag,
        // so the tag must be the same for the two calls to match.
        MobclickAgent.onPageEnd(getTag());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getTag());
    }

    /**
     * Also runs on login and refresh events. When logged in, it starts a network load and the
     * views change later in the callback. When logged out, and only once pendingLoad is set, it
     * shows the default avatar and a "not logged in" title and passes "F" through
     * refreshProStatus.
     */
    public void refreshUser() {
        if (userService.isLoggedIn()) {
            loadUserInfo();
        } else if(pendingLoad){
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    circleIconImg.setImageResource(R.drawable.kw_common_util_avatar_default);
                    titleTv.setText("未登录");
                    refreshProStatus("F");
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onActivityCreated; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * onEvent handlers run on the posting thread, so the msgItem updates need the event to be
     * posted from the main thread. The count is subtracted from the cached total. For example,
     * with tipUnRead at 5, an event of 2 leaves 3 and shows "3"; a further event of 4 leaves -1,
     * and the value background is cleared instead.
     */
    public void onEvent(UnreadEvent unreadEvent) {
        int eventNum = unreadEvent.getUnreadCount();
        if (userInfo == null) return;
        userInfo.tipUnRead -= eventNum;
        if (msgItem == null) return;
        if (userInfo.tipUnRead <= 0) {
            msgItem.setValueBg(R.color.transparent);
        } else {
            msgItem.setValue(userInfo.tipUnRead + "");
        }
    }

    public void onEvent(CountEvent countEvent) {
    }


    public void onEvent(LabelEvent event) {

    }

    /**
     * Sets the title even while userInfo is still null, so the header shows the new name before
     * the first load completes.
     */
    public void onEvent(NickNameEvent event) {
        if (userInfo != null) userInfo.nickName = event.getNickName();
        titleTv.setText(event.getNickName());
    }

    /**
     * Ignored until userInfo exists, because refreshHeader reads both the icon and the nickname
     * from it.
     */
    public void onEvent(IconEvent iconEvent) {
        if (userInfo == null) return;
        userInfo.icon = iconEvent.getIcon();
        refreshHeader();
    }

    public void onEvent(StateChangedEvent logoutEvent) {

    }

    /**
     * Each click handler below does nothing while loading is true; otherwise it opens its screen
     * through a service, passing the hosting activity.
     */
    @OnClick(R.id.minesys_fragment_mine_order)
    public void viewMineOrder(){
        if(loading)return;
        navService.openConsultOrderList(getActivity());
    }


    @OnClick(R.id.minesys_fragment_mine_setting)
    public void viewSetting(){
        if(loading)return;
        navService.openSettings(getActivity(), userInfo);
    }

    @OnClick(R.id.minesys_fragment_mine_balance)
    public void viewBalance(){
        if(loading)return;
        navService.openBalance(getActivity());
    }

    @OnClick(R.id.minesys_fragment_mine_coupon)
    public void viewCoupon(){
        if(loading)return;
        navService.openCouponList(getActivity());
    }

    /**
     * When logged out, it starts login with a callback that does nothing, so the menu does not
     * appear after login and the user must tap again.
     */
    @OnClick(R.id.minesys_fragment_contactus)
    public void viewService(){
        if(loading)return;
        if(userService.isLoggedIn()){
            showServiceMenu();
        }else{
            userService.login(getActivity(), new UserService.LoginCallback() {
                @Override
                public void onResult(Boolean eventSource) {

                }
            });
        }
    }

    /**
     * labels[i] is passed together with listeners[i], so the first entry sends an online chat
     * request and the second opens the dialer. Later calls skip the build and only show the
     * existing popup at the bottom centre of rootView.
     */
    private void showServiceMenu(){
        if(servicePopup == null){
            new PayCallbackFactory();
            final PayService payService = JApplication.getServiceManager().getService(PayService.class);
            String[] labels = {"在线客服", "电话客服"};
            View.OnClickListener[] listeners = {
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends a free-ask request as the current user. Only a payStatus of
                            // "chatgroup" leads anywhere: it opens the group chat given by
                            // groupId, and any other status does nothing.
                            ConsultServiceRequest payRequest = new ConsultServiceRequest();
                            payRequest.client_u_id = userService.getCurrentUser().uId;
                            Callback<PreparePayResponse> callback = new Callback<PreparePayResponse>() {
                                @Override
                                public void success (PreparePayResponse preparePayResponse, Response response){
                                    handleResponse(preparePayResponse, response);
                                }

                                public void handleResponse (PreparePayResponse preparePayResponse, Response response){
                                    // A null body shows a short toast asking the user to exit and
                                    // retry.
                                    if(preparePayResponse==null){
                                        ToastHelper.showShort("加载数据出错，请退出重试");
                                        return;
                                    }
                                    if (preparePayResponse.payStatus.equals("chatgroup")) {
                                        payService.openGroupChat(getActivity(), preparePayResponse.groupId);
                                    }
                                }

                                @Override
                                public void failure (RetrofitError error){
                                    // Failures are only logged, and only when the error has a
                                    // non-blank message; the user sees nothing.
                                    if (!CommonUtils.isBlank(error.getMessage())) {
                                        Log.e("minefragment", error.getMessage());
                                    }


                                }
                            };

                            ApiClient.getInstance().miscApi.createFreeAsk(payRequest, callback);
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL opens the dialer with the number from the
                            // commonsys_phone_no resource filled in. The user still places the
                            // call, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + getResources().getString(R.string.commonsys_phone_no));
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
            };


            servicePopup = new SelectPopupWindow(getActivity(), listeners, labels);
            servicePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }else{
            servicePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @OnClick(R.id.minesys_fragment_mine_header)
    public void viewPersonalInfo(){
        if(loading)return;
        navService.openPersonalInfo(getActivity(), userInfo);
    }

    @OnClick(R.id.minesys_fragment_mine_beexpert)
    public void viewBeExpert(){
        if(loading)return;
        navService.openApplyToBeExpert(getActivity());
    }

    @OnClick(R.id.minesys_fragment_mine_personal_home)
    public void viewHomePage(){
        if(loading)return;
        // Passes the current user's uId as both arguments.
        homeService.openExpertDetail(getActivity(),userService.getCurrentUser().uId
                ,userService.getCurrentUser().uId);
    }
    @OnClick(R.id.minesys_fragment_mine_service_record)
    public void viewServiceRecord(){
        if(loading)return;
        navService.openServerOrderList(getActivity());
    }

    @OnClick(R.id.minesys_fragment_mine_set_price)
    public void viewSetPrice(){
        if(loading)return;
        priceService.openConsultFee(getActivity());
    }

    @OnClick(R.id.minesys_fragment_mine_update_info)
    public void viewUpdateInfo(){
        if(loading)return;
        priceService.openUpdateInfoPage(getActivity());
    }

    /**
     * onEventMainThread handlers run on the main thread whatever thread posted, so refreshUser can
     * touch views here. Each of these three events reloads only when its flag is true.
     */
    public void onEventMainThread(LoginActivity.InputCheck inputCheck) {
        if (inputCheck.canProceed()) {
            refreshUser();
        }
    }

    public void onEventMainThread(LoginActivity.ReadyCheck readyCheck) {
        if (readyCheck.isReady())
            refreshUser();
    }

    public void onEventMainThread(RefreshEvent refreshEvent) {
        if(refreshEvent.isRefresh()){
            refreshUser();
        }
    }

    /**
     * Event types this fragment receives by handler parameter type; an object that implements
     * several of them reaches each matching handler.
     */
    public interface UnreadEvent {
        int getUnreadCount();
    }

    public interface CountEvent {
        int getCount();
    }

    public interface NickNameEvent {
        String getNickName();
    }

    public interface IconEvent {
        String getIcon();
    }

    public interface LabelEvent {
        String getLabel();
    }

    public interface StateChangedEvent {
        boolean isLoggedIn();
    }

    public interface AccountChangedEvent {
        String getUserName();
    }
    public interface RefreshEvent{
        boolean isRefresh();
    }
}
