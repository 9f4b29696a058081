/*
 * Boots app-wide infrastructure and holds process-wide state. onCreate first publishes itself as
 * the static instance. It then builds a ServiceManager and registers one implementation per
 * service interface, initializes the chat helper, configures the global ImageLoader with a disk
 * cache and starts feedback push. Contacts, username, token and logout are delegated to the
 * ActivityObserver. The other accessors keep plain in-memory values that other screens read and
 * write: readiness flags, the open reservation, a string map and the main-pro response. Both
 * statics are assigned only in onCreate, so getInstance and getServiceManager return null before
 * it runs.
 */
package com.yc.mob.hlhx.framework.core;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.fb.push.FeedbackPush;
import com.yc.mob.hlhx.callsys.navigation.CallNavigator;
import com.yc.mob.hlhx.common.http.bean.response.MainProResponse;
import com.yc.mob.hlhx.common.service.CallbackDispatcher;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.NotificationService;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.service.PayService;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.service.SettingService;
import com.yc.mob.hlhx.common.service.TipService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.service.WebViewService;
import com.yc.mob.hlhx.common.service.impl.CallbackDispatcherImpl;
import com.yc.mob.hlhx.expertsys.navigation.ExpertNavigator;
import com.yc.mob.hlhx.framework.registry.ServiceEntry;
import com.yc.mob.hlhx.h5sys.service.WebViewRouter;
import com.yc.mob.hlhx.homesys.expert.ExpertRouter;
import com.yc.mob.hlhx.imsys.chatuidemo.ActivityObserver;
import com.yc.mob.hlhx.imsys.chatuidemo.domain.User;
import com.yc.mob.hlhx.imsys.service.PayServiceImpl;
import com.yc.mob.hlhx.minesys.navigation.MineNavigator;
import com.yc.mob.hlhx.momentsys.fragment.service.DynamicNavigator;
import com.yc.mob.hlhx.photosys.launcher.ImageViewLauncher;
import com.yc.mob.hlhx.usersys.session.UserServiceImpl;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class JApplication extends MultiDexApplication {
    private static JApplication instance;
    private static ServiceManager serviceManager;

    /**
     * Chat session holder that the contact, username, token and logout methods below delegate to;
     * it is initialized in onCreate with the application context.
     */
    private ActivityObserver chatHelper = new ActivityObserver();
    private Map<String, String> extras = new HashMap<>();

    private Map<String, String> stringMap;
    private MainProResponse mainPro;

    public static String defaultText = "";

    private boolean reserveDetailOpen;
    private String openReserveId;
    /**
     * Readiness flags written and read through the setters and getters below; pushReady and
     * chatReady start false by field default, the same as dataReady's explicit initializer.
     */
    private boolean pushReady;
    private boolean chatReady;
    private boolean dataReady = false;

    public static JApplication getInstance() {
        return instance;
    }

    public static ServiceManager getServiceManager() {
        return serviceManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so any later step in this method that reaches getInstance gets this
        // object rather than null.
        instance = this;

        // Built with the application context so the manager holds no reference to a shorter-lived
        // context.
        serviceManager = new ServiceManager(this.getApplicationContext());
        serviceManager.setDebugMode(true);
        // Each entry pairs a service interface class with the object registered for it; all ten
        // registrations happen here, before any activity starts.
        serviceManager.addService(ServiceEntry.create(CallbackDispatcher.class, new CallbackDispatcherImpl()));
        serviceManager.addService(ServiceEntry.create(UserService.class, new UserServiceImpl()));
        serviceManager.addService(ServiceEntry.create(WebViewService.class, new WebViewRouter()));
        serviceManager.addService(ServiceEntry.create(ExpertWarningService.class, new ExpertRouter()));
        serviceManager.addService(ServiceEntry.create(OrderService.class, new MineNavigator()));
        serviceManager.addService(ServiceEntry.create(NotificationService.class, new CallNavigator()));
        serviceManager.addService(ServiceEntry.create(ReserveService.class, new ExpertNavigator()));
        serviceManager.addService(ServiceEntry.create(PayService.class, new PayServiceImpl()));
        serviceManager.addService(ServiceEntry.create(TipService.class, new ImageViewLauncher()));
        serviceManager.addService(ServiceEntry.create(SettingService.class, new DynamicNavigator()));

        // The delegating methods below go through this helper, so it is set up before the rest of
        // startup.
        chatHelper.init(getApplicationContext());

        initImageLoader();

        // 初始化推送
        FeedbackPush.getInstance(this).init(false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing in attachBaseContext runs before onCreate, so classes in secondary dex files
        // can load during the rest of startup.
        MultiDex.install(this);
    }

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, used both as the builder's disk cache size and as the
     * LruDiskCache limit.
     */
    private static final int CONFIG_CACHE_SIZE = 50 * 1024 * 1024;

    /**
     * Configures the global ImageLoader singleton: three worker threads below normal priority, one
     * decoded size per image in memory, hash-named files in a 50 MiB disk cache, and newest
     * requests first.
     */
    private void initImageLoader() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);

        config.threadPoolSize(3);
        // Thread.NORM_PRIORITY is 5, so loader threads run at priority 3.
        config.threadPriority(Thread.NORM_PRIORITY - 2); //Priority设置线程的优先级
        // Keeps only one decoded size per image URI in the memory cache instead of one entry per
        // requested size.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
        config.diskCacheSize(CONFIG_CACHE_SIZE);
        try {
            // The LruDiskCache constructor declares IOException; if it throws, the explicit cache
            // stays unset and the catch below applies.
            config.diskCache(new LruDiskCache(getDiskCacheDir(), new HashCodeFileNameGenerator(), CONFIG_CACHE_SIZE));
        } catch (IOException e) {
            // Without an explicit cache the builder creates its default one from the size and name
            // generator set above.
        }
        // LIFO processes the most recently queued display task first, so images just scrolled into
        // view load before older queued ones.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);

        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Prefers the app's external cache directory when external storage is mounted and falls back
     * to the internal cache directory otherwise.
     */
    public File getDiskCacheDir() {
        File cacheDir = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage reports mounted, so this check
        // covers both the unmounted and the null case.
        if (cacheDir == null) {
            cacheDir = getCacheDir();
        }

        return cacheDir;
    }

    public Map<String, User> getContacts() {
        return chatHelper.getContacts();
    }

    public void setContacts(Map<String, User> contacts) {
        chatHelper.setContacts(contacts);
    }

    public String getUsername() {
        return chatHelper.getUsername();
    }

    public void setUsername(String username) {
        chatHelper.setUsername(username);
    }

    public String getToken() {
        return chatHelper.getToken();
    }

    public void setToken(String token) {
        chatHelper.setToken(token);
    }

    public void logout(EMCallBack emCallBack) {
        chatHelper.logout(emCallBack);
    }

    /**
     * The map is stored and returned by reference, not copied, so all callers share the same
     * instance.
     */
    public Map<String, String> getStringMap() {
        return stringMap;
    }

    public void setStringMap(Map<String, String> map) {
        this.stringMap = map;
    }

    public MainProResponse getMainPro() {
        return mainPro;
    }

    public void setMainPro(MainProResponse mainPro) {
        this.mainPro = mainPro;
    }

    /**
     * Sets the flag and the id together so they stay in step; openReserveId changes only through this
     * call.
     */
    public void setReserveDetailOpen(boolean isReserveDetailOpen, String openReserveId) {
        this.reserveDetailOpen = isReserveDetailOpen;
        this.openReserveId = openReserveId;
    }

    public boolean isReserveDetailOpen() {
        return reserveDetailOpen;
    }

    public String getOpenReserveId() {
        return openReserveId;
    }

    public void setPushReady(boolean ready) {
        this.pushReady = ready;
    }

    public boolean isPushReady() {
        return pushReady;
    }

    public void setChatReady(boolean ready) {
        this.chatReady = ready;
    }

    public boolean isChatReady() {
        return chatReady;
    }

    public void setDataReady(boolean ready) {
        this.dataReady = ready;
    }

    public boolean isDataReady() {
        return dataReady;
    }
}
