package bootstrap;

/** A marker object that the application holds for its lifetime. */
public final class Sentinel {

    private Sentinel() {
    }

    public static final Object VALUE = new Object();
}
