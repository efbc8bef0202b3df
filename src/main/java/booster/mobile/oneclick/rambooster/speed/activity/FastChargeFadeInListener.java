package booster.mobile.oneclick.rambooster.speed.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import booster.mobile.oneclick.rambooster.speed.R;

/**
 * Fades in the "done" button once the preceding animation has ended.
 */
class FastChargeFadeInListener implements Animation.AnimationListener {
    final FastChargeActivity.ScanTask task;

    FastChargeFadeInListener(FastChargeActivity.ScanTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // The button is made visible before the fade starts, so the animation runs on a shown
        // view.
        task.activity.llBtnDone.setVisibility(View.VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(task.activity.getApplicationContext(), R.anim.fade_in);
        task.activity.llBtnDone.startAnimation(fadeIn);
    }
}
