/*
 * Robolectric tests of SplashActivity that read and drive its fields directly. They cover config
 * fetching against a MockWebServer, the timeout that leads to a retry layout, the countdown and
 * state receiver across pause and resume, falling back to the next server when the VPN service
 * fails, and launching with a link. Time moves only through TestHost.idle and advance on the main
 * looper, so delayed work runs when a test advances it.
 */
package com.garralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.garralia.acts.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import app.bootstrap.AppSettings;
import app.bootstrap.IntentConstants;
import app.bootstrap.PrefKeys;
import app.bootstrap.ServerEntry;
import app.bootstrap.StringTable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * setup() takes the activity through create, start and resume, so whatever it starts on launch
     * is already running.
     */
    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Counts the receivers registered for ACTION_STATE. The tests expect exactly one, so a second
     * registration after a restart or resume would show up as 2.
     */
    private static int stateReceivers() {
        return shadowOf(TestHost.app()).getReceiversForIntent(new Intent(IntentConstants.ACTION_STATE)).size();
    }

    /**
     * Polls up to 40 times every 50 ms, about 2 s, and idles the main looper each time so the
     * activity's posted work can start the countdown. It fails if the countdown never started.
     */
    private static void awaitCountdown(SplashActivity splash) throws InterruptedException {
        for (int i = 0; i < 40 && !splash.timeoutStarted; i++) {
            Thread.sleep(50);
            TestHost.idle();
        }
        assertTrue(splash.timeoutStarted);
    }

    @Test
    public void configFetchFallsBackToTheSecondaryEndpoint() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        // The relative endpoints are resolved against the mock server's root, so "main/config" is
        // requested as "/main/config".
        AppSettings.putString(PrefKeys.API_BASE_URL, server.url("/").toString());
        AppSettings.putString(PrefKeys.PRIMARY_ENDPOINT, "main/config");
        AppSettings.putString(PrefKeys.SECONDARY_ENDPOINT, "backup/config");
        SplashActivity splash = launch();

        // The hidden parser class cannot be loaded, so even a good answer is a failed parse.
        server.enqueue(new MockResponse().setBody("{\"servers\":[]}"));
        // One answer is queued per endpoint: the first fetch takes one and the fallback takes the
        // other.
        server.enqueue(new MockResponse().setBody("{\"servers\":[]}"));
        splash.fetchPrimaryConfig();
        assertEquals("/main/config", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // The splash's own cycle may fetch the primary endpoint again meanwhile.
        String path = null;
        // Waits up to 50 rounds of 100 ms for the backup request, idling between them. A null from
        // takeRequest keeps the last path seen.
        for (int i = 0; i < 50 && !"/backup/config".equals(path); i++) {
            TestHost.idle();
            RecordedRequest next = server.takeRequest(100, TimeUnit.MILLISECONDS);
            path = next == null ? path : next.getPath();
        }
        assertEquals("/backup/config", path);
        assertFalse(AppSettings.configLoaded);
        server.shutdown();
    }

    @Test
    public void noConfigShowsTheRetryLayoutAndItsButtonRestartsTheCycle() throws Exception {
        SplashActivity splash = launch();
        awaitCountdown(splash);
        // Advancing by the activity's own timeout lets the countdown finish with no config loaded,
        // which shows the retry layout.
        TestHost.advance(splash.timeoutMs);
        assertFalse(AppSettings.configLoaded);
        assertEquals(View.VISIBLE, splash.tryLayout.getVisibility());

        // The click must hide the layout and clear timeoutStarted. After a further 1500 ms, the
        // progress bar shows again and still only one state receiver is registered.
        splash.tryLayout.performClick();
        assertEquals(View.GONE, splash.tryLayout.getVisibility());
        assertFalse(splash.timeoutStarted);
        TestHost.advance(1500);
        assertEquals(View.GONE, splash.findViewById(R.id.relTry).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar).getVisibility());
        assertEquals(1, stateReceivers());
    }

    @Test
    public void comingBackWhileCountingDownKeepsOneCountdownAndOneReceiver() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertEquals(1, stateReceivers());
        awaitCountdown(splash);
        CountDownTimer first = splash.countDownTimer;

        // Pause and resume must cancel the old countdown, start a new one and leave one receiver,
        // not two.
        controller.pause().resume();
        awaitCountdown(splash);
        assertNotSame(first, splash.countDownTimer);
        assertTrue(shadowOf(first).isCancelled());
        assertEquals(1, stateReceivers());
    }

    @Test
    public void vpnStartFallsBackToTheNextServerWithoutAReadyState() {
        // Server 0 gets an unparsable config, so its service fails. Server 1 gets the escaped
        // GOOD_CONFIG, so it reaches READY.
        TestHost.storeConfig("not a config", TestHost.GOOD_CONFIG);
        SplashActivity splash = launch();

        splash.startVpnConnection();
        TestHost.runStartedVpnService();
        assertFalse(splash.proxyReady);

        // After launchDelayMs with no READY, the activity moves to index 1 and queues another
        // service start, which the next line runs.
        TestHost.advance(splash.launchDelayMs);
        assertEquals(1, splash.serverIndex);
        TestHost.runStartedVpnService();
        assertTrue(splash.proxyReady);
        ServerEntry chosen = AppSettings.getServerConfig(splash).getServers().get(1);
        // storeConfig names the entries "Server 0" and "Server 1", so the stored name must be
        // "Server 1".
        assertEquals(chosen.getName(), AppSettings.getString(PrefKeys.SERVER_NAME, ""));
    }

    @Test
    public void lastServerFailingEndsTheFallbackAndNavigates() {
        TestHost.storeConfig("not a config");
        SplashActivity splash = launch();

        splash.startVpnConnection();
        TestHost.runStartedVpnService();
        TestHost.advance(splash.launchDelayMs);
        // With only one server there is nothing to fall back to, so the index stays 0 and the
        // activity navigates instead.
        assertEquals(0, splash.serverIndex);
        assertTrue(splash.navigating);
    }

    @Test
    public void linkLaunchOpensTheLinkAndLeavesTheSplash() {
        // The activity receives a URL extra, must open it as a new activity's data and finish
        // itself.
        Intent link = new Intent(TestHost.app(), SplashActivity.class)
                .putExtra(StringTable.decode(1082243431838490396L), "link")
                .putExtra(StringTable.decode(1082246133372919580L), StringTable.decode(1082245944394358556L))
                .putExtra(StringTable.decode(1082246103308148508L), "https://example.org/offer");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();

        assertTrue(splash.handlingIntent);
        assertTrue(splash.isFinishing());
        assertEquals("https://example.org/offer", shadowOf(TestHost.app()).getNextStartedActivity().getDataString());
    }
}
