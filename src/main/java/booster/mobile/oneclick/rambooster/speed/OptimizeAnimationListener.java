package booster.mobile.oneclick.rambooster.speed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * First step of the optimize chain. When the animation ends, it hides the app list, resets the
 * issue count to "0", and starts RotateUpTask.
 */
class OptimizeAnimationListener implements Animation.AnimationListener {
    final MemoryCleanerActivity activity;
    OptimizeAnimationListener(MemoryCleanerActivity activity) {
        this.activity = activity;
    }
    public void onAnimationEnd(Animation animation) {
        activity.list.setVisibility(View.GONE);
        Animation hideAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.hide_to_bottom);
        // Revealing done is chained to the end of this hide animation.
        hideAnimation.setAnimationListener(new RevealAnimationListener(this));
        activity.list.startAnimation(hideAnimation);
        activity.appCountText.setText("0");
       
        activity.optimizeText.setText(activity. getString(R.string.btn_optimize));
        activity.new RotateUpTask().execute(new String[] {
            ""
        });
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }


}
