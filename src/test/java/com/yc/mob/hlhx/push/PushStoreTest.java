/*
 * Checks the push store directly: counts per expert, paging newest first, marking one expert's
 * topic, and loading a row through its DAO. Four rows go in: topics a, b and a for expert 7, and
 * topic a for expert 8.
 */
package com.yc.mob.hlhx.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.common.bean.CommonListData;
import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.common.util.GetuiDbDataManager;

import org.junit.Test;

import java.util.List;

public class PushStoreTest extends AppTest {

    /**
     * Sets only the fields the checks read, with read flag "F".
     */
    private static GetuiDbData row(long pro, String topicId, String contents) {
        GetuiDbData d = new GetuiDbData();
        d.proId = pro;
        d.topicId = topicId;
        d.contents = contents;
        d.setReadFlag("F");
        return d;
    }

    @Test
    public void storeCountsPagesAndMarksRead() throws Exception {
        GetuiDbDataManager store = GetuiDbDataManager.getInstance();
        store.insert(row(7, "a", "first"));
        store.insert(row(7, "b", "second"));
        store.insert(row(7, "a", "third"));
        store.insert(row(8, "a", "other expert"));
        // Expert 8's row is excluded, and an expert with no rows counts 0.
        assertEquals(3, store.countByProId(7));
        assertEquals(0, store.countByProId(9));
        // Pages of the expert's pushes, newest first; totals counts them all.
        CommonListData page = store.queryPage(7, 0, 2);
        assertEquals(3, page.totals);
        assertEquals("third", ((GetuiDbData) page.t.get(0)).contents);
        assertEquals("second", ((GetuiDbData) page.t.get(1)).contents);
        // Page 1 holds the one remaining row. Page 2 lies past the end and comes back empty rather
        // than failing.
        List rest = store.queryPage(7, 1, 2).t;
        assertEquals(1, rest.size());
        assertEquals("first", ((GetuiDbData) rest.get(0)).contents);
        assertEquals(0, store.queryPage(7, 2, 2).t.size());
        // Marking one topic of one expert leaves the others alone.
        store.updateRemark(7, "a", "T");
        // updateRemark is limited to expert 7 and topic a. With two rows for that pair, the lookup
        // returns the newest, "third".
        assertEquals("T", store.findByProIdAndTopicId(7, "a").getRemark());
        assertEquals("third", store.findByProIdAndTopicId(7, "a").contents);
        assertNull(store.findByProIdAndTopicId(7, "b").getRemark());
        assertNull(store.findByProIdAndTopicId(8, "a").getRemark());
        assertNull(store.findByProIdAndTopicId(9, "a"));
        // Rows are read back column for column.
        GetuiDbData back = store.getDao().load(store.findByProIdAndTopicId(7, "b").getRowId());
        assertEquals("F", back.getExt());
        assertEquals("second", back.getContents());
    }
}
