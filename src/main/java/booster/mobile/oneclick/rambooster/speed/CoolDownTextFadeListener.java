/*
 * When the animation it listens to ends, replaces the cool-down info text with the device_cool
 * string and fades it in. It reaches the activity through the given CoolDownTask.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Animation listener that shows and fades in the "device cool" text
 */
class CoolDownTextFadeListener implements Animation.AnimationListener {
    final CoolDownCPUActivity.CoolDownTask coolDownTask;

    /**
     * Constructor
     *
     * @param task the instance of caller
     */
    CoolDownTextFadeListener(CoolDownCPUActivity.CoolDownTask task) {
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
        // The text is changed while the view may still be hidden. Visibility is set next, then the
        // fade runs, so the new message is the one that appears.
        coolDownTask.activity.infoText.setText(coolDownTask.activity.getString(R.string.device_cool));
        coolDownTask.activity.infoText.setVisibility(View.VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(coolDownTask.activity.getApplicationContext(), R.anim.fade_in);
        coolDownTask.activity.infoText.startAnimation(fadeIn);
    }
}
