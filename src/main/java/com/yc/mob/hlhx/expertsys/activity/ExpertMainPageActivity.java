/*
 * Shows a user's public home page: a collapsible header with cover, avatar, rating and counts, a
 * tabbed pager of introduction, comments and activity, a donor row and consult entry points.
 * onCreate resolves the target user id from an intent extra or a "kaowo" deep link, sizes the drag
 * layout and requests the user summary. The summary callback fills the header, builds the pager
 * and, for pros, loads donors. The drag layout's slide percentage drives updateTitleFade, which
 * fades the toolbar background and swaps title bar icons. Async callbacks and click handlers share
 * userId, followed, followerCount, donateIcons and isRequesting, and EventBus delivers Boolean and
 * DonorIconEvent events between onCreate and onDestroy.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.UnderlinePageIndicator;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.util.UserTrackUtils;
import com.yc.mob.hlhx.common.http.bean.Thumb;
import com.yc.mob.hlhx.common.http.bean.request.FollowRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdateUserCoverRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.DonateSetResponse;
import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse2;
import com.yc.mob.hlhx.common.http.bean.response.PreparePayResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.NotificationService;
import com.yc.mob.hlhx.common.service.PayService;
import com.yc.mob.hlhx.common.service.TipService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.service.WebViewService;
import com.yc.mob.hlhx.common.widget.ColoredRatingBar;
import com.yc.mob.hlhx.common.widget.DragTopLayout;
import com.yc.mob.hlhx.common.widget.IndexedLabel;
import com.yc.mob.hlhx.common.widget.MainPageTitlebar;
import com.yc.mob.hlhx.common.widget.Titlebar;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JFragment;
import com.yc.mob.hlhx.framework.core.JFragmentActivity;
import com.yc.mob.hlhx.framework.core.JListFragment;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.h5sys.fragment.WebViewFragment;
import com.yc.mob.hlhx.homesys.fragment.CommentFragment;
import com.yc.mob.hlhx.homesys.fragment.MainPageDynamicFragment;
import com.yc.mob.hlhx.photosys.image.BitmapUtil;
import com.yc.mob.hlhx.photosys.image.ImagePicker;
import com.yc.mob.hlhx.photosys.image.QiniuUploader;
import com.yc.mob.hlhx.share.dispatcher.ShareLauncher;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The annotated views below are filled by ButterKnife.inject in onCreate, so they are null before
 * that call.
 */
public class ExpertMainPageActivity extends JFragmentActivity {
    @InjectView(R.id.expertsys_mainpage_draglayout)
    DragTopLayout mDragTopLayout;

    @InjectView(R.id.expertsys_mainpage_personal_bg_img)
    ImageView mMainPageBgImg;

    @InjectView(R.id.expertsys_mainpage_icon_layout)
    RelativeLayout mIconLayout;

    @InjectView(R.id.expertsys_mainpage_icon_img)
    ImageView mIconImg;

    @InjectView(R.id.expertsys_mainpage_rating_rb)
    ColoredRatingBar mRationBar;

    @InjectView(R.id.expertsys_mainpage_servicetime_tv)
    TextView mServiceTimeTv;

    @InjectView(R.id.expertsys_mainpage_fraction_tv)
    TextView mFractionTv;

    @InjectView(R.id.expertsys_mainpage_fanscount_tv)
    TextView mFansCountTv;

    @InjectView(R.id.expertsys_mainpage_name_tv)
    TextView mNameTv;

    @InjectView(R.id.expertsys_mainpage_viewpager)
    ViewPager mViewPager;

    @InjectView(R.id.expertsys_mainpage_indicator)
    UnderlinePageIndicator mPageIndicator;

    @InjectView(R.id.expertsys_mainpage_introduce)
    TextView introduceTv;

    @InjectView(R.id.expertsys_mainpage_comment)
    TextView commentTv;

    @InjectView(R.id.expertsys_mainpage_dynamic)
    TextView dynamicTv;

    @InjectView(R.id.expertsys_mainpage_follow_img)
    ImageView followImgView;

    @InjectView(R.id.expertsys_call_consult_layout)
    LinearLayout callConsultLayout;

    @InjectView(R.id.expertsys_call_layout)
    LinearLayout consultLayout;

    @InjectView(R.id.expertsys_im_consult_layout)
    LinearLayout imConsultLayout;

    @InjectView(R.id.section_notif_detail)
    TextView mNotifDetail;

    @InjectView(R.id.section_notifation_layout)
    LinearLayout mSectionNotifLayout;

    @InjectView(R.id.expertsys_donate_layout)
    LinearLayout mDonateLayout;

    @InjectView(R.id.kw_expertsys_mainpage_split)
    View mSplitView;

    /**
     * Opens the cover photo chooser, whose results come back through onActivityResult.
     */
    private ImagePicker photoPicker;
    private FragmentListAdapter pagerAdapter;
    /**
     * setupDragLayout reuses this field: it first holds the cover's size, then is replaced by the
     * avatar block's margins.
     */
    private RelativeLayout.LayoutParams iconLayoutParams;
    /**
     * Screen width divided by this gives the cover height, e.g. 1080 / 1.65 ≈ 654 px.
     */
    private float widthRatio = 1.65f;
    /**
     * Kept so the upload callback can show the same decoded image on the cover.
     */
    private Bitmap pickedBitmap;
    private String backCoverUrl,shareTitle,shareDescription,shareIconUrl;
    /**
     * Tab labels in pager order 0, 1, 2; onPageSelected styles them by index.
     */
    private TextView[] tabTextViews;
    private UserService userService = JApplication.getServiceManager().getService(UserService.class);

    /**
     * loadSummary sends its request only while this is negative; it starts at -1.
     */
    private int loadState = -1;
    /**
     * Target user's id as a decimal string, parsed with Long.valueOf wherever a numeric id is
     * needed.
     */
    public String userId;
    /**
     * followed and followerCount mirror the server state; followOrUnFollow adjusts the count
     * before its request completes.
     */
    private boolean followed;
    private int followerCount;

    /**
     * The payStatus values that prepareImPay routes on.
     */
    private final String askPayStatus = "askpay";
    private final String needContentStatus = "needcontent";
    private final String chatGroupStatus = "chatgroup";

    //gets the pay service
    private PayService payService = JApplication.getServiceManager().getService(PayService.class);

    private String iconUrl;

    private ColorDrawable titleBackground = null;

    //store the donate icons
    private Set<String> donateIcons = new HashSet<String>();

    private GetSummaryResponse2.UserInfo userInfo;

    //the donate number of the viewed user
    private int donateCount = 0;

    /**
     * Donor avatar edge and spacing in pixels, converted from 36, 6 and 8 dp when the activity is
     * constructed.
     */
    final int avatarSize = JApplication.getServiceManager().dpToPx(36);

    final int donateRightMargin = JApplication.getServiceManager().dpToPx(6);

    final int donateVerticalMargin = JApplication.getServiceManager().dpToPx(8);

    /**
     * Becomes true in onCreate only once a valid target id is found; sendImRequest does nothing
     * while it is false.
     */
    private boolean hasTargetUser = false;

    /**
     * The page's own title bar, shown in the toolbar by setupActionbar; the toolbar carries the
     * fading background.
     */
    private Titlebar titleBar;
    private View actionBarLayout;
    /**
     * Blocks overlapping follow requests; sendImRequest also refuses to start while it is set.
     */
    private boolean isRequesting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base builds the page from this layout under its toolbar.
        toolbarLayoutId = R.layout.kw_expertsys_activity_mainpage;
        // ButterKnife.inject has to come after super.onCreate, because the views only exist once
        // the base has built the layout.
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        photoPicker = new ImagePicker(this);
        String data = getIntent().getDataString();
        // Same order as the pager pages: introduction, comments, activity.
        tabTextViews = new TextView[]{introduceTv, commentTv, dynamicTv};
        titleBar = new MainPageTitlebar(this);
        actionBarLayout = toolbar;
        titleBar.bindActivity(this);
        // Paints the toolbar fully opaque (alpha 255) with a hidden title and white icons. It
        // needs titleBar and actionBarLayout, both assigned just above.
        setupActionBarAlpha(255);
        // With no data URI the id comes from the "targetuserid" extra; with a URI starting with
        // "kaowo" it comes from the uid query parameter. Any other URI, or missing extras, leaves
        // hasTargetUser false.
        if (CommonUtils.isBlank(data)) {
            if (getIntent().getExtras() != null) {
                Object targetUserId = getIntent().getExtras().get("targetuserid");
                // A missing or invalid id only reports a non-crash error and returns early. That
                // skips tracking, the summary request and EventBus registration.
                if (targetUserId == null) {
                    MobclickAgent.reportError(this, "NO_CRASH: get('targetuserid') is null");
                    return;
                }

                userId = targetUserId.toString();
                // Rejects blank ids and any id below 1, such as "0".
                if (CommonUtils.isBlank(userId) || Long.valueOf(userId) < 1) {
                    MobclickAgent.reportError(this, "NO_CRASH: get('targetuserid') is not null but is empty or less than 1");
                    return;
                }

                hasTargetUser = true;
            }
        } else if (data.startsWith("kaowo")) {
            userId = getIntent().getData().getQueryParameter("uid");
            // The deep-link uid must be non-empty and digits only: "42" passes, "4a" is rejected.
            if (TextUtils.isEmpty(userId) || !TextUtils.isDigitsOnly(userId)) {
                MobclickAgent.reportError(this, "NO_CRASH: the uid from scheme is empty is not digital:" + userId);
                return;
            }

            hasTargetUser = true;
        }

        UserTrackUtils.trackUser(this, userId);

        // setupDragLayout needs only the screen size and titleBar, so it runs before the summary
        // arrives; loadSummary fills in the data asynchronously.
        setupDragLayout();
        loadSummary();

        // Registered last; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Fetches the target user's donor summary into mDonateLayout. The row shows either an empty
     * hint with a donate link, or the donor avatars and a count.
     */
    private void loadDonateList() {
        Callback<DonateSetResponse> callback = new Callback<DonateSetResponse>() {
            @Override
            public void success(DonateSetResponse donateSetResponse, Response response) {
                // A null body and a donateNo of 0 both take the empty branch.
                if (donateSetResponse == null || donateSetResponse.donateNo == 0) {
                    //no donor, show the empty hint
                    TextView donateSign = (TextView) LayoutInflater.from(ExpertMainPageActivity.this).
                            inflate(R.layout.kw_expertsys_donate_desc, null);
                    donateSign.setText(getString(R.string.expertsys_donate_empty_hint));
                    // A tap on the empty row opens the donate page, with the current user id and
                    // the target userId in the path.
                    mDonateLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebViewService webViewService = JApplication.getServiceManager().getService(WebViewService.class);
                            WebViewService.WebViewRequest webViewRequest = new WebViewService.WebViewRequest();
                            webViewRequest.url = System.getProperty("hlhx.web.host", "http://m.app.example") + "/h5/share.html#/reward-money/"
                                    + userService.getCurrentUser().uId + "/" + userId + "/free/mainpage";
                            webViewService.openUrl(ExpertMainPageActivity.this, webViewRequest);
                        }
                    });

                    mDonateLayout.addView(donateSign);
                    return;
                }

                //get the current donor icon, and show them
                donateIcons.addAll(donateSetResponse.cicons);
                // The server's count replaces any count built up from events.
                donateCount = donateSetResponse.donateNo;

                showDonateIcons(donateIcons, donateCount);
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.error(getPageName(), "获取打赏列表失败");
            }
        };

        ApiClient.getInstance().proApi.getDonateSettings(userId, callback);
    }

    /**
     * Rebuilds the donor row as avatars followed by a count label, and makes the whole row open
     * the donor list page.
     */
    private void showDonateIcons(Set<String> donateIcons, int donateCount) {
        // Clearing first lets this run again after each DonorIconEvent without stacking duplicate
        // views.
        mDonateLayout.removeAllViews();

        for (String icon : donateIcons) {
            ImageView donateLogo = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            // layoutParams is changed after being set on the view. The view keeps this same
            // object, so the margins and gravity still apply when the row is laid out.
            donateLogo.setLayoutParams(layoutParams);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.rightMargin = donateRightMargin;
            layoutParams.topMargin = donateVerticalMargin;
            layoutParams.bottomMargin = donateVerticalMargin;
            ImageLoaderHelper.displayRoundedImage(donateLogo, icon, avatarSize, avatarSize, R.drawable.kw_common_util_avatar_default);
            mDonateLayout.addView(donateLogo);
        }

        mDonateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewService webViewService = JApplication.getServiceManager().getService(WebViewService.class);
                WebViewService.WebViewRequest webViewRequest = new WebViewService.WebViewRequest();
                webViewRequest.url = System.getProperty("hlhx.web.host", "http://m.app.example") + "/h5/share.html#/reward-list/" + userId;
                webViewService.openUrl(ExpertMainPageActivity.this, webViewRequest);
            }
        });


        TextView donateSign = (TextView) LayoutInflater.from(ExpertMainPageActivity.this).inflate(R.layout.kw_expertsys_donate_desc, null);
        donateSign.setTextColor(getResources().getColor(R.color.font_02));
        // donateCount is turned into a string for the format resource, e.g. 3 becomes "3".
        donateSign.setText(getString(R.string.expertsys_donate_time, donateCount + ""));

        donateSign.setGravity(Gravity.CENTER_VERTICAL);
        // Only the left padding changes, to 2 px; the other sides keep the inflated layout's
        // padding.
        donateSign.setPadding(2, donateSign.getPaddingTop(), donateSign.getPaddingRight(), donateSign.getPaddingBottom());
        // MATCH_PARENT lets the label take the width left over after the avatars.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mDonateLayout.addView(donateSign, layoutParams);
    }

    /**
     * Requests the target user's summary. Its success callback is the one place that fills the
     * header, title bar, pager, consult buttons and donor row.
     */
    private void loadSummary() {
        Callback<GetSummaryResponse2> cb = new Callback<GetSummaryResponse2>() {
                    @Override
                    public void success(final GetSummaryResponse2 s, Response response) {
                        // A missing body or userInfo leaves the page as first laid out.
                        if (s == null || s.userInfo == null) return;
                        userInfo = s.userInfo;
                        iconUrl = s.userInfo.uiIcon;
                        // The avatar is requested at 48 dp square, the cover at screen width in
                        // both dimensions.
                        ImageLoaderHelper.displayRoundedImage(mIconImg, iconUrl, JApplication.getServiceManager().dpToPx(48), JApplication.getServiceManager().dpToPx(48), R.drawable.kw_common_util_avatar_default);
                        ImageLoaderHelper.displayImage(mMainPageBgImg, s.userInfo.backCover, JApplication.getServiceManager().getScreenWidth(), JApplication.getServiceManager().getScreenWidth(), R.drawable.kw_common_default_img);
                        titleBar.setTitle(s.userInfo.nickName + "的主页");
                        titleBar.setTitleColors(R.color.white, R.color.transparent);
                        titleBar.setRightButton(R.drawable.kw_sharesys_icon_white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The link, title and icon are read at click time, so a title set
                                // by onNewIntent takes precedence. Without one, the title falls
                                // back to the nickname followed by "的主页".
                                String url = System.getProperty("hlhx.web.host", "http://m.app.example") + "/h5/share.html#/mine/" + userId;
                                shareIconUrl = userInfo.uiIcon;
                                if (CommonUtils.isBlank(shareTitle)) {
                                    shareTitle = s.userInfo.nickName + "的主页";
                                }
                                ShareLauncher.share(ExpertMainPageActivity.this, titleBar, shareTitle, shareDescription, url, shareIconUrl);
                            }
                        });
                        // setupActionbar adds titleBar to the toolbar only while it has no parent.
                        setupActionbar(titleBar);
                        mNameTv.setText(s.userInfo.nickName);
                        mRationBar.setRating(s.userInfo.star);
                        mRationBar.setNumStars(5);
                        mServiceTimeTv.setText(String.valueOf(s.userInfo.serviceTime));  //服务时间
                        // Average score with at most one decimal: 4.37 prints as "4.4", 5.0 as
                        // "5".
                        mFractionTv.setText(new DecimalFormat("#.#").format(s.userInfo.avgFraction));
                        followerCount = s.userInfo.followerCount;
                        mFansCountTv.setText(String.valueOf(followerCount));

                        followed = s.userInfo.followed;
                        followImgView.setSelected(followed);
                        // isPro decides which tabs setupViewPager builds.
                        setupViewPager(mViewPager, Long.valueOf(userId), s.userInfo.isPro);
                        // Call consult is shown for every loaded summary; IM consult and its
                        // divider appear only when userInfo.isAsk is set.
                        callConsultLayout.setVisibility(View.VISIBLE);

                        //to judge if the pro open im service
                        if (userInfo.isAsk) {
                            mSplitView.setVisibility(View.VISIBLE);
                            imConsultLayout.setVisibility(View.VISIBLE);
                        }

                        // The consult block and section notice appear only when the viewed user is
                        // a pro ("t", any case) and is not the signed-in user. A blank section
                        // hides the notice.
                        if (!userService.isCurrentUser(s.userInfo.uId) && s.userInfo.isPro.equalsIgnoreCase("t")) {
                            consultLayout.setVisibility(View.VISIBLE);
                            if (!CommonUtils.isBlank(s.userInfo.section)) {
                                mSectionNotifLayout.setVisibility(View.VISIBLE);
                                mNotifDetail.setText(s.userInfo.section);
                            } else {
                                mSectionNotifLayout.setVisibility(View.GONE);
                            }
                        } else {
                            consultLayout.setVisibility(View.GONE);
                            mSectionNotifLayout.setVisibility(View.GONE);
                        }

                        if (s.userInfo.isPro.equalsIgnoreCase("t")) {
                            //load donate list if the viewed user is pro
                            loadDonateList();
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.e(getPageName(), retrofitError.getMessage());
                    }
                };

        if (loadState < 0) {
            ApiClient.getInstance().userApi.getUserSummary2(userId, cb);
        }
    }

    /**
     * Maps the drag layout's slide fraction to the toolbar look. offset is capped at 1, background
     * alpha = 255 − 255·offset, and title text alpha = 1 − offset.
     */
    private void updateTitleFade(float offset) {
        offset = Math.min(offset, 1.0f);
        int alpha = 255 - (int) (255 * offset);

        // At alpha 120 or above the title uses R.color.blank with the black share icon and plain
        // back icon; below 120 it switches to the white variants. E.g. offset 0.4 gives alpha 153
        // (first branch), offset 0.6 gives 102 (second).
        if (alpha >= 120) {
            titleBar.setTitleColors(R.color.blank, R.color.transparent);
            titleBar.setBackIcon(R.drawable.kw_common_widget_titlebar_back);
            titleBar.setRightIcon(R.drawable.kw_sharesys_icon_black);
        } else {
            titleBar.setTitleColors(R.color.white, R.color.transparent);
            titleBar.setBackIcon(R.drawable.kw_common_widget_titlebar_back_white);
            titleBar.setRightIcon(R.drawable.kw_sharesys_icon_white);
        }

        if (Build.VERSION.SDK_INT <= 18) {
            actionBarBackground.setAlpha(alpha);
        } else {
            actionBarBackground.setAlpha(alpha);
        }
        titleBar.setTitleAlpah(1- offset);
    }

    /**
     * On API 18 and below, setupActionBarAlpha attaches this callback. Each invalidation of
     * actionBarBackground, such as an alpha change, then sets it again as the action bar
     * background.
     */
    final Drawable.Callback drawableCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            getActionBar().setBackgroundDrawable(who);
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
        }
    };

    /**
     * The toolbar background whose alpha updateTitleFade changes; setupActionBarAlpha installs it.
     */
    final ColorDrawable actionBarBackground = new ColorDrawable(Color.parseColor("#f6f6f7"));

    private void setupActionBarAlpha(int alpha){
        if (Build.VERSION.SDK_INT <= 18) {
            actionBarBackground.setAlpha(alpha);
            actionBarBackground.setCallback(drawableCallback);
            actionBarLayout.setBackgroundDrawable(actionBarBackground);
        } else {
            actionBarBackground.setAlpha(alpha);
            actionBarLayout.setBackgroundDrawable(actionBarBackground);
        }
        // The title text starts invisible and the icons white, matching the expanded header.
        titleBar.setTitleAlpah(0f);
        titleBar.setBackIcon(R.drawable.kw_common_widget_titlebar_back_white);
        titleBar.setRightIcon(R.drawable.kw_sharesys_icon_white);
    }

    private void setupActionbar(View bar) {
        // Runs on every successful summary load. The parent check keeps the bar from being added
        // twice, which Android rejects for a view that already has a parent.
        if (bar.getParent() == null) {
            toolbar.addView(bar);
        }
    }

    /**
     * Sizes the cover and avatar from the screen width and feeds the drag layout's slide progress
     * into updateTitleFade.
     */
    private void setupDragLayout() {
        titleBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Waits for the first layout pass, so that actionBarLayout has a real height to
                // use as the collapse offset.
                mDragTopLayout.setCollapseOffset(actionBarLayout.getHeight());
                // 保证只被调用一次
                if (Build.VERSION.SDK_INT < 16) {
                    titleBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    titleBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Then resets the drag layout to its top position.
                mDragTopLayout.scrollTo(0, 0);
            }
        });
        // Scale size is screen width minus cover height: at 1080 px, 1080 − (int)(1080 / 1.65) =
        // 1080 − 654 = 426.
        mDragTopLayout.setScaleSize(JApplication.getServiceManager().getScreenWidth() - (int)((float) JApplication.getServiceManager().getScreenWidth() / widthRatio));
        mDragTopLayout.setSlideOffsetListener(new DragTopLayout.SlideOffsetListener() {
            @Override
            public void onSlide(float percent) {
                updateTitleFade(percent);
            }
        });

        // set bg height
        iconLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((float)JApplication.getServiceManager().getScreenWidth()/ widthRatio));
        // The cover is full width and screen width / 1.65 tall, e.g. 654 px on a 1080 px screen.
        mMainPageBgImg.setLayoutParams(iconLayoutParams);

        // set icon layout topMargin
        iconLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The avatar block starts 15 dp above the cover's bottom edge, so it overlaps the cover,
        // and sits 16 dp from the left.
        iconLayoutParams.topMargin = (int)((float)JApplication.getServiceManager().getScreenWidth() / widthRatio - JApplication.getServiceManager().dpToPx(15f));
        iconLayoutParams.leftMargin = JApplication.getServiceManager().dpToPx(16);
        mIconLayout.setLayoutParams(iconLayoutParams);
    }

    /**
     * Builds the tab pages for the target user and wires the indicator and tab labels.
     * fragmentList order must match tabTextViews and the 0, 1, 2 indexes used by the tab click
     * handlers.
     */
    private void setupViewPager(ViewPager vPager, long targetUserId, String isPro) {
        final List<Fragment> fragmentList = new ArrayList<Fragment>();

        // A blank isPro or a negative id returns before any adapter is set.
        if (CommonUtils.isBlank(isPro) || targetUserId < 0) return;

        Bundle args = new Bundle();
        args.putLong("id", targetUserId);

        // The follow button is hidden on the signed-in user's own page.
        if (userService.isCurrentUser(targetUserId)) {
            followImgView.setVisibility(View.GONE);
        } else {
            followImgView.setVisibility(View.VISIBLE);
        }

        // if user is not pro, so just has an dynamic list
        if (!isPro.toLowerCase().equals("t") && !userService.isCurrentUser(targetUserId)) {
            Fragment mainPageDynamicFragment = new MainPageDynamicFragment();
            mainPageDynamicFragment.setArguments(args);
            fragmentList.add(mainPageDynamicFragment);

            // The underline spans one third of the screen, one tab's width, with a 10 px left
            // margin. The first tab is relabelled, and the other two are made INVISIBLE, so they
            // still take space.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(JApplication.getServiceManager().getScreenWidth()/ 3, JApplication.getServiceManager().dpToPx(2));
            layoutParams.leftMargin = 10;
            mPageIndicator.setLayoutParams(layoutParams);
            introduceTv.setText("动态");
            commentTv.setVisibility(View.INVISIBLE);
            dynamicTv.setVisibility(View.INVISIBLE);
        } else {
            // pro user has introduce, comment and dynamic lists
            Fragment introductionFragment = new WebViewFragment();
            // The same args bundle is passed to all three fragments, so each receives both "id"
            // and this "url". The image width parameter is half the screen width, e.g. 540 on a
            // 1080 px screen.
            args.putString("url", System.getProperty("hlhx.web.host", "http://m.app.example") + "/h5/retina.html#/tumblr?u_id=" + targetUserId + "&imgw=" + JApplication.getServiceManager().getScreenWidth()/2);
            introductionFragment.setArguments(args);
            fragmentList.add(introductionFragment);

            JFragment commentFragment = new CommentFragment();
            commentFragment.setArguments(args);
            fragmentList.add(commentFragment);

            Fragment mainPageDynamicFragment = new MainPageDynamicFragment();
            mainPageDynamicFragment.setArguments(args);
            fragmentList.add(mainPageDynamicFragment);
        }

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(),fragmentList);
        vPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps every page alive once it has been created.
        vPager.setOffscreenPageLimit(3);
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setFades(false);
        mPageIndicator.setSelectedColor(getResources().getColor(R.color.font_06));

        // Set on the indicator, which passes the pager's page changes on to this listener.
        mPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pageIndex, float v, int i2) {

            }

            @Override
            public void onPageSelected(int pageIndex) {
                // Makes the label at pageIndex bold in font_06 and the others plain in font_02,
                // and asks a JListFragment at that index to load its data.
                for (int i = 0; i < tabTextViews.length; i++) {
                    if (i == pageIndex) {
                        tabTextViews[i].getPaint().setFakeBoldText(true);
                        tabTextViews[i].setTextColor(getResources().getColor(R.color.font_06));
                    } else {
                        tabTextViews[i].getPaint().setFakeBoldText(false);
                        tabTextViews[i].setTextColor(getResources().getColor(R.color.font_02));
                    }
                    tabTextViews[pageIndex].invalidate();

                    if (fragmentList.get(pageIndex) instanceof JListFragment) {
                        ((JListFragment) fragmentList.get(pageIndex)).loadData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // ViewPager raises no onPageSelected for the initial page, so a list fragment on page 0 is
        // told to load here.
        if (fragmentList.size() > 0 && fragmentList.get(0) instanceof JListFragment) {
            ((JListFragment) fragmentList.get(0)).loadData();
        }
    }

    /**
     * Handles the cover photo chooser: decodes the picked or taken image, uploads it, shows it on
     * the cover and saves its URL.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks stop here, before data is read.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case ImagePicker.REQUEST_TAKE_PHOTO:
            case ImagePicker.REQUEST_PICK_PHOTO:
                Uri src = data.getData();
                try {
                    // Decodes from the URI's path, passing 1080 to BitmapUtil for scaling.
                    pickedBitmap = BitmapUtil.decodeScaledBitmap(src.getPath(), 1080);
                    QiniuUploader.uploadUserIcon(this, pickedBitmap, new QiniuUploader.UploadCallback() {
                        @Override
                        public void onSuccess(Serializable result) {
                            hideLoading();

                            mMainPageBgImg.setImageBitmap(pickedBitmap);

                            // Only a Thumb result carries a URL to save; the local bitmap is shown
                            // either way.
                            if (result instanceof Thumb) {
                                backCoverUrl = ((Thumb) result).thumbImg;
                                updateBackCover(backCoverUrl);
                            }
                        }

                        @Override
                        public void onFailure() {
                            hideLoading();
                        }
                    });
                } catch (Exception e) {
                    // Decoding or starting the upload threw: log it, hide the loader and ask the
                    // user to retry.
                    e.printStackTrace();
                    hideLoading();
                    ToastHelper.showShort("上传图片失败，请重试");
                }

            default:
                break;
        }
    }

    /**
     * Saves the uploaded cover URL on the signed-in user's profile. Both outcomes hide the loader,
     * and a failure is only logged.
     */
    private void updateBackCover(String url) {
        UpdateUserCoverRequest updateUserCoverRequest = new UpdateUserCoverRequest();
        updateUserCoverRequest.u_id = userService.getCurrentUser().uId;
        updateUserCoverRequest.backcover = url;

        Callback<BaseResponse> callback = new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse base, Response response) {
                hideLoading();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                hideLoading();
                Logger.error(getPageName(), "修改头像失败:" + retrofitError);
            }
        };

        ApiClient.getInstance().userApi.updateUserCover(updateUserCoverRequest, callback);
    }

    @Override
    public String getPageName() {
        // Also serves as the log tag throughout this activity.
        return "MainPage";
    }

    /**
     * The title is shown by titleBar, so the base title is left untouched.
     */
    @Override
    public IndexedLabel getTitleInfo() {
        return null;
    }

    /**
     * Any Boolean posted on the default EventBus turns the drag layout's touch interception on or
     * off.
     */
    public void onEvent(Boolean event) {
        mDragTopLayout.setInterceptEnabled(event);
    }

    /**
     * Adds a new donor's icon and redraws the row. An empty icon is ignored; a repeat URL leaves
     * the set unchanged but still raises the count by one.
     */
    public void onEvent(DonorIconEvent event) {
        if (!TextUtils.isEmpty(event.getDonorIcon())) {
            donateIcons.add(event.getDonorIcon());
            donateCount++;

            showDonateIcons(donateIcons, donateCount);
        }
    }

    @OnClick(R.id.expertsys_mainpage_personal_bg_img)
    public void changeBackground() {
        // Only the page's owner can pick a new cover; for anyone else the tap does nothing.
        if (userService.isCurrentUser(Long.valueOf(userId))) {
            photoPicker.showPicker(this, null, mMainPageBgImg);
        }
    }

    @OnClick(R.id.expertsys_mainpage_icon_img)
    public void viewFullAvatar() {
        // iconUrl stays null until the summary has loaded.
        JApplication.getServiceManager().getService(TipService.class).showFullImage(this, iconUrl);
    }

    @OnClick(R.id.expertsys_mainpage_follow_img)
    public void followOrUnFollow() {
        // The flag blocks a second tap until this request's callback runs.
        if (isRequesting) return;
        isRequesting = true;
        Callback callback = new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse base, Response response) {
                isRequesting = false;
                followed = !followed;
                followImgView.setSelected(followed);
                // Shows the count already adjusted when the request was sent, e.g. 10 followers
                // becomes 11 after a follow.
                mFansCountTv.setText(String.valueOf(followerCount));
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                isRequesting = false;

                // undo the optimistic change
                followerCount += followed ? 1 : -1;
                followImgView.setSelected(followed);
            }
        };

        FollowRequest followRequest = new FollowRequest();
        followRequest.client_u_id = userService.getCurrentUser().uId;
        followRequest.pro_u_id = Long.valueOf(userId);

        // Unfollow sends the request as a map, follow sends the request object.
        if (followed) {
            followerCount--;
            ApiClient.getInstance().proApi.removeFollow(followRequest.getMap(), callback);
        } else {
            followerCount++;
            ApiClient.getInstance().proApi.addFollow(followRequest, callback);
        }
        // followed itself flips only on success; until then only the button shows the new state.
        followImgView.setSelected(!followed);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String targetUrl = intent.getDataString();
        // A new "kaowo" link delivered to this activity can carry title and description query
        // parameters. The share button uses them on its next click.
        if (!CommonUtils.isBlank(targetUrl) && targetUrl.indexOf("kaowo") != -1) {
            // set share title
            if (targetUrl.indexOf("title") != -1) {
                shareTitle = intent.getData().getQueryParameter("title");
            }
            if (targetUrl.indexOf("description") != -1) {
                shareDescription = intent.getData().getQueryParameter("description");
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking pairs this with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration at the end of onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Keeps the caller's list itself, so getItem and getCount always follow fragmentList.
     */
    class FragmentListAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @OnClick(R.id.expertsys_mainpage_comment)
    public void commentClick() {
        // Indexes 1, 0 and 2 follow the order fragmentList is filled in setupViewPager; a non-pro
        // page only has index 0.
        mPageIndicator.setCurrentItem(1);
    }

    @OnClick(R.id.expertsys_mainpage_introduce)
    public void introduceClick() {
        mPageIndicator.setCurrentItem(0);
    }

    @OnClick(R.id.expertsys_mainpage_dynamic)
    public void dynamicClick() {
        mPageIndicator.setCurrentItem(2);
    }

    @OnClick(R.id.expertsys_call_consult_layout)
    public void sendRequest() {
        // Does nothing until the summary has set userInfo.
        if (userInfo != null) {
            NotificationService callConsultService = JApplication.getServiceManager().getService(NotificationService.class);
            callConsultService.openSendRequest(this, userInfo);
        }
    }

    @OnClick(R.id.expertsys_im_consult_layout)
    public void sendImRequest() {
        if (isRequesting) {
            return;
        }

        // Needs a valid target from onCreate. The target id then comes from the loaded userInfo,
        // the client id from the signed-in user.
        if(!hasTargetUser) {
            return;
        }

        prepareImPay(userInfo.uId, userService.getCurrentUser().uId);
    }

    /**
     * Asks the payment API how to start an IM consult and routes on payStatus. "askpay" pays the
     * prepared order, "needcontent" opens the request form with maId, and "chatgroup" opens the
     * group chat. Any other status only hides the loader.
     */
    public void prepareImPay(long targetUid, long clientUid) {
        showDefaultLoading();
        Callback<PreparePayResponse> callback = new Callback<PreparePayResponse>() {
            @Override
            public void success(PreparePayResponse imPayResponse, Response response) {
                hideLoading();
                // A null body shows an error toast instead of routing.
                if (imPayResponse == null) {
                    ToastHelper.showShort("加载数据出错，请退出重试");
                    return;
                }

                if (imPayResponse.payStatus.equals(askPayStatus)) {
                    payService.payWithPreparedOrder(ExpertMainPageActivity.this, imPayResponse, userInfo);
                } else if (imPayResponse.payStatus.equals(needContentStatus)) {
                    payService.openImRequest(ExpertMainPageActivity.this, userInfo, imPayResponse.maId);
                } else if (imPayResponse.payStatus.equals(chatGroupStatus)) {
                    payService.openGroupChat(ExpertMainPageActivity.this, imPayResponse.groupId);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(getPageName(), error.getMessage());
                hideLoading();
            }
        };

        ApiClient.getInstance().paymentApi.prepareAskPay(clientUid, targetUid, callback);
    }

    //the event to add the donate icons
    public interface DonorIconEvent {
        /**
         * Returns the icon URL that onEvent(DonorIconEvent) adds to the donor row.
         */
        public String getDonorIcon();
    }
}
