package com.yc.mob.hlhx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.mob.hlhx.common.http.bean.request.CreateTopicRequest;
import com.yc.mob.hlhx.common.http.bean.response.CreateTopicResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.usersys.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import standin.backend.StandinServer;

/**
 * Base of the app's tests: the stand-in backend runs for each test, JApplication comes from the
 * manifest, and the process-wide singletons the app keeps are dropped after each test, as a new
 * process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String CLIENT_PHONE = "13800000000";
    public static final String EXPERT_PHONE = "13900000001";
    public static final String PASSWORD = "123456";

    protected StandinServer server;

    @Before
    public void startBackend() {
        server = StandinServer.start();
    }

    @After
    public void stopBackend() throws Exception {
        server.stop();
        resetSingletons();
    }

    protected JApplication app() {
        return (JApplication) RuntimeEnvironment.getApplication();
    }

    protected <T> T service(Class<T> key) {
        return (T) JApplication.getServiceManager().getService((Class) key);
    }

    /** Runs the main looper through about two seconds, letting background calls land in between. */
    protected void settle() {
        settle(2000);
    }

    /** Runs the main looper through the given milliseconds of app time, in steps of 100. */
    protected void settle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's own UserService, as LoginActivity does. */
    protected void signIn(String phone, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final String p = phone, w = password;
        Thread t = new Thread(new Runnable() {
            @Override public void run() {
                service(UserService.class).loginWithPassword(login, "test", p, w, null);
            }
        });
        t.start();
        t.join(10000);
        settle();
    }

    /** Clicks a view and lets the main looper run, so that the next click on a debounced view counts. */
    protected void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app asked to start last, or null. */
    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A backend call made as the given user, standing for what another screen or the other side did. */
    protected JsonObject as(String phone, String method, String path, String json) throws Exception {
        HttpClient http = HttpClient.newHttpClient();
        HttpResponse<String> login = http.send(HttpRequest.newBuilder(URI.create(server.baseUrl() + "/v1/user/login"))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(
                        "{\"username\":\"" + phone + "\",\"password\":\"" + PASSWORD + "\"}")).build(), HttpResponse.BodyHandlers.ofString());
        String sid = login.headers().firstValue("Set-Cookie").get().split(";")[0];
        HttpResponse<String> r = http.send(HttpRequest.newBuilder(URI.create(server.baseUrl() + path)).header("Cookie", sid)
                .header("Content-Type", "application/json").method(method, json == null ? HttpRequest.BodyPublishers.noBody()
                        : HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    /** The client asks the expert for a call (a topic); then the expert is signed in. */
    protected String topicForExpert() throws Exception {
        signIn(CLIENT_PHONE, PASSWORD);
        CreateTopicRequest r = new CreateTopicRequest();
        r.client_u_id = server.userId(CLIENT_PHONE);
        r.pro_u_id = server.userId(EXPERT_PHONE);
        r.tp_contents = "Tax question";
        r.pro_price = "3";
        ApiClient.getInstance().topicApi.createTopic(r, new Callback<CreateTopicResponse>() {
            @Override public void success(CreateTopicResponse o, Response response) { }
            @Override public void failure(RetrofitError error) { }
        });
        settle();
        signIn(EXPERT_PHONE, PASSWORD);
        return server.lastTopicId(server.userId(CLIENT_PHONE));
    }

    /** An app link, given the one screen whose filter takes it; fails when none or several do. */
    protected Intent resolve(Intent link) {
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(link, 0);
        org.junit.Assert.assertEquals(found.toString(), 1, found.size());
        return new Intent(link).setClassName(app(), found.get(0).activityInfo.name);
    }

    /** Builds the activity an intent names and takes it to resumed. */
    protected <A extends Activity> A open(Intent intent) throws Exception {
        Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
        A a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** Every text shown in a view tree, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Drops the process-wide singletons, so the next test starts as a new process would. */
    static void resetSingletons() throws Exception {
        String[] lazy = {
                "com.yc.mob.hlhx.common.http.core.ApiClient", "com.yc.mob.hlhx.framework.manager.impl.ServiceLocatorImpl",
                "com.yc.mob.hlhx.framework.manager.impl.DeviceInfoImpl", "com.yc.mob.hlhx.framework.manager.impl.AppInfo",
                "com.yc.mob.hlhx.imsys.chatuidemo.ActivityObserver", "com.yc.mob.hlhx.common.util.DatabaseManager",
                "com.yc.mob.hlhx.common.util.GetuiDbDataManager", "com.yc.mob.hlhx.minesys.util.TradeHelper",
                "com.yc.mob.hlhx.imsys.core.settings.SettingsManager", "com.yc.mob.hlhx.imsys.chatuidemo.utils.PrefsHelper",
                "com.yc.mob.hlhx.imsys.chatuidemo.adapter.AudioPlayer", "de.greenrobot.event.EventBus",
                "com.easemob.chat.EMChatManager", "com.easemob.chat.EMGroupManager",
        };
        for (String name : lazy) {
            for (Field f : Class.forName(name).getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()
                        && f.getType().isAssignableFrom(f.getDeclaringClass())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
        // ButterKnife takes one click per frame; a frame left pending by this test must not
        // hold back the next test's first click.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }
}
