package booster.mobile.oneclick.rambooster.speed.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;

import booster.mobile.oneclick.rambooster.speed.R;
import booster.mobile.oneclick.rambooster.speed.activity.SmartLockActivity;
import booster.mobile.oneclick.rambooster.speed.util.AdEligibility;

/**
 * The one receiver MyService registers, for battery changes, screen off and
 * MEMORY_CLEAN_NOTIFICATION_UPDATE. It runs the service's notification, fast charge, reminder,
 * auto optimize and smart lock jobs as the stored settings ask.
 */
class MyServiceReceiver extends BroadcastReceiver {
    final MyService service;
    /**
     * The plugged extra of the last battery broadcast; -1 until the first one arrives.
     */
    private int lastPlugged = -1;
    private boolean ramOver, cpuOver, junkOver;

    MyServiceReceiver(MyService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("MEMORY_CLEAN_NOTIFICATION_UPDATE".equals(action)) {
            if (intent.hasExtra("MEMORY_CLEAN_NOTIFICATION_FLASH_MODE")) {
                service.flashOn = intent.getBooleanExtra("MEMORY_CLEAN_NOTIFICATION_FLASH_MODE", false);
            }
            // Mode 0 (re)posts the toolbar notification and mode 1 removes it.
            int mode = intent.getIntExtra("MEMORY_CLEAN_NOTIFICATION_UPDATE_MODE", 0);
            if (mode == 0) {
                service.showToolbarNotification();
            } else if (mode == 1) {
                service.stopNotification();
            }
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            onBatteryChanged(intent);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            if (service.settingsStore.getSetting("SETTINGS_AUTO_OPTIMIZE").equalsIgnoreCase("true")) {
                service.new ProcessKillerTask().execute();
            }
            if (!service.settingsStore.getSetting("DATA_00").equalsIgnoreCase("false") && lastPlugged > 0) {
                Intent lock = new Intent(service.getApplicationContext(), SmartLockActivity.class);
                lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(lock);
            }
        }
    }

    private void onBatteryChanged(Intent intent) {
        service.lastTemp = intent.getIntExtra("temperature", 0);
        int plugged = intent.getIntExtra("plugged", 0);
        // Only the change from unplugged to plugged starts fast charge.
        if (lastPlugged == 0 && plugged != 0
                && service.settingsStore.getSetting("FAST_CHARGE_ENABLE").equalsIgnoreCase("true")) {
            service.startFastCharge();
        }
        lastPlugged = plugged;
        if (!service.settingsStore.getSetting("SHOW_NOTIFICATION").equalsIgnoreCase("false")) {
            service.showToolbarNotification();
        }
        Intent widgetUpdate = new Intent("MEMORY_CLEAN_UPDATE_WIDGET");
        widgetUpdate.setPackage(service.getPackageName());
        service.sendBroadcast(widgetUpdate);

        // Each reminder is posted once when its value crosses the threshold the toolbar colours red.
        int ram = AdEligibility.getUsedMemoryPercent(service.getApplicationContext());
        ramOver = remind(ram >= 80, ramOver, "RAM_OVER_NOTI", 102, R.drawable.reminder_ram,
                R.string.setting_task_reminder, R.string.reminder_ram, ram);

        int cpu = (int) service.readCpuTemperature();
        cpuOver = remind(cpu >= 50, cpuOver, "TEMP_OVER_NOTI", 103, R.drawable.reminder_cpu,
                R.string.setting_cpu_reminder, R.string.reminder_cpu, cpu);

        StatFs data = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long total = data.getBlockCountLong();
        int junk = total == 0 ? 0 : (int) ((total - data.getAvailableBlocksLong()) * 100 / total);
        junkOver = remind(junk >= 80, junkOver, "JUNK_OVER_NOTI", 101, R.drawable.reminder_junk,
                R.string.setting_junk_clean_reminder, R.string.reminder_junk, junk);
    }

    /**
     * Posts the reminder when its value has just gone over the threshold and its switch (setting)
     * is not "false". Returns whether the value is over, for the next broadcast.
     */
    private boolean remind(boolean over, boolean wasOver, String setting, int id, int icon, int title, int text, int value) {
        if (over && !wasOver && !service.settingsStore.getSetting(setting).equalsIgnoreCase("false")) {
            service.showCustomNotification(id, R.drawable.ic_launcher, icon, service.getString(title), service.getString(text, value));
        }
        return over;
    }
}
