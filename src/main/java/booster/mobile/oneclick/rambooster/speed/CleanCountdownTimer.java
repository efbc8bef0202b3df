/*
 * Delays app loading on the memory-clean screen: ticks do nothing, and only when the countdown
 * expires does it start the activity's AppLoadTask with one empty string.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.os.CountDownTimer;

class CleanCountdownTimer extends CountDownTimer {

    final MemoryCleanerActivity activity;

    CleanCountdownTimer(MemoryCleanerActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
        activity.new AppLoadTask().execute(new String[] {""});
    }
}
