/*
 * Drives the first registration screen, where a phone number is checked, an SMS code is requested
 * and the entered code is verified before moving on. getValiCode stores the trimmed phone into
 * phoneNumber, asks the server whether the number can be used, and then sends the SMS on a worker
 * thread while the code button counts down. nextStep posts phoneNumber and valiCode for
 * verification, and on status 200 it opens FillRegisterInfoActivity with both values and finishes.
 * The text and checkbox handlers keep the Next button enabled only for an 11-character phone, a
 * 6-character code and a ticked agreement. The activity listens on EventBus between onCreate and
 * onDestroy so a CloseEvent can finish it.
 */
package com.yc.mob.hlhx.usersys.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.InputValidator;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.DeletableEditText;
import com.yc.mob.hlhx.common.widget.Titlebar;
import com.yc.mob.hlhx.common.widget.ValiCodeTextView;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterActivity extends BaseFragmentActivity {

    private Titlebar titlebar;

    @InjectView(R.id.kw_usersys_register_phoneNumber_det)
    DeletableEditText phoneNumberDet;

    @InjectView(R.id.kw_usersys_register_valiCode_det)
    DeletableEditText valiCodeDet;

    @InjectView(R.id.kw_usersys_register_getValiCode_tv)
    ValiCodeTextView getValiCodeTv;

    @InjectView(R.id.kw_usersys_register_next_btn)
    Button nextBtn;

    @InjectView(R.id.kw_usersys_register_agree_ckb)
    CheckBox agreeCkb;

    @InjectView(R.id.kw_usersys_register_protocol_tv)
    TextView protocolTv;

    /**
     * Written only by getValiCode and read later by nextStep and the login dialog, so it holds the
     * number from the last code request, not whatever the field shows now.
     */
    String phoneNumber = "";
    /**
     * Refreshed on every code edit and again in nextStep; agreeCheckChange reads this cached value
     * instead of the field.
     */
    String valiCode = "";

    OrderService orderService;

    public RegisterActivity() {
        // The service is looked up in the constructor, before onCreate runs; only gotoProtocolTv
        // uses it.
        orderService = JApplication.getServiceManager().getService(OrderService.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_usersys_activity_register);
        // The inherited activity field is the context used by the dialogs and intents below, so it
        // has to be set before any handler can run.
        activity = this;
        initLayout();
        // Registered here and unregistered in onDestroy, so CloseEvent is delivered only while
        // this activity is alive.
        EventBus.getDefault().register(this);
    }

    private void initLayout() {
        // Next starts disabled; only valiCodeTextChange and agreeCheckChange can turn it on.
        nextBtn.setEnabled(false);
    }

    @Override
    public String getPageName() {
        return "register";
    }

    @Override
    public void initData() {
        setToolbarTitle("\u6ce8\u518c");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers CloseEvent here by this method's name and parameter type; the activity
     * finishes only when shouldFinish returns true.
     */
    public void onEvent(CloseEvent event) {
        if (event.shouldFinish()) {
            this.finish();
        }
    }

    public static interface CloseEvent {
        boolean shouldFinish();
    }

    @OnClick(R.id.kw_usersys_register_getValiCode_tv)
    public void getValiCode() {
        // The countdown starts before the number is validated, so the invalid branch and each
        // failure path below must call cancelCountDown to stop it.
        getValiCodeTv.startCountDown();
        phoneNumber = phoneNumberDet.getText().toString().trim();
        // Only a number passing isDigits reaches the network; anything else stops the countdown
        // and shows a toast.
        if (InputValidator.isDigits(phoneNumber)) {
            new Thread() {
                @Override
                public void run() {
                    ApiClient.getInstance().userApi.checkPhone(phoneNumber, new Callback() {
                        @Override
                        public void success(Object o, Response response) {
                            handleSuccess((BaseResponse) o, response);
                        }

                        public void handleSuccess(BaseResponse baseResponse, Response response) {
                            // Status 4085 from checkPhone shows the server message, and the
                            // countdown stops only when the user confirms; any other status goes
                            // on to send the SMS.
                            switch (baseResponse.status) {
                                case 4085:
                                    RegisterActivity.this.createAlertDialog(activity, getResources().getString(R.string.prompt), baseResponse.msg, new String[]{getResources().getString(R.string.confirm)}, new DialogInterface.OnClickListener[]{
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (null != dialog) {
                                                        dialog.dismiss();
                                                    }
                                                    getValiCodeTv.cancelCountDown();
                                                }
                                            }

                                    }).show();
                                    break;
                                default:
                                    // sendSms returns its BaseResponse directly, so it runs on its
                                    // own thread and posts every view change back through
                                    // runOnUiThread.
                                    new Thread(new Runnable() {
                                        BaseResponse result;

                                        @Override
                                        public void run() {
                                            try {
                                                result = ApiClient.getInstance().smsApi.sendSms(phoneNumber);
                                                // A second 4085, this time from sendSms, stops the
                                                // countdown at once and shows the message; any other
                                                // status shows a toast and lets the countdown keep
                                                // running.
                                                if (result.status == 4085) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            getValiCodeTv.cancelCountDown();
                                                            showMessageDialog(result.msg);
                                                        }
                                                    });
                                                } else {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastHelper.showShort(getResources().getString(R.string.minesys_activity_updatepassword_hint06));
                                                        }
                                                    });
                                                }
                                            } catch (final Exception e) {
                                                // Any exception from sendSms only stops the
                                                // countdown, with no message shown to the user.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        getValiCodeTv.cancelCountDown();
                                                    }
                                                });
                                            }
                                        }
                                    }).start();
                                    break;
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            getValiCodeTv.cancelCountDown();
                            BaseResponse result = (BaseResponse) retrofitError.getBodyAs(BaseResponse.class);
                            // handleError falls back to the generic error toast when no
                            // BaseResponse could be read from the error body.
                            handleError(result);
                        }
                    });
                }
            }.start();
        } else {
            getValiCodeTv.cancelCountDown();
            ToastHelper.showShort(getResources().getString(R.string.usersys_activity_register_phonenumbererror));
        }
    }

    /**
     * This dialog has a single confirm button that dismisses it and cancels the countdown again;
     * at the one call site the countdown is already cancelled.
     */
    private void showMessageDialog(String message) {
        RegisterActivity.this.createAlertDialog(activity, getResources().getString(R.string.prompt), message, new String[]{getResources().getString(R.string.confirm)}, new DialogInterface.OnClickListener[]{
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                        getValiCodeTv.cancelCountDown();
                    }
                }

        }).show();
    }

    @OnClick(R.id.kw_usersys_register_next_btn)
    public void nextStep() {
        // The code is read again here, but the phone is not. For example, if a code is requested
        // for number A and the field is then changed to B, the request still sends A.
        valiCode = valiCodeDet.getText().toString().trim();
        // Cleared by hideLoading, either on the UI thread in handleSuccess or in failure.
        showLoadingText(getResources().getString(R.string.loading));
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("phone", phoneNumber);
                params.put("vcode", valiCode);
                // Only a body status of 200 moves on to the next screen.
                ApiClient.getInstance().smsApi.checkVerifyCode(params, new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        handleSuccess((BaseResponse) o, response);
                    }

                    public void handleSuccess(final BaseResponse baseResponse, Response response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                // A null body or any status other than 200 goes to handleError,
                                // which shows the login dialog for an existing number and a toast
                                // otherwise.
                                if (null == baseResponse || baseResponse.status != 200) {
                                    handleError(baseResponse);
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.setClass(activity, FillRegisterInfoActivity.class);
                                intent.putExtra("phone", phoneNumber);
                                intent.putExtra("vcode", valiCode);
                                activity.startActivity(intent);
                                // The transition is applied right after startActivity so that it
                                // affects this switch of screens.
                                RegisterActivity.this.overridePendingTransition(R.anim.kw_activity_ani_in, R.anim.kw_activity_ani_out);


                                // The Handler is made on the UI thread inside runOnUiThread, so
                                // the keyboard is hidden 300 ms later, after finish has already
                                // been requested.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideKeyboard(RegisterActivity.this, phoneNumberDet);
                                    }
                                }, 300);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // A transport failure only removes the loading text; no message is shown,
                        // and the user can tap Next again.
                        hideLoading();
                    }
                });
            }
        }).start();

    }

    @OnTextChanged(value = R.id.kw_usersys_register_phoneNumber_det, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void phoneNumberTextChange(Editable editable) {
        String input = editable.toString().trim();
        // Only the trimmed length is checked here. For example, " 13800000000 " trims to 11
        // characters and enables the code button, while the digit check waits for getValiCode.
        boolean isEditable = ((!CommonUtils.isBlank(input)) && input.length() == 11);
        getValiCodeTv.setEnabled(isEditable);
    }


    @OnTextChanged(value = R.id.kw_usersys_register_valiCode_det, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void valiCodeTextChange(Editable editable) {
        valiCode = editable.toString().trim();
        // All three conditions must hold at once. For example, code "123456" with an 11-character
        // phone but the box unticked keeps Next disabled until agreeCheckChange runs with true.
        boolean isEditable = ((!CommonUtils.isBlank(valiCode)) && valiCode.length() == 6 && !CommonUtils.isBlank(phoneNumberDet.getText()) && phoneNumberDet.getText().length() == 11 && agreeCkb.isChecked());
        nextBtn.setEnabled(isEditable);
    }

    @OnCheckedChanged(R.id.kw_usersys_register_agree_ckb)
    public void agreeCheckChange(boolean isChecked) {
        // Like valiCodeTextChange, this needs a non-blank 6-character code. valiCode
        // holds the last trimmed text.
        boolean isEditable = isChecked && !CommonUtils.isBlank(phoneNumberDet.getText()) && phoneNumberDet.getText().length() == 11 && !CommonUtils.isBlank(valiCode) && valiCode.length() == 6;
        nextBtn.setEnabled(isEditable);
    }

    @OnClick(R.id.kw_usersys_register_protocol_tv)
    public void gotoProtocolTv() {
        // The activity is the only argument handed to the service for opening the agreement.
        orderService.openUserAgreement(activity);
    }


    /**
     * Reached from checkPhone failures and from a rejected verify response. A null result gives a
     * generic toast, status 409 with the existing-number error gives a dialog, and everything else
     * toasts the server message.
     */
    public void handleError(BaseResponse result) {
        if (null == result) {
            ToastHelper.showShort(getResources().getString(R.string.error));
        } else {
            switch (result.status) {
                case 409:
                    // String.valueOf accepts err of any type, and the comparison ignores case.
                    if (null != result.err && String.valueOf(result.err).equalsIgnoreCase("phone_number_already_exist")) {
                        // The labels pair with the listeners by position: cancel only dismisses,
                        // and login leaves for LoginActivity.
                        String[] itemStrings = {getResources().getString(R.string.cancel), getResources().getString(R.string.usersys_activity_login)};
                        DialogInterface.OnClickListener[] clickListeners = {new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (null != dialog) {
                                    dialog.dismiss();
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setClass(activity, LoginActivity.class);
                                intent.putExtra("hasRegisterName", phoneNumber);
                                // With CLEAR_TOP, an existing LoginActivity in the task is brought
                                // forward with the activities above it cleared; this screen then
                                // finishes as well.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                JApplication.getServiceManager().startActivity(activity, intent);
                                finish();
                            }
                        }};
                        RegisterActivity.this.createAlertDialog(activity, getResources().getString(R.string.prompt), result.msg, itemStrings, clickListeners).show();
                    } else {
                        ToastHelper.showShort(result.msg);
                    }
                    break;
                default:
                    ToastHelper.showShort(result.msg);
                    break;
            }
        }
    }
}
