/*
 * Supplies the tab-bar entry that shows MsgsysFragment, guards its click behind login, and
 * computes the badge count. The click interceptor selects the tab directly when logged in, or
 * after a successful login, through onTabClicked. getUnreadCount adds unread chat messages from
 * all chat conversations to totalUnread and subtracts readCount. onSelected reloads the fragment's
 * first page once each time the application's data-ready flag is set.
 */
package com.yc.mob.hlhx.mainsys;

import android.app.Activity;
import android.view.ViewGroup;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Push;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JFragment;
import com.yc.mob.hlhx.framework.intercept.ActivityInterceptor;
import com.yc.mob.hlhx.msgsys.fragment.MsgsysFragment;

import java.util.Hashtable;

public class MsgTab extends MainTab {

    private ReserveService reservationService = JApplication.getServiceManager().getService(ReserveService.class);
    private OrderService expertService = JApplication.getServiceManager().getService(OrderService.class);

    /**
     * No initializer, so the value assigned in createFragment during the super constructor is
     * kept.
     */
    private JFragment msgFragment;

    public MsgTab(Activity act, ViewGroup container, OnTabClickedListener onClick) {
        super(act, container, onClick);
    }

    @Override
    protected JFragment createFragment() {
        msgFragment = new MsgsysFragment();
        return msgFragment;
    }

    @Override
    protected int getIconRes() {
        return R.drawable.kw_mainsys_msgsys_tab;
    }

    @Override
    protected int getTitleRes() {
        return R.string.kw_mainsys_msgsys_tabtitle;
    }

    @Override
    protected String getTag() {
        return "MsgSys";
    }

    @Override
    protected ActivityInterceptor.NoOpActivityInterceptor createClickHandler() {
        return new ActivityInterceptor.NoOpActivityInterceptor() {
            @Override
            public boolean isInterceptEnabled() {
                // Looked up on each click rather than stored in a field, so it is available no
                // matter when the tab was built.
                UserService loginService = JApplication.getServiceManager().getService(UserService.class);
                if (!loginService.isLoggedIn()) {
                    // A failed login leaves the tab unselected; only a successful result calls
                    // onTabClicked.
                    loginService.login(activity, new UserService.LoginCallback() {
                        @Override
                        public void onResult(Boolean isSucc) {
                            if (isSucc) {
                                onTabClicked();
                            }
                        }
                    });
                } else {
                    onTabClicked();
                }
                // The return value is ignored by MainTab's click listener.
                return true;
            }
        };
    }

    @Override
    protected int getUnreadCount() {
        // Example: 2 unread chat messages, totalUnread 5 and readCount 4 give 3, which shows the
        // badge.
        return countUnreadConversations() + totalUnread - readCount;
    }

    private int countUnreadConversations() {
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        int unreadCount = 0;
        // Sums getUnreadMsgCount over every conversation; no conversations gives 0.
        for (String username : conversations.keySet()) {
            EMConversation conversation = conversations.get(username);
            unreadCount += conversation.getUnreadMsgCount();
        }

        return unreadCount;
    }

    @Override
    protected void onSelected() {
        // The flag is cleared before loading, so one setting of it triggers at most one reload,
        // and later selections do nothing until it is set again.
        if (JApplication.getInstance().isDataReady()) {
            // clear flag
            JApplication.getInstance().setDataReady(false);
            if (msgFragment instanceof MsgsysFragment) {
                ((MsgsysFragment) msgFragment).loadFirstPage();
            }
        }
    }

}
