/*
 * Lets the expert edit and save two consultation prices, one for phone and one for text. onCreate
 * fills both decimal-limited inputs from the cached current user and shows an optional tip from
 * the application's string map. The toolbar's Save button, added in onCreateOptionsMenu, runs
 * savePrices. savePrices checks that both fields are non-blank and sends them as u_price and
 * al_price. On success it writes the returned prices into the cached user and closes the screen
 * after a short delay.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.TextView;

import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.User;
import com.yc.mob.hlhx.common.http.bean.response.UpdatePriceResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.DecimalInputHelper;
import com.yc.mob.hlhx.common.util.NewToolBarHelper;
import com.yc.mob.hlhx.common.widget.DeletableEditText;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConsultFeeActivity extends BaseFragmentActivity {
    @InjectView(R.id.expertsys_topic_fee_amt)
    DeletableEditText mTopicFeeAmtText;
    @InjectView(R.id.expertsys_ask_fee_amt)
    DeletableEditText mAskFeeAmtText;
    @InjectView(R.id.expertsys_ask_fee_tip)
    TextView tipTv;
    UserService userService = JApplication.getServiceManager().getService(UserService.class);
    /**
     * One helper instance supplies the watcher and key listener for both inputs.
     */
    private DecimalInputHelper textLimiter = new DecimalInputHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_expertsys_consult_fee_activity);
        // Both inputs get the same watcher and key listener, so the same decimal input rules apply
        // to each.
        textLimiter.addDecimalLimitWatcher(mTopicFeeAmtText);
        textLimiter.setDecimalKeyListener(mTopicFeeAmtText);
        textLimiter.addDecimalLimitWatcher(mAskFeeAmtText);
        textLimiter.setDecimalKeyListener(mAskFeeAmtText);

        String topicFee = userService.getCurrentUser().price;
        mTopicFeeAmtText.setText(String.valueOf(topicFee));
        // The phone price field takes focus first, and the keyboard toggle is posted 300 ms later
        // on a new main-thread Handler.
        mTopicFeeAmtText.requestFocus();
        // 延迟一会弹出键盘
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                toggleKeyboard(ConsultFeeActivity.this);

            }
        }, 300);

        mAskFeeAmtText.setText(userService.getCurrentUser().askPrice);

        // The tip is set only when the string map exists; otherwise the tip view keeps its layout
        // text.
        if (JApplication.getInstance().getStringMap() != null) {
            tipTv.setText(JApplication.getInstance().getStringMap().get("price_extend_desc"));
        }
    }

    private void savePrices() {

        // 获取输入内容
        final String amt = mTopicFeeAmtText.getText().toString();
        final String askAmt = mAskFeeAmtText.getText().toString();

        // The map is filled only when both fields pass the checks below.
        Map<String, String> params = new HashMap<String, String>();
        // 判断金额是否为空
        if (CommonUtils.isBlank(amt)) {
            showToast("请输入电话咨询价格");
            mTopicFeeAmtText.requestFocus();
        } else if (CommonUtils.isBlank(askAmt)) {
            showToast("请输入图文咨询价格");
            mAskFeeAmtText.requestFocus();
        } else {

            params.put("u_price", amt);
            params.put("al_price", askAmt);


            Callback<UpdatePriceResponse> updatePriceCallBack = new Callback<UpdatePriceResponse>() {

                @Override
                public void success(UpdatePriceResponse updatePriceResponse, Response response) {
                    handleUpdatePrice(updatePriceResponse, response);
                }

                private void handleUpdatePrice(
                        UpdatePriceResponse updatePriceResponse, Response response) {

                    // The server's returned values, not the typed text, are written into the
                    // cached user and stored back through setCurrentUser.
                    User user = userService.getCurrentUser();
                    user.price = updatePriceResponse.result;
                    user.askPrice = updatePriceResponse.askPrice;
                    userService.setCurrentUser(user);

                    showToast("保存咨询价格成功");
                    // finish waits 300 ms after the success toast is shown.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            finish();
                        }
                    }, 300);

                }

                @Override
                public void failure(RetrofitError error) {

                }
            };
            ApiClient.getInstance().proApi.updatePriceByQuery(params, updatePriceCallBack);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking is paired between onPause and onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public String getPageName() {

        return "ConsultFee";
    }

    @Override
    public void initData() {

        setToolbarTitle("定价设置");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Save runs the validate-and-submit path in savePrices.
        setRightButtonTitle("保存", new NewToolBarHelper.OnActionClickListener() {
            @Override
            public void onActionClick() {
                savePrices();
            }
        });


        // Returning true keeps the options menu, and with it the Save action, displayed.
        return true;
    }
}
