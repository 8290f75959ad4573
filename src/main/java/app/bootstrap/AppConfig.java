package app.bootstrap;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote config as stored: the servers, the remote ad and the policy and terms addresses.
 */
public final class AppConfig {

    private final List<ServerEntry> servers = new ArrayList<>();
    private Ad ad = new Ad(new JSONObject());
    private String policyUrl = "";
    private String termsUrl = "";

    /** Reads the config JSON; text that is not JSON gives an empty config. */
    public static AppConfig parse(String json) {
        AppConfig config = new AppConfig();
        try {
            JSONObject root = new JSONObject(json);
            JSONArray list = root.optJSONArray("servers");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject server = list.getJSONObject(i);
                config.servers.add(new ServerEntry(server.optString("host"), server.optString("protocol"),
                        server.optString("name"), server.optString("config"), server.optString("location")));
            }
            config.ad = new Ad(root.optJSONObject("ad") == null ? new JSONObject() : root.getJSONObject("ad"));
            config.policyUrl = root.optString("policy");
            config.termsUrl = root.optString("terms");
        } catch (Exception ignored) {
            // The config stays empty.
        }
        return config;
    }

    public List<ServerEntry> getServers() {
        return servers;
    }

    public Ad getAd() {
        return ad;
    }

    public String getPolicyUrl() {
        return policyUrl;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    /** The remote ad: what it shows, where it leads and which kind of action it takes. */
    public static final class Ad {
        private final JSONObject json;

        Ad(JSONObject json) {
            this.json = json;
        }

        public String getTitle() {
            return json.optString("title");
        }

        public String getDescription() {
            return json.optString("description");
        }

        public String getImage() {
            return json.optString("image");
        }

        public String getLink() {
            return json.optString("link");
        }

        public String getAction() {
            return json.optString("action");
        }
    }
}
