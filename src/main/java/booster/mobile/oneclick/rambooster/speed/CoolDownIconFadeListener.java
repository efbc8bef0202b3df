/*
 * Fades in the done icon when the animation it is attached to ends. It reads the activity through
 * the CoolDownTask it was built with.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Animation listener that fades in the done icon
 */
class CoolDownIconFadeListener implements Animation.AnimationListener {
    final CoolDownCPUActivity.CoolDownTask coolDownTask;

    /**
     * Constructor
     *
     * @param task the instance of caller
     */
    CoolDownIconFadeListener(CoolDownCPUActivity.CoolDownTask task) {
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

        // The icon is made visible before the fade starts. Otherwise the fade-in would play on a
        // hidden view and nothing would appear.
        coolDownTask.activity.doneImage.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(coolDownTask.activity.getApplicationContext(), R.anim.fade_in);
        coolDownTask.activity.doneImage.startAnimation(anim);
    }
}
