/*
 * A screen where the current user writes a text post and publishes it. The toolbar's release
 * button, attached in onCreateOptionsMenu, calls submitPost. submitPost rejects blank input with a
 * toast and otherwise sends a ReleasePostRequest from a new thread. On success the new post goes
 * to subscribers through EventBus as a BaseDynamicFrament.PostProvider and the screen closes; on
 * failure the server's message is toasted when the error body parses.
 */
package com.yc.mob.hlhx.momentsys.fragment.activity;

import android.os.Bundle;
import android.view.Menu;
import android.widget.EditText;

import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Post;
import com.yc.mob.hlhx.common.http.bean.request.ReleasePostRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.ReleasePostResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.NewToolBarHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.momentsys.fragment.fragment.BaseDynamicFrament;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReleaseDynamicActivity extends BaseFragmentActivity {
    /**
     * submitPost reads this view directly, so it must be bound before the release button can be
     * pressed.
     */
    @InjectView(R.id.kw_momentsys_activity_releasedynamic_input) EditText inputEditT;

    /**
     * Resolved once when the activity object is constructed; submitPost takes the current user's
     * id from it.
     */
    UserService userService = JApplication.getServiceManager().getService(UserService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_momentsys_activity_releasedynamic);
        activity = this;
    }

    @Override
    public String getPageName() {
        return "releasedynamic";
    }

    @Override
    public void initData() {
        setToolbarTitle(getResources().getString(R.string.momentsys_activity_releasedynamic));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The release action is attached when the menu is created, and returning true keeps that
        // menu shown.
        setRightButtonTitle(getResources().getString(R.string.release), new NewToolBarHelper.OnActionClickListener() {
            @Override
            public void onActionClick() {
                submitPost();
            }
        });

        return true;
    }

    private void submitPost(){
        // The text is read on the UI thread before the worker thread starts, so the view is never
        // touched from the background.
        final String content = inputEditT.getText().toString();
        if(!CommonUtils.isBlank(content)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ReleasePostRequest request = new ReleasePostRequest();
                    // The user id is cast to int for the request's u_id field.
                    request.u_id = (int)userService.getCurrentUser().uId;
                    request.content = content;
                    ApiClient.getInstance().socialApi.releasePost(request, new Callback<ReleasePostResponse>() {
                        @Override
                        public void success(final ReleasePostResponse response, Response response2) {
                            // Subscribers get a PostProvider rather than the Post itself and read
                            // response.po through getPost. FollowDynamicFragment's onEvent for
                            // this type does nothing.
                            EventBus.getDefault().post(new BaseDynamicFrament.PostProvider() {
                                @Override
                                public Post getPost() {
                                    return response.po;
                                }
                            });
                            // The screen closes only after a successful release, so the typed text
                            // stays on screen when the release fails.
                            ReleaseDynamicActivity.this.finish();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // getBodyAs parses the error body as a BaseResponse; when that yields
                            // null, no toast is shown.
                            BaseResponse baseResponse = (BaseResponse)error.getBodyAs(BaseResponse.class);
                            if (baseResponse != null) {
                                ToastHelper.showShort(baseResponse.msg);
                            }
                        }
                    });
                }
            }).start();
        }else{
            // Blank content never reaches the server.
            ToastHelper.showShort(getResources().getString(R.string.empty));
        }


    }
}
