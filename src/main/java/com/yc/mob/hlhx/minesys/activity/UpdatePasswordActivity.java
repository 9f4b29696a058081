/*
 * Lets the signed-in user change their password. save checks the three fields in order and stops
 * at the first problem, marking that field or showing a toast. If all checks pass, a worker thread
 * sends the old and new password for the current user. A response with status 200 logs the user
 * out and navigates away on the UI thread. A failed call or any other status does nothing visible.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.request.UpdatePasswordRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.InputValidator;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.DeletableEditText;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdatePasswordActivity extends BaseFragmentActivity {

    @InjectView( R.id.minesys_activity_updatepassword_oldPassword )
    DeletableEditText oldPasswordDelEditT;
    @InjectView( R.id.minesys_activity_updatepassword_newPassword )
    DeletableEditText newPasswordDelEditT;
    @InjectView( R.id.minesys_activity_updatepassword_confirmPassword )
    DeletableEditText confirmPasswordDelEditT;
    @InjectView( R.id.minesys_activity_updatepassword_btn )
    Button saveBtn;

    UserService userService = JApplication.getServiceManager().getService( UserService.class );


    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.kw_minesys_activity_updatepassword );

        this.activity = this;
    }

    @OnClick( R.id.minesys_activity_updatepassword_btn )
    public void save() {
        final String oldPassword = oldPasswordDelEditT.getText().toString();
        final String newPassword = newPasswordDelEditT.getText().toString();
        final String confirmPassword = confirmPasswordDelEditT.getText().toString();

        // All three fields use the username rule and the same hint. The order old, new, confirm
        // decides which field gets the error and focus when several are invalid.
        if ( !InputValidator.isValidUsername( oldPassword ) ) {
            oldPasswordDelEditT.setError( getResources().getString( R.string.minesys_activity_updatepassword_hint05 ) );
            oldPasswordDelEditT.requestFocus();
        } else if ( !InputValidator.isValidUsername( newPassword ) ) {
            newPasswordDelEditT.setError( getResources().getString( R.string.minesys_activity_updatepassword_hint05 ) );
            newPasswordDelEditT.requestFocus();
        } else if ( !InputValidator.isValidUsername( confirmPassword ) ) {
            confirmPasswordDelEditT.setError( getResources().getString( R.string.minesys_activity_updatepassword_hint05 ) );
            confirmPasswordDelEditT.requestFocus();
        } else if ( !CommonUtils.isBlank( newPassword ) && !newPassword.equals( confirmPassword ) ) {
            ToastHelper.showShort( getResources().getString( R.string.minesys_activity_updatepassword_hint04 ) );
        } else {
            // The request is built on a worker thread; the call itself reports back through the
            // callback.
            new Thread( new Runnable() {
                @Override
                public void run() {
                    final UpdatePasswordRequest request = new UpdatePasswordRequest();
                    // The user id is cast to int for the request.
                    request.id = ( int ) userService.getCurrentUser().uId;
                    request.old_password = oldPassword;
                    // The confirm value is used only for the check above; only the old and new
                    // passwords are sent.
                    request.new_password = newPassword;

                    ApiClient.getInstance().userApi.updatePassword( request, new Callback() {
                        @Override
                        public void failure( RetrofitError error ) {
                        }

                        @Override
                        public void success( Object o, Response response ) {
                            handleResponse( ( BaseResponse ) o, response );
                        }

                        public void handleResponse( BaseResponse baseResponse,
                                                    Response response ) {
                            // A null body or any status other than 200 returns with no message, so
                            // the user stays on this screen.
                            if ( null == baseResponse || baseResponse.status != 200 ) {
                                return;
                            }
                            // On success the session ends: logout runs first, then
                            // navigateTo(true), both on the UI thread.
                            runOnUiThread( new Runnable() {
                                @Override
                                public void run() {
                                    userService.logout();
                                    navigateTo( true );

                                }
                            } );
                        }
                    } );

                }
            } ).start();
        }
    }

    @Override
    public String getPageName() {
        return "updatepassword";
    }

    @Override
    public void initData() {
        setToolbarTitle( getResources().getString( R.string.minesys_activity_setting_updatepassword ) );
    }
}
