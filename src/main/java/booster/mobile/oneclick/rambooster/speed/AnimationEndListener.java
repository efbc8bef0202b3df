package booster.mobile.oneclick.rambooster.speed;

import android.os.AsyncTask;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final MainClickListener clickListener;

    AnimationEndListener(MainClickListener listener) {
        clickListener = listener;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Progress is reset to 0 before the progress display and BoostTask start. The thread pool
        // executor lets BoostTask run alongside other AsyncTasks.
        clickListener.activity.scanProgress = 0;

        clickListener.activity.fastChargeProgress.start();
        clickListener.activity.new BoostTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
