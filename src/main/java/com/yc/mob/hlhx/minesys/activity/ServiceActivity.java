/*
 * Offers two ways to reach support: dialing the number stored in a string resource, or sending a
 * free consultation request for the signed-in user. The phone row displays the same resource that
 * callServicePhone dials. sendMsgToService creates its callback factory and pay service on the
 * first tap. It then sends the request through the misc API with a callback built from both.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.request.ConsultServiceRequest;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.PayService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.PayCallbackFactory;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.minesys.widget.CustomItem;

/**
 * 在线客服
 */
public class ServiceActivity extends BaseFragmentActivity {

    private PayCallbackFactory consultHelper;
    private PayService consultService;

    @InjectView(R.id.minesys_fragment_service_xiaozhushou)
    CustomItem mXiaozhushouItem;
    @InjectView(R.id.minesys_fragment_service_phone)
    CustomItem mPhoneItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_minesys_activity_service);
        // Uses the same resource as the dial intent, so changing the number in one place updates
        // both the label and the call.
        mPhoneItem.setValue(getResources().getString(R.string.commonsys_phone_no));
    }

    @OnClick(R.id.minesys_fragment_service_phone)
    public void callServicePhone() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + getResources().getString(R.string.commonsys_phone_no)));
        startActivity(intent);
    }

    @OnClick(R.id.minesys_fragment_service_xiaozhushou)
    public void sendMsgToService() {
        if (consultHelper == null) {
            consultHelper = new PayCallbackFactory();
        }
        if (consultService == null) {
            consultService = JApplication.getServiceManager().getService(PayService.class);
        }
        // While loading is set, further taps send nothing. This prevents a second consultation
        // request from starting on top of the first.
        if (!loading) {
            startLoading();
            final UserService userService = JApplication.getServiceManager().getService(UserService.class);

            ConsultServiceRequest request = new ConsultServiceRequest();
            // Needs a current user. The request carries only that user's id as the client.
            request.client_u_id = userService.getCurrentUser().uId;
            ApiClient.getInstance().miscApi.createFreeAsk(request,consultHelper.createPayCallback(this, null, consultService));

        }
    }

    @Override
    public String getPageName() {
        return "service";
    }

    @Override
    public void initData() {
        setToolbarTitle(getResources().getString(R.string.minesys_activity_service));
    }
}
