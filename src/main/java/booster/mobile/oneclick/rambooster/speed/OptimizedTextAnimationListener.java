package booster.mobile.oneclick.rambooster.speed;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * When the watched animation ends, shows fastChargeInfo with the "optimized" text and fades it in.
 */
class OptimizedTextAnimationListener implements Animation.AnimationListener {
    final MemoryCleanerActivity.ProcessKillTask task;
    OptimizedTextAnimationListener(MemoryCleanerActivity.ProcessKillTask task) {
        super();
        this.task = task;
    }

    public void onAnimationEnd(Animation animation) {
        // The text is set before the view becomes visible, so the previous text never shows.
        task.activity.fastChargeInfo.setText(R.string.optimized);
        task.activity.fastChargeInfo.setVisibility(0);
        Animation animation1 = AnimationUtils.loadAnimation(task.activity.getApplicationContext(), R.anim.fade_in);
        task.activity.fastChargeInfo.startAnimation(animation1);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

}
