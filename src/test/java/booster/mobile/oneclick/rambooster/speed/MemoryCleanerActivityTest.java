/*
 * Robolectric tests of the launcher screen, which measures running apps' memory, kills them on
 * boost, shows CPU temperature and opens the other screens. setUp points the temperature reader at
 * a file that does not exist and starts three apps with 20, 150 and 50 MB of PSS. startScanned
 * waits for the list adapter and the end of the rotation. The tests then drive taps, the boost
 * button, battery broadcasts and back presses. They read texts, visibility, stored settings,
 * started intents, dialogs and toasts.
 */
package booster.mobile.oneclick.rambooster.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.util.AdEligibility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.MemoryShadow.class)
public class MemoryCleanerActivityTest {
    private Device device;
    private SettingsDatabase settings;

    @Before
    public void setUp() {
        // A path that does not exist keeps the temperature reader off any real thermal file, so
        // readings come only from what the tests provide.
        AdEligibility.thermalZone = "/nonexistent";
        // PSS is in KB: 20480 is 20 MB, 153600 is 150 MB and 51200 is 50 MB.
        device = new Device(RuntimeEnvironment.getApplication())
                .run("com.example.mail", "Mail", 101, 20480)
                .run("com.example.maps", "Maps", 102, 153600)
                .run("com.example.chat", "Chat", 103, 51200);
        settings = new SettingsDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * The tests treat a set adapter together with a finished rotation as a completed scan.
     */
    private MemoryCleanerActivity startScanned() {
        MemoryCleanerActivity activity = Robolectric.buildActivity(MemoryCleanerActivity.class).setup().get();
        Device.runUntil(() -> activity.adapter != null && activity.rotationDone);
        return activity;
    }

    private String text(MemoryCleanerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRunningAppsBiggestFirst() {
        MemoryCleanerActivity activity = startScanned();

        assertEquals(3, activity.list.getAdapter().getCount());
        // Apps are ordered by PSS, largest first: Maps 150 MB, Chat 50 MB, Mail 20 MB.
        assertEquals("Maps", activity.sortedItems.get(0).title);
        assertEquals("Chat", activity.sortedItems.get(1).title);
        assertEquals("Mail", activity.sortedItems.get(2).title);
        assertEquals("3", text(activity, R.id.tv_num_power_issue));
        // The label sums every selected app: 150 + 50 + 20 = 220 MB.
        assertEquals("Boost 220MB", text(activity, R.id.tv_optimize));
    }

    @Test
    public void tappingAnAppTogglesItOutOfTheBoost() {
        MemoryCleanerActivity activity = startScanned();
        // Measuring and laying out the list by hand gives its rows real positions, so a tap by
        // coordinates hits the first row.
        activity.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        activity.list.layout(0, 0, 1080, 300);
        View maps = activity.list.getChildAt(0);
        // Tapping 5 px inside the Maps row unselects it, leaving 220 - 150 = 70 MB.
        Device.tap(activity.list, maps.getLeft() + 5, maps.getTop() + 5);

        assertFalse(activity.sortedItems.get(0).isSelected());
        assertEquals("Boost 70MB", text(activity, R.id.tv_optimize));
        activity.list.layout(0, 0, 1080, 300);
        ImageView check = activity.list.getChildAt(0).findViewById(R.id.img_icon_check);
        // An unselected app shows the normal checkbox image.
        assertEquals(R.mipmap.checkbox_select_normal, shadowOf(check.getDrawable()).getCreatedFromResId());

        // A second tap on the same spot selects the app again, bringing the total back to 220 MB.
        Device.tap(activity.list, maps.getLeft() + 5, maps.getTop() + 5);
        assertEquals("Boost 220MB", text(activity, R.id.tv_optimize));
    }

    @Test
    public void boostKillsAppsButTheIgnoredOnesThenShowsTheFixedPanel() {
        // Stored before the screen starts, so the scan already sees Maps as ignored.
        settings.insertIgnoredApp("com.example.maps");
        MemoryCleanerActivity activity = startScanned();
        activity.findViewById(R.id.btn_optimize).performClick();
        Device.runUntil(() -> activity.btns.getVisibility() == View.VISIBLE);

        assertTrue(Device.killed.contains("com.example.chat"));
        assertFalse(Device.killed.contains("com.example.maps"));
        assertEquals(View.VISIBLE, activity.doneIcon.getVisibility());
        assertEquals("Optimized", text(activity, R.id.tv_fast_charge_info));
        // TIME_DELAY holds the boost time in milliseconds and must be within a minute of now.
        assertTrue(System.currentTimeMillis() - Long.parseLong(settings.getSetting("TIME_DELAY")) < 60000);

        // After btns, the screen moves to its fixed panel: overlay and list hidden, and the issue
        // count at 0.
        activity.btns.performClick();
        Device.runUntil(() -> activity.done.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.overlay.getVisibility());
        assertEquals(View.GONE, activity.list.getVisibility());
        assertEquals("0", text(activity, R.id.tv_num_power_issue));
    }

    @Test
    public void boostWaitsForThePointerAndARecentBoostSkipsTheScan() {
        MemoryCleanerActivity scanning = Robolectric.buildActivity(MemoryCleanerActivity.class).setup().get();
        // Boost is pressed before the looper has run the scan, and the overlay stays hidden.
        scanning.findViewById(R.id.btn_optimize).performClick();
        assertEquals(View.GONE, scanning.overlay.getVisibility());

        // A boost time of now makes the next launch skip the scan: done shows at once, the button
        // reads Optimize, and no adapter is made.
        settings.updateSetting("TIME_DELAY", "" + System.currentTimeMillis());
        MemoryCleanerActivity reopened = Robolectric.buildActivity(MemoryCleanerActivity.class).setup().get();
        // Even a condition that is already true idles the looper once for 50 ms, because runUntil
        // checks only after each pass.
        Device.runUntil(() -> true);
        assertEquals(View.VISIBLE, reopened.done.getVisibility());
        assertEquals("Optimize", text(reopened, R.id.tv_optimize));
        assertNull(reopened.adapter);
    }

    @Test
    public void batteryBroadcastShowsTheCpuTemperatureInTheStoredUnit() throws IOException {
        MemoryCleanerActivity activity = Robolectric.buildActivity(MemoryCleanerActivity.class).setup().get();
        // The extra is in tenths of a degree Celsius: 345 is 34.5 °C, which the default unit shows
        // as 34.5 × 9/5 + 32 = 94.1 °F.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 345));
        Device.runUntil(() -> true);
        assertEquals("CPU 94.1\u00b0F", text(activity, R.id.tv_cpu_cooler));

        File zone = File.createTempFile("thermal", "");
        try (FileWriter writer = new FileWriter(zone)) {
            // The zone file holds millidegrees: 52300 is 52.3 °C. Once TEMP_UNIT 1 selects
            // Celsius, the screen shows this reading rather than the battery's 34.5.
            writer.write("52300\n");
        }
        AdEligibility.thermalZone = zone.getPath();
        AdEligibility.refreshCpuTemperature();
        settings.updateSetting("TEMP_UNIT", "1");
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 345));
        Device.runUntil(() -> true);
        assertEquals("CPU 52.3\u00b0C", text(activity, R.id.tv_cpu_cooler));
        // Points back at the missing path and reads again, so no reading from this file carries
        // into later tests.
        AdEligibility.thermalZone = "/nonexistent";
        AdEligibility.refreshCpuTemperature();
    }

    @Test
    public void backAsksForARatingOnceThenNeedsASecondPress() {
        MemoryCleanerActivity activity = startScanned();
        // The first back after a scan shows the rating dialog. OK stores RATE_APP as 1 and opens
        // the store page for this package.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("1", settings.getSetting("RATE_APP"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + activity.getPackageName()));

        // Clearing the dialog shadow lets the later null check prove that no new dialog appeared.
        ShadowDialog.reset();
        Device.runUntil(() -> true);
        activity.findViewById(R.id.btn_optimize).performClick();
        // While the boost runs, back does nothing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        Device.runUntil(() -> activity.btns.getVisibility() == View.VISIBLE);
        // Back on the done panel closes the panel, not the screen.
        activity.onBackPressed();
        Device.runUntil(() -> activity.overlay.getVisibility() == View.GONE);
        assertFalse(activity.isFinishing());

        // With the rating already given, back shows no dialog, only a toast, and the screen exits
        // only on a second press.
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notNowClosesTheAppAndOfflineBackSkipsTheDialog() {
        MemoryCleanerActivity activity = startScanned();
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_quit).performClick();
        assertTrue(activity.isFinishing());

        ShadowDialog.reset();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a fresh screen's first back press skips the rating dialog and
        // goes straight to the exit toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MemoryCleanerActivity offline = startScanned();
        offline.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsOpenTheOtherScreensWithoutKill() {
        MemoryCleanerActivity activity = Robolectric.buildActivity(MemoryCleanerActivity.class).setup().get();
        // Each button must start its screen for a result with KILL false. The default of true
        // passed to getBooleanExtra makes a missing extra fail the check.
        int[] buttons = {R.id.btn_setting, R.id.btn_clean_junk, R.id.btn_cool_down_cpu};
        Class<?>[] screens = {SettingActivity.class, CleanJunkActivity.class, CoolDownCPUActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivityForResult consumes the intent it returns, so each pass reads
            // the one its own click started.
            Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertFalse(started.getBooleanExtra("KILL", true));
        }
    }

    @Test
    public void resumeAppliesTheStoredLanguage() {
        org.robolectric.android.controller.ActivityController<MemoryCleanerActivity> controller =
                Robolectric.buildActivity(MemoryCleanerActivity.class).setup();
        // The setting holds language and country separated by a space, here Portuguese for Brazil.
        settings.updateSetting("LANGUAGE", "pt BR");
        controller.pause().resume();

        // Resume sets both the JVM default locale and the locale in the resources' configuration.
        assertEquals(new Locale("pt", "BR"), Locale.getDefault());
        assertEquals(new Locale("pt", "BR"), controller.get().getResources().getConfiguration().locale);
        Locale.setDefault(Locale.US);
    }
}
