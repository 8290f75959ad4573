/*
 * One server entry read from the config JSON, holding its host, protocol, name, config text and
 * location.
 */
package app.bootstrap;

/** One VPN server of the config. */
public final class ServerEntry {

    private final String host;
    private final String protocol;
    private final String name;
    private final String config;
    private final String location;

    /**
     * AppConfig.parse fills every field with optString, so a field that is missing from the JSON
     * arrives as "" rather than null.
     */
    public ServerEntry(String host, String protocol, String name, String config, String location) {
        this.host = host;
        this.protocol = protocol;
        this.name = name;
        this.config = config;
        this.location = location;
    }

    public String getHost() {
        return host;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getName() {
        return name;
    }

    public String getConfig() {
        return config;
    }

    public String getLocation() {
        return location;
    }
}
