package booster.mobile.oneclick.rambooster.speed.activity;

import com.google.android.gms.ads.VideoController;

/**
 * Ad listener of {@link SmartLockActivity}; only passes the event on to the base listener.
 */
class SmartLockAdListener extends VideoController.VideoLifecycleCallbacks {
    final SmartLockActivity host;

    SmartLockAdListener(SmartLockActivity host) {
        this.host = host;
    }

    @Override
    public void a() {
        // Overrides only to call super and adds no behaviour of its own.
        super.a();
    }
}
