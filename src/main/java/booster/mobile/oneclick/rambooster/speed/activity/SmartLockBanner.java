package booster.mobile.oneclick.rambooster.speed.activity;

import android.content.Context;
import android.view.View;

import booster.mobile.oneclick.rambooster.speed.AdListenerAdapter;

/**
 * Ad callback of {@link SmartLockActivity}; shows the ad view once the ad is ready.
 */
class SmartLockBanner extends AdListenerAdapter {
    final SmartLockActivity host;

    SmartLockBanner(SmartLockActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    public void a() {
        super.a();
        // The ad view is shown only after a ready event. On failure its visibility is left
        // unchanged.
        host.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(int errorCode) {
        super.a(errorCode);
    }
}
