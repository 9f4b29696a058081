/*
 * A SquareDynamicFragment that fetches posts through getFollowingPosts with the current cursor,
 * page number and page size, and ignores PostProvider events from EventBus.
 */
package com.yc.mob.hlhx.momentsys.fragment.fragment;

import com.yc.mob.hlhx.common.http.bean.request.BaseRequest;
import com.yc.mob.hlhx.common.http.core.ApiClient;

public class FollowDynamicFragment extends SquareDynamicFragment {

    @Override
    protected void sendRequest(BaseRequest request) {//重写该方法
        ApiClient.getInstance().socialApi.getFollowingPosts(request.getMap(), pageNumber, pageSize, callback);
    }

    @Override
    public void onEvent(PostProvider provider){

    }
}
