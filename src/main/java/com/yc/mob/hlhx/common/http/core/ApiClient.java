/*
 * Builds one process-wide set of Retrofit service proxies that share a single OkHttp client,
 * cookie store, Gson converter and error handler. getInstance() builds the object on its first
 * call. The constructor configures the HTTP client and wraps it so that POST and PUT calls without
 * a body still go out. It then builds a RestAdapter whose interceptor puts a user agent on every
 * request, and creates one proxy per API interface into the public fields. Callers reach the
 * backend as ApiClient.getInstance().someApi.method(...), and clearCookies() empties the store
 * that all of those proxies read and fill.
 */
package com.yc.mob.hlhx.common.http.core;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.yc.mob.hlhx.common.http.api.AskApi;
import com.yc.mob.hlhx.common.http.api.CommentApi;
import com.yc.mob.hlhx.common.http.api.CouponApi;
import com.yc.mob.hlhx.common.http.api.HomeApi;
import com.yc.mob.hlhx.common.http.api.MiscApi;
import com.yc.mob.hlhx.common.http.api.NoticeApi;
import com.yc.mob.hlhx.common.http.api.OrderApi;
import com.yc.mob.hlhx.common.http.api.PaymentApi;
import com.yc.mob.hlhx.common.http.api.ProApi;
import com.yc.mob.hlhx.common.http.api.ReserveApi;
import com.yc.mob.hlhx.common.http.api.SearchApi;
import com.yc.mob.hlhx.common.http.api.SmsApi;
import com.yc.mob.hlhx.common.http.api.SocialApi;
import com.yc.mob.hlhx.common.http.api.SplashApi;
import com.yc.mob.hlhx.common.http.api.TagApi;
import com.yc.mob.hlhx.common.http.api.TipApi;
import com.yc.mob.hlhx.common.http.api.TopicApi;
import com.yc.mob.hlhx.common.http.api.UserApi;
import com.yc.mob.hlhx.common.util.DeviceInfo;
import com.yc.mob.hlhx.framework.core.JApplication;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

public class ApiClient {

    /**
     * The default host. The system property hlhx.endpoint, read when the instance is built (the
     * first getInstance()), points the client at another host.
     */
    private static final String ENDPOINT = "https://api.sample-app.example";
    /**
     * Created lazily by getInstance() and never replaced, so the endpoint, log level and cookie
     * store stay fixed for the life of the process.
     */
    private static ApiClient instance;

    /**
     * Each public API field is a proxy assigned once in the constructor; all of them go through
     * the same adapter, so they share endpoint, headers, cookies and error handling.
     */
    public  HomeApi homeApi;
    public  SocialApi socialApi;
    public  CommentApi commentApi;
    public  ProApi proApi;
    public  TopicApi topicApi;
    public  OrderApi orderApi;
    public  SmsApi smsApi;
    public  PaymentApi paymentApi;
    public  TagApi tagApi;
    public  SearchApi searchApi;
    public  AskApi askApi;
    public  TipApi   tipApi;
    public  NoticeApi  noticeApi;
    public  UserApi userApi;
    public  MiscApi miscApi;
    public CouponApi couponApi;
    public SplashApi splashApi;
    public ReserveApi reserveApi;

    /**
     * Dates in JSON are written in yyyy-MM-dd form, e.g. 2015-03-07, so any time of day in a Date
     * is dropped when a request body is serialized.
     */
    private Gson  gson;

    /**
     * The first call builds the client, and the constructor reads the context and flags of
     * JApplication.getInstance(), so the application object must already exist.
     */
    public static ApiClient getInstance() {
        if (instance == null) instance = new ApiClient();
        return instance;
    }

    /**
     * cookie存储器
     */
    private PersistentCookieStore cookieStore;

    /**
     * 清除Cookie
     */
    public void clearCookies() {
        // Every proxy shares this store through the CookieManager, so after this the next request
        // from any API goes out without the removed cookies.
        if (cookieStore != null) {
            cookieStore.removeAll();
        }
    }

    private ApiClient() {
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd")
                .create();
        OkHttpClient client = createHttpClient();
        // The store is built from the application context rather than an activity; ACCEPT_ALL
        // makes the CookieManager keep cookies from every response, not only from the origin host.
        cookieStore = new PersistentCookieStore(JApplication.getInstance().getApplicationContext());
        client.setCookieHandler(new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL));
        // Subclassing OkClient lets each request be rewritten just before OkHttp sends it; every
        // proxy's calls pass through this override.
        OkClient okClient = new OkClient(client) {
            @Override public Response execute(Request request) throws IOException {
                // OkHttp 2.7 refuses a POST or PUT without a body, and the calls that send only
                // query parameters have none: they send an empty one.
                if (request.getBody() == null
                        && ("POST".equals(request.getMethod()) || "PUT".equals(request.getMethod()))) {
                    request = new Request(request.getMethod(), request.getUrl(), request.getHeaders(),
                            new TypedByteArray("application/x-www-form-urlencoded", new byte[0]));
                }
                return super.execute(request);
            }
        };

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override public void intercept(RequestFacade requestFacade) {
                        // The interceptor runs once per request, so buildUserAgent() is recomputed
                        // and logged for every call rather than cached.
                        requestFacade.addHeader("user-agent", buildUserAgent());
                    }
                })
                .setClient(okClient)
                .setEndpoint(System.getProperty("hlhx.endpoint", ENDPOINT))
                .setErrorHandler(new ApiErrorHandler())
                .setConverter(new GsonConverter(gson))
                .build();

        // Full logging, which prints headers and bodies, is on only when the app is debuggable
        // (FLAG_DEBUGGABLE set); other builds log nothing.
        restAdapter.setLogLevel((JApplication.getInstance().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE);

        // A new API interface needs both a public field and a create() line here before callers
        // can reach it.
        userApi = restAdapter.create(UserApi.class);
        homeApi = restAdapter.create(HomeApi.class);
        socialApi =  restAdapter.create(SocialApi.class);
        commentApi = restAdapter.create(CommentApi.class);
        proApi = restAdapter.create(ProApi.class);
        topicApi = restAdapter.create(TopicApi.class);
        orderApi =  restAdapter.create(OrderApi.class);
        smsApi =  restAdapter.create(SmsApi.class);
        paymentApi = restAdapter.create(PaymentApi.class);
        tagApi = restAdapter.create(TagApi.class);
        searchApi = restAdapter.create(SearchApi.class);
        askApi = restAdapter.create(AskApi.class);
        tipApi = restAdapter.create(TipApi.class);
        noticeApi = restAdapter.create(NoticeApi.class);
        miscApi = restAdapter.create(MiscApi.class);
        couponApi = restAdapter.create(CouponApi.class);
        splashApi = restAdapter.create(SplashApi.class);
        reserveApi = restAdapter.create(ReserveApi.class);
    }

    /**
     * setFollowSslRedirects(true) lets redirects cross between HTTPS and HTTP; timeouts and other
     * settings stay at OkHttp defaults.
     */
    private OkHttpClient createHttpClient() {
        // uses the platform's default certificate and hostname verification
        OkHttpClient client = new OkHttpClient();
        client.setFollowSslRedirects(true);
        return client;
    }

    /**
     * Example: version name 2.1.0, model X1, OS 6.0 and SDK 23 give "sampleapp/2.1.0 (x1;
     * android:6.0; sdk:23;)" once lowercased.
     */
    private String buildUserAgent() {
        StringBuffer sb = new StringBuffer();
        sb.append("SampleApp");
        sb.append("/");
        sb.append(JApplication.getServiceManager().getVersionName());
        sb.append(" (");
        sb.append(DeviceInfo.getModel() + "; ");
        sb.append("android:" + DeviceInfo.getOsVersion() + "; Sdk:" + DeviceInfo.getSdkVersion() + ";");
        sb.append(")");

        String u = sb.toString().toLowerCase();
        // The log shows the original-case string, while the header gets the lowercased one.
        Log.d("User-Agent", sb.toString());
        return u;
    }

}
