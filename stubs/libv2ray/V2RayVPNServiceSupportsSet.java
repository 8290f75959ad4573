package libv2ray;

/** Part of the stand-in for the v2ray core library: what the core asks of the VPN service. */
public interface V2RayVPNServiceSupportsSet {
    /** Opens the tunnel interface; returns its file descriptor, or -1. */
    long setup(String parameters);

    boolean protect(long fd);

    long shutdown();
}
