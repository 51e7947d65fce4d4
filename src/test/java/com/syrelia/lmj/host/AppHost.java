/*
 * Runs the app outside a test suite: main has JUnit run only the runApp method, under the
 * Robolectric runner and native graphics mode declared on the class, then prints each failure's
 * trace and a summary. It ends by exiting with a status code or by throwing. runApp starts the
 * backend once and sets up MainActivity. It then advances the main looper for about two seconds of
 * wall time and prints every visible non-empty text in the window. When apphost.shot names a file,
 * it also saves a PNG of the window, and finally it pauses, stops and destroys the activity.
 */
package com.syrelia.lmj.host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrelia.lmj.server.BackendServer;
import com.syrelia.lmj.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the backend stand-in (stubs/server), then the app under Robolectric from a plain main(): JUnit's runner is driven programmatically,
 * no test discovery and no Surefire. The class name does not match Surefire's test patterns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    public static void main(String[] args) {
        // Request.method narrows the run to runApp, and JUnitCore still honours the class's
        // @RunWith, so the Robolectric environment is built as for a normal test.
        Result r = new JUnitCore().run(Request.method(AppHost.class, "runApp"));
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("[AppHost] finished, ok=" + r.wasSuccessful() + " in " + r.getRunTime() + " ms");
        // Boolean.getBoolean reads a system property, so the exit path runs only with
        // -Dapphost.exit=true; otherwise a failed run ends in the exception below instead of a
        // status code.
        if (Boolean.getBoolean("apphost.exit")) {
            System.exit(r.wasSuccessful() ? 0 : 1);   // forked JVM: Robolectric leaves non-daemon threads behind
        }
        if (!r.wasSuccessful()) {
            throw new IllegalStateException("app run failed");
        }
    }

    @Test
    public void runApp() throws Exception {
        BackendServer.startOnce();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the tasks already queued on the paused main looper, such as those posted during
        // setup, before the activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity a = c.get();
        // ~2 s of real time, the app's clock moving with it, so the home page's network content shows
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // The sleep sits in the loop's update clause, so each pass first moves the looper's
            // clock 50 ms and then lets 50 ms of real time pass for replies from network threads;
            // about 40 passes run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.out.println("[AppHost] started " + a.getClass().getName() + " in application "
                + a.getApplication().getClass().getName());
        dump(a.getWindow().getDecorView(), "");

        String shot = System.getProperty("apphost.shot");
        if (shot != null) {
            View decor = a.getWindow().getDecorView();
            // The decor view must already have a size here: createBitmap throws for a width or
            // height of zero.
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            try (FileOutputStream o = new FileOutputStream(new File(shot))) {
                // The quality argument has no effect for PNG, which is lossless.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            System.out.println("[AppHost] screenshot " + shot);
        }
        c.pause().stop().destroy();
    }

    private static void dump(View v, String indent) {
        // A view is printed only if it is a TextView that is shown and has text; any ViewGroup is
        // then walked as well, one more space of indent per level, so nesting shows in the output.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            System.out.println("[AppHost] " + indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + " ");
            }
        }
    }
}
