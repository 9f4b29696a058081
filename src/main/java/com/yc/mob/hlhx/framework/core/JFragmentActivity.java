/*
 * Builds a toolbar-based layout, manages a shared loading dialog and reports page views to
 * analytics. onCreate passes toolbarLayoutId and hasBackButton to ToolbarLayoutHelper, so
 * subclasses must set them before it runs, for example in field initializers. It then wires the
 * toolbar as the action bar, applies getTitleInfo(), sets the content view and injects views with
 * ButterKnife. onResume and onPause bracket each visit with page start and end events keyed by
 * getPageName().
 */
package com.yc.mob.hlhx.framework.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.util.ToolbarLayoutHelper;
import com.yc.mob.hlhx.common.widget.IndexedLabel;
import com.yc.mob.hlhx.common.widget.Titlebar;

public abstract class JFragmentActivity extends AppCompatActivity {

    /**
     * Created in onCreate; the null checks in the show and hide methods cover calls made before
     * that.
     */
    private LoadingDialog loadingDialog;
    /**
     * True between showDataLoading and hideDataLoading.
     */
    protected boolean loading;
    protected boolean hasBackButton;

    protected IndexedLabel titleInfo = new IndexedLabel();

    protected Toolbar toolbar;
    protected TextView titleView;
    protected View contentView;

    protected int toolbarLayoutId;
    /**
     * Options menu value; -1 stops applyTitleInfo from overwriting it with the label's index and
     * rebuilding the menu.
     */
    protected int optionsMenuId;

    public Activity hostActivity;

    private ToolbarLayoutHelper layoutHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = new LoadingDialog(this);

        layoutHelper = new ToolbarLayoutHelper(this, toolbarLayoutId, hasBackButton);
        toolbar = layoutHelper.getToolbar();

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            // Tints the default back arrow gray; SRC_ATOP keeps the arrow's shape and replaces its
            // color.
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(getResources().getColor(R.color.gray_normal), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);

            titleView = (TextView) layoutHelper.getTitleView().findViewById(R.id.toolbar_title);
            // The action bar's own title is hidden; applyTitleInfo writes the text into the
            // helper's title view instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            initToolbar();

            // Runs only when a toolbar exists; without one, no title is applied.
            applyTitleInfo(getTitleInfo());
        }

        contentView = layoutHelper.getRootLayout();
        hostActivity = this;

        setContentView(layoutHelper.getRootLayout());

        // Injection runs after setContentView so ButterKnife can find views in the inflated
        // layout.
        ButterKnife.inject(this);
    }

    public ServiceManager getServiceManager() {
        return JApplication.getServiceManager();
    }

    public void showLoading(String msg) {
        if (loadingDialog != null) {
            // String concatenation turns a null msg into the text "null" rather than passing null.
            loadingDialog.show(msg + "");
        }

    }

    public void showLoadingCancelable(String msg, boolean setCancelable) {
        if (loadingDialog != null)
            loadingDialog.showWithListener(msg, setCancelable, null);
    }

    public void showDefaultLoading() {
        if (loadingDialog != null) {
            loadingDialog.show("");
        }
    }

    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    public void showToast(String message){
        ToastHelper.showShort(message);
    }
    /**
     * Writes the label into the helper's title view. Because env is fixed to "release", the label
     * is shown without a suffix. Then, unless optionsMenuId is -1, it takes the label's index and
     * rebuilds the menu; for example, with the default 0 and an index of 2, optionsMenuId becomes
     * 2.
     */
    protected void applyTitleInfo(IndexedLabel titleInfo) {
        if (titleInfo == null) {
            return;
        }
        String env = "release";
        if ("dev".equalsIgnoreCase(env)) {
            layoutHelper.getTitleView().setText(titleInfo.getLabel() + "-DEV");
        } else if ("release".equalsIgnoreCase(env))
            layoutHelper.getTitleView().setText(titleInfo.getLabel());

        if (optionsMenuId != -1) {
            optionsMenuId = titleInfo.getIndex();
            invalidateOptionsMenu();
        }
    }

    public abstract IndexedLabel getTitleInfo();

    /**
     * Shows the titlebar as the action bar's custom view, so it needs the toolbar (hasBackButton
     * false).
     */
    public void setupActionbar(Titlebar titlebar) {
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(titlebar);
    }

    protected void hideActionBar() {
        if (getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Builds a dialog that the back key and outside touches cannot dismiss. Buttons depend on the
     * label count: one label becomes positive; two become negative then positive; three become
     * negative, neutral and positive. With zero labels, more than three, or a listener array of a
     * different length, no buttons are added.
     */
    public Dialog createDialog(Context context, String title, String message,
                               String[] actionData, final DialogInterface.OnClickListener[] clickListeners) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes the back key, so it cannot dismiss the dialog.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;

                    }
                });

        if (actionData.length != 0 && clickListeners.length == actionData.length) {
            switch (actionData.length) {
                case 1:
                    builder.setPositiveButton(actionData[0], clickListeners[0]);
                    break;
                case 2:
                    builder.setNegativeButton(actionData[0], clickListeners[0]);
                    builder.setPositiveButton(actionData[1], clickListeners[1]);
                    break;
                case 3:
                    builder.setNegativeButton(actionData[0], clickListeners[0]);
                    builder.setNeutralButton(actionData[1], clickListeners[1]);
                    builder.setPositiveButton(actionData[2], clickListeners[2]);
                    break;
            }
        }

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard: it is shown if hidden and hidden if shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void hideKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the given view's window token, so v must be non-null.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void showDataLoading() {
        // The flag is set after showing and cleared before hiding, so loading tracks the dialog.
        showLoading("数据加载中");
        loading = true;
    }

    public void hideDataLoading() {
        loading = false;
        hideLoading();
    }

    public abstract String getPageName();

    /**
     * Enables the up arrow and routes taps on it to onBackPressed; it dereferences toolbar, which
     * is why onCreate calls it only when a toolbar exists.
     */
    public void initToolbar() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Start and end events both use getPageName(), so a subclass must return the same name in
        // each for the pair to match.
        MobclickAgent.onPageStart(getPageName()); //统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getPageName());
    }

}
