/*
 * Handles taps on the junk cleaner screen. The boost button disables itself, shows the boost panel
 * with a slide-in animation and hands the rest of the run to a BoostAnimationListener. The done
 * and back controls both return RESULT_OK with RESULT_MODE 11 before leaving.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * This class is to handle click actions on the junk cleaner screen
 */
class CleanJunkClickListener implements View.OnClickListener {
    final CleanJunkActivity activity;

    /**
     * Constructor
     *
     * @param cleanJunkActivity the activity runs
     */
    CleanJunkClickListener(CleanJunkActivity cleanJunkActivity) {
        activity = cleanJunkActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_boost: {
                // The button is made unclickable first, so a second tap cannot start another
                // animation and cleaning run.
                activity.boostButton.setClickable(false);
                activity.boostView.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.makeInChildBottomAnimation(activity.getApplicationContext());
                activity.boostView.startAnimation(animation);

                // Attaching the listener just after startAnimation still catches the end, because
                // the animation only begins on the next drawn frame.
                animation.setAnimationListener(new BoostAnimationListener(this));
                break;
            }

            case R.id.ll_btn_done:
            case R.id.icon_back: {
                Intent intent = new Intent();
                intent.putExtra("RESULT_MODE", 11);
                // setResult comes before onBackPressed, so the result is already set when the
                // activity finishes.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.onBackPressed();
                break;
            }
        }
    }
}
