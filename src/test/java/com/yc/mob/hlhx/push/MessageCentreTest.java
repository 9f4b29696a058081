/*
 * Sends two topic pushes for the same expert and checks both message screens. The screen the
 * second notification opens lists the server's notices. The older message centre lists the two
 * stored rows, and tapping a row starts the callback detail for the topic. A detail screen loaded
 * by a stored row's id shows the client's nickname.
 */
package com.yc.mob.hlhx.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.callsys.activity.CallBackAuthDetailActivity;
import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.common.util.GetuiDbDataManager;
import com.yc.mob.hlhx.homesys.activity.ConsultMsgDetailActivity;
import com.yc.mob.hlhx.homesys.activity.MessageCenterActivity;

import org.junit.Test;

import java.util.List;

public class MessageCentreTest extends PushBase {

    @Test
    public void storedPushesAndNoticesShowInTheMessageCentres() throws Exception {
        // Both pushes name this one topic, so the store ends up with two rows for the expert. That
        // is why the second notification targets a message centre.
        String topicId = topicForExpert();
        push(topicPush("topic", topicId, "2000-01-01 10:00:00"));
        push(topicPush("topic", topicId, "2000-01-01 10:00:00"));
        // The second push's notification leads to the message centre: the server's notices.
        Intent centre = new Intent().setClassName(app(), target(note("\u60a8\u67092\u6761\u672a\u8bfb\u6d88\u606f")).target);
        // The notice list is read from every text view under the window's decor view.
        List<String> shown = texts(open(centre).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("\u65b0\u7684\u7535\u8bdd\u54a8\u8be2"));
        // The older centre lists the stored pushes; a row opens the topic's callback detail.
        Activity a = open(new Intent(app(), MessageCenterActivity.class));
        shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("\u6765\u81eaWang\u7684\u54a8\u8be2"));
        assertTrue(shown.contains("Tax question"));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.homesys_fragment_consultmsglist_listview);
        // The count matches the number of pushes sent, since a repeated topic adds a row rather
        // than replacing the first.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        // This is the first intent started after the row click. It must be the callback detail
        // carrying the same topic id.
        Intent detail = nextStarted();
        assertEquals(CallBackAuthDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(topicId, detail.getStringExtra("topic_id"));
        // A stored push by its row id.
        GetuiDbData row = GetuiDbDataManager.getInstance().findByProIdAndTopicId(server.userId(EXPERT_PHONE), topicId);
        // The row id is unboxed to long and narrowed to int, because the extra is put as an int.
        a = open(new Intent(app(), ConsultMsgDetailActivity.class).putExtra("getuiDbDataid", (int) (long) row.getRowId()));
        assertTrue(texts(a.getWindow().getDecorView()).contains("Wang"));
    }
}
