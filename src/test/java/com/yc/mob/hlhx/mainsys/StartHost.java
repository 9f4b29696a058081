package com.yc.mob.hlhx.mainsys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.yc.mob.hlhx.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of a start for the mainsys tests: the launcher opens MainActivity, which lays the
 * splash over itself; the splash runs while the main screen is stopped below it.
 */
public abstract class StartHost extends AppTest {

    protected ActivityController<MainActivity> main;
    protected StartupActivity startup;

    /** Launches the app and runs the splash to its end (its three seconds and the loads). */
    protected void launch() {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        startup = runSplash();
        settle(5000);
    }

    /** Opens the splash MainActivity asked for, the main screen stopped below it. */
    protected StartupActivity runSplash() {
        Intent splash = nextStarted();
        assertEquals(StartupActivity.class.getName(), splash.getComponent().getClassName());
        main.pause().stop();
        return Robolectric.buildActivity(StartupActivity.class, splash).setup().get();
    }

    /**
     * Brings the singleTask main screen back to the front with the intent that asked for it. The
     * layout request stands for the relayout a device does when a stopped window shows again.
     */
    protected MainActivity backToMain(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        main.newIntent(intent).restart().resume();
        main.get().getWindow().getDecorView().requestLayout();
        settle();
        return main.get();
    }
}
