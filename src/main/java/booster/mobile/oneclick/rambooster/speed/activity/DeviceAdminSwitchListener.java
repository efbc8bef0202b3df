/*
 * Reacts to the device-admin switch on DeviceAdminActivity. Turning it on sends the
 * add-device-admin intent for the activity's admin component, with an explanation string. Turning
 * it off removes that admin and sets the label to off in the settings text colour.
 */
package booster.mobile.oneclick.rambooster.speed.activity;

import android.content.Intent;
import android.widget.CompoundButton;

import booster.mobile.oneclick.rambooster.speed.R;

class DeviceAdminSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final DeviceAdminActivity activity;

    DeviceAdminSwitchListener(DeviceAdminActivity deviceadminactivity) {
        super();
        activity = deviceadminactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag) {
            Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
            intent.putExtra("android.app.extra.DEVICE_ADMIN", activity.adminComponent);
            intent.putExtra("android.app.extra.ADD_EXPLANATION", activity.getString(R.string.screen_off_message));
            // Uses the same request code 15 as the lock-screen row click in
            // DeviceAdminClickListener, so both requests return under one code.
            activity.startActivityForResult(intent, 15);
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
        } else {
            // Unlike the click path, this branch leaves the switch alone, because the user has
            // already moved it to off.
            activity.devicePolicyManager.removeActiveAdmin(activity.adminComponent);
            activity.tvLockScreen.setText(R.string.off);
            activity.tvLockScreen.setTextColor(activity.getResources().getColor(R.color.color_text_title_item_setting));
        }
    }
}
