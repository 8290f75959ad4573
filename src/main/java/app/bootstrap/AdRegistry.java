package app.bootstrap;

/** Whether the ad placements have been read; the splash waits for it. */
public final class AdRegistry {

    private AdRegistry() {
    }

    public static volatile boolean mLoaded;
}
