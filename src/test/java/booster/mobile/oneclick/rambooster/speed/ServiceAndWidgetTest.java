/*
 * Exercises the background service, the notification-bar receiver and the home-screen widget under
 * Robolectric. Device supplies the memory figures and running processes, and SettingsDatabase
 * holds the switches each path reads. Each test seeds those values and creates MyService where the
 * service is involved. It then delivers broadcasts through send and checks the posted
 * notifications, started activities, killed packages or widget views. Notification 888 is the
 * ongoing toolbar, and 101, 102 and 103 are the junk, RAM and temperature reminders, as the
 * screens their taps open and the switches that silence them show.
 */
package booster.mobile.oneclick.rambooster.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.activity.DeviceAdminActivity;
import booster.mobile.oneclick.rambooster.speed.activity.FastChargeActivity;
import booster.mobile.oneclick.rambooster.speed.activity.SmartLockActivity;
import booster.mobile.oneclick.rambooster.speed.service.MyService;
import booster.mobile.oneclick.rambooster.speed.util.AdEligibility;
import booster.mobile.oneclick.rambooster.speed.widget.MyAdminReceiver;
import booster.mobile.oneclick.rambooster.speed.widget.MyBroadcastRAMBoostReceiver;
import booster.mobile.oneclick.rambooster.speed.widget.WidgetRAMBoostProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Both Device shadows are active for every test in the class, so the figures set through device
 * are what the app reads when it asks for memory or updates widgets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Device.MemoryShadow.class, Device.WidgetShadow.class})
public class ServiceAndWidgetTest {
    private Application app;
    private Device device;
    private SettingsDatabase settings;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Pointed at a path that does not exist, so whatever reads this field finds no file on the
        // test machine.
        AdEligibility.thermalZone = "/nonexistent";
        // Arguments are total then available bytes: 4096 MiB with 2048 free, which the widget test
        // reads back as 50% used.
        device = new Device(app).memory(4096L << 20, 2048L << 20);
        // Data partition of 1000 blocks with 500 free and available, so storage sits at half used
        // unless a test registers other figures.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 500);
        settings = new SettingsDatabase(app);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // Uses the framework's battery extra names: plugged 0 is unplugged, 1 is AC and 2 is USB,
    // temperature is in tenths of a degree Celsius, and status 2 is charging.
    private static Intent battery(int plugged, int temperature) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", plugged).putExtra("temperature", temperature)
                .putExtra("level", 40).putExtra("status", 2);
    }

    // Tests assert straight after send, so they rely on runUntil letting the delivered broadcast
    // be handled before it returns.
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        Device.runUntil(() -> true);
    }

    // Inflates the toolbar's RemoteViews into a throwaway parent so its child views can be
    // inspected; gives null when 888 is not posted.
    private View toolbar() {
        Notification notification = shadowOf(notifications).getNotification(888);
        return notification == null ? null : notification.contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void batteryBroadcastPostsTheToolbarAndUpdatesTurnItOffAndOn() {
        // 512 MiB free of 4096 leaves 3584 used, 87.5%, shown as 87. DATA_01 set to 1 selects the
        // dark theme, and the one-minute timeout feeds the timeout icon checked later.
        device.memory(4096L << 20, 512L << 20);
        settings.updateSetting("DATA_01", "1");
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        // The service is created before the first broadcast because the test expects it to react
        // to the battery change.
        Robolectric.buildService(MyService.class).create();
        send(battery(0, 312));

        Notification notification = shadowOf(notifications).getNotification(888);
        // The small icon id is offset from a fixed base by the used percentage minus one, here 87.
        assertEquals(0x7f0200b4 + 87 - 1, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View view = toolbar();
        assertEquals("87", text(view, R.id.tv_ram));
        assertEquals(Color.parseColor("#F44336"), ((TextView) view.findViewById(R.id.tv_ram)).getCurrentTextColor());
        // Matches 312 tenths read as 31°C and converted in integer arithmetic: 31*9/5 = 55, plus
        // 32 gives 87.
        assertEquals("87\u00b0F", text(view, R.id.tv_cpu));
        assertEquals(View.VISIBLE, view.findViewById(R.id.bg_dark).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.bg_light).getVisibility());

        // Mode 1 takes the toolbar down; mode 0 below posts it again with the settings current at
        // that moment.
        send(new Intent("MEMORY_CLEAN_NOTIFICATION_UPDATE").putExtra("MEMORY_CLEAN_NOTIFICATION_UPDATE_MODE", 1));
        assertNull(shadowOf(notifications).getNotification(888));
        // With TEMP_UNIT at 1 the redraw shows Celsius, and the flash extra set to true switches
        // the flashlight icon.
        settings.updateSetting("TEMP_UNIT", "1");
        send(new Intent("MEMORY_CLEAN_NOTIFICATION_UPDATE").putExtra("MEMORY_CLEAN_NOTIFICATION_UPDATE_MODE", 0)
                .putExtra("MEMORY_CLEAN_NOTIFICATION_FLASH_MODE", true));
        View redrawn = toolbar();
        assertEquals("31\u00b0C", text(redrawn, R.id.tv_cpu));
        assertEquals(R.drawable.ua, shadowOf(((ImageView) redrawn.findViewById(R.id.img_flash_light)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.tool_screen_off_timeout_1_minutes, shadowOf(((ImageView) redrawn.findViewById(R.id.img_time_out)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void notificationButtonsOpenTheScreensAndCycleTheTimeout() {
        // Calls the receiver directly, so each action is handled synchronously and its activity is
        // the next one queued.
        MyBroadcastRAMBoostReceiver receiver = new MyBroadcastRAMBoostReceiver();
        String[] actions = {"MEMORY_CLEAN_CLEAN_JUNK", "MEMORY_CLEAN_CLEAN_RAM", "MEMORY_CLEAN_COOL_DOWN", "MEMORY_CLEAN_LOCK_SCREEN"};
        Class<?>[] screens = {CleanJunkActivity.class, MemoryCleanerActivity.class, CoolDownCPUActivity.class, DeviceAdminActivity.class};
        for (int i = 0; i < actions.length; i++) {
            receiver.onReceive(app, new Intent(actions[i]));
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        // Each tap moves the screen timeout one step: 15 s, 30 s, then 1, 2, 5 and 10 minutes,
        // then back to 15 s.
        int[] cycle = {15000, 30000, 60000, 120000, 300000, 600000, 15000};
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        for (int i = 1; i < cycle.length; i++) {
            receiver.onReceive(app, new Intent("MEMORY_CLEAN_TIME_OUT"));
            assertEquals(cycle[i], Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        }
        // A timeout change ends with a broadcast asking the toolbar to redraw, so its icon follows
        // the new value.
        Intent redraw = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("MEMORY_CLEAN_NOTIFICATION_UPDATE", redraw.getAction());

        DevicePolicyManager policy = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Once the admin receiver is active, the lock-screen action opens no admin screen.
        shadowOf(policy).setActiveAdmin(new ComponentName(app, MyAdminReceiver.class));
        receiver.onReceive(app, new Intent("MEMORY_CLEAN_LOCK_SCREEN"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void flashlightTogglesTheTorchAndTellsTheNotification() {
        MyBroadcastRAMBoostReceiver receiver = new MyBroadcastRAMBoostReceiver();
        // The first toggle reports the torch as on in its redraw broadcast.
        receiver.onReceive(app, new Intent("MEMORY_CLEAN_FLASHLIGHT"));
        Intent lit = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertTrue(lit.getBooleanExtra("MEMORY_CLEAN_NOTIFICATION_FLASH_MODE", false));
        receiver.onReceive(app, new Intent("MEMORY_CLEAN_FLASHLIGHT"));
        Intent off = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        // The second toggle must send the flag explicitly as false, not leave it out.
        assertTrue(off.hasExtra("MEMORY_CLEAN_NOTIFICATION_FLASH_MODE"));
        assertTrue(!off.getBooleanExtra("MEMORY_CLEAN_NOTIFICATION_FLASH_MODE", true));
    }

    @Test
    public void remindersArePostedOnceWhenTheirThresholdIsCrossed() {
        // Memory and storage each at 90% used (100 of 1000 free) and a battery temperature of 52°C
        // get all three reminders posted.
        device.memory(1000L << 20, 100L << 20);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 100, 100);
        Robolectric.buildService(MyService.class).create();
        send(battery(0, 520));

        assertNotNull(shadowOf(notifications).getNotification(101));
        assertNotNull(shadowOf(notifications).getNotification(102));
        assertNotNull(shadowOf(notifications).getNotification(103));
        // Tapping the junk reminder opens the junk cleaner, and tapping the temperature reminder
        // opens the cool-down screen.
        assertEquals(CleanJunkActivity.class.getName(), shadowOf(shadowOf(notifications).getNotification(101).contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(CoolDownCPUActivity.class.getName(), shadowOf(shadowOf(notifications).getNotification(103).contentIntent).getSavedIntent().getComponent().getClassName());

        // A dismissed reminder is not posted again while memory stays high. Memory must drop to
        // 50% used and climb back before 102 returns.
        notifications.cancel(102);
        send(battery(0, 520));
        assertNull(shadowOf(notifications).getNotification(102));
        device.memory(1000L << 20, 500L << 20);
        send(battery(0, 520));
        device.memory(1000L << 20, 100L << 20);
        send(battery(0, 520));
        assertNotNull(shadowOf(notifications).getNotification(102));
    }

    @Test
    public void toolbarAndRemindersStayOffWhenSwitchedOff() {
        // Storage keeps setUp's half-used figures, so the junk reminder 101 is not in play and not
        // checked.
        device.memory(1000L << 20, 100L << 20);
        settings.updateSetting("SHOW_NOTIFICATION", "false");
        settings.updateSetting("RAM_OVER_NOTI", "false");
        settings.updateSetting("TEMP_OVER_NOTI", "false");
        Robolectric.buildService(MyService.class).create();
        send(battery(0, 520));
        assertNull(shadowOf(notifications).getNotification(888));
        assertNull(shadowOf(notifications).getNotification(102));
        assertNull(shadowOf(notifications).getNotification(103));
    }

    @Test
    public void pluggingTheChargerInStartsFastCharge() {
        Robolectric.buildService(MyService.class).create();
        // The first broadcast records the unplugged state, and whatever it started is cleared so
        // that only the plug-in is checked.
        send(battery(0, 300));
        shadowOf(app).clearNextStartedActivities();
        send(battery(1, 300));
        assertEquals(FastChargeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A repeat update while still plugged starts nothing, so the screen opens only on the
        // change from unplugged to plugged.
        send(battery(1, 300));
        assertNull(shadowOf(app).getNextStartedActivity());

        // With the switch off, an unplug followed by a USB plug-in starts nothing.
        settings.updateSetting("FAST_CHARGE_ENABLE", "false");
        send(battery(0, 300));
        send(battery(2, 300));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void screenOffOptimizesAndOpensTheSmartLockWhileCharging() {
        // Chat and Maps run as other packages and the app itself runs a service; Maps is then put
        // on the ignore list.
        device.run("com.example.chat", "Chat", 103, 1024).run("com.example.maps", "Maps", 102, 1024).service(app.getPackageName(), 100, 1024);
        settings.insertIgnoredApp("com.example.maps");
        Robolectric.buildService(MyService.class).create();
        send(battery(1, 300));
        shadowOf(app).clearNextStartedActivities();
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        // Waiting on the kill list rather than a single pass lets the assertions run only once
        // something has been killed.
        Device.runUntil(() -> !Device.killed.isEmpty());

        // Only Chat is killed, because Maps is ignored and the app's own package is left alone.
        // Charging at screen-off also opens the smart lock.
        assertEquals(Collections.singletonList("com.example.chat"), Device.killed);
        assertEquals(SmartLockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With auto-optimise and the smart lock (DATA_00) both off, a screen-off kills nothing and
        // opens nothing.
        settings.updateSetting("SETTINGS_AUTO_OPTIMIZE", "false");
        settings.updateSetting("DATA_00", "false");
        Device.killed.clear();
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(Device.killed.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void widgetShowsTheMemoryAndItsTapBoosts() {
        device.run("com.example.chat", "Chat", 103, 1024);
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Creating the widget runs the provider's update, and 2048 of 4096 MiB free shows as 50%.
        int id = shadowOf(widgets).createWidget(WidgetRAMBoostProvider.class, R.layout.widget_ram_boots);
        assertEquals("50%", text(shadowOf(widgets).getViewFor(id), R.id.tv));

        // 3072 MiB free leaves 1024 of 4096 used, 25%, and the package-scoped broadcast asks the
        // provider to refresh.
        device.memory(4096L << 20, 3072L << 20);
        send(new Intent("MEMORY_CLEAN_UPDATE_WIDGET").setPackage(app.getPackageName()));
        assertEquals("25%", text(shadowOf(widgets).getViewFor(id), R.id.tv));

        shadowOf(widgets).getViewFor(id).findViewById(R.id.btnlayout_widget).performClick();
        // The test waits until a toast appears, which marks the end of the boost. The label stays
        // at 25% afterwards because the figures set on device are unchanged.
        Device.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(Collections.singletonList("com.example.chat"), Device.killed);
        assertEquals("Your phone is boosted", ShadowToast.getTextOfLatestToast());
        assertEquals("25%", text(shadowOf(widgets).getViewFor(id), R.id.tv));
    }
}
