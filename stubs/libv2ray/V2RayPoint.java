package libv2ray;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the v2ray core library, which is not served here. It lets the app's code run: it
 * checks the config (a JSON object with at least one outbound), asks the service for its tunnel
 * and reports running until it is stopped. It routes no traffic.
 */
public final class V2RayPoint {

    private final V2RayVPNServiceSupportsSet support;
    private String configureFileContent = "";
    private String domainName = "";
    private boolean running;

    public V2RayPoint(V2RayVPNServiceSupportsSet support) {
        this.support = support;
    }

    public void setConfigureFileContent(String configureFileContent) {
        this.configureFileContent = configureFileContent;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public boolean isRunning() {
        return running;
    }

    public void runLoop() throws Exception {
        JSONArray outbounds = new JSONObject(configureFileContent).optJSONArray("outbounds");
        if (outbounds == null || outbounds.length() == 0) {
            throw new Exception("config has no outbound");
        }
        support.setup(domainName);
        running = true;
    }

    public void stopLoop() throws Exception {
        if (running) {
            running = false;
            support.shutdown();
        }
    }
}
