/*
 * Base activity that wraps each screen's layout in a shared toolbar container and adds common
 * helpers for loading dialogs, toasts, alert dialogs, the keyboard, analytics and fragment
 * switching. onCreate creates the loading dialog and the toolbar helper, and installs the helper's
 * container as the window content. Only after that does it call the subclass's initData, so
 * layouts set through setContentView go inside the container below the toolbar. The right toolbar
 * button is a menu item that exists only after the options menu is created. getPageName supplies
 * the analytics page name, and a fragment's getPageName is its tag when fragments are switched.
 */
package com.yc.mob.hlhx.framework.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.service.CallbackDispatcher;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.NewToolBarHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.framework.intercept.ActivityInterceptor;

import java.util.List;

/**
 * 顶层Activity基类
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    /**
     * Set to this same instance in onCreate, so anonymous classes and callers can reach the
     * activity as an Activity.
     */
    public Activity activity;

    /**
     * Created in onCreate; the loading methods check it for null, so any call made before onCreate
     * does nothing.
     */
    private LoadingDialog loadingHelper;

    private NewToolBarHelper toolBarHelper;

    protected boolean loading;

    protected int state;

    public Toolbar toolbar;

    protected Toolbar actionToolbar;

    protected MenuItem rightMenuItem;


    public static void startIntent (Context context, Intent intent) {}

    @Override
    public void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        activity = this;
        loadingHelper = new LoadingDialog(this);

        // initLayout must run before initData, because the overridden setContentView(int) writes
        // into toolBarHelper, which stays null until initLayout creates it.
        initLayout();
        initData();
    }

    public abstract void initData();


    @Override
    public void setContentView(int layoutResID) {

        // The layout is inflated into the helper's content area rather than the window, and
        // ButterKnife binds views from that content view; calling this before onCreate has created
        // toolBarHelper throws NullPointerException.
        toolBarHelper.setContentLayout(layoutResID);
        View mContentView = toolBarHelper.getContentView();
        ButterKnife.inject(this, mContentView);
    }


    public void setMyContentView(View mContentView) {
        toolBarHelper.setContentView(mContentView);
        ButterKnife.inject(this, toolBarHelper.getContentView());
    }


    private void initLayout() {

        toolBarHelper = new NewToolBarHelper(this);
        actionToolbar = toolBarHelper.getToolbar();
        setupActionBar();
        setContentView(toolBarHelper.getContainer());// 不能漏了，必须设置

    }

    /**
     * 添加ToolBar布局
     */
    private void setupActionBar() {

        // Registering the toolbar as the support action bar makes getSupportActionBar non-null for
        // the title setters and the show and hide methods.
        setSupportActionBar(actionToolbar);
        actionToolbar.setContentInsetsRelative(0, 0);// 防止设置导航栏回退图标的时候产生的空隙
        setNavigationType(NewToolBarHelper.NavigationType.Back);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The common menu is inflated each time the options menu is created. rightMenuItem stays
        // null until the options menu is first created, so the right-button setters must not run
        // before then.
        getMenuInflater().inflate(R.menu.kw_common_menu, menu);
        rightMenuItem = menu.findItem(R.id.rightActionButton);
        return super.onCreateOptionsMenu(menu);
    }

    protected void setNavigationType(NewToolBarHelper.NavigationType navigationType) {
        toolBarHelper.setNavigationType(navigationType);
    }

    /**
     * 设置ToolBar标题注：两种风格的标题文字不要同时使用
     *
     * @param title
     */
    public void setToolbarTitle(String title) {
        // The built-in action bar title is cleared so that only the helper's own title shows text;
        // a blank title leaves the toolbar with no title.
        getSupportActionBar().setTitle("");
        if (!CommonUtils.isBlank(title))
            toolBarHelper.setTitle(appendDevSuffix(title));
    }

    public void setToolbarTitleWithIcon(String title, int iconId) {
        getSupportActionBar().setTitle("");
        if (!CommonUtils.isBlank(title))
            toolBarHelper.setTitleWithColor(appendDevSuffix(title), iconId);
    }

    protected void setActionBarTitle(String title) {
        // Writes the built-in action bar title, which setToolbarTitle and setToolbarTitleWithIcon
        // blank out.
        getSupportActionBar().setTitle(appendDevSuffix(title));
    }

    public void setToolbarButton(String text, View.OnClickListener onClickListener) {
        // Goes through the helper's own right action, which is separate from the rightMenuItem
        // used by setRightButton and setRightButtonTitle.
        toolBarHelper.setRightAction(text, onClickListener);
    }

    public void setRightButton(int iconId, NewToolBarHelper.OnActionClickListener onActionClickListener) {
        applyRightButton(iconId, null, onActionClickListener);
    }

    protected void setNavigationIconRes(int iconId) {
        toolBarHelper.getToolbar().setNavigationIcon(iconId);
    }

    public void hideRightButton() {
        // Before the options menu is created, rightMenuItem is null, so hiding or showing the
        // button at that point has no effect.
        if (rightMenuItem != null)
            rightMenuItem.setVisible(false);
    }

    public void showRightButton() {
        if (rightMenuItem != null)
            rightMenuItem.setVisible(true);
    }

    public void onInit() {

    }

    public void setRightButtonTitle(String text, NewToolBarHelper.OnActionClickListener onActionClickListener) {
        applyRightButton(0, text, onActionClickListener);
    }

    /**
     * Text wins over an icon. A non-blank text sets the title and clears the icon; otherwise a
     * positive iconId replaces the title with the icon. For example, setRightButtonTitle("Save",
     * l) shows "Save" with no icon. If the text is blank and iconId is not positive, the previous
     * title and icon stay, but the item is still shown and the listener is replaced. rightMenuItem
     * must already exist, so call this only after onCreateOptionsMenu.
     */
    private void applyRightButton(int iconId, String text, NewToolBarHelper.OnActionClickListener onActionClickListener) {
        if (!CommonUtils.isBlank(text)) {
            rightMenuItem.setTitle(text);
            rightMenuItem.setIcon(0);
        } else if (iconId > 0) {
            rightMenuItem.setTitle("");
            rightMenuItem.setIcon(iconId);
        }
        rightMenuItem.setVisible(true);
        toolBarHelper.setOnActionClickListener(onActionClickListener);

    }

    private String appendDevSuffix(String origin) {
        if ("dev".equalsIgnoreCase("release"))
            return origin + "-dev";
        return origin;
    }

    public abstract String getPageName();

    public ServiceManager getAppContainer() {
        // Returns the application-wide service manager, the same one that navigateTo and the login
        // interceptor use.
        return JApplication.getServiceManager();
    }

    public void showLoadingText(String text) {
        if (loadingHelper != null)
            loadingHelper.show("" + text);

    }

    public void showLoading(String text, boolean autoCancel) {
        if (loadingHelper != null)
            loadingHelper.showWithListener(text, autoCancel, null);
    }

    public void showDefaultLoading() {
        if (loadingHelper != null)
            loadingHelper.show("");
    }

    public void hideLoading() {
        if (loadingHelper != null)
            loadingHelper.dismiss();
    }

    public void showToast(String text) {
        ToastHelper.showShort(text);
    }


    protected void hideActionBar() {
        // The isShowing checks turn repeated hide or show calls into no-ops.
        if (getSupportActionBar().isShowing())
            getSupportActionBar().hide();
    }


    protected void showActionBar() {
        if (!getSupportActionBar().isShowing())
            getSupportActionBar().show();
    }

    /**
     * Puts a login step in front of starting an activity; isInterceptEnabled reports false.
     * intercept returns true in both branches, reporting that it took over the start. A logged-in
     * user gets the activity at once; otherwise login runs first, and the intent starts only when
     * the login callback reports success.
     */
    public static class LoginActivityInterceptor implements ActivityInterceptor {
        @Override
        public boolean isInterceptEnabled() {


            return false;
        }

        @Override
        public boolean intercept(final Context context, final Intent intent) {


            UserService userService = JApplication.getServiceManager().getService(UserService.class);
            if (!userService.isLoggedIn()) {
                userService.login(context, new UserService.LoginCallback() {
                    @Override
                    public void onResult(Boolean loginSuccess) {
                        if (loginSuccess) {
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                context.startActivity(intent);
            }

            return true;
        }
    }

    /**
     * Builds a dialog that neither the back key nor an outside touch can dismiss, so only its
     * buttons close it. Buttons are added only when buttons and clickListener have the same
     * length, from one to three. One button is positive; two are negative then positive; three are
     * negative, neutral, then positive. Any other count, or lengths that differ, gives a dialog
     * with no buttons, and a null buttons array throws.
     */
    public Dialog createAlertDialog(Context context, String title, String message,
                                    String[] buttons, DialogInterface.OnClickListener[] clickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(message)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes the back key event, which is what keeps the back
                        // key from dismissing the dialog.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });

        if (buttons.length != 0) {
            // 如果有按钮
            if (clickListener.length != buttons.length) {
                // 监听与类别不对应
            } else {
                switch (buttons.length) {
                    case 1:
                        builder.setPositiveButton(buttons[0], clickListener[0]);
                        break;
                    case 2:
                        builder.setNegativeButton(buttons[0], clickListener[0]);
                        builder.setPositiveButton(buttons[1], clickListener[1]);
                        break;
                    case 3:
                        builder.setNegativeButton(buttons[0], clickListener[0]);
                        builder.setNeutralButton(buttons[1], clickListener[1]);
                        builder.setPositiveButton(buttons[2], clickListener[2]);
                        break;
                    default:
                        break;
                }

            }
        }

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK)
                    return true;
                return false;
            }
        });

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flips the soft keyboard's visibility rather than forcing a state, so calling it while
        // the keyboard is hidden shows it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void hideKeyboard(Context context, View view) {
        // A null view is ignored, because hiding the keyboard needs the view's window token.
        if (view != null) {
            InputMethodManager im = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    public void startLoading() {
        showLoadingText("数据加载中");

        // loading stays true from here until stopLoading, so subclasses can check whether a load
        // is running.
        loading = true;
    }

    public void stopLoading() {
        loading = false;
        hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end are both reported with getPageName, so the name must stay the
        // same for one instance.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getPageName());

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getPageName());
    }

    /**
     * Hides every fragment the manager holds, not only those in containerResId. It then shows the
     * fragment tagged with newFragment's page name, or adds newFragment under that tag if none
     * exists. When a fragment with that tag exists, the passed newFragment is not used. The commit
     * allows state loss, so a switch made after state is saved may be lost when the activity is
     * recreated.
     */
    protected void switchFragment(int containerResId, JFragment newFragment) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        List<Fragment> runningFragments = fm.getFragments();
        if (runningFragments != null && runningFragments.size() > 0) {
            for (Fragment frg : runningFragments) {
                transaction.hide(frg);
            }
        }

        // The cast assumes that any fragment stored under this tag is a JFragment; a fragment of
        // another type there throws ClassCastException.
        JFragment existFragment = (JFragment) fm.findFragmentByTag(newFragment.getPageName());

        if (existFragment != null) {
            transaction.show(existFragment);
        } else {
            transaction.add(containerResId, newFragment, newFragment.getPageName());
        }

        transaction.commitAllowingStateLoss();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public <T> void navigateTo(T params) {

        // The activity finishes before the dispatcher is asked to open the next screen for params,
        // so this screen does not stay on the back stack.
        finish();
        ((CallbackDispatcher) getAppContainer().getService(CallbackDispatcher.class)).dispatchActivity(this, params);
    }
}
