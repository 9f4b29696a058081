/*
 * Exercises posts end to end against the backend: a post's detail screen reached from an expert's
 * page, and writing new posts. The first test builds a thread on the expert's seed post with a
 * plain comment, a reply and another plain comment. It then likes, copies and deletes, checking
 * each step both in the list and in the backend's JSON for that post. The second test writes two
 * posts and looks for them in the moments feeds, the backend's post list and the author's page.
 * The helpers fetch backend JSON over plain HTTP and pull RecyclerView rows that may be off
 * screen.
 */
package com.yc.mob.hlhx.momentsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.expertsys.activity.ExpertMainPageActivity;
import com.yc.mob.hlhx.momentsys.fragment.activity.DynamicDetailActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;
import com.yc.mob.hlhx.momentsys.fragment.activity.ReleaseDynamicActivity;
import com.yc.mob.hlhx.momentsys.fragment.fragment.MomentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Jobs 43-44: a post's detail from the expert page's posts tab, and writing a post. */
public class MomentsTest extends AppTest {

    /**
     * The text of the expert's seeded post, looked for in the detail list, the feeds and the
     * author's page.
     */
    static final String SEED_POST = "年末报税小提醒：发票记得按月整理。";

    @Test
    public void postDetailShowsCommentsTakesOneAndAReplyLikesCopiesAndDeletes() throws Exception {
        long lin = server.userId(EXPERT_PHONE);
        signIn(EXPERT_PHONE, PASSWORD);
        // The optional quote lets the id match whether po_id is written as a string or a number.
        // The first match, the first post listed, is the one the comment goes to.
        Matcher id = Pattern.compile("\"po_id\":\"?(\\d+)").matcher(get("/v1/social/po/list/" + lin + "/0/10"));
        assertTrue(id.find());
        // The comment is posted through the app's API client while signed in as the expert, so it
        // is the expert's own comment under the post.
        ApiClient.getInstance().socialApi.postComment(new HashMap<String, Object>(Map.of("ob_id", id.group(1), "u_id", lin, "content", "欢迎提问")));
        signIn(CLIENT_PHONE, PASSWORD);
        Activity page = open(new Intent(app(), ExpertMainPageActivity.class).putExtra("targetuserid", lin));
        // Drains the Intents the page started while loading, so the next nextStarted returns what
        // the tap starts.
        while (nextStarted() != null) { }
        RecyclerView posts = (RecyclerView) page.findViewById(R.id.expertsys_fragment_mine_listview);
        tap(posts.getChildAt(0).findViewById(R.id.common_commnt_layout));
        Intent intent = nextStarted();
        assertEquals(DynamicDetailActivity.class.getName(), intent.getComponent().getClassName());
        // poId from the Intent keys every backend check below.
        String poId = intent.getStringExtra("poId");
        DynamicDetailActivity detail = open(intent);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.momentsys_activity_dynamicdetail_listview);
        assertTrue(texts(list).containsAll(Arrays.asList("林晨", SEED_POST, "欢迎提问")));

        EditText input = (EditText) detail.findViewById(R.id.momentsys_activity_dynamicdetail_input);
        input.setText("谢谢提醒");
        tap(detail.findViewById(R.id.momentsys_activity_dynamicdetail_send));
        settle();
        assertTrue(post(poId).contains("\"cmmt_content\":\"谢谢提醒\""));
        assertTrue(texts(list).containsAll(Arrays.asList("小王", "谢谢提醒")));
        // Row 1 is the expert's comment; tapping it turns the input into a reply to that author,
        // as the hint shows.
        tap(list.getChildAt(1));
        assertEquals("回复林晨：", input.getHint().toString());
        input.setText("怎么整理");
        tap(detail.findViewById(R.id.momentsys_activity_dynamicdetail_send));
        settle();
        assertTrue(post(poId).contains("\"cmmt_content\":\"怎么整理\",\"createdAt\""));
        // The reply records the replied author's id and nickname next to the comment.
        assertTrue(post(poId).contains("\"reply_u_id\":" + lin + ",\"reply_to_nickname\":\"林晨\""));
        // Rows so far: 0 the post, 1 the expert's comment, 2 the first client comment, 3 the
        // reply.
        assertTrue(texts(row(list, 3)).containsAll(Arrays.asList("小王", "林晨", "怎么整理")));
        // the next comment, under the plain hint again, goes to the post and not to 林晨
        input.setText("再补充");
        tap(detail.findViewById(R.id.momentsys_activity_dynamicdetail_send));
        settle();
        // reply_u_id -1 marks a plain comment; the pattern cannot cross a closing brace, so both
        // fields must sit in the same JSON object.
        assertTrue(post(poId).matches("(?s).*\"cmmt_content\":\"再补充\"[^}]*\"reply_u_id\":-1}.*"));

        // Row 0 is the post itself; a second tap takes the like back, so the count goes 1 then 0.
        tap(row(list, 0).findViewById(R.id.common_like_layout));
        settle();
        assertTrue(post(poId).contains("\"like_count\":1"));
        assertTrue(texts(row(list, 0)).contains("1"));
        tap(row(list, 0).findViewById(R.id.common_like_layout));
        settle();
        assertTrue(post(poId).contains("\"like_count\":0"));

        row(list, 2).performLongClick();
        // Menu item 0 copies the comment's text and item 1 deletes it. A long click on the row
        // comes before each, so the menu is opened on that row.
        detail.onContextItemSelected(new RoboMenuItem(0));
        assertEquals("谢谢提醒", ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        row(list, 2).performLongClick();
        detail.onContextItemSelected(new RoboMenuItem(1));
        settle();
        assertFalse(post(poId).contains("谢谢提醒"));
        // Five rows before the delete (post, expert comment, deleted comment, reply, last comment)
        // leave four.
        assertEquals(4, list.getAdapter().getItemCount());
        assertFalse(texts(row(list, 2)).contains("谢谢提醒"));
        detail.onBackPressed();
        // Idles the main looper so work posted by onBackPressed runs before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The count 3 is the expert's comment, the reply and the last comment, once the deleted
        // one is gone.
        assertEquals("3", ((TextView) posts.getChildAt(0).findViewById(R.id.common_commt_count_tv)).getText().toString());
    }

    @Test
    public void writtenPostReachesTheBackendTheFeedsAndTheAuthorsPage() throws Exception {
        signIn(EXPERT_PHONE, PASSWORD);
        // no tab hosts the moments feed: it is put on the main screen as a host would
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MomentFragment moments = new MomentFragment();
        // commitNow attaches the fragment synchronously, so its view exists for the lookup below.
        main.getSupportFragmentManager().beginTransaction().add(R.id.mainsys_activity_main_content, moments).commitNow();
        settle();
        View feeds = moments.getView().findViewById(R.id.momentsys_moment_viewpager);
        // The seed post appears three times across the pager's pages before anything new is
        // written.
        assertEquals(3, Collections.frequency(texts(feeds), SEED_POST));
        for (String text : new String[]{"今天讲讲发票", "再讲讲报销"}) {
            ReleaseDynamicActivity release = open(new Intent(app(), ReleaseDynamicActivity.class));
            ((EditText) release.findViewById(R.id.kw_momentsys_activity_releasedynamic_input)).setText(text);
            // The send control is the title bar's right action, and a successful post finishes the
            // screen.
            tap(release.getWindow().getDecorView().findViewById(R.id.rightActionButton));
            settle();
            assertTrue(release.isFinishing());
        }
        assertEquals(2, Collections.frequency(texts(feeds), "今天讲讲发票"));
        long lin = server.userId(EXPERT_PHONE);
        assertTrue(get("/v1/social/po/list/" + lin + "/0/10").contains("今天讲讲发票"));
        Activity page = open(new Intent(app(), ExpertMainPageActivity.class).putExtra("targetuserid", lin));
        RecyclerView posts = (RecyclerView) page.findViewById(R.id.expertsys_fragment_mine_listview);
        // On the author's page the newest post is row 0, so the two new posts push the first of
        // them to row 1 and the seed post to row 2.
        assertTrue(texts(row(posts, 2)).contains(SEED_POST));
        // the earlier post of the same day shows no date, and still its delete control
        List<String> earlier = texts(row(posts, 1));
        assertTrue(earlier.toString(), earlier.containsAll(Arrays.asList("今天讲讲发票", "删除")));
    }

    /** The row at an adapter position, scrolled into view. */
    View row(RecyclerView list, int position) {
        // A RecyclerView has view holders only for laid-out rows, so the list is scrolled and
        // settled first; otherwise findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        settle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    String post(String poId) throws Exception {
        // The backend's JSON for one post with its comments, as the assertions read it.
        return get("/v1/social/po/one/" + poId + "/0/20");
    }

    String get(String path) throws Exception {
        // Reads the whole body as UTF-8, and try-with-resources closes the stream even if reading
        // throws.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
