package booster.mobile.oneclick.rambooster.speed;

import android.content.Context;

/**
 * Both overrides only call ProgressUpdater and add no behaviour of their own.
 */
class CleanerProgressTask extends ProgressUpdater {
    final MemoryCleanerActivity activity;

    CleanerProgressTask(MemoryCleanerActivity memoryCleanerActivity, Context context)
    {
        super(context);
        activity = memoryCleanerActivity;
    }

    @Override
    public void refresh()
    {
        super.refresh();
    }

    @Override
    public void setProgress(int progress)
    {
        super.setProgress(progress);
    }
}
