package booster.mobile.oneclick.rambooster.speed;

import android.content.Context;

/**
 * Ad listener for the ads in the CPU cool down activity.
 */
class CoolDownAdListener extends AdListenerAdapter {
    /**
     * Held for the CPU cool down screen; both overrides below only defer to AdListenerAdapter,
     * whose callbacks are empty.
     */
    final CoolDownCPUActivity activity;

    /**
     * Constructor
     *
     * @param coolDownCPUActivity the activity runs
     * @param context             context handed to the ad listener
     */
    CoolDownAdListener(CoolDownCPUActivity coolDownCPUActivity, Context context) {
        super(context);
        activity = coolDownCPUActivity;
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
