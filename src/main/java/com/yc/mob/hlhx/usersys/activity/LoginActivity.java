/*
 * Password login screen. It prefills the username from the current user's last login name or,
 * taking priority, from a name passed in the "hasRegisterName" extra, and enables login only while
 * both fields have non-blank text. Login runs through UserService on a background thread after a
 * loading indicator is shown. The screen is registered on the default EventBus from onCreate to
 * onDestroy and finishes when a posted ExitCondition says so; it also links to
 * ForgetPasswordActivity and to registration.
 */
package com.yc.mob.hlhx.usersys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.User;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.widget.DeletableEditText;
import com.yc.mob.hlhx.common.widget.Titlebar;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;

import java.util.Iterator;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseFragmentActivity
{
	private Titlebar titlebar;

	/**
	 * Name from the launching intent; when non-blank it replaces lastLoginName in the username
	 * field.
	 */
	private String registeredName;


	@InjectView(R.id.kw_usersys_login_password)
	public DeletableEditText passwordEdit;

	@InjectView(R.id.kw_usersys_login_username)
	public DeletableEditText usernameEdit;

	@InjectView(R.id.kw_usersys_login_loginBtn)
	public Button loginBtn;

	@InjectView(R.id.kw_usersys_activity_register)
	public Button registerBtn;

	@InjectView(R.id.kw_usersys_login_forgetPwd)
	public TextView forgetPwdBtn;

	UserService userService = JApplication.getServiceManager().getService(
			UserService.class);


	/**
	 * 事件：为 true 时关闭登录界面
	 */
	public interface ExitCondition
	{
		public boolean shouldFinish();
	}

	public interface ReadyCheck
	{
		public boolean isReady();
	}

	public interface InputCheck
	{
		public boolean canProceed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.kw_usersys_activity_login);
		activity = this;
		// Extras are read before initLoginForm so that registeredName can override the stored
		// login name.
		readIntentExtras();
		initLoginForm();
		// Paired with the unregister in onDestroy; onEvent(ExitCondition) receives posts only
		// while registered.
		EventBus.getDefault().register(this);
	}

	private void readIntentExtras()
	{

		Intent intent = this.getIntent();
		if (intent.getExtras() != null)
		{
			Set<String> keySet = intent.getExtras().keySet();
			Iterator<String> iterator = keySet.iterator();
			while (iterator.hasNext())
			{
				String key = iterator.next();
				if (key.equals("hasRegisterName"))
				{
					registeredName = intent.getStringExtra(key);
				}
			}
		}
	}


	@Override
	public String getPageName()
	{
		return "Login";
	}

	@Override
	public void initData()
	{
		setToolbarTitle(getResources().getString(
				R.string.usersys_activity_login));
	}

	/**
	 * 禁用登录按钮并填充用户名编辑框
	 */
	private void initLoginForm()
	{
		// Disabled first; setText below fires the username watcher, which re-enables the button
		// only if the password field is also non-blank.
		loginBtn.setEnabled(false);
		User currentUser = JApplication.getServiceManager().getService(
				UserService.class).getCurrentUser();
		if (currentUser != null)
		{
			if (!CommonUtils.isBlank(currentUser.lastLoginName))
			{
				usernameEdit.setText(currentUser.lastLoginName);
			}

		}
		// Checked after lastLoginName, so a freshly registered name wins.
		if (!CommonUtils.isBlank(registeredName))
		{
			usernameEdit.setText(registeredName);
		}
	}

	@OnTextChanged(value = R.id.kw_usersys_login_username, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	public void onUserNameTextChange(Editable s)
	{
		String username = s.toString().trim();
		// Both handlers compute the same condition from opposite sides, so the button tracks both
		// fields whichever one changes; for example a password of only spaces keeps it disabled.
		boolean isReady = !CommonUtils.isBlank(username) &&
                !CommonUtils.isBlank(passwordEdit.getText());
		loginBtn.setEnabled(isReady);
	}
	@OnTextChanged(value = R.id.kw_usersys_login_password,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	public void onPasswdTextChange(Editable s)
	{
		String password = s.toString().trim();
		boolean isReady = !CommonUtils.isBlank(password) &&
                !CommonUtils.isBlank(usernameEdit.getText());
		loginBtn.setEnabled(isReady);
	}


	@OnClick(R.id.kw_usersys_login_loginBtn)
	public void login()
	{
		showLoading("登录中...", true);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The fields are read on the worker thread; the password is trimmed too, so
				// surrounding spaces never reach loginWithPassword.
				String username = usernameEdit.getText().toString().trim();
				String password = passwordEdit.getText().toString().trim();
				userService.loginWithPassword(activity, getPageName(), username, password,null);
			}
		}).start();
	}

	/**
	 * EventBus delivers ExitCondition posts to this method by its onEvent name and parameter type;
	 * the poster's shouldFinish() decides whether the screen closes.
	 */
	public void onEvent(ExitCondition condition)
	{

		if (condition.shouldFinish())
		{
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		hideKeyboard(this, loginBtn);
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@OnClick(R.id.kw_usersys_login_forgetPwd)
	public void forgetPwd(){
		Intent intent = new Intent();
		intent.setClass(activity, ForgetPasswordActivity.class);
		JApplication.getServiceManager().startActivity(activity, intent);
	}

	@OnClick(R.id.kw_usersys_activity_register)
	public void viewRegister(){
		userService.openRegister(activity);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// setIntent comes first so readIntentExtras reads the new intent rather than the one the
		// activity was created with.
		setIntent(intent);
		readIntentExtras();
		// registeredName keeps its earlier value when the new intent lacks the key, so a previous
		// name can be applied again; a blank value leaves the field as it is.
		if(!CommonUtils.isBlank(registeredName)){
			usernameEdit.setText(registeredName);

		}
		super.onNewIntent(intent);
	}
}
