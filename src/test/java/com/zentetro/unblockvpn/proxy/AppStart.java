/*
 * Robolectric test that starts the app from its own launch intent and moves the main looper
 * forward in ticks. After each tick it opens any activity the current screen has started. At the
 * end it prints the last screen's visible texts, plus those of any dialog still showing, and draws
 * the screen to target/start.png. The servers start once in the class setup, before any activity
 * is built. The run length comes from the system property start.seconds.
 */
package com.zentetro.unblockvpn.proxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import stand.server.StandServer;

/**
 * The start (README): plays the host's part. Launches the manifest's launcher activity as Android does, runs the main
 * looper and the app's scheduled work, follows the screens it starts, then prints the screen shown with its visible
 * texts and writes target/start.png. The app's servers are the stand-in on 127.0.0.1, started before the app.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void servers() throws Exception {
        StandServer.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> current = open(launch);
        // There are four ticks per second of looper time: each tick idles 250 ms, so the default
        // of 15 gives 60 ticks. The 50 ms real sleep gives the app's own threads time to run.
        for (int tick = 0; tick < Integer.getInteger("start.seconds", 15) * 4; tick++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Only one started intent is taken per tick. Intents without an explicit component are
            // skipped.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("start: " + current.get().getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
                // The old screen is paused before the new one is built, then stopped. It is
                // destroyed only if it finished itself, so screens left in the back stack stay
                // stopped.
                ActivityController<? extends Activity> previous = current.pause();
                current = open(next);
                if (previous.get().isFinishing()) previous.stop().destroy(); else previous.stop();
            }
        }
        Activity shown = current.get();
        System.out.println("Screen: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        texts(root, "  ");
        // This is the latest dialog created, which may already be dismissed, so isShowing is
        // checked before it is used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + dialog.getClass().getName());
            texts(dialog.getWindow().getDecorView(), "  ");
        }
        // The picture uses a fixed 480x854 canvas.
        Bitmap bitmap = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(root, canvas, 480, 854);
        if (dialog != null && dialog.isShowing()) {
            // This draws a translucent black scrim over the screen behind the dialog.
            canvas.drawColor(0x66000000);
            View d = dialog.getWindow().getDecorView();
            // AT_MOST lets the dialog wrap its content, up to 420x800. The translate call then
            // centres it: a 400 px wide dialog is shifted right by 40.
            d.measure(View.MeasureSpec.makeMeasureSpec(420, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            d.layout(0, 0, d.getMeasuredWidth(), d.getMeasuredHeight());
            canvas.save();
            canvas.translate((480 - d.getMeasuredWidth()) / 2f, (854 - d.getMeasuredHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: target/start.png");
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        // The class is loaded by name, and asSubclass throws if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and making it visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void draw(View view, Canvas canvas, int width, int height) {
        // The root is measured exactly to the bitmap size, so it is laid out at 480x854 whatever
        // the display reports.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.draw(canvas);
    }

    private static void texts(View view, String indent) {
        // Skipping a view that is not visible also skips all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are left out, and line breaks become spaces so each text prints on one
            // line.
            if (text != null && text.toString().trim().length() > 0) System.out.println(indent + text.toString().trim().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), indent);
        }
    }
}
