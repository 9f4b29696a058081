/*
 * Drives the expert search screen under Robolectric against the test backend held in server. One
 * test enters search from the Home toolbar and checks that an empty query builds no result list.
 * It then searches one character, opens the matching expert's page and repeats the search from the
 * history. The other seeds follows and opens the screen with a key extra to compare the two sort
 * orders, then adds ten experts to check paging. Both read results through list and names, which
 * take the models from the RecyclerView's BaseListAdapter, so rows off screen still count.
 */
package com.yc.mob.hlhx.homesys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;

import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Expert;
import com.yc.mob.hlhx.expertsys.activity.MainPageActivity;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.homesys.activity.SearchActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 6: search from the Home toolbar, its history, sort and paging. */
public class SearchTest extends AppTest {

    @Test
    public void toolbarSearchFindsExpertByNameAndOpensPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the main screen's start-up work a longer settle before the toolbar is used.
        settle(3000);
        // Drops the start the launch queued, so the intent taken after the tap is the search
        // screen's.
        nextStarted();
        main.getWindow().getDecorView().findViewById(R.id.rightActionButton).performClick();
        SearchActivity search = open(nextStarted());
        SearchView box = find(search.getWindow().getDecorView(), SearchView.class);
        // An empty submitted query must not build a result list; the list view only enters the
        // hierarchy after a real search, so findViewById returns null.
        box.setQuery("", true);
        settle(500);
        assertNull(search.findViewById(R.id.minesys_activity_resultlist_listview));
        // The one-character query matches exactly one expert; the count header, name and title are
        // looked for anywhere under the fragment container.
        box.setQuery("林", true);
        settle();
        View root = search.findViewById(R.id.homesys_frament_container);
        assertTrue(texts(root).containsAll(Arrays.asList("共找到1位专家", "林晨", "财务顾问")));
        // The first row must start the expert page with that expert's id in targetuserid; a
        // missing extra would give the default 0 and fail the comparison.
        list(search).getChildAt(0).performClick();
        Intent page = nextStarted();
        assertEquals(MainPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.userId("13900000001"), page.getLongExtra("targetuserid", 0));

        // Clearing the box shows the history; a history row searches its word again.
        box.setQuery("", false);
        // Submit false clears the box without running a search.
        settle(500);
        assertTrue(texts(root).contains("林"));
        ((View) root.findViewById(R.id.kw_homesys_search_history_txt).getParent()).performClick();
        settle();
        // The history search returns the same single result, read from the adapter.
        assertEquals(Arrays.asList("林晨"), names(search));
    }

    @Test
    public void sortToggleReloadsUnderTheOtherKeyAndLoadMoreFetchesNextPage() throws Exception {
        // Seeds two follows of one expert, so both orders compared below are taken over this
        // state.
        long lin = server.userId("13900000001");
        server.follow(server.userId(CLIENT_PHONE), lin);
        server.follow(server.userId("13900000002"), lin);
        // The key extra makes the screen search on open, without typing; the default order gives
        // these four matches in this sequence.
        SearchActivity search = open(new Intent(app(), SearchActivity.class).putExtra("key", "与"));
        assertEquals(Arrays.asList("赵雪", "林晨", "陈涛", "周敏"), names(search));
        // Opens the order menu, then picks the other option; the list reloads under that key, and
        // the header then names the consultation-count order.
        tap(search.findViewById(R.id.minesys_activity_search_order_type_layout));
        tap(search.findViewById(R.id.minesys_activity_search_order_option));
        settle();
        assertEquals(Arrays.asList("赵雪", "陈涛", "周敏", "林晨"), names(search));
        assertEquals(Arrays.asList("共找到4位专家", "咨询次数排序"), texts(search.findViewById(R.id.minesys_activity_header)));

        // Ten more experts share the title word with one existing expert, giving eleven matches,
        // one more than the ten the first page holds.
        for (int i = 0; i < 10; i++) server.addExpert("1370000000" + i, "测试顾问" + i);
        SearchActivity more = open(new Intent(app(), SearchActivity.class).putExtra("key", "顾问"));
        assertEquals(10, names(more).size());
        RecyclerView list = list(more);
        // Scrolling to index 9, the last loaded row, triggers load-more; the second page adds the
        // eleventh match, the last expert added, at index 10.
        list.smoothScrollToPosition(9);
        settle();
        assertEquals(11, names(more).size());
        assertEquals("测试顾问9", names(more).get(10));
    }

    /**
     * Returns null while no search has built the result list, which the first test relies on.
     */
    static RecyclerView list(SearchActivity a) {
        return (RecyclerView) a.findViewById(R.id.minesys_activity_resultlist_listview);
    }

    /**
     * Takes nick names from the adapter's object list, so the order is data order, not layout
     * order; any item that is not an Expert throws ClassCastException.
     */
    static List<String> names(SearchActivity a) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseListAdapter) list(a).getAdapter()).getObjList()) out.add(((Expert) o).nickName);
        return out;
    }

    /**
     * Depth-first: returns v itself when it is a c, otherwise the first match in child order, or
     * null when there is none.
     */
    static <V> V find(View v, Class<V> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                V r = find(g.getChildAt(i), c);
                if (r != null) return r;
            }
        }
        return null;
    }
}
