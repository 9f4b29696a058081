/*
 * Checks the Home tab of MainActivity after its lists load: the nav tab names, the expert rows of
 * two pages, the enlarged selected tab, card and banner taps, and the banner's touch cancel. Pages
 * come from the FragmentPagerItemAdapter, and rows are read from the list adapter's object list
 * rather than from views. The second test opens older screens by intent, or by adding the fragment
 * by hand, since nothing in the app starts them.
 */
package com.yc.mob.hlhx.homesys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.NavListItemData;
import com.yc.mob.hlhx.expertsys.activity.MainPageActivity;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.h5sys.activity.WebViewActivity;
import com.yc.mob.hlhx.homesys.activity.SearchResultActivity;
import com.yc.mob.hlhx.homesys.fragment.HomeFragment;
import com.yc.mob.hlhx.mainsys.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 5: the Home tab of the app's start, its nav tabs, expert cards and banners. */
public class HomeTest extends AppTest {

    @Test
    public void homeTabShowsNavTabsCardsAndBanners() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds of clock let the nav list and each page's rows load.
        settle(3000);
        assertEquals(Arrays.asList("推荐", "最新", "创业", "法律"), texts(main.findViewById(R.id.homesys_home_tab_smart)));
        ViewPager pager = (ViewPager) main.findViewById(R.id.homesys_home_viewpager);
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) pager.getAdapter();
        // Page 2 must hold only the two experts of its category.
        assertEquals(Arrays.asList("林晨", "陈涛"), cardNames(pages.getPage(2).getView()));
        // Recommended page: the banner row first, then the cards, most served first.
        assertEquals(Arrays.asList(null, "赵雪", "陈涛", "周敏", "林晨"), cardNames(pages.getPage(0).getView()));
        SmartTabLayout tabs = (SmartTabLayout) main.findViewById(R.id.homesys_home_tab_smart);
        pager.setCurrentItem(2);
        settle(500);
        // Once page 2 is selected, its tab text must be larger than the text of the unselected
        // first tab.
        assertTrue(((TextView) tabs.getTabAt(2)).getTextSize() > ((TextView) tabs.getTabAt(0)).getTextSize());
        pager.setCurrentItem(0);
        settle(500);

        RecyclerView list = (RecyclerView) pages.getPage(0).getView().findViewById(R.id.homesys_fragment_dbasehomelist_listview);
        // Drops a screen started while Home loaded.
        nextStarted();
        list.getChildAt(1).findViewById(R.id.relativelayout).performClick();
        Intent card = nextStarted();
        assertEquals(MainPageActivity.class.getName(), card.getComponent().getClassName());
        // The card's intent carries the expert's user id as targetuserid.
        assertEquals(server.userId("13900000004"), card.getLongExtra("targetuserid", 0));

        ViewGroup banner = (ViewGroup) list.getChildAt(0).findViewById(R.id.convenientBanner);
        long t = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 50, 0));
        // A DOWN then UP at the same point, 50 ms apart, counts as a tap on the first banner
        // image, which opens its web page.
        settle(200);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/h5/simple.html#/appintro", web.getStringExtra("url"));
        ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
        // Clicking the second child of the banner's first child directly starts an ACTION_VIEW
        // link, which must resolve to the expert screen.
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("kaowo://expert?uid=" + server.userId("13900000001"), link.getDataString());
        assertEquals(MainPageActivity.class.getName(), resolve(link).getComponent().getClassName());

        // a banner touch that the list takes over ends in a cancel, and pull-to-refresh comes back
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 100, 50, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_CANCEL, 100, 50, 0));
        // The view checked is the banner's fourth ancestor, and it must be enabled again after the
        // cancel.
        assertTrue(((View) banner.getParent().getParent().getParent().getParent()).isEnabled());
    }

    @Test
    public void olderScreensNothingStartsOpenByIntent() throws Exception {
        // Search results for the key must show the matching expert's name and intro line.
        SearchResultActivity results = open(new Intent(app(), SearchResultActivity.class).putExtra("key", "林"));
        assertTrue(texts(results.getWindow().getDecorView()).containsAll(Arrays.asList("林晨", "专注企业财务与税务规划十二年")));
        signIn(CLIENT_PHONE, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow adds the fragment at once, so its view exists before settle lets its data
        // load.
        main.getSupportFragmentManager().beginTransaction().add(R.id.mainsys_activity_main_content, home).commitNow();
        settle();
        assertTrue(texts(home.getView()).containsAll(Arrays.asList("搜索专家、标签", "财务", "法律")));
    }

    /** The nickname on each row of a home page's list (null for a banner row). */
    static List<String> cardNames(View page) {
        // Reads the adapter's object list rather than child views, so rows not laid out still
        // count; a row whose types is pro gives the nickname of its first data entry, and any
        // other row gives null.
        RecyclerView list = (RecyclerView) page.findViewById(R.id.homesys_fragment_dbasehomelist_listview);
        List<String> names = new ArrayList<>();
        for (Object o : ((BaseListAdapter) list.getAdapter()).getObjList()) {
            NavListItemData item = (NavListItemData) o;
            names.add("pro".equals(item.types) ? item.datas.get(0).nickName : null);
        }
        return names;
    }
}
