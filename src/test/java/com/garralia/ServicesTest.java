/*
 * Robolectric tests that drive the VPN service, the killer service and two HTTP check callbacks
 * through the app's own entry points. A service start only queues an intent, so each test then
 * runs the service through TestHost or by hand. Results are read from the last ACTION_STATE
 * broadcast, from shared preferences and from the tunnel descriptors that ShadowVpnServiceBuilder
 * records. The callback test serves one queued MockWebServer answer per call, in order.
 */
package com.garralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.ParcelFileDescriptor;

import com.garralia.srv.CheckVpnCycleCallback;
import com.garralia.srv.ConnectCheckThreadCallback;
import com.garralia.srv.KillerService;
import com.garralia.srv.V2RayManager;
import com.garralia.srv.V2RayVpnService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import app.bootstrap.AppSettings;
import app.bootstrap.IntentConstants;
import app.bootstrap.PrefKeys;
import app.bootstrap.PrefsStore;
import app.bootstrap.VpnHelper;
import kotlin.jvm.internal.Ref;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Walks the app's sent broadcasts newest first, so the latest state wins. For example, READY
     * followed by STOPPED gives STOPPED. It returns 0 when no state broadcast was sent, and also
     * when the newest one has no EXTRA_STATE.
     */
    private static int lastState() {
        List<Intent> sent = shadowOf(TestHost.app()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (IntentConstants.ACTION_STATE.equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra(IntentConstants.EXTRA_STATE, 0);
            }
        }
        return 0;
    }

    @Test
    public void v2rayServiceStartsAndStopsWithItsStateBroadcast() {
        // One vmess outbound is what V2RayPoint.runLoop needs to succeed; with no outbounds it
        // throws.
        VpnHelper.setConfig(TestHost.app(), "{\"outbounds\":[{\"protocol\":\"vmess\"}]}");
        V2RayManager.INSTANCE.startV2Ray(TestHost.app());
        // startV2Ray only queues the start intent. This call creates and starts the service and
        // idles the main looper, so the READY broadcast has been sent by the next line.
        V2RayVpnService service = TestHost.runStartedVpnService();
        assertEquals(IntentConstants.STATE_READY, lastState());
        assertTrue(V2RayManager.INSTANCE.getV2rayPoint().isRunning());
        assertFalse(PrefsStore.getInstance(service).getString(PrefKeys.CONNECT_TIME).isEmpty());

        // Neither an unrecognised command nor a STATE_QUERY broadcast may move the service off
        // READY. The idle that follows delivers the queued broadcasts before the state is read
        // again.
        VpnHelper.sendCommand(service, "ignored");
        TestHost.app().sendBroadcast(new Intent(IntentConstants.ACTION_COMMAND).setPackage(service.getPackageName())
                .putExtra(IntentConstants.EXTRA_STATE, IntentConstants.STATE_QUERY));
        TestHost.idle();
        assertEquals(IntentConstants.STATE_READY, lastState());

        // Without the idle, the stop request would not have been handled yet, and the last state
        // would still be READY.
        AppSettings.stopVpn(TestHost.app());
        TestHost.idle();
        assertEquals(IntentConstants.STATE_STOPPED, lastState());
        assertFalse(V2RayManager.INSTANCE.getV2rayPoint().isRunning());
    }

    @Test
    public void v2rayServiceReportsABadConfigAndStops() {
        // An empty outbounds array makes runLoop throw, so the service reports FAILED and stops
        // itself. runStartedVpnService then destroys it.
        VpnHelper.setConfig(TestHost.app(), "{\"outbounds\":[]}");
        V2RayManager.INSTANCE.startV2Ray(TestHost.app());
        V2RayVpnService service = TestHost.runStartedVpnService();
        assertEquals(IntentConstants.STATE_FAILED, lastState());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void killerServiceStartsAndStopsAfterTwoSeconds() {
        // disconnectVpn only queues a start, so the service is built from that very intent to run
        // with the app's extras.
        KillerService.Companion.disconnectVpn(TestHost.app());
        Intent started = shadowOf(TestHost.app()).getNextStartedService();
        assertEquals(KillerService.class.getName(), started.getComponent().getClassName());
        ServiceController<KillerService> killer = Robolectric.buildService(KillerService.class, started).create().startCommand(0, 1);
        assertNull(shadowOf(TestHost.app()).getNextStoppedService());

        // The stop is posted with a delay. Moving the main looper clock by 2000 ms is what lets it
        // run, and the assertion above shows nothing stopped earlier.
        TestHost.advance(2000);
        assertEquals(KillerService.class.getName(), shadowOf(TestHost.app()).getNextStoppedService().getComponent().getClassName());

        // Each start replaces the tunnel, and stopping closes the last one.
        ParcelFileDescriptor first = ShadowVpnServiceBuilder.lastEstablished;
        // A second start with a new start id must close the first tunnel before or while it
        // establishes a new one.
        killer.startCommand(0, 2);
        assertFalse(first.getFileDescriptor().valid());
        ParcelFileDescriptor second = ShadowVpnServiceBuilder.lastEstablished;
        assertTrue(second.getFileDescriptor().valid());
        killer.destroy();
        assertFalse(second.getFileDescriptor().valid());
    }

    /**
     * Sets connecting, sends a GET to /check asynchronously, then polls up to 100 times every 20
     * ms, about 2 s, until the callback clears connecting. On a timeout it returns quietly and the
     * caller's assertions report the failure.
     */
    private static void check(Callback callback, Ref.BooleanRef connecting, MockWebServer server) throws Exception {
        connecting.element = true;
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(server.url("/check")).build()).enqueue(callback);
        for (int i = 0; i < 100 && connecting.element; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void connectivityCallbacksSetSuccessOnlyOnAResponse() throws Exception {
        MockWebServer server = new MockWebServer();
        // The four answers are taken in order, one per check call below. CheckVpnCycleCallback
        // gets 503, then a drop. ConnectCheckThreadCallback gets 200, then a drop.
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(new MockResponse().setResponseCode(200));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.start();

        Ref.BooleanRef connecting = new Ref.BooleanRef();
        Ref.BooleanRef success = new Ref.BooleanRef();
        check(new CheckVpnCycleCallback(connecting, success), connecting, server);
        assertFalse(connecting.element);
        // A 503 still counts as success here: any HTTP response sets it, and only a failed call
        // leaves it false.
        assertTrue(success.element);
        // Resetting success shows that the dropped connection leaves it false rather than merely
        // not touching it.
        success.element = false;
        check(new CheckVpnCycleCallback(connecting, success), connecting, server);
        assertFalse(connecting.element);
        assertFalse(success.element);

        check(new ConnectCheckThreadCallback(connecting, success), connecting, server);
        assertTrue(success.element);
        success.element = false;
        check(new ConnectCheckThreadCallback(connecting, success), connecting, server);
        assertFalse(connecting.element);
        assertFalse(success.element);
        server.shutdown();
    }
}
