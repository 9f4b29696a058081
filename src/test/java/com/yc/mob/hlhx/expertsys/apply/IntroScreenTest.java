/*
 * Seeds two intro pictures, opens the intro screen from the expert's checklist, drags the first
 * picture onto the second, adds a third picture with a caption, and checks the saved order in the
 * backend. drag() sends one touch event at the centre of a cell. A down, a 600 ms wait, a move and
 * an up together make one drag.
 */
package com.yc.mob.hlhx.expertsys.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yc.mob.hlhx.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 26: the intro screen (title, summary, captioned pictures, drag to reorder) from an expert's checklist. */
// One upload test per class: QiniuUploader binds the upload host of the first upload in the JVM.
public class IntroScreenTest extends ApplyTestBase {

    @Test
    public void introLoadsReordersAddsACaptionedPictureAndSaves() throws Exception {
        signIn(EXPERT_PHONE, PASSWORD);
        pictureWallByApi("A", "B");
        Activity intro = row(mineBecomeExpert(), R.id.expertsys_expert_personalintr_layout);
        List<String> shown = texts(intro.getWindow().getDecorView());
        assertTrue(shown.contains("财务顾问") && shown.contains("专注企业财务与税务规划十二年"));
        ViewGroup grid = (ViewGroup) intro.findViewById(R.id.expertsys_personintro_gridview);
        // Two pictures plus the add cell.
        assertEquals(3, grid.getChildCount());
        // Pressing A, holding for 600 ms, then moving onto B and releasing swaps the two, so the
        // saved order is B, A and then the new C.
        drag(grid, grid.getChildAt(0), MotionEvent.ACTION_DOWN);
        settle(600);
        drag(grid, grid.getChildAt(1), MotionEvent.ACTION_MOVE);
        drag(grid, grid.getChildAt(1), MotionEvent.ACTION_UP);
        addCaptionedPicture(intro, "C");
        assertEquals(4, grid.getChildCount());
        save(intro);
        assertEquals("更新个人介绍成功", ShadowToast.getTextOfLatestToast());
        String saved = backend("/v1/user/tumblr/" + uid());
        assertTrue(saved, saved.indexOf("\"B\"") < saved.indexOf("\"A\"") && saved.indexOf("\"A\"") < saved.indexOf("\"C\""));
    }

    /**
     * Builds an event whose down time and event time are the same, placed at the centre of at in
     * the grid's coordinates with no meta state, and dispatches it straight to the grid.
     */
    static void drag(View grid, View at, int action) {
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0));
    }
}
