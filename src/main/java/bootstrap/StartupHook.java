package bootstrap;

import app.bootstrap.ExceptionReporter;

/** Installed at start: reports an uncaught exception, then hands it to the previous handler. */
public final class StartupHook {

    public StartupHook() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            ExceptionReporter.report(error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
