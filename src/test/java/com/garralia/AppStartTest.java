/*
 * The single test checks the application class and log tag first. It then points API_BASE_URL at a
 * MockWebServer that holds two empty server lists. The launcher activity is resolved from the
 * package manager and built. show() walks the decor view through collect() to print and return
 * visible, non-empty texts. writePng() renders the decor view at 1080×1920 into a PNG. Most steps
 * after the first screen only print. The one later assert is that the retry button is gone after a
 * click.
 */
package com.garralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralia.acts.SplashActivity;
import com.garralia.cfg.AppClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.bootstrap.AppSettings;
import app.bootstrap.IntentConstants;
import app.bootstrap.PrefKeys;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Starts the app the way a launcher does, with Robolectric as its host and a local config server:
 * the manifest's application, then the manifest's launcher activity. It prints the texts that the
 * screen shows and writes target/splash.png, then lets the splash run until its own code stops
 * and presses its retry button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsTheLauncherActivityThroughTheManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppClass);
        // The log tag constant must equal the app_name string.
        assertEquals(app.getString(R.string.app_name), IntentConstants.TAG);

        MockWebServer server = new MockWebServer();
        // One queued response for the first config fetch and one for the fetch after retry.
        server.enqueue(new MockResponse().setBody("{\"servers\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"servers\":[]}"));
        server.start();
        // Stored before the activity is built, so the splash reads the mock server's base URL, a
        // local address ending in "/".
        AppSettings.putString(PrefKeys.API_BASE_URL, server.url("/").toString());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest's launch intent rather than being named in
        // code. The assert then confirms it is SplashActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SplashActivity.class, launcher);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        List<String> texts = show(splash, "started");
        assertTrue(texts.contains(app.getString(R.string.version)));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar).getVisibility());
        writePng(splash, new File("target/splash.png"));

        // The splash fetches its config and counts down until its own code decides what comes next.
        for (int second = 0; second < 12; second++) {
            // The real 100 ms sleep gives background work such as the HTTP fetch time to run.
            // idleFor then moves the main looper's clock one second. Twelve rounds cover twelve
            // simulated seconds.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Only printed, since how many requests are made depends on what the splash decides during
        // the countdown.
        System.out.println("config requests: " + server.getRequestCount());
        show(splash, "after 12 s");
        writePng(splash, new File("target/splash-after.png"));

        // The retry button starts the cycle again.
        splash.findViewById(R.id.relTry).performClick();
        // 1.5 simulated seconds pass on the main looper before the retry button must be GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, splash.findViewById(R.id.relTry).getVisibility());
        show(splash, "after retry");
        server.shutdown();
    }

    private static List<String> show(Activity activity, String when) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen " + activity.getClass().getSimpleName() + " (" + when + "): " + texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown() is false when the view or any ancestor is not visible, so hidden labels are
        // skipped. Empty texts are skipped as well.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force a 1080×1920 layout whatever the window's own size, so the image
        // always has those dimensions.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file.getAbsolutePath());
    }
}
