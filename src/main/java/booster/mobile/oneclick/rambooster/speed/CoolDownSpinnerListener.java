package booster.mobile.oneclick.rambooster.speed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Animation listener that fades in the done button and shows the interstitial ad if it is loaded
 */
class CoolDownSpinnerListener implements Animation.AnimationListener {
    /**
     * The cool down task whose activity holds the done button and the interstitial.
     */
    final CoolDownCPUActivity.CoolDownTask coolDownTask;

    /**
     * Constructor
     *
     * @param task the instance of caller
     */
    CoolDownSpinnerListener(CoolDownCPUActivity.CoolDownTask task) {
        coolDownTask = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // The done button is made visible before its fade-in starts, so the fade can be seen.
        coolDownTask.activity.doneButtonLayout.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(coolDownTask.activity.getApplicationContext(), R.anim.fade_in);
        coolDownTask.activity.doneButtonLayout.startAnimation(anim);

        // interstitialAd may be null here; show() is called only when the object exists and isLoaded()
        // also returns true.
        if (coolDownTask.activity.interstitialAd != null && coolDownTask.activity.interstitialAd.isLoaded()) {
            coolDownTask.activity.interstitialAd.show();
        }
        // Back press stays blocked until this point, when the done button has started to appear.
        coolDownTask.activity.backPressBlocked = false;
    }
}
