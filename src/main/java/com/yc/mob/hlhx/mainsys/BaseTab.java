/*
 * Builds and manages one tab in a tab bar. The constructor creates the tab view, fragment,
 * titlebar and content panel through overridable factories, adds the view to the shared container
 * and then binds icon, title and click handling in initView. A click is passed to the
 * TabClickListener along with the tab itself, and the owner sets the highlight by calling
 * onClicked(selected). updateNotifCount shows or hides the notification dot from any thread.
 */
package com.yc.mob.hlhx.mainsys;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Push;
import com.yc.mob.hlhx.common.widget.IndexedLabel;
import com.yc.mob.hlhx.common.widget.Titlebar;
import com.yc.mob.hlhx.framework.core.JFragment;

public abstract class BaseTab {

    protected Activity activity;
    protected ViewGroup container;
    protected View tabView;
    protected ImageView notifIcon;
    protected JFragment fragment;
    protected Titlebar titlebar;
    protected IndexedLabel contentPanel;
    protected IndexedLabel placeholderPanel = new IndexedLabel();

    protected int tabIndex;
    protected int tabCount;

    protected TabClickListener listener;


    /**
     * The factories and initView run inside this constructor, before any subclass field
     * initializer or constructor body, so overrides must not rely on subclass fields being set.
     * initView reads tabView, so createTabView has to run first and return a non-null view.
     */
    public BaseTab(Activity activity, ViewGroup container, TabClickListener tabClickListener) {
        this.activity = activity;
        this.container = container;
        this.listener = tabClickListener;

        tabView = createTabView();
        fragment = createFragment();
        titlebar = createTitlebar();
        contentPanel = createContentPanel();

        // The view was inflated with no parent, so its root layout attributes are dropped; these
        // params replace them, and weight 1 shares the container's space with the other weighted
        // children.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        container.addView(tabView, params);

        initView();
    }

    protected abstract IndexedLabel createContentPanel();

    protected abstract Titlebar createTitlebar();

    protected abstract JFragment createFragment();

    protected View createTabView() {
        return activity.getLayoutInflater().inflate(R.layout.kw_mainsys_basesys_tab, null);
    }

    /**
     * Assigns notifIcon, which showNotif and hideNotif use, so the dot can't be toggled before
     * this has run.
     */
    protected void initView() {
        ImageView icon = (ImageView) tabView.findViewById(R.id.mainsys_basesys_tab_icon);
        icon.setImageResource(getIconRes());
        TextView title = (TextView) tabView.findViewById(R.id.mainsys_basesys_tab_title);
        title.setText(getTitleRes());
        notifIcon = (ImageView) tabView.findViewById(R.id.mainsys_basesys_tab_notif_icon);

        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked();
            }
        });
    }

    protected abstract int getIconRes();

    protected abstract int getTitleRes();


    protected void onTabClicked() {
        if (listener != null) {
            listener.onClicked(this);
        }
    }

    protected abstract String getTabName();

    protected JFragment getFragment() {
        return fragment;
    }

    protected Titlebar getTitlebar() {
        return titlebar;
    }

    protected abstract int getUnreadCount();

    protected void onPushReceived(Push push) {

    }

    private void showNotif() {
        notifIcon.setVisibility(View.VISIBLE);
    }

    private void hideNotif() {
        notifIcon.setVisibility(View.GONE);
    }

    protected void onActivated() {

    }


    protected void onPageSelected(int selectedIndex) {

    }

    // Shows the notification dot when the given count plus the tab's unread count is positive
    protected void updateNotifCount(final int count) {
        // The update is posted to the UI thread because callers may be on any thread, and
        // getUnreadCount is read when the Runnable runs, not at call time. For example, count 0
        // with 2 unread shows the dot, while count 0 with 0 unread hides it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (count + getUnreadCount() > 0) {
                    showNotif();
                } else {
                    hideNotif();
                }
            }
        });
    }

    /**
     * Sets the selected state on both the icon and the title view, looking each up again by id.
     */
    protected void onClicked(boolean selected) {
        View icon = tabView.findViewById(R.id.mainsys_basesys_tab_icon);
        icon.setSelected(selected);
        View name = tabView.findViewById(R.id.mainsys_basesys_tab_title);
        name.setSelected(selected);
    }

    protected interface TabClickListener {
        void onClicked(BaseTab tab);
    }

}
