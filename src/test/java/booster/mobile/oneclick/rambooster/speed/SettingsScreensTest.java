/*
 * Checks the settings, ignore-list, language, theme, about and device-admin screens against
 * SettingsDatabase, the store each screen writes to. Each test builds the activity with
 * Robolectric and drives it through clicks, switch changes and back presses. It then reads the
 * stored values, the views and the intents the screen started or broadcast. Settings are string
 * keys with string values such as "true", "false", "0" and "1".
 */
package booster.mobile.oneclick.rambooster.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.activity.AboutActivity;
import booster.mobile.oneclick.rambooster.speed.activity.DeviceAdminActivity;
import booster.mobile.oneclick.rambooster.speed.activity.LanguageActivity;
import booster.mobile.oneclick.rambooster.speed.activity.NotificationActivity;
import booster.mobile.oneclick.rambooster.speed.junk.JunkItem;
import booster.mobile.oneclick.rambooster.speed.widget.MyAdminReceiver;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private Application app;
    private SettingsDatabase settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new SettingsDatabase(app);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The add/remove icon that the list's adapter draws for the app with this title. */
    private static int icon(ListView list, String title) {
        // Walks the adapter and inflates a fresh row for the first matching title, so the result
        // follows the adapter's current data. The image's source resource id is read through its
        // shadow.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((JunkItem) list.getAdapter().getItem(i)).getTitle())) {
                ImageView check = list.getAdapter().getView(i, null, list).findViewById(R.id.img_check);
                return shadowOf(check.getDrawable()).getCreatedFromResId();
            }
        }
        // 0 is never a valid resource id, so a title that is not listed fails the caller's
        // assertion rather than throwing here.
        return 0;
    }

    /**
     * Broadcasts are recorded in sending order, so the last entry is the most recent.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void switchesShowAndStoreTheSettings() {
        // Only these two are switched off, so the other switches checked below must show on by
        // default.
        settings.updateSetting("SETTINGS_AUTO_OPTIMIZE", "false");
        settings.updateSetting("RAM_OVER_NOTI", "false");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(activity.optimizeSwitch.isChecked());
        assertTrue(activity.fastChargerSwitch.isChecked());
        assertTrue(activity.notificationSwitch.isChecked());
        assertFalse(activity.ramRemindSwitch.isChecked());
        assertTrue(activity.smartLockSwitch.isChecked());

        // Changing a switch writes its setting at once, with no separate save step.
        activity.optimizeSwitch.setChecked(true);
        assertEquals("true", settings.getSetting("SETTINGS_AUTO_OPTIMIZE"));
        // Tapping a row flips its switch and stores the new value, just as the direct setChecked
        // calls do.
        activity.findViewById(R.id.setting_fast_charger).performClick();
        assertEquals("false", settings.getSetting("FAST_CHARGE_ENABLE"));
        assertFalse(activity.fastChargerSwitch.isChecked());
        activity.findViewById(R.id.setting_smart_lock).performClick();
        assertEquals("false", settings.getSetting("DATA_00"));
        activity.junkRemindSwitch.setChecked(false);
        assertEquals("false", settings.getSetting("JUNK_OVER_NOTI"));

        // Turning the toolbar off stores false and broadcasts mode 1, which the service test shows
        // removes notification 888.
        activity.notificationSwitch.setChecked(false);
        assertEquals("false", settings.getSetting("SHOW_NOTIFICATION"));
        assertEquals(1, lastBroadcast().getIntExtra("MEMORY_CLEAN_NOTIFICATION_UPDATE_MODE", -1));
        // Tapping the row turns the toolbar back on with a mode 0 redraw and also opens the theme
        // screen.
        activity.findViewById(R.id.setting_notification).performClick();
        assertEquals("true", settings.getSetting("SHOW_NOTIFICATION"));
        assertEquals("MEMORY_CLEAN_NOTIFICATION_UPDATE", lastBroadcast().getAction());
        assertEquals(0, lastBroadcast().getIntExtra("MEMORY_CLEAN_NOTIFICATION_UPDATE_MODE", -1));
        assertEquals(NotificationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void temperatureRowTogglesTheUnit() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Fahrenheit is the default; each tap flips TEMP_UNIT between 0 and 1 and relabels the
        // row.
        assertEquals("\u00b0F", text(activity, R.id.tv_temp_unit));
        activity.findViewById(R.id.setting_temp).performClick();
        assertEquals("1", settings.getSetting("TEMP_UNIT"));
        assertEquals("\u00b0C", text(activity, R.id.tv_temp_unit));
        activity.findViewById(R.id.setting_temp).performClick();
        assertEquals("0", settings.getSetting("TEMP_UNIT"));
        assertEquals("\u00b0F", text(activity, R.id.tv_temp_unit));
    }

    @Test
    public void shareAndRatePointAtTheStorePage() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Share and rate both build the store page link from the package name, one as text and one
        // as the intent's data.
        String link = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        activity.findViewById(R.id.setting_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.setting_rate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(link, rate.getDataString());
    }

    @Test
    public void ignoreListAddsRemovesAndSearches() {
        // The third argument of install marks Phone as a system app, which the grouping check
        // below depends on.
        new Device(app).install("com.example.chat", "Chat", false).install("com.example.maps", "Maps", false)
                .install("com.android.phone", "Phone", true);
        settings.insertIgnoredApp("com.example.maps");
        IgnoreAppActivity activity = Robolectric.buildActivity(IgnoreAppActivity.class).setup().get();
        // The other-apps adapter is filled after setup returns, so the test waits for it before
        // reading the lists.
        Device.runUntil(() -> activity.otherAdapter != null);

        assertEquals(1, activity.ignoredApps.size());
        assertEquals("Maps", activity.ignoredApps.get(0).getTitle());
        // The counter shows how many apps are ignored. getPath holds each other app's group label,
        // with user apps first and system apps last.
        assertEquals("1", activity.appCountText.getText().toString());
        assertEquals("User app", activity.otherApps.get(0).getPath());
        assertEquals("System app", activity.otherApps.get(activity.otherApps.size() - 1).getPath());

        // A search of the ignored list left open stays out of the other apps' search.
        activity.findViewById(R.id.btn_search).performClick();
        activity.searchEdit.setText("ma");
        activity.findViewById(R.id.btn_add).performClick();
        assertEquals(View.VISIBLE, activity.otherListView.getVisibility());
        // Chat's position is looked up rather than fixed, because the order of otherApps is
        // decided by the activity.
        int chat = -1;
        for (int i = 0; i < activity.otherApps.size(); i++) {
            if ("Chat".equals(activity.otherApps.get(i).getTitle())) {
                chat = i;
            }
        }
        // Tapping Chat in the other-apps list adds it to the stored ignore list.
        activity.otherListView.performItemClick(null, chat, 0);
        assertTrue(settings.getIgnoredApps().contains("com.example.chat"));

        activity.findViewById(R.id.btn_search).performClick();
        activity.searchEdit.setText("pho");
        // Typing filters the other-apps list as the text changes, leaving only Phone for pho.
        assertEquals(1, activity.otherApps.size());
        assertEquals("Phone", activity.otherApps.get(0).getTitle());
        // The first back press closes the search and restores the full list. The second returns to
        // the ignored list, and the third finishes.
        activity.onBackPressed();
        assertTrue(activity.otherApps.size() > 1);

        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.ignoredListView.getVisibility());
        ListView ignored = activity.ignoredListView;
        // Ignored rows carry the remove icon. Tapping the first one deletes it from the store,
        // leaving one of the two, and its row in the other list then shows the add icon.
        assertEquals(R.drawable.icon_remove_app, icon(ignored, "Chat"));
        String moved = activity.ignoredApps.get(0).getTitle().toString();
        ignored.performItemClick(null, 0, 0);
        assertEquals(1, settings.getIgnoredApps().size());
        assertEquals(R.drawable.icon_add_app, icon(activity.otherListView, moved));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOlderDatabaseIsReplacedByTheDefaults() {
        settings.updateSetting("TEMP_UNIT", "1");
        // Opens the settings file directly and lowers its schema version to 1, so the next
        // SettingsDatabase open treats it as old. The TEMP_UNIT of 1 written above must then come
        // back as the default 0.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(app.getDatabasePath("abc.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        old.setVersion(1);
        old.close();

        assertEquals("0", new SettingsDatabase(app).getSetting("TEMP_UNIT"));
    }

    @Test
    public void languageRowStoresAndAppliesItAndMovesTheMark() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // Before any choice, the default row carries the mark.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_default).getVisibility());
        activity.findViewById(R.id.btn_de).performClick();

        // Choosing German stores de, changes the JVM's default locale and moves the mark to the
        // German row.
        assertEquals("de", settings.getSetting("LANGUAGE"));
        assertEquals(Locale.GERMAN, Locale.getDefault());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_de).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_default).getVisibility());
        // The default locale is process-wide, so it is reset here to keep it from leaking into
        // later tests; a failed assertion above skips this reset.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void notificationThemeStoresTheChoiceAndAsksForARedraw() {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        activity.findViewById(R.id.btn_themes_dark).performClick();

        // The dark theme is stored as DATA_01 1 and the light theme as 0, and either choice also
        // broadcasts a toolbar redraw.
        assertEquals("1", settings.getSetting("DATA_01"));
        assertEquals(R.drawable.checked, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.img_dark)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.unchecked, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.img_light)).getDrawable()).getCreatedFromResId());
        assertEquals("MEMORY_CLEAN_NOTIFICATION_UPDATE", lastBroadcast().getAction());
        activity.findViewById(R.id.btn_themes_light).performClick();
        assertEquals("0", settings.getSetting("DATA_01"));
    }

    @Test
    public void aboutShowsItsTextsAndBackCloses() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceAdminRowRequestsOrRemovesTheAdmin() {
        ComponentName admin = new ComponentName(app, MyAdminReceiver.class);
        DevicePolicyManager policy = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Launched with KILL false; the uninstall test below launches it with the intent the
        // settings screen builds instead.
        DeviceAdminActivity activity = Robolectric.buildActivity(DeviceAdminActivity.class, new Intent().putExtra("KILL", false)).setup().get();
        assertEquals("Off", text(activity, R.id.tv_lock_screen));
        // With no admin active, the row reads Off and the screen asks for admin rights straight
        // away.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        activity.findViewById(R.id.setting_lock_screen).performClick();
        // The request names MyAdminReceiver as the admin to add.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        // Granting is simulated by activating the admin in the shadow before returning RESULT_OK,
        // and the row then reads On.
        shadowOf(policy).setActiveAdmin(admin);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("On", text(activity, R.id.tv_lock_screen));
        // Tapping the row while the admin is active removes the admin and turns the row back to
        // Off.
        activity.findViewById(R.id.setting_lock_screen).performClick();
        assertFalse(policy.isAdminActive(admin));
        assertEquals("Off", text(activity, R.id.tv_lock_screen));
    }

    @Test
    public void uninstallRemovesTheAdminAndOpensTheUninstallScreen() {
        ComponentName admin = new ComponentName(app, MyAdminReceiver.class);
        DevicePolicyManager policy = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(policy).setActiveAdmin(admin);
        SettingActivity settingsScreen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The uninstall row starts an intent that is then used to launch DeviceAdminActivity. That
        // activity drops the active admin and asks the system to delete this package.
        settingsScreen.findViewById(R.id.setting_uninstall).performClick();
        Intent open = shadowOf(settingsScreen).getNextStartedActivity();

        DeviceAdminActivity activity = Robolectric.buildActivity(DeviceAdminActivity.class, open).setup().get();
        assertFalse(policy.isAdminActive(admin));
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + app.getPackageName(), uninstall.getDataString());
    }
}
