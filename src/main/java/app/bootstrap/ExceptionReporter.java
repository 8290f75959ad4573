package app.bootstrap;

import android.util.Log;

/** Reports an exception that the app caught and did not recover from. */
public final class ExceptionReporter {

    private ExceptionReporter() {
    }

    public static void report(Throwable error) {
        Log.e(IntentConstants.TAG, "caught exception", error);
    }
}
