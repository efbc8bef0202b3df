package booster.mobile.oneclick.rambooster.speed.activity;

import android.widget.CompoundButton;

/**
 * Stores the smart lock switch state under "DATA_00" and closes the screen when it is turned off.
 */
class SmartLockCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SmartLockActivity host;

    SmartLockCheckListener(SmartLockActivity host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored as the string "true" or "false". Switching off also finishes the screen, while
        // switching on only stores the value.
        host.settings.updateSetting("DATA_00", "" + isChecked);
        if (!isChecked) {
            host.finish();
        }
    }
}
