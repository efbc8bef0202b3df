package booster.mobile.oneclick.rambooster.speed.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import booster.mobile.oneclick.rambooster.speed.R;

/**
 * Shows the "fast charge boosted" text with a fade-in once the preceding animation has ended.
 */
class FastChargeBoostedTextListener implements Animation.AnimationListener {
    final FastChargeActivity.ScanTask task;

    FastChargeBoostedTextListener(FastChargeActivity.ScanTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // The text is set and the view made visible before the fade-in starts, so
        // the fade shows the final text.
        task.activity.tvFastChargeInfo.setText(task.activity.getString(R.string.fast_charge_boosted));
        task.activity.tvFastChargeInfo.setVisibility(View.VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(task.activity.getApplicationContext(), R.anim.fade_in);
        task.activity.tvFastChargeInfo.startAnimation(fadeIn);
    }
}
