package com.garralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garralia.acts.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.bootstrap.AppSettings;
import app.bootstrap.PrefKeys;
import app.bootstrap.ServerEntry;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void configFetchFallsBackToTheSecondaryEndpoint() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        AppSettings.putString(PrefKeys.API_BASE_URL, server.url("/").toString());
        AppSettings.putString(PrefKeys.SECONDARY_ENDPOINT, "backup/config");
        SplashActivity splash = launch();

        splash.fetchPrimaryConfig();
        RecordedRequest first = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/config/first", first.getPath());
        RecordedRequest second = null;
        for (int i = 0; i < 50 && second == null; i++) {
            TestHost.idle();
            second = server.takeRequest(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("/backup/config", second.getPath());
        server.shutdown();
    }

    @Test
    public void noConfigShowsTheRetryLayoutAndItsButtonRestartsTheCycle() throws Exception {
        SplashActivity splash = launch();
        for (int i = 0; i < 10 && !splash.timeoutStarted; i++) {
            Thread.sleep(50);
            TestHost.idle();
        }
        assertTrue(splash.timeoutStarted);
        TestHost.advance(splash.timeoutMs);
        assertFalse(AppSettings.configLoaded);
        assertEquals(View.VISIBLE, splash.tryLayout.getVisibility());

        splash.tryLayout.performClick();
        assertEquals(View.GONE, splash.tryLayout.getVisibility());
        assertFalse(splash.timeoutStarted);
        TestHost.advance(1500);
        assertEquals(View.GONE, splash.findViewById(R.id.relTry).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void vpnStartFallsBackToTheNextServerWithoutAReadyState() {
        TestHost.storeConfig("not a config", TestHost.GOOD_CONFIG);
        SplashActivity splash = launch();

        splash.startVpnConnection();
        TestHost.runStartedVpnService();
        assertFalse(splash.proxyReady);

        TestHost.advance(splash.launchDelayMs);
        assertEquals(1, splash.serverIndex);
        TestHost.runStartedVpnService();
        assertTrue(splash.proxyReady);
        ServerEntry chosen = AppSettings.getServerConfig(splash).getServers().get(1);
        assertEquals(chosen.getName(), AppSettings.getString(PrefKeys.SERVER_NAME, ""));
    }

    @Test
    public void lastServerFailingLeavesTheSplash() {
        TestHost.storeConfig("not a config");
        SplashActivity splash = launch();

        splash.startVpnConnection();
        TestHost.runStartedVpnService();
        TestHost.advance(splash.launchDelayMs);
        assertEquals(0, splash.serverIndex);
        assertTrue(splash.navigating);
    }
}
