/*
 * When the watched animation ends, fades in the activity's button row. It then shows the
 * interstitial ad, but only if one has already finished loading.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ResultAnimationListener implements Animation.AnimationListener {
    final MemoryCleanerActivity.ProcessKillTask task;
    ResultAnimationListener(MemoryCleanerActivity.ProcessKillTask task) {
        this.task = task;
    }
    public void onAnimationEnd(Animation animation) {
        task.activity.btns.setVisibility(View.VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(task.activity.getApplicationContext(), R.anim.fade_in);
        task.activity.btns.startAnimation(fadeIn);
        // The ad shows only if it exists and has loaded; otherwise the buttons appear without it,
        // and nothing here tries again.
        if(task.activity.mInterstitialAd != null && task.activity.mInterstitialAd.isLoaded()){
            task.activity.mInterstitialAd.show();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }


}
