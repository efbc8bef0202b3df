package booster.mobile.oneclick.rambooster.speed.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import booster.mobile.oneclick.rambooster.speed.R;

/**
 * Fades in the "done" image once the preceding animation has ended and shows the
 * interstitial ad if it is ready.
 */
class FastChargeAnimationFinishListener implements Animation.AnimationListener {
    final FastChargeActivity.ScanTask task;

    FastChargeAnimationFinishListener(FastChargeActivity.ScanTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // The image fade always starts, whether or not an ad follows.
        task.activity.imgFastChargeDone.setVisibility(View.VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(task.activity.getApplicationContext(), R.anim.fade_in);
        task.activity.imgFastChargeDone.startAnimation(fadeIn);
        // show() is called only when interstitialAd is not null and isLoaded() returns true.
        if (task.activity.interstitialAd != null && task.activity.interstitialAd.isLoaded()) {
            task.activity.interstitialAd.show();
        }
    }
}
