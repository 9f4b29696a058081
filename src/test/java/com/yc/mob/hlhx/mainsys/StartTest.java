/*
 * Drives the app's start end to end through the StartHost helpers. launch builds the launcher's
 * MainActivity, runs the splash and lets five seconds of work settle. The tests then read the
 * intents the screens asked for with nextStarted and build or resume the next screen from them.
 * The three tests differ only in the state set before launch: a first run, a run with the
 * first-launch flag cleared, and a run with the backend server stopped. The assertions check what
 * each screen shows and which screen it hands on to.
 */
package com.yc.mob.hlhx.mainsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.expertsys.activity.MainPageActivity;
import com.yc.mob.hlhx.guidesys.activity.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Jobs 2-4: the splash, the first-run guide and the main screen a start ends on. */
public class StartTest extends StartHost {

    @Test
    public void firstStartShowsTheGuideThenTheMainScreen() throws Exception {
        launch();
        assertTrue(startup.isFinishing());
        GuideActivity guide = open(nextStarted());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.kw_guidesys_activity_guide_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages counted above, and settle lets the pager create
        // that page's fragment view before it is read.
        pager.setCurrentItem(2);
        settle();
        ViewGroup last = (ViewGroup) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        // The last child of the last page is clicked as the guide's exit; the guide finishing
        // shows that it was that button.
        last.getChildAt(last.getChildCount() - 1).performClick();
        assertTrue(guide.isFinishing());

        // The guide's intent must name the singleTask MainActivity, so backToMain resumes the
        // existing screen instead of building a new one.
        MainActivity m = backToMain(nextStarted());
        List<String> shown = texts(m.getWindow().getDecorView());
        for (int title : new int[]{R.string.kw_mainsys_homesys_tabtitle, R.string.kw_mainsys_braintrustsys_tabtitle,
                R.string.kw_mainsys_msgsys_tabtitle, R.string.kw_mainsys_minesys_tabtitle}) {
            assertTrue(shown.contains(m.getString(title)));
        }
        assertTrue(m.getSupportFragmentManager().findFragmentByTag("HomeSys").isVisible());
        // the Home tab's expert cards come from the stand-in's seed experts
        assertTrue(shown.toString(), shown.contains("林晨"));
    }

    @Test
    public void laterStartGoesStraightToTheMainScreenAndItsAdOpensItsLink() throws Exception {
        // With the flag cleared before launch, the splash skips the guide and its next started
        // intent goes to MainActivity.
        service(UserService.class).setFirstLaunch(false); // the guide was passed on an earlier run
        launch();
        assertTrue(startup.findViewById(R.id.copyright).isShown());
        MainActivity m = backToMain(nextStarted());
        // the featured expert (HomeApi main pro: the seed's most followed) floated over it and went
        assertEquals("赵雪", m.nicknameView.getText().toString());
        assertNull(m.windowLayout.getParent());

        // the next splash shows the ad cached by this one; tapping it opens its link
        StartupActivity ad = Robolectric.buildActivity(StartupActivity.class,
                new Intent(app(), StartupActivity.class)).setup().get();
        assertFalse(ad.findViewById(R.id.copyright).isShown());
        ad.findViewById(R.id.startup_img).performClick();
        // The ad's link is resolved to a concrete screen, and the uid in it is the id of the
        // server's first expert.
        Intent link = resolve(nextStarted());
        assertEquals("kaowo://expert?uid=" + server.expertIds().get(0), link.getDataString());
        assertEquals(MainPageActivity.class.getName(), link.getComponent().getClassName());
        // Tapping the ad starts two screens in order, first the expert page and then MainActivity,
        // so the queue is read twice.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void splashHandsOnWhenTheBackendIsDown() throws Exception {
        // With the server stopped every load of the splash fails, yet it still finishes and hands
        // on to the guide, as on a first run.
        server.stop();
        launch();
        assertTrue(startup.isFinishing());
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
