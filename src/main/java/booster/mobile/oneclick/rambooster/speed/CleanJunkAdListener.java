package booster.mobile.oneclick.rambooster.speed;

import android.content.Context;

/**
 * Ad listener for the ads in the junk cleaner activity
 */
class CleanJunkAdListener extends AdListenerAdapter {

    /**
     * Held for the junk cleaner screen; both overrides below only defer to AdListenerAdapter,
     * whose callbacks are empty.
     */
    final CleanJunkActivity activity;

    /**
     * Constructor
     *
     * @param cleanJunkActivity activity runs
     * @param context           context handed to the ad listener
     */
    CleanJunkAdListener(CleanJunkActivity cleanJunkActivity, Context context) {
        super(context);
        activity = cleanJunkActivity;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(int i) {
        super.a(i);
    }
}
