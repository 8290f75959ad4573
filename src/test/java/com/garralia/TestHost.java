package com.garralia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garralia.srv.V2RayVpnService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import app.bootstrap.AppSettings;
import app.bootstrap.PrefKeys;

/** What the Android system does for the app in the tests: runs started services, moves time. */
final class TestHost {

    static final String GOOD_CONFIG = "{\\\"outbounds\\\":[{\\\"protocol\\\":\\\"vmess\\\"}]}";

    private TestHost() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a config whose servers have the given v2ray configs (already JSON-escaped). */
    static void storeConfig(String... serverConfigs) {
        StringBuilder servers = new StringBuilder();
        for (int i = 0; i < serverConfigs.length; i++) {
            servers.append(i == 0 ? "" : ",").append("{\"host\":\"localhost\",\"protocol\":\"vmess\",\"name\":\"Server ")
                    .append(i).append("\",\"config\":\"").append(serverConfigs[i]).append("\",\"location\":\"DE\"}");
        }
        AppSettings.putString(PrefKeys.CONFIG, "{\"servers\":[" + servers + "],\"policy\":\"https://example.org/policy\","
                + "\"terms\":\"https://example.org/terms\",\"ad\":{\"title\":\"Ad title\",\"description\":\"Ad text\","
                + "\"link\":\"https://example.org/ad\",\"action\":\"" + app.bootstrap.StringTable.decode(1082236482581405468L) + "\"}}");
    }

    /** Runs the next started VPN service as the system would; a service that stops itself is destroyed. */
    static V2RayVpnService runStartedVpnService() {
        Intent intent = shadowOf(app()).getNextStartedService();
        ServiceController<V2RayVpnService> controller = Robolectric.buildService(V2RayVpnService.class, intent).create().startCommand(0, 1);
        idle();
        if (shadowOf(controller.get()).isStoppedBySelf()) {
            controller.destroy();
        }
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
