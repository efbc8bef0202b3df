package android.support.v7.app;

/**
 * Uncaught exception handler that p's static block installs: it passes every uncaught exception on
 * to the handler it wraps.
 */
class q implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler wrapped;

    q(Thread.UncaughtExceptionHandler wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (wrapped != null) {
            wrapped.uncaughtException(thread, throwable);
        }
    }
}
