/*
 * Sends the result back to the activity that opened the fast-charge screen and then closes the
 * screen, when the "done" button is tapped.
 */
package booster.mobile.oneclick.rambooster.speed.activity;

import android.content.Intent;
import android.view.View;

import booster.mobile.oneclick.rambooster.speed.R;

/**
 * Handles the "done" button of {@link FastChargeActivity}: returns result mode 11 and closes the screen.
 */
class FastChargeDoneClickListener implements View.OnClickListener {
    /**
     * Activity that receives the result and is closed.
     */
    final FastChargeActivity host;

    FastChargeDoneClickListener(FastChargeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through to the default branch and do nothing.
        switch (v.getId()) {
            case R.id.ll_btn_done:
                Intent result = new Intent();
                result.putExtra("RESULT_MODE", 11);
                // -1 is Activity.RESULT_OK; it is set before onBackPressed so the caller gets it
                // along with RESULT_MODE 11.
                host.setResult(-1, result);
                host.onBackPressed();
                break;
            default:
                break;
        }
    }
}
