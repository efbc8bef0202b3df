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
        // Progress is reset to 0 before the progress display and ProcessKillTask start. The thread pool
        // executor lets ProcessKillTask run alongside other AsyncTasks.
        clickListener.activity.scan = 0;

        clickListener.activity.ring.startProgress();
        clickListener.activity.new ProcessKillTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
