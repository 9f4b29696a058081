/*
 * Base class for one button in the main screen's tab bar, pairing an inflated tab view with the
 * fragment it shows. The constructor calls createView, createClickHandler and createFragment, adds
 * the view to the container, and then bindViews fills in the subclass's icon and title and wires
 * the click. Because these calls run inside the super constructor, subclass field initializers
 * have not run yet. A click goes either to the optional interceptor or straight to the
 * OnTabClickedListener. Pushes go through handlePush, whose TabAction tells the caller what
 * happened, and refreshBadge and clearBadge switch the badge on the UI thread.
 */
package com.yc.mob.hlhx.mainsys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Push;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.framework.core.JFragment;
import com.yc.mob.hlhx.framework.intercept.ActivityInterceptor;
import com.yc.mob.hlhx.imsys.chatuidemo.activity.ChatActivity;

public abstract class MainTab {

    protected Activity activity;
    protected ViewGroup tabContainer;

    protected View tabView;
    protected JFragment fragment;
    /**
     * When non-null, this handler takes over every tab click. Its isInterceptEnabled result is
     * ignored, so the handler must call onTabClicked itself for the tab to be selected.
     */
    protected ActivityInterceptor.NoOpActivityInterceptor clickHandler;
    /**
     * MsgTab adds totalUnread and subtracts readCount in its unread total.
     */
    protected int totalUnread;
    protected int readCount;

    protected OnTabClickedListener tabClickListener;
    protected ImageView badgeIcon;

    public MainTab(Activity act, ViewGroup container, OnTabClickedListener onClick) {
        activity = act;
        tabContainer = container;
        tabClickListener = onClick;

        // Order matters: bindViews needs tabView. createFragment runs before subclass fields are
        // initialized, so a subclass that keeps its own fragment field must assign it there and
        // declare it without an initializer, which would otherwise reset it afterwards.
        tabView = createView();
        clickHandler = createClickHandler();
        fragment = createFragment();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 on every tab gives each an equal share of the LinearLayout container.
        params.weight = 1;
        container.addView(tabView, params);
        bindViews();
    }

    protected abstract JFragment createFragment();

    protected abstract int getIconRes();
    protected abstract int getTitleRes();
    protected abstract String getTag();

    protected abstract int getUnreadCount();

    protected View createView() {
        // Inflated without a parent; the layout params come from addView in the constructor.
        return activity.getLayoutInflater().inflate(R.layout.kw_mainsys_basesys_tab, null);
    }

    protected ActivityInterceptor.NoOpActivityInterceptor createClickHandler() {
        return null;
    }

    protected void bindViews() {
        ImageView imageView = (ImageView) tabView.findViewById(R.id.mainsys_basesys_tab_icon);
        imageView.setImageResource(getIconRes());

        TextView textView = (TextView) tabView.findViewById(R.id.mainsys_basesys_tab_title);
        textView.setText(getTitleRes());

        // Kept so showBadge and hideBadge can toggle it later.
        badgeIcon = (ImageView) tabView.findViewById(R.id.mainsys_basesys_tab_notif_icon);

        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickHandler != null) {
                    clickHandler.isInterceptEnabled();
                } else {
                    onTabClicked();
                }
            }
        });
    }

    /**
     * Notifies the listener with this tab; nothing happens when no listener was given.
     */
    protected void onTabClicked() {
        if (tabClickListener != null) {
            tabClickListener.onClicked(this);
        }
    }

    protected JFragment getFragment() {
        return fragment;
    }

    /**
     * Opens the push's target screen, if it names one, with the push's values as extras.
     */
    protected TabAction handlePush(Push push) {
        // Stays CHANGE_TAB unless a target activity is actually started.
        TabAction action = TabAction.CHANGE_TAB;
        Intent intent = new Intent();

        // Each extra is added only when its field is set; a blank string or a zero user id counts
        // as absent.
        if (!CommonUtils.isBlank(push.topicId)) {
            intent.putExtra("topic_id", push.topicId);
        }
        if(push.getuiDbData != null){
            intent.putExtra("getuidata", push.getuiDbData);
        }

        if(push.hxPush != null){
            intent.putExtra("groupId", push.hxPush.groupId);
            intent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
        }

        if (!CommonUtils.isBlank(push.url)) {
            intent.putExtra("url", push.url);
        }

        if (push.targetuserid != 0) {
            intent.putExtra("targetuserid", push.targetuserid);
        }

        if (push.srcuseId != 0) {
            intent.putExtra("srcuseId", push.srcuseId);
        }

        // Example: a push with a url but a blank target builds the extras and then discards them,
        // returning CHANGE_TAB.
        if (!CommonUtils.isBlank(push.target)) {
            intent.setClassName(activity, push.target);
            activity.startActivity(intent);
            action = TabAction.OPEN_NEW_PAGE;
        }
        return action;
    }

    private void showBadge() {
        badgeIcon.setVisibility(View.VISIBLE);
    }

    private void hideBadge() {
        badgeIcon.setVisibility(View.GONE);
    }

    protected void onSelected() {
    }

    protected void onCountChanged(int count) {
    }

    protected void refreshBadge(final int count) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The subclass's own count plus the given one decides the badge. For example, 3
                // unread conversations with count -3 sums to 0 and hides it.
                int unreadCount = getUnreadCount() + count;
                if (unreadCount > 0) {
                    showBadge();
                } else {
                    hideBadge();
                }
            }
        });
    }

    protected void clearBadge() {
        // Hides the badge whatever the counts are.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideBadge();
            }
        });
    }

    /**
     * Sets the selected state on the icon and title views so they can draw their selected look.
     */
    protected void setSelected(boolean selected) {
        tabView.findViewById(R.id.mainsys_basesys_tab_icon).setSelected(selected);
        tabView.findViewById(R.id.mainsys_basesys_tab_title).setSelected(selected);
    }

    protected interface OnTabClickedListener {
        public void onClicked(MainTab tab);
    }
}
