package com.mivebex.openhr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mivebex.openhr.guide.ShrSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Starts the app as a device does: the backend stand-in, then the launcher activity with the
 * application; lets time pass, answers the system's permission request with "allow" and follows
 * the screens the app opens, printing each one's visible texts. On a first run the consent dialog
 * is agreed to unless -Dopenhr.agree=false. The last screen is saved to target/screen.png.
 * README's start command runs it: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + AppTestSupport.server().baseUrl());
        Activity screen = Robolectric.buildActivity(ShrSplashActivity.class).setup().get();
        boolean agree = !"false".equals(System.getProperty("openhr.agree"));
        ShadowActivity.PermissionsRequest answered = null;
        for (int i = 0; i < 6; i++) {
            AppTestSupport.idleFor(1200);
            print(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (agree && dialog != null && dialog.isShowing()
                    && (AppTestSupport.clickText(dialog.getWindow().getDecorView(), screen.getString(R.string.str_first_launch_agree))
                    || AppTestSupport.clickText(dialog.getWindow().getDecorView(), "去开启"))) {
                continue;
            }
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                continue;
            }
            Activity next = AppTestSupport.next(screen);
            if (next == null) {
                break;
            }
            screen = next;
        }
        screenshot(screen);
    }

    private static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getName() + " " + AppTestSupport.visibleTexts(screen));
    }

    private static void screenshot(Activity screen) {
        View root = screen.getWindow().getDecorView();
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View top = dialog.getWindow().getDecorView();
                canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            File file = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
        } catch (IOException | RuntimeException | LinkageError e) {
            System.out.println("no screenshot: " + e);
        }
    }
}
