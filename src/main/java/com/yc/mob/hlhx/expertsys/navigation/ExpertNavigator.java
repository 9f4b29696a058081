/*
 * Implements ReserveService's screen-opening methods by building an explicit Intent for each
 * target activity and passing every argument as an extra under a fixed key. Each Intent is started
 * through the application service manager's startActivity, not through context.startActivity. The
 * extra keys used here are the contract with the target screens, so renaming one on either side
 * breaks that screen's input. The class holds no state, and its start and stop lifecycle hooks do
 * nothing.
 */
package com.yc.mob.hlhx.expertsys.navigation;

import android.content.Context;
import android.content.Intent;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.callsys.activity.ReserveConnectWaitingActivity;
import com.yc.mob.hlhx.common.bean.ExpertApplyWarning;
import com.yc.mob.hlhx.common.bean.ReserveCreateData;
import com.yc.mob.hlhx.common.http.bean.request.ReserveCreateRequest;
import com.yc.mob.hlhx.common.http.bean.response.ReservePreparePayResponse;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.expertsys.activity.CallReserveActivity;
import com.yc.mob.hlhx.expertsys.activity.ClientUserSelectedTimeActivity;
import com.yc.mob.hlhx.expertsys.activity.ConsultFeeActivity;
import com.yc.mob.hlhx.expertsys.activity.ProRejectReserveActivity;
import com.yc.mob.hlhx.expertsys.activity.QualCertActivity;
import com.yc.mob.hlhx.expertsys.activity.QuestionDetailActivity;
import com.yc.mob.hlhx.expertsys.activity.RealNameAuthActivity;
import com.yc.mob.hlhx.expertsys.activity.ReservePayActivity;
import com.yc.mob.hlhx.expertsys.activity.SelectReserveTimeActivity;
import com.yc.mob.hlhx.expertsys.activity.TopicSettingActivity;
import com.yc.mob.hlhx.expertsys.activity.UserIntroActivity;
import com.yc.mob.hlhx.expertsys.activity.UserReserveConsultDetailActivity;
import com.yc.mob.hlhx.expertsys.activity.UserReserveServerDetailActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.h5sys.activity.WebViewActivity;

import java.util.ArrayList;

/**
 * 预约服务
 */
public class ExpertNavigator extends ReserveService {

    @Override
    public void openConsultFee(Context context) {
        // The fee screen gets no extras.
        Intent intent = new Intent(context, ConsultFeeActivity.class);
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openUserIntro(Context context,ExpertApplyWarning value) {
        Intent intent = new Intent(context, UserIntroActivity.class);
        // The warning is attached under "applyWarning" only when non-null, so UserIntroActivity
        // must handle its absence.
        if (value != null){
            intent.putExtra("applyWarning", value);
        }
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openRealNameAuth(Context context,ExpertApplyWarning value) {
        Intent intent = new Intent(context, RealNameAuthActivity.class);
        // Uses the same optional "applyWarning" extra as openUserIntro, here for the real-name
        // authentication screen.
        if (value != null){
            intent.putExtra("applyWarning", value);
        }
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openQualCert(Context context, ExpertApplyWarning value) {
        Intent intent = new Intent(context, QualCertActivity.class);
        // Also optional, with the same "applyWarning" key, for the qualification certificate
        // screen.
        if (value != null){
            intent.putExtra("applyWarning", value);
        }
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openIntroExample(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The example page is shown in the generic WebViewActivity, and both the title and the URL
        // come from string resources.
        intent.putExtra("title",context.getResources().getString(R.string.expertsys_expert_personalintr));
        intent.putExtra("url",context.getResources().getString(R.string.userinfo_viewexample));
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openTopicSetting(Context context, ExpertApplyWarning value) {
        Intent intent = new Intent(context, TopicSettingActivity.class);
        // Also optional, with the same "applyWarning" key, for the topic setting screen.
        if (value != null){
            intent.putExtra("applyWarning", value);
        }
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openCallReserve(Context context, long uid) {
        Intent intent = new Intent(context, CallReserveActivity.class);
        // The uid is stored as a long under "pro_uid", so the target must read it with a long
        // getter.
        intent.putExtra("pro_uid", uid);
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openSelectReserveTime(Context mContext, ReserveCreateData data) {
        Intent intent = new Intent(mContext, SelectReserveTimeActivity.class);
        // ReserveCreateData goes into the extras as an object, so it must be Serializable or
        // Parcelable for putExtra to accept it.
        intent.putExtra("reserve_creation", data);
        JApplication.getServiceManager().startActivity(mContext, intent);
    }

    @Override
    public void openReserveConsultDetail(Context mContext, String rsId) {
        Intent intent = new Intent(mContext, UserReserveConsultDetailActivity.class);
        // The consult detail and server detail screens both receive the reservation id under the
        // same "rs_id" key.
        intent.putExtra("rs_id",rsId);
        JApplication.getServiceManager().startActivity(mContext, intent);
    }

    @Override
    public void openReserveServerDetail(Context mContext, String rsId) {
        Intent intent = new Intent(mContext, UserReserveServerDetailActivity.class);
        intent.putExtra("rs_id",rsId);
        JApplication.getServiceManager().startActivity(mContext, intent);
    }

    @Override
    public void openSelectedTimes(Context mContext,ArrayList<String> data) {
        Intent intent = new Intent(mContext, ClientUserSelectedTimeActivity.class);
        // The key is spelled "applyed_time", and the target must read it with exactly that
        // spelling.
        intent.putStringArrayListExtra("applyed_time", data);
        JApplication.getServiceManager().startActivity(mContext, intent);
    }

    @Override
    public void openSelectedTimes(Context mContext,ArrayList<String> data, String tagText) {
        // This is the same screen and list key as openSelectedTimes, with "start_date" added. The
        // target must therefore treat "start_date" as optional.
        Intent intent = new Intent(mContext, ClientUserSelectedTimeActivity.class);
        intent.putStringArrayListExtra("applyed_time", data);
        // A null tagText still stores the "start_date" key, but with a null value.
        intent.putExtra("start_date", tagText);
        JApplication.getServiceManager().startActivity(mContext, intent);
    }

    @Override
    public void openQuestionDetail(Context context, String question) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        // The question is passed as a plain string under "question".
        intent.putExtra("question",question);
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openRejectReserve(Context context, String rsId,String info4,String info5) {
        Intent intent = new Intent(context, ProRejectReserveActivity.class);
        intent.putExtra("rs_id",rsId);
        // info4 and info5 are passed through unchanged under keys of the same names.
        intent.putExtra("info4",info4);
        intent.putExtra("info5",info5);
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openReserveConnectWaiting(Context context) {
        Intent intent = new Intent(context, ReserveConnectWaitingActivity.class);
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openReservePay(Context context, ReservePreparePayResponse data, ReserveCreateRequest creationRequest) {
        Intent intent = new Intent(context, ReservePayActivity.class);
        // The prepare-pay response and the original creation request travel together, under "data"
        // and "request_data".
        intent.putExtra("data",  data);
        intent.putExtra("request_data", creationRequest);
        JApplication.getServiceManager().startActivity(context, intent);
    }

    @Override
    public void openUpdateInfoPage(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", context.getResources().getString(R.string.minesys_mine_update_info));
        // Here the URL is built in code (page host from hlhx.web.host), while the title still comes from resources.
        intent.putExtra("url", System.getProperty("hlhx.web.host", "http://m.portal.example") + "/h5/static.html#/alert");
        JApplication.getServiceManager().startActivity(context, intent);
    }

    /**
     * An empty lifecycle hook required by ReserveService; this class holds no resources to set up.
     */
    @Override
    public void start() {

    }

    /**
     * Also empty, since start acquires nothing that would need releasing.
     */
    @Override
    public void stop() {

    }
}
