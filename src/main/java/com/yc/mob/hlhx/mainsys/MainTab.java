package com.yc.mob.hlhx.mainsys;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Push;
import com.yc.mob.hlhx.framework.core.JFragment;
import com.yc.mob.hlhx.framework.intercept.ActivityInterceptor;

public abstract class MainTab {

    protected Activity activity;
    protected ViewGroup tabContainer;

    protected View tabView;
    protected JFragment fragment;
    protected ActivityInterceptor.NoOpActivityInterceptor clickHandler;
    protected int totalUnread;
    protected int readCount;

    protected OnTabClickedListener tabClickListener;
    protected ImageView badgeIcon;

    public MainTab(Activity act, ViewGroup container, OnTabClickedListener onClick) {
        activity = act;
        tabContainer = container;
        tabClickListener = onClick;

        tabView = createView();
        clickHandler = createClickHandler();
        fragment = createFragment();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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

    protected void onTabClicked() {
        if (tabClickListener != null) {
            tabClickListener.onClicked(this);
        }
    }

    protected JFragment getFragment() {
        return fragment;
    }

    protected TabAction handlePush(Push push) {
        return TabAction.DO_NOTHING;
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
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideBadge();
            }
        });
    }

    protected void onClicked(boolean isClicked) {
        tabView.findViewById(R.id.mainsys_basesys_tab_icon).setSelected(isClicked);
        tabView.findViewById(R.id.mainsys_basesys_tab_title).setSelected(isClicked);
    }

    protected interface OnTabClickedListener {
        public void onClicked(MainTab tab);
    }
}
