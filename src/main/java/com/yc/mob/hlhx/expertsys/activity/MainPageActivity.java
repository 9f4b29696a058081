/*
 * Shows a user's or expert's home page. onCreate resolves a target user id either from intent
 * extras or from a "kaowo" data URI. Only with a valid id does it load the profile summary,
 * register on EventBus and host a web fragment pointed at that user's share page. The summary
 * callback fills userInfo, the share text and the follow state, and decides which bottom actions
 * appear. The consult, reserve and follow handlers all need userInfo and check the loading flag.
 * requireLogin starts login and reloads the summary when login reports back.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.braintrustsys.fragment.BrainTrustFragment;
import com.yc.mob.hlhx.common.http.bean.request.FollowRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse2;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.PayService;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.NewToolBarHelper;
import com.yc.mob.hlhx.common.util.PayCallbackFactory;
import com.yc.mob.hlhx.common.util.PrefsHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.expertsys.fragment.MainPageWebViewFragment;
import com.yc.mob.hlhx.expertsys.view.FollowPopupWindow;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.share.dispatcher.ShareLauncher;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/*
 * 专家or用户主页
 *
 */
public class MainPageActivity extends BaseFragmentActivity {
    private String backCoverUrl;   //专家背景图
    public String targetUserId;
    /**
     * Becomes true only after an id passes the checks in onCreate; it gates all setup, IM consult
     * and sharing.
     */
    private boolean hasValidTarget;
    /**
     * Null until the summary request succeeds, and the click handlers return early while it is
     * null.
     */
    private GetSummaryResponse2.UserInfo userInfo;

    /**
     * Follow state as reported by the server; it is flipped only when a follow or unfollow request
     * succeeds.
     */
    private boolean followed = false;

    @InjectView(R.id.expertsys_im_consult_layout)
    LinearLayout mImConsultLayout;
    @InjectView(R.id.expertsys_call_reserve_layout)
    LinearLayout mCallReserveLayout;
    @InjectView(R.id.expertsys_mainpage_bottom_layout)
    LinearLayout mMainPageBottomLayout;
    @InjectView(R.id.expertsys_mainpage_follow)
    ImageView mMainPageFollowImg;

    //for share
    private String shareTitle;
    private String shareSummary;
    private String shareIconUrl;
    /**
     * Stays null when onCreate returns early, which is why onPause checks it.
     */
    private MainPageWebViewFragment webViewFragment;
    private PayCallbackFactory payCallbackFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_expertsys_activity_homepage);
        ButterKnife.inject(this);
        // A blank data string means the page was opened with extras; otherwise it was opened
        // through a deep link.
        String dataString = getIntent().getDataString();
        if (CommonUtils.isBlank(dataString)) {
            // With no extras at all, hasValidTarget stays false and the check below ends setup.
            if (getIntent().getExtras() != null) {
                Object covColObj = getIntent().getExtras().get("fullbackcover");
                if (covColObj != null) {
                    backCoverUrl = covColObj.toString();
                }
                Object targetObject = getIntent().getExtras().get("targetuserid");
                if (targetObject == null) {
                    return;
                }
                targetUserId = targetObject.toString();
                // Ids below 1, for example "0", are rejected here.
                if (CommonUtils.isBlank(targetUserId) || Long.valueOf(targetUserId) < 1) {
                    return;
                }
                hasValidTarget = true;
            }
        } else {
            // Data strings with any other prefix leave hasValidTarget false.
            if (dataString.startsWith("kaowo")) {
                targetUserId = getIntent().getData().getQueryParameter("uid");
                if (TextUtils.isEmpty(targetUserId)) {
                    return;
                }
                // For example, "12a" is rejected, so the Long.valueOf calls on targetUserId later
                // only see digits.
                if (!TextUtils.isDigitsOnly(targetUserId)) {
                    return;
                }
                hasValidTarget = true;
            }
        }

        // Without a target, the page keeps its bare layout: no request is made and no fragment is
        // added.
        if (!hasValidTarget) {
            return;
        }
        PrefsHelper.saveProUid(this, targetUserId);
        initLayout();

        Bundle bundle = new Bundle();
        bundle.putLong("id", Long.valueOf(targetUserId));
        // Paired with unregister in onDestroy; onEvent(Checkable) closes this page.
        EventBus.getDefault().register(this);
        webViewFragment = new MainPageWebViewFragment();
        // The host comes from a system property with a built-in default; for id 42 the path ends
        // in /h5/share.html#/minenew/42.
        String url = System.getProperty("hlhx.web.host", "http://m.share.example") + "/h5/share.html#/minenew/" + targetUserId;
        // The back cover URL is appended as a raw query parameter only when one was passed in.
        bundle.putString("url", TextUtils.isEmpty(backCoverUrl) ? url : (url + "?backcoverurl=" + backCoverUrl));
        webViewFragment.setArguments(bundle);
        switchFragment(R.id.expertsys_mainpage_container, webViewFragment);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onPause() {
        if (webViewFragment != null) {
            // Tells the page's script to pause any voice playback before the activity pauses.
            webViewFragment.getWebView().loadUrl("javascript:pauseVoice()");
        }
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "MainPageActivity";
    }

    /**
     * These services are fetched at construction time, before onCreate runs.
     */
    private UserService loginService = JApplication.getServiceManager().getService(UserService.class);
    private PayService payService = JApplication.getServiceManager().getService(PayService.class);

    /**
     * Requests the target's summary. On success it shows the bottom bar only when the profile
     * belongs to someone other than the current user and isPro equals "t" in any case. Within that
     * bar, each action appears per its own flag. Loading stops on both the success and the failure
     * path.
     */
    protected void initLayout() {
        startLoading();
        Callback<GetSummaryResponse2> callback = new Callback<GetSummaryResponse2>() {
            @Override
            public void success(GetSummaryResponse2 response, Response raw) {
                if (response != null && response.userInfo != null) {
                    userInfo = response.userInfo;

                    // The share title and summary are stored here so the toolbar share button can
                    // use them later.
                    shareTitle = userInfo.nickName + " 「智汇」智慧交易平台";
                    shareSummary = userInfo.summary;

                    followed = response.userInfo.followed;
                    setToolbarTitle(response.userInfo.nickName);
                    if (!loginService.isCurrentUser(response.userInfo.uId) && response.userInfo.isPro.equalsIgnoreCase("t")) {
                        mMainPageBottomLayout.setVisibility(View.VISIBLE);
                        if (userInfo.isAsk) {
                            mImConsultLayout.setVisibility(View.VISIBLE);
                        }

                        if (userInfo.isReserve) {
                            mCallReserveLayout.setVisibility(View.VISIBLE);
                        }
                        updateFollowIcon(followed);
                    }
                }
                stopLoading();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.e(getPageName(), "error: " + retrofitError.getMessage());
                stopLoading();
            }
        };

        ApiClient.getInstance().userApi.getUserSummary2(targetUserId, callback);
    }

    /**
     * Draws the followed or not-followed icon for the given state, independent of the field.
     */
    private void updateFollowIcon(boolean followed) {
        if (followed) {
            mMainPageFollowImg.setImageResource(R.drawable.kw_expertsys_followed);
        } else {
            mMainPageFollowImg.setImageResource(R.drawable.kw_expertsys_follow_white);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The share button works only after the summary has loaded; before that, a tap hides the
        // button instead. The shared URL is the same page path without the back cover parameter.
        setRightButton(R.drawable.kw_expertsys_share_icon, new NewToolBarHelper.OnActionClickListener() {
            @Override
            public void onActionClick() {
                if (userInfo == null) {
                    hideRightButton();
                    return;
                }
                if (hasValidTarget) {
                    String shareUrl = System.getProperty("hlhx.web.host", "http://m.share.example") + "/h5/share.html#/minenew/" + targetUserId;
                    shareIconUrl = userInfo.uiIcon;
                    ShareLauncher.share(MainPageActivity.this, actionToolbar, shareTitle, shareSummary, shareUrl, shareIconUrl);
                }
            }
        });
        return true;
    }

    /**
     * EventBus finds this handler by its onEvent name and its Checkable parameter type.
     */
    public void onEvent(Checkable event) {
        finish();
    }

    @OnClick(R.id.expertsys_call_reserve_layout)
    public void sendRequest() {
        // requireLogin is checked first, so a logged-out user is sent to login even before the
        // summary arrives.
        if (requireLogin() || userInfo == null) {
            return;
        }
        ReserveService reserveService = JApplication.getServiceManager().getService
                (ReserveService.class);
        // With no reservation id, a new call reservation is opened for this expert; otherwise the
        // existing reservation's detail is shown.
        if (TextUtils.isEmpty(userInfo.rsId)) {
            reserveService.openCallReserve(MainPageActivity.this, userInfo.uId);
        } else {
            reserveService.openReserveConsultDetail(MainPageActivity.this, userInfo.rsId);
        }
    }

    @OnClick(R.id.expertsys_im_consult_layout)
    public void sendImRequest() {
        if (loading) {
            return;
        }
        if (!hasValidTarget) {
            return;
        }

        if (userInfo == null) {
            return;
        }

        // Login is checked last, so getCurrentUser below is only reached for a logged-in user.
        if (requireLogin()) {
            return;
        }

        requestConsultation(userInfo.uId, loginService.getCurrentUser().uId);
    }

    /**
     * Prepares a paid question from clientUserId to proUserId. The factory is created lazily and
     * reused, and loading is checked again because this method is public and can be called
     * directly.
     */
    public void requestConsultation(long proUserId, long clientUserId) {
        if (payCallbackFactory == null) {
            payCallbackFactory = new PayCallbackFactory();
        }
        if (loading) {
            return;
        }
        startLoading();
        ApiClient.getInstance().paymentApi.prepareAskPay(clientUserId, proUserId,
                payCallbackFactory.createPayCallback(this, userInfo, payService));
    }

    /**
     * Updates the icon optimistically and sets loading by hand to block repeat taps. The callback
     * then settles the state: success flips followed, failure redraws the old state.
     */
    @OnClick(R.id.expertsys_mainpage_follow_layout)
    public void followOrUnFollow() {
        if (loading) return;
        if (requireLogin()) {
            return;
        }
        loading = true;

        Callback<BaseResponse> callback = new Callback<BaseResponse>() {
            @Override
            public void success(final BaseResponse baseResponse, Response response) {
                loading = false;
                followed = !followed;
                updateFollowIcon(followed);
                // The first success before PrefsHelper records it shows a popup 200 ms later
                // instead of updating the web page and showing a toast.
                if (!PrefsHelper.isFollowAtFirstTime(MainPageActivity.this)) {
                    final FollowPopupWindow popup = new FollowPopupWindow(MainPageActivity.this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popup.showAtLocation(actionToolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }, 200);
                    PrefsHelper.setFollowAtFirstTime(MainPageActivity.this);
                } else {
                    if (followed) {
                        webViewFragment.getWebView().loadUrl("javascript:setAtted(true)");
                        ToastHelper.showShort("Ta已加入您的智囊团");
                    } else {
                        webViewFragment.getWebView().loadUrl("javascript:setAtted(false)");
                        ToastHelper.showShort("Ta已离开您的智囊团");
                    }
                }
                // Asks any brain trust list listening on EventBus to refresh.
                EventBus.getDefault().post(new BrainTrustFragment.RefreshEvent(){
                    @Override
                    public boolean shouldRefresh() {
                        return true;
                    }
                });
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                loading = false;
                updateFollowIcon(followed);
            }
        };

        FollowRequest request = new FollowRequest();
        request.client_u_id = loginService.getCurrentUser().uId;
        request.pro_u_id = Long.valueOf(targetUserId);
        // followed still holds the old state here: true sends removeFollow, false sends addFollow.
        if (followed) {
            ApiClient.getInstance().proApi.removeFollow(request.getMap(), callback);
        } else {
            ApiClient.getInstance().proApi.addFollow(request, callback);
        }

        // Example: with followed false, the icon shows "followed" at once. Success sets followed
        // to true and redraws the same icon, while failure redraws "follow".
        updateFollowIcon(followed ? false : true);
    }

    /**
     * Returns true when it has started the login flow, and callers then abort. The callback
     * reloads the summary whatever isSuccess is, so the user has to tap the action again
     * afterwards.
     */
    private boolean requireLogin() {
        if (!loginService.isLoggedIn()) {
            loginService.login(MainPageActivity.this, new UserService.LoginCallback() {
                @Override
                public void onResult(Boolean isSuccess) {
                    initLayout();
                }
            });
            return true;
        }
        return false;
    }
}
