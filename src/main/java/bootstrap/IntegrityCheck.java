package bootstrap;

/** The Base64 digest of the app's signing certificate, set by the application at start. */
public final class IntegrityCheck {

    private IntegrityCheck() {
    }

    public static String selfProtection;
}
