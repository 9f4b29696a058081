/*
 * Lets an expert reject a reservation with a written reason. onCreate reads the reservation id and
 * an optional hint and description from extras, and builds the layout only when the id is present.
 * reject validates the text and sends a "reject" state change for that reservation. On success it
 * posts a reject event and an order status event after 500 ms, then finishes. textClicked appends
 * a tapped phrase to the reason and disables that phrase.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.request.RejectReserveStateRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.expertsys.view.ReserveEditWithNumShow;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.minesys.activity.UserOrderListActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/*
 * 拒单页面
 */
public class ProRejectReserveActivity extends BaseFragmentActivity {
    private String rsId;
    private String rejectHint;
    private String rejectDesc;
    @InjectView(R.id.expertsys_reserve_reject_content)
    ReserveEditWithNumShow mRejectReason;
    @InjectView(R.id.expertsys_reserve_reject_desc_content)
    TextView mRejectDescTv;
    UserService loginService = JApplication.getServiceManager().getService(UserService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rsId = getIntent().getExtras().getString("rs_id");
        rejectHint = getIntent().getExtras().getString("info4");
        rejectDesc = getIntent().getExtras().getString("info5");
        // Without rs_id there is no content view and ButterKnife is never injected, so the view
        // fields stay null.
        if (TextUtils.isEmpty(rsId)) {
            Log.d(getPageName(), "rs Id is null, no view render");
            return;
        }

        setContentView(R.layout.kw_expertsys_activity_reserve_reject);
        ButterKnife.inject(this);

        if (!TextUtils.isEmpty(rejectDesc)) {
            mRejectDescTv.setText(rejectDesc);
        }

        // The extra hint wins; otherwise a built-in hint asking for at least five characters is
        // used.
        if (!TextUtils.isEmpty(rejectHint)) {
            mRejectReason.setHint(rejectHint);
        } else {
            mRejectReason.setHint("对方急需您的帮助，若问题描述不清晰或时间不匹配可以让对方重新填写。（至少5个字）");
        }
    }

    @Override
    public String getPageName() {
        return "ProRejectReserveActivity";
    }

    @Override
    public void initData() {
        setToolbarTitle("填写不接受的理由");
    }

    @OnClick(R.id.expertsys_reserve_reject)
    public void reject() {
        final String content = mRejectReason.getContent();
        // The length check trims the text but the untrimmed text is sent: "  ab  " fails with a
        // trimmed length of 2.
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showShort("拒绝内容不能为空");
            return;
        } else if (content.trim().length() < 5) {
            ToastHelper.showShort("拒绝内容不能少于5个字");
            return;
        }

        RejectReserveStateRequest request = new RejectReserveStateRequest();
        request.reject_content = content;
        request.u_id = loginService.getCurrentUser().uId;
        request.rs_id = rsId;
        request.rs_sta = "reject";

        // After the success toast, the two events and finish all run 500 ms later. RejectEvent
        // carries the same reason text, and the order status map marks the order rejected.
        Callback<BaseResponse> callback = new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                ToastHelper.showShort("拒绝预约成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new UserReserveServerDetailActivity.RejectEvent() {
                            @Override
                            public String getRejectReason() {
                                return content;
                            }
                        });
                        EventBus.getDefault().post(new UserOrderListActivity.OrderStatusCallback() {
                            @Override
                            public Map<String, String> getStatusMap() {
                                Log.e(ProRejectReserveActivity.this.getPageName(), "receve the event bus callback");
                                Map<String, String> map = new HashMap<>();
                                map.put("bz_sta", "reject");
                                map.put("bz_sta_des", "已拒绝");
                                return map;
                            }
                        });
                        ProRejectReserveActivity.this.finish();
                    }
                }, 500);
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        };
        ApiClient.getInstance().reserveApi.editReserveState(request, callback);
    }

    /**
     * Appends the tapped view's text to the reason, focuses the input and toggles the keyboard. It
     * then restyles and disables that view so the same phrase cannot be appended twice.
     */
    public void textClicked(View view) {
        String content = mRejectReason.getContent();
        mRejectReason.setContent(content + ((TextView)view).getText().toString());
        mRejectReason.focusInput();
        toggleKeyboard(this);

        view.setBackgroundResource(R.drawable.kw_common_rounded_shape);
        // Converts 4 dp to pixels so the padding matches across screen densities.
        int padding = JApplication.getServiceManager().dpToPx(4.0F);
        view.setPadding(padding, padding, padding, padding);
        ((TextView)view).setTextColor(getResources().getColor(R.color.font_gray));
        view.setEnabled(false);
    }
}
