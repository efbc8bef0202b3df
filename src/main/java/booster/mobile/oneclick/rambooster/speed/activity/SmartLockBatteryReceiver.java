/*
 * Refreshes the smart-lock screen from each battery-change broadcast. It copies the level, plug
 * type, temperature and full-status extras into fields on the host. It then resets the
 * charge-stage labels and icons to grey, sets the percent text and progress bar, picks a status
 * title, and shows an estimated time in minutes split into zero-padded hours and minutes.
 * Broadcasts with another action, or a null context or intent, change nothing.
 */
package booster.mobile.oneclick.rambooster.speed.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import booster.mobile.oneclick.rambooster.speed.R;

/**
 * Updates the battery level, charging state and estimated time of {@link SmartLockActivity}
 * on every battery change.
 */
class SmartLockBatteryReceiver extends BroadcastReceiver {
    /**
     * Activity whose battery fields and views this receiver writes.
     */
    final SmartLockActivity host;

    SmartLockBatteryReceiver(SmartLockActivity host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // estimated time in minutes, shown as hours and minutes
        int remainingMinutes = 0;
        // A non-null intent with a null action would throw here, because getAction() is
        // dereferenced before the string comparison.
        if (context != null && intent != null && host.getApplicationContext() != null
                && intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
            host.batteryLevel = intent.getIntExtra("level", 0);
            host.plugType = intent.getIntExtra("plugged", -1);
            host.temperature = intent.getIntExtra("temperature", 0);
            // Status 5 is BatteryManager.BATTERY_STATUS_FULL, so isCharging is true only for a
            // full battery and not while the battery is still charging.
            host.isCharging = intent.getIntExtra("status", -1) == 5;
            // All the stage texts and icons are reset to grey first; updateTextColors then runs
            // for the AC and USB cases only.
            host.speedText.setTextColor(Color.parseColor("#87969C"));
            host.continuousText.setTextColor(Color.parseColor("#87969C"));
            host.trickleText.setTextColor(Color.parseColor("#87969C"));
            host.continuousIcon.setColorFilter(Color.parseColor("#87969C"));
            host.trickleIcon.setColorFilter(Color.parseColor("#87969C"));
            // The battery image blinks by default and is only hidden again for plug type 0.
            host.findViewById(R.id.img_battery_iv_battery).startAnimation(host.blinkAnimation);
            host.findViewById(R.id.img_battery_iv_battery).setVisibility(View.VISIBLE);
            host.batteryPercent.setText(host.getString(R.string.current) + ": " + host.batteryLevel + "%");
            host.batteryProgress.setProgress(host.batteryLevel);
            if (!host.isCharging) {
                // Plug type 0 is unplugged, 1 is AC and 2 is USB; any other value leaves
                // remainingMinutes at 0, which shows as 00:00.
                switch (host.plugType) {
                    case 0:
                        // Unplugged time grows with the level, for example 40% gives 480 minutes,
                        // shown as 08:00.
                        remainingMinutes = host.batteryLevel * 12;
                        host.timeRemain.setText(R.string.quick_charge_title2);
                        host.findViewById(R.id.img_battery_iv_battery).clearAnimation();
                        host.findViewById(R.id.img_battery_iv_battery).setVisibility(View.GONE);
                        break;
                    case 1:
                        // AC charge time counts down from 101, for example 40% gives 61 * 3 / 2 =
                        // 91 minutes, shown as 01:31.
                        remainingMinutes = (101 - host.batteryLevel) * 3 / 2;
                        host.timeRemain.setText(R.string.quick_charge_title1);
                        host.updateTextColors();
                        break;
                    case 2:
                        // USB is twice the AC rate, for example 40% gives 61 * 3 = 183 minutes,
                        // shown as 03:03.
                        remainingMinutes = (101 - host.batteryLevel) * 3;
                        host.timeRemain.setText(R.string.quick_charge_title1);
                        host.updateTextColors();
                        break;
                    default:
                        break;
                }
            } else {
                // A full battery uses the same formula as unplugged, so 100% gives 1200 minutes,
                // shown as 20:00, and the percent text is replaced by the full message.
                remainingMinutes = host.batteryLevel * 12;
                host.batteryPercent.setText(R.string.battery_full);
                host.timeRemain.setText(R.string.quick_charge_title2);
            }
            int hours = remainingMinutes / 60;
            int minutes = remainingMinutes % 60;
            // Values under 10 get a leading zero, so 3 shows as "03"; values of 100 or more are
            // shown in full.
            host.timeHour.setText(hours < 10 ? "0" + hours : hours + "");
            host.timeMinute.setText(minutes < 10 ? "0" + minutes : minutes + "");
        }
    }
}
