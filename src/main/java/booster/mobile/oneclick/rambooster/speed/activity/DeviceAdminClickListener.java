/*
 * Handles clicks on the device-admin screen by reading and writing state kept on the owning
 * DeviceAdminActivity. The back button uses the activity's back-press handling. The lock-screen
 * row toggles device-admin status. If the admin component is not active, it opens the system
 * request to add it, with an explanation string. If it is active, it removes the admin and resets
 * the switch and the label to off.
 */
package booster.mobile.oneclick.rambooster.speed.activity;

import android.content.Intent;
import android.view.View;

import booster.mobile.oneclick.rambooster.speed.R;

class DeviceAdminClickListener implements android.view.View.OnClickListener {
    final DeviceAdminActivity activity;

    DeviceAdminClickListener(DeviceAdminActivity deviceadminactivity) {
        super();
        activity = deviceadminactivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.btn_back:
                activity.onBackPressed();
                break;

            case R.id.setting_lock_screen:
                // Status is queried again from DevicePolicyManager and written back to the
                // activity, so the cached adminActive flag matches the system at click time, not
                // the value from when the screen was built.
                activity.adminActive = activity.devicePolicyManager.isAdminActive(activity.adminComponent);
                if (!activity.adminActive) {
                    Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
                    intent.putExtra("android.app.extra.DEVICE_ADMIN", activity.adminComponent);
                    intent.putExtra("android.app.extra.ADD_EXPLANATION", activity.getString(R.string.screen_off_message));
                    // Request code 15 identifies this request when its result comes back to the
                    // activity.
                    activity.startActivityForResult(intent, 15);
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
                } else {
                    activity.devicePolicyManager.removeActiveAdmin(activity.adminComponent);
                    // setCheckedNoEvent moves the switch without firing its checked-change
                    // listener, so this reset does not start a second admin request or removal.
                    activity.switchLockScreen.setCheckedNoEvent(false);
                    activity.tvLockScreen.setText(R.string.off);
                    activity.tvLockScreen.setTextColor(activity.getResources().getColor(R.color.color_text_title_item_setting));
                }
                break;
        }
    }
}
