package com.yc.mob.hlhx;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.yc.mob.hlhx.guidesys.activity.activity.GuideActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (mvn test -Dtest=StartApp): does the host's part and no more. It starts
 * the stand-in backend, lets Robolectric create JApplication from the manifest and launch the
 * launcher activity, keeps the task's activity stack as Android would (the activity on top is
 * resumed, the ones below are stopped and come back when those above finish, a singleTask activity
 * gets the new intent),
 * steps through the first-run guide as a person would (to its last page, then its button), and once
 * the start settles prints the visible screen's texts and writes it to target/screen.png. The plain
 * test run skips it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    private final List<ActivityController<Activity>> stack = new ArrayList<>();

    @Test
    public void start() throws Exception {
        stack.add((ActivityController) Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup());
        for (int step = 0; step < 20 && step(); step++) {
            settle(5000);
        }
        Activity shown = top().get();
        View root = shown.getWindow().getDecorView();
        System.out.println("screen: " + shown.getClass().getSimpleName());
        for (String s : texts(root)) System.out.println("  " + s);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /** One move of the host (or of the person on the guide); false when nothing is left to do. */
    private boolean step() throws Exception {
        ActivityController<Activity> top = top();
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                if (c == top) c.pause().stop();
                c.destroy();
                stack.remove(i);
            }
        }
        Intent next = nextStarted();
        if (next != null) {
            System.out.println("started: " + next.getComponent().getShortClassName());
            if (top == top()) top.pause().stop();
            ActivityInfo info = app().getPackageManager().getActivityInfo(next.getComponent(), 0);
            for (int i = 0; i < stack.size(); i++) {
                if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                        && stack.get(i).get().getComponentName().equals(next.getComponent())) {
                    while (stack.size() > i + 1) stack.remove(stack.size() - 1).destroy();
                    stack.get(i).newIntent(next);
                    backToFront();
                    return true;
                }
            }
            stack.add((ActivityController) Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup());
            return true;
        }
        if (top != top()) {
            backToFront();
            return true;
        }
        if (top.get() instanceof GuideActivity) {
            ViewPager pager = (ViewPager) top.get().findViewById(R.id.kw_guidesys_activity_guide_viewpager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            settle();
            View button = clickable(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
            System.out.println("person: guide page " + (pager.getCurrentItem() + 1) + ", taps its button");
            return button.performClick();
        }
        return false;
    }

    /** The stopped activity on top comes back; its window lays out again, as on a device. */
    private void backToFront() {
        top().restart().resume();
        top().get().getWindow().getDecorView().requestLayout();
    }

    private ActivityController<Activity> top() {
        return stack.get(stack.size() - 1);
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }
}
