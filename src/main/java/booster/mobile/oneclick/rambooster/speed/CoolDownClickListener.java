package booster.mobile.oneclick.rambooster.speed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * This class is to handle click actions on the CPU cool down screen
 */
class CoolDownClickListener implements View.OnClickListener {
    final CoolDownCPUActivity activity;

    /**
     * Constructor
     *
     * @param coolDownCPUActivity the activity runs
     */
    CoolDownClickListener(CoolDownCPUActivity coolDownCPUActivity) {
        activity = coolDownCPUActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the done button is handled; it returns RESULT_OK with RESULT_MODE 11, the same
            // result the junk cleaner's done button returns.
            case R.id.ll_btn_done: {
                Intent intent = new Intent();
                intent.putExtra("RESULT_MODE", 11);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.onBackPressed();
                break;
            }
        }
    }
}
