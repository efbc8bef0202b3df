/*
 * Reacts to taps on the settings screen. Most rows flip a text flag in appPrefs and then set the
 * matching switch to the new value. The other rows open screens, a text share or the store page.
 * Each flag is read, compared as text, written back, and only then reflected on the switch, so the
 * stored value and the switch stay in step.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.activity.AboutActivity;
import booster.mobile.oneclick.rambooster.speed.activity.DeviceAdminActivity;
import booster.mobile.oneclick.rambooster.speed.activity.LanguageActivity;
import booster.mobile.oneclick.rambooster.speed.activity.NotificationActivity;

/**
 * This class is to handle click actions on setting screen
 */
class SettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    /**
     * Constructor
     *
     * @param settingActivity activity runs
     */
    SettingClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: {
                activity.onBackPressed();
                break;
            }

            case R.id.setting_temp: {
                // TEMP_UNIT is stored as text. A stored "0" becomes "1" and shows the Celsius
                // label. Any other value, including "1", becomes "0" and shows the Fahrenheit
                // label.
                if(activity.appPrefs.getSetting("TEMP_UNIT").equalsIgnoreCase("0")) {
                    activity.appPrefs.updateSetting("TEMP_UNIT", "1");
                    ((TextView) activity.findViewById(R.id.tv_temp_unit)).setText("\u00b0C");
                } else {
                    activity.appPrefs.updateSetting("TEMP_UNIT", "0");
                    ((TextView) activity.findViewById(R.id.tv_temp_unit)).setText("\u00b0F");
                }
                break;
            }

            case R.id.setting_auto_clean: {
                // Only "true", in any case, counts as on here. Any other stored value is treated
                // as off and set to "true".
                if(activity.appPrefs.getSetting("SETTINGS_AUTO_OPTIMIZE").equalsIgnoreCase("true")) {
                    activity.appPrefs.updateSetting("SETTINGS_AUTO_OPTIMIZE", "false");
                    activity.optimizeSwitch.setChecked(false);
                } else {
                    activity.appPrefs.updateSetting("SETTINGS_AUTO_OPTIMIZE", "true");
                    activity.optimizeSwitch.setChecked(true);
                }
                break;
            }

            case R.id.setting_fast_charger: {
                // This uses the same rule as auto optimize: anything but "true" counts as off.
                if(activity.appPrefs.getSetting("FAST_CHARGE_ENABLE").equalsIgnoreCase("true")) {
                    activity.appPrefs.updateSetting("FAST_CHARGE_ENABLE", "false");
                    activity.fastChargerSwitch.setChecked(false);
                } else {
                    activity.appPrefs.updateSetting("FAST_CHARGE_ENABLE", "true");
                    activity.fastChargerSwitch.setChecked(true);
                }
                break;
            }

            case R.id.setting_cpu_remind: {
                // The test is inverted for the reminder flags. Any value other than "false" counts
                // as on, so a stored "TRUE" or "yes" becomes "false" on a tap.
                if(!activity.appPrefs.getSetting("TEMP_OVER_NOTI").equalsIgnoreCase("false")) {
                    activity.appPrefs.updateSetting("TEMP_OVER_NOTI", "false");
                    activity.cpuRemindSwitch.setChecked(false);
                } else {
                    activity.appPrefs.updateSetting("TEMP_OVER_NOTI", "true");
                    activity.cpuRemindSwitch.setChecked(true);
                }

                break;
            }

            case R.id.setting_ram_remind: {
                // This uses the same "anything but false is on" rule as the CPU reminder.
                if(!activity.appPrefs.getSetting("RAM_OVER_NOTI").equalsIgnoreCase("false")) {
                    activity.appPrefs.updateSetting("RAM_OVER_NOTI", "false");
                    activity.ramRemindSwitch.setChecked(false);
                } else {
                    activity.appPrefs.updateSetting("RAM_OVER_NOTI", "true");
                    activity.ramRemindSwitch.setChecked(true);
                }

                break;
            }

            case R.id.setting_junk_remind: {
                // This uses the same "anything but false is on" rule as the other reminders.
                if(!activity.appPrefs.getSetting("JUNK_OVER_NOTI").equalsIgnoreCase("false")) {
                    activity.appPrefs.updateSetting("JUNK_OVER_NOTI", "false");
                    activity.junkRemindSwitch.setChecked(false);
                } else {
                    activity.appPrefs.updateSetting("JUNK_OVER_NOTI", "true");
                    activity.junkRemindSwitch.setChecked(true);
                }
                break;
            }

            case R.id.setting_ignore_app: {
                // Opens the ignore list screen with no extras.
                Intent intent = new Intent(activity.getApplicationContext(), IgnoreAppActivity.class);
                activity.startActivity(intent);
                break;
            }

            case R.id.setting_smart_lock: {
                // DATA_00 follows the "anything but false is on" rule and drives smartLockSwitch.
                if(!activity.appPrefs.getSetting("DATA_00").equalsIgnoreCase("false")) {
                    activity.appPrefs.updateSetting("DATA_00", "false");
                    activity.smartLockSwitch.setChecked(false);
                } else {
                    activity.appPrefs.updateSetting("DATA_00", "true");
                    activity.smartLockSwitch.setChecked(true);
                }
                break;
            }

            case R.id.setting_notification: {
                // This row always writes "true" and does not toggle. The switch is set through
                // setCheckedNoEvent before the notification screen opens.
                activity.appPrefs.updateSetting("SHOW_NOTIFICATION", "true");
                activity.notificationSwitch.setCheckedNoEvent(true);
                Intent intent = new Intent(activity.getApplicationContext(), NotificationActivity.class);
                activity.startActivity(intent);

                // The broadcast carries MEMORY_CLEAN_NOTIFICATION_UPDATE_MODE 0 for receivers
                // registered on the MEMORY_CLEAN_NOTIFICATION_UPDATE action.
                Intent updateIntent = new Intent();
                updateIntent.setAction("MEMORY_CLEAN_NOTIFICATION_UPDATE");
                updateIntent.putExtra("MEMORY_CLEAN_NOTIFICATION_UPDATE_MODE", 0);
                activity.sendBroadcast(updateIntent);

                break;
            }

            case R.id.setting_language: {
                Intent intent = new Intent(activity.getApplicationContext(), LanguageActivity.class);
                activity.startActivity(intent);
                break;
            }

            case R.id.setting_uninstall: {
                Intent intent = new Intent(activity.getApplicationContext(), DeviceAdminActivity.class);
                // DeviceAdminActivity is opened with KILL false and UNINSTALL true.
                intent.putExtra("KILL", false);
                intent.putExtra("UNINSTALL", true);
                activity.startActivity(intent);
                break;
            }

            case R.id.setting_share: {
                // Shares plain text made of a fixed subject and the store-page address, which is
                // built from the application's package name.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "I love this app");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getApplication().getPackageName());
                activity.startActivity(sendIntent);
                // overridePendingTransition is called after startActivity, so it sets the slide
                // and fade animation for this transition.
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
                break;
            }

            case R.id.setting_about: {
                Intent intent = new Intent(activity.getApplicationContext(), AboutActivity.class);
                activity.startActivity(intent);
                break;
            }

            case R.id.setting_rate: {
                // Opens the app's store page with ACTION_VIEW on an address built from the package
                // name.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplication().getPackageName()));
                activity.startActivity(intent);
                // This last case has no break. Since it is the last case, nothing follows for it
                // to fall into.
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
            }
        }
    }
}
