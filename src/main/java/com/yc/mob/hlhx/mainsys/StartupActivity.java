/*
 * Shows the launch splash screen and leaves only once a minimum display time has passed and the
 * home promotion request has finished. A one-second delayed task computes the remaining time and
 * posts timeUpTask, which sets timeUp; the main-promotion callbacks set dataLoaded. A background
 * thread polls both volatile flags every 50 ms and messages the main-thread handler, which
 * redirects through LaunchRedirector and finishes. A cached splash image, if its file exists,
 * replaces the default layout and opens its link on tap, while another thread requests the current
 * splash record and caches its image for the next launch.
 */
package com.yc.mob.hlhx.mainsys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Splash;
import com.yc.mob.hlhx.common.http.bean.response.DictResponse;
import com.yc.mob.hlhx.common.http.bean.response.MainProResponse;
import com.yc.mob.hlhx.common.http.bean.response.SplashResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.service.WebViewService;
import com.yc.mob.hlhx.common.util.ActivityDelegate;
import com.yc.mob.hlhx.common.util.BitmapLoader;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.LaunchRedirector;
import com.yc.mob.hlhx.common.util.PrefsHelper;
import com.yc.mob.hlhx.common.util.SplashCacheDir;
import com.yc.mob.hlhx.common.widget.IndexedLabel;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JFragmentActivity;
import com.yc.mob.hlhx.photosys.image.BitmapUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Calendar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StartupActivity extends JFragmentActivity {

    @InjectView(R.id.startup_bottom_layout)
    LinearLayout mBottomLayout;
    @InjectView(R.id.startup_img)
    ImageView mStartImgView;
    @InjectView(R.id.copyright)
    TextView mCopyRight;
    /**
     * startTime is taken in onCreate; elapsedTime is computed in scheduleTimeUp.
     */
    private long startTime;
    private long elapsedTime;
    /**
     * The 2000 here is overwritten in onCreate before any read: 3000 by default, or the cached
     * splash's duration in seconds times 1000.
     */
    private long splashDuration = 2000;
    private WebViewService webViewService = JApplication.getServiceManager().getService(WebViewService.class);
    private ExpertWarningService pushService = JApplication.getServiceManager().getService(ExpertWarningService.class);
    private UserService loginService= JApplication.getServiceManager().getService(UserService.class);
    /**
     * The polling thread; finish interrupts it and sets the field to null.
     */
    private Thread splashThread;
    private ActivityDelegate imageHelper;

    public void onCreate(Bundle savedInstanceState) {
        toolbarLayoutId = R.layout.kw_mainsys_activity_startup;
        hasBackButton = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_mainsys_activity_startup);
        ButterKnife.inject(this);
        imageHelper = new ActivityDelegate(this);
        Splash start = PrefsHelper.getSplash(this);
        // Example: an available cached splash with duration 5 gives 5000 ms; a missing or
        // unavailable one keeps 3000.
        splashDuration = 3000;
        if (start != null) {
            if (start.avaliable()) {
                splashDuration = start.duration * 1000;
            }
        }
        startTime = System.currentTimeMillis();
        mCopyRight.setText(getResources().getString(R.string.app_copyright, Calendar.getInstance().get(Calendar.YEAR)));
        // time up in 1000 ms
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second after onCreate. scheduleTimeUp then waits only for whatever part
                // of splashDuration remains.
                scheduleTimeUp();
            }
        }, 1000);
        // Both requests start at once, but only the main-promotion outcome sets dataLoaded, so the
        // dictionaries may arrive after this screen has closed.
        loadDicts();
        loadMainPro();
        // start thread to wait for data loaded and time up
        startWaitThread();
        if (start != null && start.avaliable()) {
            // The image path is the splash cache directory plus the file name taken from the saved
            // pic path. Without that file the default layout stays as it is.
            File rsfile = new File(new SplashCacheDir().getSplashDir() + "/" + imageHelper.getFileNameFromPath(start.pic));
            if (rsfile.exists()) {
                //如果图片存在，则隐藏leo图和版权字段
                try {
                    mBottomLayout.setVisibility(View.GONE);
                    // Turns the image view full screen: zero margins, match parent both ways and
                    // center crop, decoded scaled to the screen width.
                    LinearLayout.LayoutParams startImgParams = (LinearLayout.LayoutParams) mStartImgView.getLayoutParams();
                    startImgParams.topMargin = 0;
                    startImgParams.bottomMargin = 0;
                    startImgParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    startImgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mStartImgView.setLayoutParams(startImgParams);
                    mStartImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mStartImgView.setImageBitmap(BitmapUtil.decodeScaledBitmap(rsfile.getAbsolutePath(), JApplication.getServiceManager().getScreenWidth()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // If any step fails, onCreate returns here, so the tap listener and the splash
                    // refresh request below are skipped for this launch.
                    return;
                }
                mStartImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens the cached splash's url through openUrl.
                        openUrl(start.url);
                    }
                });
            }
        } else {
            // With no usable cached splash, the saved record is cleared and every cached image
            // file is deleted.
            PrefsHelper.clearSplash(this);
            clearCache();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The splash request is issued from a new thread; its failure is ignored and
                // leaves any saved splash as it is.
                ApiClient.getInstance().splashApi.getSplash(new Callback<SplashResponse>() {
                    @Override
                    public void success(SplashResponse splashResponse, Response response) {
                        handleSplash(splashResponse, response);
                    }

                    public void handleSplash(final SplashResponse splashResponse, Response response) {
                        if (splashResponse == null)
                            return;
                        // With no record in the response, the saved splash stays unchanged.
                        if (splashResponse.re == null) {
                            return;
                        }
                        File rsfile = new File(new SplashCacheDir().getSplashDir() + "/" + imageHelper.getFileNameFromPath(splashResponse.re.pic));
                        // For a new image, the old record and files are cleared first, so a failed
                        // download leaves no splash for the next launch rather than the previous
                        // one.
                        if (!rsfile.exists()) {
                            PrefsHelper.clearSplash(StartupActivity.this);
                            clearCache();
                            // Example: on a 1080 by 1920 screen the URL becomes the pic URL
                            // followed by "?imageView2/2/h/1920/w/1080".
                            String url = splashResponse.re.pic + "?imageView2/2/h/" + JApplication.getServiceManager().getScreenHeight() + "/w/" + JApplication.getServiceManager().getScreenWidth();
                            // download splash image data
                            imageHelper.downloadBitmap(url, new BitmapLoader.LoadCallback() {
                                @Override
                                public void onSuccess() {
                                    // The record is saved only after the download succeeds, so a
                                    // saved splash normally has its image file.
                                    PrefsHelper.saveSplash(StartupActivity.this, splashResponse.re);
                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                        } else {
                            // The image is already cached, so saving just refreshes the record's
                            // other values, such as url or duration, without downloading again.
                            PrefsHelper.saveSplash(StartupActivity.this, splashResponse.re);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }


                });
            }
        }).start();
    }

    private void openUrl(String url) {
        // A blank url does nothing, and the splash keeps waiting for the normal time-up exit.
        if (!CommonUtils.isBlank(url)) {
            // Tells MainActivity the layout is not ready, then cancels timeUpTask so timeUp is not
            // set later. The default page is opened first, so the requested page opens on top of
            // it.
            EventBus.getDefault().post(new MainActivity.LayoutReadyEvent() {
                @Override
                public boolean isLayoutReady() {
                    return false;
                }
            });

            // cancel the pending event
            handler.removeCallbacks(timeUpTask);
            // 关闭此页后默认打开首页
            new LaunchRedirector().redirect(this);

            //open new url
            if (url.startsWith("kaowo")) {
                // URLs with that prefix go to whichever activity handles them through ACTION_VIEW;
                // every other url opens in the in-app web view.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                WebViewService.WebViewRequest request = new WebViewService.WebViewRequest();
                request.url = url;
                webViewService.openUrl(this, request);
            }

            // close this page
            finish();
        }
    }

    //清空文件夹下的文件
    private void clearCache() {
        // listFiles returns null when the directory is missing, so nothing is deleted then.
        // Non-empty subdirectories are not removed by delete.
        File cacheDir = new File(new SplashCacheDir().getSplashDir());
        if (cacheDir.listFiles() != null) {
            File[] files = cacheDir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

    @Override
    public String getPageName() {
        return "startup";
    }

    @Override
    public IndexedLabel getTitleInfo() {
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // From API 19 on, each time the window gains focus the navigation bar is hidden again in
        // sticky immersive mode, because the system can clear these flags.
        if (Build.VERSION.SDK_INT >= 19) {
            if (hasFocus) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }


    /**
     * Written by the main thread and network callbacks and read by the polling thread; volatile
     * makes each write visible to the poller.
     */
    volatile boolean timeUp = false;
    volatile boolean dataLoaded = false;
    volatile boolean running = true;

    private void scheduleTimeUp() {
        // Example: with a 3000 ms duration and 1000 ms already elapsed, timeUpTask is posted after
        // 2000 ms; past the duration the delay is 0.
        elapsedTime = System.currentTimeMillis() - startTime;
        long delayTime = 0;
        if (elapsedTime < splashDuration) {
            delayTime = splashDuration - elapsedTime;
        }
        handler.postDelayed(timeUpTask, delayTime);
    }

    /**
     * Created along with the activity on the main thread, so handleMessage runs there. Message 0,
     * the only one handled, redirects to the next screen and closes this one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    new LaunchRedirector().redirect(StartupActivity.this);
                    finish();
                    break;
                }
            }
        }
    };

    private Runnable timeUpTask = new Runnable() {
        @Override
        public void run() {
            // Only sets the flag; leaving the screen is done through the polling thread.
            timeUp = true;
        }
    };

    private void loadDicts() {
        ApiClient.getInstance().miscApi.getDicts(new Callback<DictResponse>() {
            @Override
            public void success(DictResponse dictResponse, Response response) {
                handleDicts(dictResponse, response);
            }

            public void handleDicts(DictResponse dictResponse, Response response) {
                // Null dicts leave the application's existing string map as it is.
                if (dictResponse.dicts != null) {
                    JApplication.getInstance().setStringMap(dictResponse.dicts);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void loadMainPro() {
        ApiClient.getInstance().homeApi.getMainPros(new Callback<MainProResponse>() {
            @Override
            public void success(MainProResponse mainProResponse, Response response) {
                handleMainPro(mainProResponse, response);
            }

            public void handleMainPro(final MainProResponse mainProResponse, Response response) {
                // With data present, the response is stored and the splash waits for srcImg to
                // load, so MainActivity receives the bitmap before the splash ends.
                if (mainProResponse.data != null) {
                    JApplication.getInstance().setMainPro(mainProResponse);
                    ImageLoader.getInstance().loadImage(mainProResponse.data.srcImg, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // On success the flag lets the splash exit, and MainActivity is told
                            // the layout is ready and handed the loaded bitmap.
                            dataLoaded = true;
                            EventBus.getDefault().post(new MainActivity.LayoutReadyEvent() {
                                @Override
                                public boolean isLayoutReady() {
                                    return true;
                                }
                            });
                            EventBus.getDefault().post(new MainActivity.BitmapEvent() {
                                @Override
                                public Bitmap getBitmap() {
                                    return loadedImage;
                                }
                            });

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            // Each failure path still sets dataLoaded so the splash can exit, and
                            // then asks for a refresh through postSplashFailed.
                            dataLoaded = true;
                            postSplashFailed();
                        }
                    });
                } else {
                    dataLoaded = true;
                    postSplashFailed();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dataLoaded = true;
                postSplashFailed();
            }
        });
    }

    private void postSplashFailed() {
        // Posts a ResumeEvent whose isRefreshNeeded is true, asking subscribers to load the data
        // again.
        EventBus.getDefault().post(new MainActivity.ResumeEvent() {
            @Override
            public boolean isRefreshNeeded() {
                return true;
            }
        });
    }

    private void startWaitThread() {
        splashThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Once both flags are true, message 0 is sent and all three flags are cleared, so
                // it is sent only once and the loop ends after the next sleep.
                while (running) {
                    if (timeUp && dataLoaded) {
                        handler.sendEmptyMessage(0);
                        timeUp = false;
                        dataLoaded = false;
                        running = false;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        // An interrupt from finish ends the thread here.
                        return;
                    }
                }
            }
        });
        splashThread.start();
    }


    @Override
    public void onBackPressed() {
        // Back presses are ignored, so the splash cannot be dismissed this way.
        return;
    }

    @Override
    public void finish() {
        // May run from both openUrl and the handler. Each call posts the StartupEvent, and the
        // thread is interrupted only while the field is still set.
        super.finish();
        EventBus.getDefault().post(new MainActivity.StartupEvent() {
            @Override
            public boolean isStartupShown() {
                return true;
            }
        });
        try {
            if (splashThread != null) {
                splashThread.interrupt();
                splashThread = null;
            }
        } catch (Exception e) {
        }
    }
}
