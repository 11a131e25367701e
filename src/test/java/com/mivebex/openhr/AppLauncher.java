package com.mivebex.openhr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mivebex.openhr.guide.ShrSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of a start, as a device does it: starts the backend stand-in, launches the
 * launcher activity with the application, lets time pass and follows the screens it opens, then
 * prints the visible texts of the screen reached and saves a screenshot to target/screen.png.
 * Run with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + AppTestSupport.server().baseUrl());
        Activity screen = Robolectric.buildActivity(ShrSplashActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            AppTestSupport.idleFor(1200);
            Activity next = AppTestSupport.next(screen);
            if (next == null) {
                break;
            }
            screen = next;
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("texts: " + AppTestSupport.visibleTexts(screen));
        View root = screen.getWindow().getDecorView();
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
        } catch (RuntimeException | LinkageError e) {
            System.out.println("no screenshot: " + e);
        }
    }
}
