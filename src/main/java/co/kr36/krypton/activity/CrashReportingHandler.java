package co.kr36.krypton.activity;

import co.kr36.krypton.util.CrashReporter;

/**
 * Reports an uncaught exception, then hands it on to the handler that was installed before.
 */
final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
    final Main main;
    /**
     * May be null when no handler was installed before.
     */
    final Thread.UncaughtExceptionHandler original;

    CrashReportingHandler(Main main, Thread.UncaughtExceptionHandler original) {
        this.main = main;
        this.original = original;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // The report comes first, so it is made even if the earlier handler ends the process.
        CrashReporter.reportCrash(throwable, "uncaught exception on " + thread.getName());
        // With no earlier handler, the exception stops after the report.
        if (original != null) {
            original.uncaughtException(thread, throwable);
        }
    }
}
