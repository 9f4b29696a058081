/*
 * Hosts the app's four bottom tabs, switching each tab's fragment, toolbar title and badge count,
 * and at creation starts update checks, feedback, push, contact sync and chat login. Tab selection
 * goes through onClicked, which keeps selectedTabIndex, the fragments and the toolbar in step.
 * onResume runs a small state machine over flags set by EventBus events (layout ready, refresh
 * needed, startup shown) and over push extras in the current intent. From there it may open
 * StartupActivity, route a push to its tab, or on first launch show a full-screen overlay
 * animation built from the main promotion data. Badge counts come from a server call into
 * badgeCounts, keyed by tab tag, and are fetched again after the overlay ends and on later
 * resumes.
 */
package com.yc.mob.hlhx.mainsys;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.PushAgent;
import com.yc.mob.hlhx.AppConfig;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.NotificationCount;
import com.yc.mob.hlhx.common.http.bean.Push;
import com.yc.mob.hlhx.common.http.bean.response.MainProResponse;
import com.yc.mob.hlhx.common.http.bean.response.NotificationCountResponse;
import com.yc.mob.hlhx.common.http.bean.response.UnCommentTopicReponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.ContactsHelper;
import com.yc.mob.hlhx.common.util.NewToolBarHelper;
import com.yc.mob.hlhx.common.util.NotificationHelper;
import com.yc.mob.hlhx.common.util.PrefsHelper;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.h5sys.callback.H5WebHelper;
import com.yc.mob.hlhx.homesys.activity.SearchActivity;
import com.yc.mob.hlhx.homesys.widget.AnimationImageView;
import com.yc.mob.hlhx.homesys.widget.AnimationRelativeLayout;
import com.yc.mob.hlhx.imsys.chatuidemo.ActivityObserver;
import com.yc.mob.hlhx.imsys.data.source.ConversationItemSource;
import com.yc.mob.hlhx.minesys.activity.CustomActivity;
import com.yc.mob.hlhx.minesys.activity.UserConsultOrderListActivity;
import com.yc.mob.hlhx.usersys.activity.LoginActivity;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Registered on the default EventBus in onCreate and unregistered in onDestroy; the onEvent and
 * onEventMainThread methods below are its subscribers, and it is also the click listener handed to
 * every tab.
 */
public class MainActivity extends BaseFragmentActivity implements EMEventListener, MainTab.OnTabClickedListener {
    @InjectView(R.id.mainsys_activity_main_tabcontainer)
    LinearLayout mTabContainer;
    @InjectView(R.id.mainsys_activity_main_content)
    FrameLayout contentLayout;
    /**
     * Overlay root inflated in initLayout and added to the window manager only while the launch
     * animation runs; the views declared below are looked up inside it.
     */
    FrameLayout windowLayout;
    AnimationImageView backIconView;
    AnimationRelativeLayout aniLayout, descLayout;
    TextView nicknameView, uiTitleView, recommendView;
    private FeedbackAgent feedbackAgent;
    private ContactsHelper contactHelper;
    /**
     * scrollOffset is the horizontal scroll computed on the overlay's first layout and then
     * animated back to zero; the screen sizes are read from the service manager in
     * setupFloatingWindow.
     */
    private int screenWidth, scrollOffset, screenHeight;
    private MainProResponse mainData;
    private List<MainTab> tabs = new ArrayList<>();
    /**
     * Index into tabs of the selected tab; it is saved as clickedPos and restored in onCreate
     * before initTabs selects it, and 0 is the first tab added.
     */
    private int selectedTabIndex = 0;
    /**
     * Latest server counts keyed by tab tag; a missing key means no count, and the readers then
     * skip the update or fall back to 0.
     */
    private Map<String, Integer> badgeCounts = new HashMap<>();
    private UserService userService = JApplication.getServiceManager().getService(UserService.class);
    private OrderService orderService = JApplication.getServiceManager().getService(OrderService.class);
    private ReserveService commonService = JApplication.getServiceManager().getService(ReserveService.class);
    /**
     * Flags read by onResume: layoutReady, refreshRequested and startupShown are set by EventBus
     * events, while firstLaunch goes false once the overlay ends or when resuming offline.
     */
    private boolean layoutReady = false;
    private boolean firstLaunch = true;
    private boolean startupShown = false;
    /**
     * Action returned by a tab's handlePush for the last routed push; once it is non-null,
     * onResume only reloads badges and skips the first-launch branch.
     */
    private TabAction pendingPushTarget;
    /**
     * State for onKeyUp's press-twice-to-exit check; a lastBackPressTime of 0 means no press has
     * been seen yet.
     */
    private int backPressCount;
    private long lastBackPressTime;
    /**
     * Bitmap received through BitmapEvent; when set, it replaces the image loaded into
     * backIconView for the overlay.
     */
    private Bitmap shareBitmap = null;
    private final String umengChannel = "BAIDU";
    /**
     * True while windowLayout is attached to the window manager; it keeps showFloatingWindow from
     * adding the overlay twice.
     */
    private boolean windowAttached = false;
    private boolean refreshRequested;
    /**
     * Number of orders awaiting a comment, taken from the last getUncommentTopics reply.
     */
    public int unCommentCount = 0;
    /**
     * Reserve-consult reminder dialog, kept so a later count reply can reuse it while it is still
     * showing.
     */
    Dialog dialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Clears the saved fragment state before super.onCreate so the support fragment manager
        // does not restore the old tab fragments, and switchFragment adds them anew; only the tab
        // index is carried over.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
            selectedTabIndex = savedInstanceState.getInt("clickedPos");
        }
        super.onCreate(savedInstanceState);
        // Comes before initTabs, which passes mTabContainer to each tab, and before the WebView is
        // added to mainsys_layout_root below.
        setContentView(R.layout.kw_mainsys_activity_main);
        initTabs();
        checkAppUpdate();
        initLayout();
        initContacts();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initFeedback();
        // Push and chat are set up here only for a logged-in user; after a later login, the same
        // steps run from onEventMainThread(LoginActivity.InputCheck).
        if (userService.isLoggedIn()) {
            checkUncommentOrders();
            if (!JApplication.getInstance().isPushReady()) {
                initPush();
            }
            if (!JApplication.getInstance().isChatReady()) {
                // loginIm is started off the UI thread.
                new Thread(new Runnable() {
                    public void run() {
                        loginIm();
                    }
                }).start();
            }
        }
        // The host can be overridden with the hlhx.web.host system property, and AppConfig.timeout
        // is appended as the last segment of the hash route.
        String weburl = System.getProperty("hlhx.web.host", "http://m.app.example") + "/h5/share.html#/minenew/" + AppConfig.timeout;

        weburl = weburl + "?backcoverurl=http://usericon.app.example/20151027160315507_1.jpg";

        // 预加载分享页，30 秒后移除
        final WebView webView = new WebView(this);
        // Zero-by-zero layout params keep the preloading WebView in the view hierarchy but
        // invisible.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        ((ViewGroup) findViewById(R.id.mainsys_layout_root)).addView(webView, params);

        H5WebHelper js = new H5WebHelper(weburl, webView, null);
        js.load();

        // The removal callback looks the root up again by id when it runs.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) findViewById(R.id.mainsys_layout_root)).removeView(webView);
            }
        }, 30000);
    }

    /**
     * Only inflates the overlay and finds its views; nothing is attached here, so the fields are
     * ready for setupFloatingWindow and startAnimations later.
     */
    private void initLayout() {
        windowLayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.kw_mainsys_window_layout, null);
        nicknameView = (TextView) windowLayout.findViewById(R.id.nickname);
        uiTitleView = (TextView) windowLayout.findViewById(R.id.uititle);
        recommendView = (TextView) windowLayout.findViewById(R.id.recommend);
        descLayout = (AnimationRelativeLayout) windowLayout.findViewById(R.id.desclayout);
        backIconView = (AnimationImageView) windowLayout.findViewById(R.id.backiconimg);
        aniLayout = (AnimationRelativeLayout) windowLayout.findViewById(R.id.anilayout);
    }

    /**
     * Called from the layout listener that onResume adds on first launch. It does nothing without
     * main promotion data; otherwise it loads the image and shows the overlay only when listIndex
     * is at most 1 and isShow is T in any letter case.
     */
    private void setupFloatingWindow() {
        screenWidth = JApplication.getServiceManager().getScreenWidth();
        screenHeight = JApplication.getServiceManager().getScreenHeight();
        if (JApplication.getInstance().getMainPro() != null) {
            mainData = JApplication.getInstance().getMainPro();

            // A shareBitmap that arrived through BitmapEvent overrides the image requested from
            // srcImg.
            ImageLoaderHelper.displayImage(backIconView, mainData.data.srcImg, 0, 0, 0);
            if (shareBitmap != null) {
                backIconView.setImageBitmap(shareBitmap);
            }

            if (mainData.data.listIndex <= 1 && "T".equalsIgnoreCase(mainData.data.isShow)) {
                showFloatingWindow();
            }
        }
    }

    private void showFloatingWindow() {
        if (!windowAttached) {
            // Full-screen translucent TYPE_TOAST window positioned against the whole screen, so
            // the overlay covers the activity.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            params.x = 0;
            params.y = 0;
            getWindow().getWindowManager().addView(windowLayout, params);
            windowAttached = true;
            // Texts are filled in before the first layout pass that the listener below waits for.
            fillCopyWriters();

            // The offset needs aniLayout's measured height, so it is computed in a one-shot global
            // layout listener rather than right after addView.
            windowLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int xPoint = mainData.data.xPoint, imgH = mainData.data.imgH, imgW = mainData.data.imgW;
                    // Scales the image's pixel coordinates to screen size, then centres on xPoint.
                    // With imgW 800, imgH 400, measured height 800 (ratio 2), xPoint 600 and
                    // screenWidth 1080, the offset is (600 - 400) * 2 = 400 and the max is (1600 -
                    // 1080) / 2 = 260, so scrollOffset is 260; xPoint 100 gives -600, clamped to
                    // -260. imgW / 2 is integer division.
                    float backIconRatio = (float) aniLayout.getMeasuredHeight() / imgH;
                    int backIconOffset = (int) ((xPoint - imgW / 2) * backIconRatio);
                    int maxOffset = (int) ((imgW * backIconRatio - screenWidth) / 2f);
                    if (backIconOffset > 0) {
                        scrollOffset = Math.min(backIconOffset, maxOffset);
                    } else {
                        scrollOffset = -Math.min(Math.abs(backIconOffset), maxOffset);
                    }
                    backIconView.setScrollX(scrollOffset);
                    startAnimations();
                    // Up to API 15 only removeGlobalOnLayoutListener exists; later levels use
                    // removeOnGlobalLayoutListener. Removing the listener stops the animation from
                    // restarting on later layouts.
                    if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        windowLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        windowLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * Joins copyWriters one per line by prefixing each entry with a newline and then cutting the
     * first newline, so [A, B] gives A\nB. An empty list leaves an empty string, because indexOf
     * returns -1 and substring(0) keeps it.
     */
    private void fillCopyWriters() {
        int size = mainData.data.copyWriters.size();
        String data = "";
        for (int i = 0; i < size; i++) {
            data += "\n" + mainData.data.copyWriters.get(i);
        }
        data = data.substring(data.indexOf("\n") + 1);
        nicknameView.setText(mainData.data.nickName);
        uiTitleView.setText(mainData.data.uiTitle);
        recommendView.setText(data);
    }

    /**
     * Runs in three stages. A 4000 ms scale pulse on backIconView starts at once, and a first 1500
     * ms set runs descLayout's a property from 0 to 1 while scrolling it from minus half its
     * height to 0. When that set ends, a 2000 ms set scrolls backIconView from scrollOffset to 0
     * and runs the aniLayout animator and a from 1 to 0. Its end detaches the overlay, clears the
     * launch flags and loads the tab badges.
     */
    private void startAnimations() {
        final ObjectAnimator backIconAnimator = ObjectAnimator.ofInt(backIconView, "scrollX", scrollOffset, 0);
        final ObjectAnimator aniLayoutAnimator = sizeAnimator(aniLayout);
        final ObjectAnimator descAnimator1 = ObjectAnimator.ofFloat(descLayout, "a", 0, 1);
        descAnimator1.setDuration(1500);
        final ObjectAnimator descAnimator2 = ObjectAnimator.ofFloat(descLayout, "a", 1, 0);
        final ObjectAnimator descAnimator3 = ObjectAnimator.ofInt(descLayout, "scrollY", -descLayout.getHeight() / 2, 0);
        descAnimator3.setDuration(1500);
        final ObjectAnimator an4 = scaleAnimator(backIconView);
        an4.setDuration(4000);
        final AnimatorSet as = new AnimatorSet();
        as.playTogether(descAnimator1, descAnimator3);
        an4.start();
        as.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                final AnimatorSet as = new AnimatorSet();
                as.setDuration(2000);
                as.playTogether(backIconAnimator, aniLayoutAnimator, descAnimator2);
                as.start();
                as.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // windowLayout may already have left the window manager, for example
                        // through onDestroy, so it is removed only while it still has a parent.
                        if (windowLayout != null) {
                            if (windowLayout.getParent() != null) {
                                getWindow().getWindowManager().removeView(windowLayout);
                            }
                        }
                        // With layoutReady and firstLaunch reset, later onResume calls skip the
                        // overlay and reach loadTabBadges instead.
                        windowAttached = false;
                        layoutReady = false;
                        firstLaunch = false;
                        loadTabBadges();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        as.start();
    }

    /**
     * Pulses scaleX and scaleY from 1 up to 1.05 and back; the caller sets the duration.
     */
    private ObjectAnimator scaleAnimator(View view) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.05f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.05f, 1f);
        ObjectAnimator ani = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
        return ani;
    }

    /**
     * Animates properties w, h, l and t, which ObjectAnimator sets through setW, setH, setL and
     * setT by reflection. At 3x density (dpToPx(10) = 30) with screenWidth 1080, w goes from 1080
     * to 1050, h from the measured height to 789 (1050 / 1.33), l from 0 to 15, and t from 0 to
     * calcTopOffset(listIndex).
     */
    private ObjectAnimator sizeAnimator(View view) {
        int leftOffset = JApplication.getServiceManager().dpToPx(10f) / 2;
        int width = screenWidth - JApplication.getServiceManager().dpToPx(10f);
        int height = (int) (width / 1.33f);
        PropertyValuesHolder phvH1 = PropertyValuesHolder.ofInt("w", screenWidth, width);
        PropertyValuesHolder phvH2 = PropertyValuesHolder.ofInt("h", view.getMeasuredHeight(), height);
        PropertyValuesHolder phvH3 = PropertyValuesHolder.ofInt("l", 0, leftOffset);
        PropertyValuesHolder phvH4 = PropertyValuesHolder.ofInt("t", 0, calcTopOffset(mainData.data.listIndex));
        return ObjectAnimator.ofPropertyValuesHolder(view, phvH1, phvH2, phvH3, phvH4);
    }

    /**
     * Sums the heights above the target slot: status bar, action toolbar, a 38 dp bar, 1 px and a
     * 5 dp gap; listIndex 1 adds two more gaps and a banner whose height is its width divided by
     * 2.5. At 3x density with a 72 px status bar, a 168 px toolbar and screenWidth 1080, that is
     * 72 + 168 + 114 + 1 + 15 = 370, and 370 + 30 + 420 = 820 for listIndex 1.
     */
    private int calcTopOffset(int listIndex) {
        int y = getStatusBarHeight() + actionToolbar.getHeight();
        int toolBarHeight = JApplication.getServiceManager().dpToPx(38f);
        int normalOffset = JApplication.getServiceManager().dpToPx(5f);
        y += toolBarHeight + 1 + normalOffset;
        if (listIndex == 1) {
            int bannerHeight = (int) ((screenWidth - normalOffset * 2) / 2.5f);
            y += normalOffset * 2 + bannerHeight;
            Log.e(getPageName() + "main:banner:", bannerHeight + "");
            Log.e(getPageName() + ":top[1]:Y--", y + "");
        }
        return y;
    }

    /**
     * Registers a sync listener that turns developer replies into a status-bar notification,
     * enables audio feedback and feedback push, then fills the feedback user's contact map on a
     * worker thread. It runs again after login so that the uid and phone get attached.
     */
    private void initFeedback() {
        feedbackAgent = new FeedbackAgent(this);
        feedbackAgent.getDefaultConversation().sync(new SyncListener() {

            @Override
            public void onReceiveDevReply(List<Reply> replies) {
                // No replies means no notification; a single reply shows its text, and several
                // show only their count.
                if (replies.size() == 0) {
                    return;
                }
                String message = "";
                if (replies.size() == 1) {
                    message = replies.get(0).content;
                } else {
                    message = "有 " + replies.size() + "条反馈";
                }
                try {
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    Intent intent = new Intent(MainActivity.this, CustomActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The uptime-based request code keeps each PendingIntent distinct.
                    PendingIntent sender = PendingIntent.getActivity(MainActivity.this, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    int icon = getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0).applicationInfo.icon;
                    // The notification id is fixed at 0, so a newer reply notification replaces
                    // the previous one.
                    manager.notify(0, new NotificationCompat.Builder(MainActivity.this).setSmallIcon(icon).setContentTitle("有新的回复").setTicker("有新的回复").setContentText(message).setAutoCancel(true).setContentIntent(sender).build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSendUserReply(List<Reply> replies) {
            }
        });
        feedbackAgent.openAudioFeedback();
        feedbackAgent.openFeedbackPush();

        PushAgent.getInstance(this).enable();
        FeedbackPush.getInstance(this).init(false);
        new Thread(new Runnable() {
            public void run() {
                // Any existing user info and contact map are reused, and uid and phone are added
                // only for a logged-in user.
                UserInfo info = feedbackAgent.getUserInfo();
                if (info == null) {
                    info = new UserInfo();
                }
                Map<String, String> contact = info.getContact();
                if (contact == null) {
                    contact = new HashMap<String, String>();
                }
                if (userService.isLoggedIn()) {
                    String userId = userService.getCurrentUser().uId + "";
                    contact.put("uid", userId);
                    contact.put("电话", (userService.getCurrentUser().phone) + "");
                }
                info.setContact(contact);
                feedbackAgent.setUserInfo(info);
                feedbackAgent.updateUserInfo();
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The kw_mainsys_msg_center_menu item opens SearchActivity; every other item goes to the
        // base class.
        boolean ret = false;
        switch (item.getItemId()) {
            case R.id.kw_mainsys_msg_center_menu://消息中心
                Intent intent = new Intent(this, SearchActivity.class);
                JApplication.getServiceManager().startActivity(this, intent);
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public String getPageName() {
        return "MainActivity";
    }

    @Override
    public void initData() {
        setToolbarTitleWithIcon("靠我", getResources().getColor(R.color.white));
        setNavigationType(NewToolBarHelper.NavigationType.None);
    }

    /**
     * Builds the four tabs in a fixed order (home, brain trust, message, mine), so fixed indexes
     * such as tabs.get(3) in the consult dialog rely on it; it then selects the restored or
     * default tab.
     */
    private void initTabs() {
        tabs.clear();
        tabs.add(new HomeTab(this, mTabContainer, this));
        tabs.add(new BrainTrustTab(this, mTabContainer, this));
        tabs.add(new MsgTab(this, mTabContainer, this));
        tabs.add(new MineTab(this, mTabContainer, this));
        onClicked(tabs.get(selectedTabIndex));
    }

    private void checkAppUpdate() {
        // Activity duration tracking is turned off, so page timing comes only from the manual
        // onPageStart and onPageEnd calls in onResume and onPause.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        try {
            // The update path follows the UMENG_CHANNEL manifest meta-data: the BAIDU channel (any
            // case) uses BDAutoUpdateSDK and any other value uses OrderService.checkUpdate.
            // Missing meta-data skips the check, and an exception while reading it falls back to
            // the default path.
            Bundle metaData = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                String channel = metaData.getString("UMENG_CHANNEL");
                if (!TextUtils.isEmpty(channel) && "BAIDU".equalsIgnoreCase(channel)) {
                    startBaiduUpdate();
                } else {
                    startDefaultUpdate();
                }
            }
        } catch (Exception ex) {
            startDefaultUpdate();
        }
    }

    private void startDefaultUpdate() {
        OrderService orderService = JApplication.getServiceManager().getService(OrderService.class);
        orderService.checkUpdate(this, false);
    }

    /**
     * A package the SDK has already downloaded (non-empty install path) is installed directly;
     * otherwise an available update is downloaded and installed when the download completes. With
     * neither, nothing happens, and download failures are ignored.
     */
    private void startBaiduUpdate() {
        BDAutoUpdateSDK.cpUpdateCheck(this, new CPCheckUpdateCallback() {
            @Override
            public void onCheckUpdateCallback(AppUpdateInfo appUpdateInfo, AppUpdateInfoForInstall installInfo) {
                if (installInfo != null && !TextUtils.isEmpty(installInfo.getInstallPath())) {
                    BDAutoUpdateSDK.cpUpdateInstall(MainActivity.this.getApplicationContext(), installInfo.getInstallPath());
                } else {
                    if (appUpdateInfo != null) {
                        BDAutoUpdateSDK.cpUpdateDownload(MainActivity.this, appUpdateInfo, new CPUpdateDownloadCallback() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onPercent(int percent, long received, long total) {
                                Log.e("weibooooo", "the l:" + received + ", l1:" + total);
                            }

                            @Override
                            public void onDownloadComplete(String apkPath) {
                                //下载完成，安装
                                BDAutoUpdateSDK.cpUpdateInstall(MainActivity.this.getApplicationContext(), apkPath);
                            }

                            @Override
                            public void onFail(Throwable error, String message) {
                            }

                            @Override
                            public void onStop() {
                            }
                        });

                    }
                }
            }
        });

    }

    private void initPush() {
        PushManager.getInstance().initialize(this);
    }

    /**
     * The helper is created once and reused, and both the sync check and the contact write run on
     * a worker thread.
     */
    private void initContacts() {
        if (contactHelper == null) {
            contactHelper = new ContactsHelper();
        }
        new Thread(new Runnable() {
            public void run() {
                if (contactHelper.needsContactSync(MainActivity.this)) {
                    contactHelper.addContact(MainActivity.this);
                }
            }
        }).start();
    }

    /**
     * Runs on a worker thread. If ActivityObserver already reports a chat login, only the
     * post-login setup runs; otherwise the method logs in with the current user id and runs the
     * same setup on success. Failures are only logged and chat stays not ready, so the next
     * onCreate or login event tries again.
     */
    private void loginIm() {
        if (!ActivityObserver.getInstance().isLoggedIn()) {
            if (userService.isLoggedIn()) {
                final String userId = String.valueOf(userService.getCurrentUser().uId);
                EMChatManager.getInstance().login(userId, "hxin_" + userId, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        onImLoggedIn();
                        Logger.debug(getPageName(), "环信登录成功");
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        Logger.debug(getPageName(), "环信登录失败:" + message);
                    }
                });
            }
        } else {
            onImLoggedIn();
        }
    }

    /**
     * Loads groups and conversations and updates the chat nickname, logging a failure only, then
     * marks the chat SDK and the app as ready; setChatReady(true) keeps onCreate and the login
     * event from starting another login.
     */
    private void onImLoggedIn() {
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();
        boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(userService.getCurrentUser().nickName);
        if (!updatenick) {
            Log.e("LoginActivity", "updateView current user nick fail");
        }
        EMChat.getInstance().setAppInited();
        JApplication.getInstance().setChatReady(true);
    }

    /**
     * Fetches server counts for the logged-in user. On success it stores them under the four tab
     * tags, registers each tab in the app container, refreshes its badge and passes the selected
     * tab's count to that tab. A positive unprocessed reserve count shows a reminder dialog.
     * Nothing is requested when logged out, and failures are only logged.
     */
    private void loadNotificationCounts() {
        Callback<NotificationCountResponse> processOrdersCountCallback = new Callback<NotificationCountResponse>() {
            @Override
            public void success(NotificationCountResponse notificationCountResponse, Response response) {
                NotificationCount data = notificationCountResponse.data;
                badgeCounts.put("HomeSys", data.homeCount);
                badgeCounts.put("BrainTrustSys", data.braintrustCount);
                badgeCounts.put("MsgSys", data.msgCount);
                badgeCounts.put("MineSys", data.mineCount);
                // Badges refresh only for tabs whose tag matches one of the four keys stored
                // above.
                for (MainTab tab : tabs) {
                    getAppContainer().put(tab.getTag(), tab);
                    if (badgeCounts.get(tab.getTag()) != null) {
                        tab.refreshBadge(badgeCounts.get(tab.getTag()));
                    }
                    MainTab currentTab = tabs.get(selectedTabIndex);
                    if (currentTab != null) {
                        Integer count = badgeCounts.get(currentTab.getTag());
                        if (count != null)
                            currentTab.onCountChanged(count);
                    }
                }
                if (data.unProcessedReserveCount > 0) {
                    // A reminder that is already showing is kept rather than built again; the
                    // confirm button selects tabs.get(3) and opens the server order list, while
                    // cancel just dismisses it.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.show();
                    } else {
                        dialog = DialogUtil.createButtonDialog(
                                MainActivity.this, "咨询提醒",
                                "有用户向您付费咨询，是否立刻查看？",
                                new String[]{"取消", "确定"},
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
                                                onClicked(tabs.get(3));
                                                orderService.openServerOrderList(MainActivity.this);
                                            }
                                        },
                                });
                        dialog.show();
                    }
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.e(getPageName(), retrofitError.getMessage() + "");
            }
        };

        if (userService.isLoggedIn()) {
            ApiClient.getInstance().miscApi.getNotificationCount(String.valueOf(userService.getCurrentUser().uId), processOrdersCountCallback);
        }

    }

    /**
     * Runs only when PrefsHelper allows the comment notice, and waits 5000 ms before asking for
     * the count. A positive count posts a notification whose intent reopens MainActivity with a
     * Push extra tagged MineSys, which onNewIntent and onResume then route to the tab with that
     * tag. The notice date is saved only when a notification was shown.
     */
    private void checkUncommentOrders() {
        final Callback<UnCommentTopicReponse> callback = new Callback<UnCommentTopicReponse>() {
            @Override
            public void success(UnCommentTopicReponse unCommentTopicReponse, Response response) {
                unCommentCount = unCommentTopicReponse.re;
                if (unCommentCount > 0) {
                    final Intent intent = new Intent(MainActivity.this, MainActivity.class);
                    Push push = new Push();
                    push.tag = "MineSys";
                    push.target = UserConsultOrderListActivity.class.getName();
                    intent.putExtra("data", push);
                    // CLEAR_TOP removes any activities stacked above MainActivity when the
                    // notification is opened.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    NotificationHelper helper = new NotificationHelper();
                    helper.showNotification(MainActivity.this, "靠我提醒", "您有未完成订单需要评价，Ta在等待您的评价。", intent);
                    PrefsHelper.saveUmCommentNoticeDate(MainActivity.this);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
            }
        };
        if (PrefsHelper.shouldShowUmCommentNotice(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ApiClient.getInstance().topicApi.getUncommentTopics(userService.getCurrentUser().uId, callback);
                }
            }, 5000);
        }
    }

    /**
     * Single entry point for selecting a tab. The tab must be in tabs so that selectedTabIndex is
     * valid for refreshToolbar. Selection highlighting is applied on the UI thread, then the
     * fragment is switched, the title set, and the tab told it is selected and given its last
     * known count.
     */
    @Override
    public void onClicked(final MainTab tab) {
        selectedTabIndex = tabs.indexOf(tab);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateTabSelection(tab);
            }
        });
        switchFragment(tab);
        updateTitle(tab);
        tab.onSelected();
        Integer count = badgeCounts.get(tab.getTag());
        if (count != null)
            tab.onCountChanged(count);
    }

    private void updateTabSelection(MainTab tab) {
        for (MainTab mTab : tabs) {
            mTab.setSelected(mTab == tab);
        }
    }

    /**
     * Tabs without a fragment are not switched to. Every fragment the manager already holds is
     * hidden, then the chosen one is added under its tag the first time or shown on later
     * switches, so each tab's fragment is created once and kept.
     */
    private void switchFragment(MainTab tab) {
        if (tab.getFragment() == null)
            return;
        try {
            FragmentManager fManager = getSupportFragmentManager();
            FragmentTransaction fTransaction = fManager.beginTransaction();

            for (MainTab mTab : tabs) {
                if (fManager.findFragmentByTag(mTab.getTag()) != null) {
                    fTransaction.hide(mTab.getFragment());
                }
            }

            if (fManager.findFragmentByTag(tab.getTag()) == null) {
                fTransaction.add(R.id.mainsys_activity_main_content, tab.getFragment(), tab.getTag());
            } else {
                fTransaction.show(fManager.findFragmentByTag(tab.getTag()));
            }

            // commitAllowingStateLoss lets a switch that happens after onSaveInstanceState go
            // ahead instead of throwing; such a transaction may be lost on restore.
            fTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.printTrace(e);
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    /**
     * The home tab uses a fixed title string and other tabs use their own title resource; toolbar
     * actions are then refreshed for the selected index.
     */
    private void updateTitle(final MainTab tab) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tab instanceof HomeTab) {
                    setToolbarTitle(getResources().getString(R.string.kw_mainsys_homesys_title));
                } else {
                    setToolbarTitle(getResources().getString(tab.getTitleRes()));
                }

                refreshToolbar(selectedTabIndex);
            }
        });
    }

    /**
     * Acts only once the toolbar's right menu item exists; the right button is cleared on each
     * switch and the search action added back only for the home tab.
     */
    private void refreshToolbar(final int tabIndex) {
        if (rightMenuItem != null) {
            MainTab tab = tabs.get(tabIndex);
            hideRightButton();
            if (tab instanceof HomeTab) {
                addSearchAction();
            }
        }
    }

    private void addSearchAction() {
        setRightButton(R.drawable.abc_ic_search_api_material, new NewToolBarHelper.OnActionClickListener() {
            @Override
            public void onActionClick() {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                JApplication.getServiceManager().startActivity(MainActivity.this, intent);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate as the tab to select.
        outState.putInt("clickedPos", selectedTabIndex);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    /**
     * Offline: marks the first launch as handled, requests a refresh for later and opens
     * StartupActivity unless one was reported shown. Online, in order: a push extra is routed
     * (logged-in users only); after a routed push, badges are only reloaded; on first launch a
     * ready layout waits for contentLayout's next layout to set up the overlay, otherwise a
     * requested refresh reloads badges or StartupActivity opens; any later resume reloads badges.
     * Page tracking starts only on the online path.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!JApplication.getServiceManager().isNetworkConnected(activity)) {
            firstLaunch = false;
            refreshRequested = true;
            if (!startupShown) {
                JApplication.getServiceManager().startActivity(activity, new Intent(activity, StartupActivity.class));
            }
        } else {
            if (hasPushExtra()) {
                if (userService.isLoggedIn()) {
                    handleNotificationPush();
                }
            } else if (pendingPushTarget != null) {
                loadTabBadges();
            } else if (firstLaunch) {
                if (layoutReady) {
                    ViewTreeObserver vto = contentLayout.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            setupFloatingWindow();
                            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
                } else {
                    if (refreshRequested) {
                        loadTabBadges();
                    } else {
                        if (!startupShown) {
                            JApplication.getServiceManager().startActivity(activity, new Intent(activity, StartupActivity.class));
                        }
                    }
                }
            } else {
                loadTabBadges();
            }

            // umeng 统计
            MobclickAgent.onPageStart(getPageName());
            MobclickAgent.onResume(this);
        }
    }

    /**
     * Reloads the tab badges (unread counts), e.g. after a conversation is deleted.
     */
    public void updateUnreadCount() {
        loadTabBadges();
    }

    /**
     * Logged-out users get every badge cleared without a request; logged-in users get a fresh
     * count fetch.
     */
    private void loadTabBadges() {
        if (userService.isLoggedIn()) {
            loadNotificationCounts();
        } else {
            for (MainTab tab : tabs) {
                tab.clearBadge();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The overlay lives in the window manager, not in the activity's view tree, so it is
        // removed here if the animation has not already removed it.
        if (windowLayout != null) {
            if (windowLayout.getParent() != null) {
                getWindow().getWindowManager().removeView(windowLayout);
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The first back release shows a toast and a second one finishes the activity. The gap is
     * measured in whole seconds from the press that started the count, so a press 3.9 s later (3
     * after division) counts as the second, while 4 s or more resets the count to 1. Other keys go
     * to the base class.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressCount++;
            if (lastBackPressTime == 0) {
                lastBackPressTime = System.currentTimeMillis();
            } else {
                if ((System.currentTimeMillis() - lastBackPressTime) / 1000 > 3) {
                    lastBackPressTime = System.currentTimeMillis();
                    backPressCount = 1;
                }
            }
            if (backPressCount < 2) {
                showToast("再按一次退出靠我");
            } else {
                finish();
            }
            ret = true;
        } else {
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }

    /**
     * Selects the first tab whose tag equals the push tag, lets it handle the push and keeps the
     * returned action; the extra is then removed so later resumes do not route it again. A tag
     * that matches no tab selects nothing.
     */
    private void handleNotificationPush() {
        Push push = (Push) getIntent().getExtras().get("data");
        for (int i = 0; i < tabs.size(); i++) {
            if (push.tag.equals(tabs.get(i).getTag())) {
                onClicked(tabs.get(i));
                pendingPushTarget = tabs.get(i).handlePush(push);
                break;
            }
        }
        getIntent().removeExtra("data");
    }

    /**
     * True when the current intent, which onNewIntent replaces, carries a data extra.
     */
    private boolean hasPushExtra() {
        return getIntent().getExtras() != null && getIntent().getExtras().get("data") != null;
    }

    /**
     * Stored for the next setupFloatingWindow; an overlay already on screen is not updated.
     */
    public void onEventMainThread(MainActivity.BitmapEvent bitmapEvent) {
        shareBitmap = bitmapEvent.getBitmap();
    }

    /**
     * After a login check that passes, repeats onCreate's logged-in setup: feedback contact info,
     * push if not ready, and chat login on a worker thread if not ready.
     */
    public void onEventMainThread(LoginActivity.InputCheck checkResult) {
        if (checkResult.canProceed()) {
            initFeedback();
            if (!JApplication.getInstance().isPushReady()) {
                initPush();
            }
            if (!JApplication.getInstance().isChatReady()) {
                new Thread(new Runnable() {
                    public void run() {
                        loginIm();
                    }
                }).start();
            }
        }
    }

    /**
     * Matches the tab tag ignoring case and adds the event count to the tab's readCount or
     * totalUnread. It then refreshes the badge with that tab's last server count, or 0 when none
     * has arrived.
     */
    public void onEvent(UnreadEvent unreadEvent) {
        if (!TextUtils.isEmpty(unreadEvent.getTabTag())) {
            for (MainTab tab : tabs) {
                if (tab.getTag().equalsIgnoreCase(unreadEvent.getTabTag())) {
                    final int count = badgeCounts.get(tab.getTag()) != null ? badgeCounts.get(tab.getTag()) : 0;
                    if (unreadEvent.isRead()) {
                        tab.readCount += unreadEvent.getCount();
                    } else {
                        tab.totalUnread += unreadEvent.getCount();
                    }
                    tab.refreshBadge(count);
                    tab.onCountChanged(count);
                    break;
                }
            }
        }
    }

    /**
     * Only new-message events are handled, by passing the message to the conversation source's
     * handler; other chat events are ignored.
     */
    @Override
    public void onEvent(final EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: // 普通消息
            {
                final EMMessage data = (EMMessage) event.getData();

                ConversationItemSource.getInstance().getMessageHandler().onNewMessage(data);

                break;
            }
            default:
                break;
        }
    }

    public void onEvent(TextEvent textEvent) {
        if (!TextUtils.isEmpty(textEvent.getText())) {
        }
    }

    /**
     * getTabIndex must be 0 to 3; tabs.get throws for any other index.
     */
    public void onEvent(TabIndexEvent tabIndexEvent) {
        MainTab tab = tabs.get(tabIndexEvent.getTabIndex());
        if (tab != null) {
            onClicked(tab);
        }
    }

    /**
     * These three handlers only set the flags that onResume reads; nothing else is triggered here.
     */
    public void onEvent(LayoutReadyEvent layoutReadyEvent) {
        layoutReady = layoutReadyEvent.isLayoutReady();
    }

    public void onEvent(ResumeEvent resumeEvent) {
        refreshRequested = resumeEvent.isRefreshNeeded();
    }

    public void onEvent(final StartupEvent startupEvent) {
        startupShown = startupEvent.isStartupShown();
    }

    /**
     * The search action is added whenever the menu is built; refreshToolbar later removes it on
     * non-home tabs.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        addSearchAction();
        return true;
    }

    /**
     * The event types are interfaces, so any class implementing one can be posted on the bus;
     * MainActivity only reads their getters.
     */
    public interface TabIndexEvent {
        int getTabIndex();
    }

    public interface TextEvent {
        String getText();
    }

    public interface UnreadEvent {
        String getTabTag();

        int getCount();

        boolean isRead();
    }

    public interface LayoutReadyEvent {
        boolean isLayoutReady();
    }

    public interface ResumeEvent {
        boolean isRefreshNeeded();
    }

    public interface StartupEvent {
        boolean isStartupShown();
    }

    public interface BitmapEvent {
        Bitmap getBitmap();
    }

    /**
     * Reads the status bar dimension id by reflection from the internal android R$dimen class; if
     * that fails, it uses the top of the window's visible display frame instead.
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            result = statusBarHeight;
        }
        return result;
    }

    /**
     * Looks up the platform navigation_bar_height dimension by name and returns its pixel size.
     */
    private int getNavigationBarHeight() {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        //获取NavigationBar的高度
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Navi height:" + height);
        return height;
    }

    /**
     * Replacing the intent lets hasPushExtra and handleNotificationPush see the extras of a
     * notification that reopened this activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
