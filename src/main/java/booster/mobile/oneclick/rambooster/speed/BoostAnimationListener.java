/*
 * Starts the cleaning run once the boost panel's slide-in animation ends. The click listener
 * attaches it, and it reaches every view and field through that listener's activity. At the end it
 * resets the progress counter, starts the progress wheel, launches a CleanTask and plays the frame
 * animation on the boost image.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.animation.Animation;

/**
 * Animation listener to handle animations in junk cleaner activity
 */
class BoostAnimationListener implements Animation.AnimationListener {
    final CleanJunkClickListener clickListener;

    /**
     * Constructor
     *
     * @param cleanJunkClickListener the click listener that started the animation
     */
    BoostAnimationListener(CleanJunkClickListener cleanJunkClickListener) {
        clickListener = cleanJunkClickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // progress is reset before the wheel and the task start, so the new run counts up from
        // zero and not from a previous run's value.
        clickListener.activity.progress = 0;
        clickListener.activity.progressWheel.startProgress();
        // THREAD_POOL_EXECUTOR lets this task run in parallel and not wait behind other AsyncTasks
        // on the default serial executor.
        clickListener.activity.new CleanTask().executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
        clickListener.activity.ramBoostImage.setBackgroundResource(R.drawable.animation_boost_ram);
        // The cast works only because animation_boost_ram, set just above, is a frame-animation
        // drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) clickListener.activity.ramBoostImage.getBackground();
        animationDrawable.start();
    }
}
