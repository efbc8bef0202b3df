/*
 * Follows the same pattern as the other ProcessKillTask animation hooks: it reaches the activity
 * through task.activity and acts only in onAnimationEnd. The text therefore appears only after the
 * watched animation has completely finished.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * When the watched animation ends, shows boostInfoText with the "optimized" text and fades it in.
 */
class OptimizedTextAnimationListener implements Animation.AnimationListener {
    final MemoryCleanerActivity.ProcessKillTask task;
    OptimizedTextAnimationListener(MemoryCleanerActivity.ProcessKillTask task) {
        super();
        this.task = task;
    }

    public void onAnimationEnd(Animation animation) {
        // The text is set before the view becomes visible, so old text never shows during the
        // fade.
        task.activity.boostInfoText.setText(R.string.optimized);
        task.activity.boostInfoText.setVisibility(View.VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(task.activity.getApplicationContext(), R.anim.fade_in);
        task.activity.boostInfoText.startAnimation(fadeIn);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

}
