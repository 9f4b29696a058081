package com.yc.mob.hlhx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.yc.mob.hlhx.mainsys.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (mvn test -Dtest=StartApp): does the host's part and no more. It starts
 * the stand-in backend, lets Robolectric create JApplication from the manifest and launch the
 * launcher activity, follows the screens the app starts until the start settles, then prints the
 * visible screen's texts and writes it to target/screen.png. The plain test run skips it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity shown = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        settle(5000);
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            System.out.println("started: " + next.getComponent().getShortClassName());
            ActivityController<Activity> c = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
            settle(5000);
            if (!c.get().isFinishing()) shown = c.get();
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("screen: " + shown.getClass().getSimpleName());
        for (String s : texts(root)) System.out.println("  " + s);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
