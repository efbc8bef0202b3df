package android.support.v7.app;

/**
 * Uncaught exception handler that AppCompatDelegateImplBase's static block installs: it passes
 * every uncaught exception on to the handler it wraps.
 */
class ForwardingExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler wrapped;

    ForwardingExceptionHandler(Thread.UncaughtExceptionHandler wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (wrapped != null) {
            wrapped.uncaughtException(thread, throwable);
        }
    }
}
