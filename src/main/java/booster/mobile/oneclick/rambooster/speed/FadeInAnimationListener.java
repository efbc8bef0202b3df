/*
 * Serves as the end hook for an animation run by ProcessKillTask. Start and repeat events are
 * ignored, so the follow-up runs once, after the watched animation fully completes, and not on
 * each repeat.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Shows doneIcon and fades it in once the watched animation finishes,
 * reaching the view through task.activity.
 */
class FadeInAnimationListener implements Animation.AnimationListener {
    final MemoryCleanerActivity.ProcessKillTask task;
    FadeInAnimationListener(MemoryCleanerActivity.ProcessKillTask task) {
        this.task = task;
    }
    public void onAnimationEnd(Animation animation) {
        // Visibility is set first, because an animation started on a hidden view would not be
        // seen.
        task.activity.doneIcon.setVisibility(View.VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(task.activity.getApplicationContext(), R.anim.fade_in);
        task.activity.doneIcon.startAnimation(fadeIn);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }


}
