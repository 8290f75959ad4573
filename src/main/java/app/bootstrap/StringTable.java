package app.bootstrap;

/**
 * Stand-in for the app's hidden string table. It decodes nothing: each key gives a stable opaque
 * token made from the key itself (the same key always gives the same token, different keys give
 * different tokens). Code that needs the real text takes its own error or fallback path.
 */
public final class StringTable {

    private StringTable() {
    }

    public static String decode(long key) {
        return "st_" + Long.toString(key, 36).replace('-', 'm');
    }
}
