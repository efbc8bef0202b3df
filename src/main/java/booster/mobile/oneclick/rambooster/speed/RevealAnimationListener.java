package booster.mobile.oneclick.rambooster.speed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Second step of the chain. After the list's hide animation, shows done and grows it in from
 * the bottom.
 */
class RevealAnimationListener implements Animation.AnimationListener {
    final OptimizeAnimationListener listener;
    RevealAnimationListener(OptimizeAnimationListener listener) {
        this.listener = listener;
    }
    public void onAnimationEnd(Animation animation) {
        listener.activity.done.setVisibility(View.VISIBLE);
        listener.activity.done.startAnimation(AnimationUtils.loadAnimation(listener.activity.getApplicationContext(), R.anim.grow_from_bottom));
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }



}
