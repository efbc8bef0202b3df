package booster.mobile.oneclick.rambooster.speed.activity;

import android.content.Context;

import booster.mobile.oneclick.rambooster.speed.AdListenerAdapter;

/**
 * Ad callback of {@link FastChargeActivity}; only passes the events on to the base adapter.
 */
class FastChargeAdCallback extends AdListenerAdapter {
    final FastChargeActivity host;

    FastChargeAdCallback(FastChargeActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    public void a() {
        // Both overrides only defer to AdListenerAdapter, so ready and failure events behave
        // exactly as in the base class.
        super.a();
    }

    @Override
    public void a(int error) {
        super.a(error);
    }
}
