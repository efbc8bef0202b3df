package booster.mobile.oneclick.rambooster.speed;

import android.content.Context;

/**
 * Both overrides only call AdListenerAdapter and add no behaviour of their own.
 */
class MemoryCleanerAdListener extends AdListenerAdapter {
    final MemoryCleanerActivity activity;

    MemoryCleanerAdListener(MemoryCleanerActivity memoryCleanerActivity, Context context)
    {
        super(context);
        activity = memoryCleanerActivity;
    }

    @Override
    public void a()
    {
        super.a();
    }

    @Override
    public void a(int errorCode)
    {
        super.a(errorCode);
    }
}
