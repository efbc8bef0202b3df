/*
 * Keeps a long-running service that registers one receiver for battery changes, screen-off and the
 * custom "MEMORY_CLEAN_NOTIFICATION_UPDATE" action. It builds a persistent toolbar notification
 * from live RAM use, CPU temperature, screen timeout and flashlight state. Each toolbar button
 * sends a broadcast with its own action to MyBroadcastRAMBoostReceiver, and tapping the
 * notification body opens MemoryCleanerActivity. onCreate must run first, because it creates the
 * settings store that notification building and the kill task read. ProcessKillerTask kills the
 * background processes of other apps that are not on the ignored-app list. onDestroy unregisters
 * the receiver and starts the service again.
 */
package booster.mobile.oneclick.rambooster.speed.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import booster.mobile.oneclick.rambooster.speed.CleanJunkActivity;
import booster.mobile.oneclick.rambooster.speed.CoolDownCPUActivity;
import booster.mobile.oneclick.rambooster.speed.MemoryCleanerActivity;
import booster.mobile.oneclick.rambooster.speed.R;
import booster.mobile.oneclick.rambooster.speed.SettingsDatabase;
import booster.mobile.oneclick.rambooster.speed.activity.FastChargeActivity;
import booster.mobile.oneclick.rambooster.speed.util.AdEligibility;
import booster.mobile.oneclick.rambooster.speed.util.ScreenTimeoutManager;
import booster.mobile.oneclick.rambooster.speed.widget.MyBroadcastRAMBoostReceiver;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Persistent foreground service: listens for battery, screen-off and update broadcasts and
 * (re)posts the toolbar notification.
 */
public class MyService extends Service {
    /**
     * A single id shared by startForeground, notify and cancel, so each rebuild replaces the same
     * toolbar notification instead of adding a new one.
     */
    private static int notificationId = 888;

    /**
     * Null until onCreate; every method that reads settings depends on it.
     */
    SettingsDatabase settingsStore;
    /**
     * Read by readCpuTemperature as a fallback when the fresh reading is too low.
     */
    int lastTemp;
    int count;
    /**
     * Replaced with the stored ignored-app list at the start of each kill pass.
     */
    public ArrayList<String> whiteList = new ArrayList<>();
    /**
     * Decides which of the two flashlight images the toolbar shows.
     */
    boolean flashOn = false;
    int scanState = 0;
    int lastLevelState = 0;
    /**
     * One receiver instance is registered under three filters in onCreate; the single
     * unregisterReceiver call in onDestroy removes all three registrations.
     */
    private BroadcastReceiver batteryReceiver = new MyServiceReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        settingsStore = new SettingsDatabase(getApplicationContext());
        // Battery-change and screen-off are registered separately, each with its own single-action
        // filter.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        IntentFilter filter = new IntentFilter();
        // A custom action lets other parts of the app ask for the notification to be rebuilt, for
        // example after a theme change.
        filter.addAction("MEMORY_CLEAN_NOTIFICATION_UPDATE");
        registerReceiver(batteryReceiver, filter);
        super.onCreate();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The flags argument is replaced with 1 before the base Service handles it; the return
        // value is whatever the base Service returns.
        return super.onStartCommand(intent, 1, startId);
    }

    /**
     * Matches the package name against the base activity of every running task, ignoring case, and
     * returns at the first match.
     */
    public boolean isPackageRunning(String packageName) {
        ActivityManager amm = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo task : amm.getRunningTasks(Integer.MAX_VALUE)) {
            if (packageName.equalsIgnoreCase(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public void startFastCharge() {
        Intent intent = new Intent(getApplicationContext(), FastChargeActivity.class);
        // NEW_TASK is needed because a service, not an activity, starts this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Leaves the foreground state and removes the notification, then cancels its id so no copy
     * posted by notify stays.
     */
    public void stopNotification() {
        NotificationManager notif = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        stopForeground(true);
        notif.cancel(notificationId);
    }

    /**
     * The CPU temperature in degrees Celsius, as the toolbar shows it and the CPU reminder compares it.
     */
    double readCpuTemperature() {
        // The refresh must run before the read, or getCpuTemperature returns the previous sample.
        AdEligibility.refreshCpuTemperature();
        double cpuTemp = AdEligibility.getCpuTemperature();
        // The raw value is divided by ten, so a raw 425 becomes 42.5 degrees.
        cpuTemp = cpuTemp / 10;
        // Readings under 10 degrees are treated as invalid and replaced by lastTemp / 10, which
        // uses integer division, so a lastTemp of 375 gives 37.0.
        if (cpuTemp < 10){
            cpuTemp = lastTemp / 10;
        }
        return cpuTemp;
    }

    /**
     * Rebuilds the whole toolbar each time from current values: the theme, the RAM percent, the
     * CPU temperature in the chosen unit, the screen-timeout icon and the flashlight icon. It also
     * wires up the five action buttons.
     */
    final void showToolbarNotification() {
        NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setOngoing(true);
        // Priority 2 is NotificationCompat.PRIORITY_MAX. The small icon id below is a fixed base
        // number plus the used-RAM percent minus one, so 1% gives the base itself and 65% gives
        // the base plus 64.
        mBuilder.setPriority(2);
        // small icon chosen by the current RAM usage percent
        mBuilder.setSmallIcon(2130837684
                + AdEligibility.getUsedMemoryPercent(getApplicationContext()) - 1);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_toolbar_layout);

        final Intent intent = new Intent(this, MemoryCleanerActivity.class);
        // Request code 0 and flags 0 are used, so an existing PendingIntent for the same activity
        // is reused as it is.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        mBuilder.setContent(remoteViews);
        mBuilder.setContentIntent(pendingIntent);

        // update view
        if (settingsStore.getSetting("DATA_01").equalsIgnoreCase("0")) {
            // Only the exact value "0" (in any case) selects the light background; "1", or any
            // other stored value, shows the dark one.
            remoteViews.setViewVisibility(R.id.bg_light, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.bg_dark, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.bg_light, View.GONE);
            remoteViews.setViewVisibility(R.id.bg_dark, View.VISIBLE);
        }

        // E: action for clean junk button
        Intent cleanJunkIntent = new Intent(this, MyBroadcastRAMBoostReceiver.class);
        // Every button uses request code 0, but each has its own action, so the system keeps them
        // as distinct PendingIntents.
        cleanJunkIntent.setAction("MEMORY_CLEAN_CLEAN_JUNK");
        remoteViews.setOnClickPendingIntent(R.id.btn_clean,
                PendingIntent.getBroadcast(this, 0, cleanJunkIntent, 0));

        // E: action for clean ram button
        Intent cleanRamIntent = new Intent(this, MyBroadcastRAMBoostReceiver.class);
        cleanRamIntent.setAction("MEMORY_CLEAN_CLEAN_RAM");
        remoteViews.setOnClickPendingIntent(R.id.btn_ram,
                PendingIntent.getBroadcast(this, 0, cleanRamIntent, 0));

        // update ram current value
        int CurrentRAM = AdEligibility.getUsedMemoryPercent(getApplicationContext());
        // The RAM percent is read a second time here, separately from the small-icon choice, so
        // the two can differ if memory use changes in between.
        remoteViews.setTextViewText(R.id.tv_ram, CurrentRAM + "");

        // Below 80% the number is grey on the first bar; from 80% on it is red on the second bar.
        // For example, 79 stays grey and 80 turns red.
        if (CurrentRAM < 80) {
            remoteViews.setTextColor(R.id.tv_ram, Color.parseColor("#AAABAC"));
            remoteViews.setViewVisibility(R.id.progressBar1, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.progressBar2, View.GONE);
            remoteViews.setProgressBar(R.id.progressBar1, 100, CurrentRAM, false);
        } else {
            remoteViews.setTextColor(R.id.tv_ram, Color.parseColor("#F44336"));
            remoteViews.setViewVisibility(R.id.progressBar2, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.progressBar1, View.GONE);
            remoteViews.setProgressBar(R.id.progressBar2, 100, CurrentRAM, false);
        }

        // E: action for cool down CPU button
        Intent coolDownIntent = new Intent(this, MyBroadcastRAMBoostReceiver.class);
        coolDownIntent.setAction("MEMORY_CLEAN_COOL_DOWN");
        remoteViews.setOnClickPendingIntent(R.id.btn_cpu,
                PendingIntent.getBroadcast(this, 0, coolDownIntent, 0));

        // update cpu temp
        double cpuTemp = readCpuTemperature();
        // "1" selects Celsius and any other number selects Fahrenheit; a stored value that is not
        // a number makes parseInt throw a NumberFormatException.
        if (Integer.parseInt(settingsStore.getSetting("TEMP_UNIT")) == 1) {
            remoteViews.setTextViewText(R.id.tv_cpu, (int) cpuTemp + "\u00b0C");
        } else {
            // Converts to Fahrenheit and then truncates, so 40.5 °C gives (int) 104.9 = 104 °F.
            remoteViews.setTextViewText(R.id.tv_cpu, (int) (32 + 1.8 * cpuTemp) + "\u00b0F");
        }

        // The red threshold always compares the Celsius value, whichever unit is shown.
        if (cpuTemp < 50) {
            remoteViews.setTextColor(R.id.tv_cpu, Color.parseColor("#AAABAC"));
        } else {
            remoteViews.setTextColor(R.id.tv_cpu, Color.parseColor("#F44336"));
        }

        // E: action for toggle screen time out button
        Intent timeOutIntent = new Intent(this, MyBroadcastRAMBoostReceiver.class);
        timeOutIntent.setAction("MEMORY_CLEAN_TIME_OUT");
        remoteViews.setOnClickPendingIntent(R.id.btn_time_out,
                PendingIntent.getBroadcast(this, 0, timeOutIntent, 0));

        // The timeout is matched in milliseconds against six preset values; any other value shows
        // the 30-second image.
        switch (ScreenTimeoutManager.getScreenTimeout(getApplication())) {
            case 15000:
                remoteViews.setImageViewResource(R.id.img_time_out, R.drawable.tool_screen_off_timeout_15_seconds);
                break;
            case 30000:
                remoteViews.setImageViewResource(R.id.img_time_out, R.drawable.tool_screen_off_timeout_30_seconds);
                break;
            case 60000:
                remoteViews.setImageViewResource(R.id.img_time_out, R.drawable.tool_screen_off_timeout_1_minutes);
                break;
            case 120000:
                remoteViews.setImageViewResource(R.id.img_time_out, R.drawable.tool_screen_off_timeout_2_minutes);
                break;
            case 300000:
                remoteViews.setImageViewResource(R.id.img_time_out, R.drawable.tool_screen_off_timeout_5_minutes);
                break;
            case 600000:
                remoteViews.setImageViewResource(R.id.img_time_out, R.drawable.tool_screen_off_timeout_10_minutes);
                break;
            default:
                remoteViews.setImageViewResource(R.id.img_time_out, R.drawable.tool_screen_off_timeout_30_seconds);
                break;
        }

        // E: action for flash light button
        if (flashOn) {
            // Only the image reflects flashOn; the button's broadcast below is the same in both
            // states.
            remoteViews.setImageViewResource(R.id.img_flash_light, R.drawable.ua);
        } else {
            remoteViews.setImageViewResource(R.id.img_flash_light, R.drawable.v0);
        }

        Intent fsIntent = new Intent(this, MyBroadcastRAMBoostReceiver.class);
        fsIntent.setAction("MEMORY_CLEAN_FLASHLIGHT");
        remoteViews.setOnClickPendingIntent(R.id.btn_flash_light,
                PendingIntent.getBroadcast(this, 0, fsIntent, 0));

        // E: action for lock screen button
        Intent lockIntent = new Intent(this, MyBroadcastRAMBoostReceiver.class);
        lockIntent.setAction("MEMORY_CLEAN_LOCK_SCREEN");
        remoteViews.setOnClickPendingIntent(R.id.btn_lock,
                PendingIntent.getBroadcast(this, 0, lockIntent, 0));

        // Note that uses the service to call the startForeground method.
        startForeground(notificationId, mBuilder.build());
        // The notification is built again and posted under the same id, so the notify call
        // replaces the one startForeground has just shown.
        mNM.notify(notificationId, mBuilder.build());
    }

    /**
     * Posts an auto-cancelling one-off notification. The id picks the target screen: 101 opens
     * junk cleaning, 102 the memory cleaner and 103 CPU cool-down. A later call with the same id
     * replaces the earlier notification.
     */
    final void showCustomNotification(int notificationId, int smallIcon, int viewIcon, String title, String description) {
        NotificationManager notif = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // smallIcon goes to the builder, while viewIcon is the image inside the custom view.
        NotificationCompat.Builder notice = new NotificationCompat.Builder(this).setSmallIcon(smallIcon);

        RemoteViews noticeView = new RemoteViews(getPackageName(), R.layout.notification_custom_view);

        // The notification is dismissed when the user taps it.
        notice.setAutoCancel(true);

        Intent intent = null;

        switch (notificationId) {
            case 101:
                intent = new Intent(this, CleanJunkActivity.class);
                break;
            case 102:
                intent = new Intent(this, MemoryCleanerActivity.class);
                break;
            case 103:
                intent = new Intent(this, CoolDownCPUActivity.class);
                break;
            default:
                break;
        }

        // Request code 0 is shared with the toolbar intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        notice.setContent(noticeView);

        notice.setContentIntent(pendingIntent);

        noticeView.setImageViewResource(R.id.notification_icon, viewIcon);
        noticeView.setTextViewText(R.id.tv_notification_title, title);
        noticeView.setTextViewText(R.id.tv_notification_content, description);

        // The notification id passed in is used both to choose the activity above and as the
        // notification slot.
        notif.notify(notificationId, notice.build());
    }

    @Override
    public void onDestroy() {
        // The receiver must be unregistered before the service goes away, or the system reports a
        // leaked receiver.
        unregisterReceiver(batteryReceiver);
        // Asks the system to start the service again right away, so it keeps running after being
        // destroyed.
        startService(new Intent(getApplicationContext(), MyService.class));
        super.onDestroy();
    }

    /**
     * Kills the background processes of every app that is neither this app nor on the white list.
     */
    public class ProcessKillerTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                whiteList = null;
                // The ignored-app list is reloaded from settings on every pass, so changes to it
                // take effect on the next run.
                whiteList = settingsStore.getIgnoredApps();

                // On API 22 and above, running services are used to find packages; on 21 and
                // below, running app processes are used.
                if (Build.VERSION.SDK_INT > 21) {
                    Hashtable<String, List<ActivityManager.RunningServiceInfo>> services = new Hashtable<>();

                    ActivityManager activityManager = (ActivityManager)
                            getSystemService(ACTIVITY_SERVICE);
                    // Integer.MAX_VALUE asks for every running service the system will report.
                    List<ActivityManager.RunningServiceInfo> runningService = activityManager.getRunningServices(Integer.MAX_VALUE);

                    for (ActivityManager.RunningServiceInfo service : runningService) {
                        String packageName = service.service.getPackageName();

                        // Groups services by package name, so each package is handled only once
                        // however many services it runs.
                        if (services.get(packageName) == null) {
                            List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
                            list.add(service);
                            services.put(packageName, list);
                        } else {
                            services.get(packageName).add(service);
                        }
                    }

                    // start killing services
                    for (String key : services.keySet()) {
                        List<ActivityManager.RunningServiceInfo> entry = services.get(key);
                        // Only the first service of each package is looked at, and its process
                        // name is cut at ':', so "pkg.name:sync" is compared as "pkg.name".
                        if (!entry.get(0).process.split(":")[0]
                                .equalsIgnoreCase(getString(R.string.app_package))) {
                            boolean isInWhiteList = false;

                            // The white-list match is exact and case-sensitive, while the check
                            // for this app's own package ignores case.
                            for (int k = 0; k < whiteList.size(); k++) {
                                if (entry.get(0).process.split(":")[0]
                                        .equals(whiteList.get(k))) {
                                    isInWhiteList = true;
                                    break;
                                }
                            }
                            if (!isInWhiteList) {
                                // Kills by the cut process name; this is the same value that was
                                // checked against the white list.
                                activityManager.killBackgroundProcesses(
                                        entry.get(0).process.split(":")[0]);
                            }
                        }
                    }
                    // Clears the temporary map once all packages have been handled.
                    services.clear();
                } else {
                    ActivityManager activityManager = (ActivityManager) getSystemService(
                            ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> running =
                            activityManager.getRunningAppProcesses();
                    // Compares whole process names with no ':' cut, so a process named
                    // "pkg.name:remote" only matches a white-list entry spelled the same way.
                    for (ActivityManager.RunningAppProcessInfo entry : running) {
                        if (!entry.processName.equalsIgnoreCase(
                                getString(R.string.app_package))) {
                            boolean isInWhiteList = false;
                            for (int k = 0; k < whiteList.size(); k++) {
                                if (entry.processName.equals(whiteList.get(k))) {
                                    isInWhiteList = true;
                                    break;
                                }
                            }
                            if (!isInWhiteList) {
                                activityManager.killBackgroundProcesses(entry.processName);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Any exception inside the try ends the pass early without a report; the task still
            // returns null.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
