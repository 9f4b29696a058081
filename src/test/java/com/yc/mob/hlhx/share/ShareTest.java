/*
 * Opens the share popup two ways: from the expert page's right action button, and from a web
 * page's open-to-share link handled by the WebView client. Tapping a grid cell dismisses the popup
 * and starts a system chooser wrapping an ACTION_SEND intent. pick clears earlier started intents
 * so the chooser is the next one, and labels lists only visible cell labels.
 */
package com.yc.mob.hlhx.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.expertsys.activity.MainPageActivity;
import com.yc.mob.hlhx.h5sys.activity.WebViewActivity;
import com.yc.mob.hlhx.share.ui.SharePopup;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Job 48: the share popup from the expert page and from a web page's open-to-share link. */
public class ShareTest extends AppTest {

    @Test
    public void popupFromTheExpertPageAndAWebPageHandsOnToTheSystemShare() throws Exception {
        long lin = server.userId(EXPERT_PHONE);
        MainPageActivity expert = open(new Intent(app(), MainPageActivity.class).putExtra("targetuserid", lin));
        tap(expert.getWindow().getDecorView().findViewById(R.id.rightActionButton));
        // The latest popup window is the one the tap opened.
        SharePopup popup = (SharePopup) shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.gridView);
        // Only one label is visible, although the grid has at least three cells, since position 2
        // is picked.
        assertEquals(List.of("QQ"), labels(grid));
        Intent chooser = pick(grid, 2);
        assertFalse(popup.isShowing());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with the share page url, built from the server base and the
        // expert's id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.baseUrl() + "/h5/share.html#/minenew/" + lin));

        WebViewActivity page = open(new Intent(app(), WebViewActivity.class).putExtra("url", server.baseUrl() + "/h5/simple.html#/tip"));
        WebView web = (WebView) page.findViewById(R.id.h5sysy_webview);
        // True means the client took over the url instead of loading it. The query carries a
        // percent-encoded title and description plus tipTyp 2 and tipId 9.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "kaowo://open-to-share?title=%E6%89%93%E8%B5%8F&description=%E8%B0%A2%E8%B0%A2&img=x&tipTyp=2&tipId=9"));
        popup = (SharePopup) shadowOf(app()).getLatestPopupWindow();
        send = pick((GridView) popup.getContentView().findViewById(R.id.gridView), 2).getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject is the title decoded from the link.
        assertEquals("打赏", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the decoded description, a space, and a reward-send url whose path is tipTyp
        // then tipId, 2/9.
        assertEquals("谢谢 " + server.baseUrl() + "/h5/share.html#/reward-send/2/9", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Taps a cell of the share grid; the chooser the app started. */
    Intent pick(GridView grid, int position) {
        // Drains intents started earlier, so the chooser is the first intent after the click.
        while (nextStarted() != null) { }
        // Builds the cell view itself and passes the position as both position and id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser;
    }

    /** The platform labels the grid shows. */
    static List<String> labels(GridView grid) {
        List<String> out = new ArrayList<>();
        ListAdapter a = grid.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Cells with a hidden label are skipped, so the list can be shorter than the adapter
            // count.
            TextView label = (TextView) a.getView(i, null, grid).findViewById(R.id.text);
            if (label.getVisibility() == View.VISIBLE) out.add(label.getText().toString());
        }
        return out;
    }
}
