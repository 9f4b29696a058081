package com.yc.mob.hlhx.braintrustsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.expertsys.activity.MainPageActivity;
import com.yc.mob.hlhx.homesys.activity.SearchActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** Job 8, and the end: follow found by search shows in the BrainTrust tab; a swipe there unfollows. */
public class BrainTrustTest extends AppTest {

    @Test
    public void expertFollowedFromSearchShowsInBrainTrustAndSwipeUnfollows() throws Exception {
        signIn(CLIENT_PHONE, PASSWORD);
        long me = server.userId(CLIENT_PHONE), zhou = server.userId("13900000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(3000);
        nextStarted();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.mainsys_activity_main_tabcontainer);
        View content = main.findViewById(R.id.mainsys_activity_main_content);
        tabs.getChildAt(1).performClick();
        settle();
        assertTrue(texts(content).containsAll(Arrays.asList("我的智囊团", "还没有关注的专家", "推荐智客", "周敏")));

        tabs.getChildAt(0).performClick();
        settle();
        main.getWindow().getDecorView().findViewById(R.id.rightActionButton).performClick();
        SearchActivity search = open(nextStarted());
        find(search.getWindow().getDecorView(), SearchView.class).setQuery("周敏", true);
        settle();
        ((ViewGroup) search.findViewById(R.id.minesys_activity_resultlist_listview)).getChildAt(0).performClick();
        MainPageActivity page = open(nextStarted());
        tap(page.findViewById(R.id.expertsys_mainpage_follow_layout));
        settle();
        assertTrue(server.follows(me, zhou));

        tabs.getChildAt(1).performClick();
        settle();
        List<String> shown = texts(content);
        assertEquals(Arrays.asList("我的智囊团", "周敏", "律师", "咨询 20", "关注 1", "删除", "推荐智客"), shown.subList(0, 7));
        assertFalse(shown.subList(7, shown.size()).contains("周敏"));
        content.findViewById(R.id.layout_content).performClick();
        assertEquals(zhou, nextStarted().getLongExtra("targetuserid", 0));

        View row = content.findViewById(R.id.sliding_item);
        swipeLeft(row);
        assertTrue(row.getScrollX() > 0);
        content.findViewById(R.id.tv_delete).performClick();
        settle();
        assertFalse(server.follows(me, zhou));
        assertEquals(Arrays.asList("我的智囊团", "推荐智客"), texts(content).subList(0, 2));
    }

    @Test
    public void tabRefreshesOnLoginAndLogout() throws Exception {
        server.follow(server.userId(CLIENT_PHONE), server.userId("13900000001"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(3000);
        ((ViewGroup) main.findViewById(R.id.mainsys_activity_main_tabcontainer)).getChildAt(1).performClick();
        settle();
        View content = main.findViewById(R.id.mainsys_activity_main_content);
        assertEquals(Arrays.asList("我的智囊团", "还没有关注的专家", "推荐智客", "林晨"), texts(content).subList(0, 4));
        signIn(CLIENT_PHONE, PASSWORD);
        assertEquals(Arrays.asList("我的智囊团", "林晨", "财务顾问"), texts(content).subList(0, 3));
        service(UserService.class).logout();
        settle();
        assertEquals(Arrays.asList("我的智囊团", "还没有关注的专家", "推荐智客", "林晨"), texts(content).subList(0, 4));
    }

    static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f, x = v.getWidth() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - 30 * i, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 150, y, 0));
    }

    static <V> V find(View v, Class<V> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V r = find(((ViewGroup) v).getChildAt(i), c);
                if (r != null) return r;
            }
        }
        return null;
    }
}
