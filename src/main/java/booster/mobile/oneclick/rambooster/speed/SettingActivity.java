/*
 * Settings screen that shows stored settings in its switches and passes user actions to separate
 * listener objects. onCreate opens the settings store and calls initViews. initViews finds the
 * rows and switches, sets fonts and gives every row one shared click listener. It then sets each
 * switch from its stored string, and only after that attaches a change listener per switch.
 * onResume reloads the stored language each time, applies it as the default locale and to the
 * resources, and resets every label so the texts come from that language.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.rey.material.widget.FrameLayout;

import java.util.Locale;

public class SettingActivity extends Activity {

    private FrameLayout backButton;
    private RelativeLayout ignoreAppLayout, languageLayout, uninstallLayout, tempLayout,
            aboutLayout, shareLayout, rateLayout, notificationLayout, junkRemindLayout, ramRemindLayout, cpuRemindLayout;
    private RelativeLayout fastChargerLayout, autoCleanLayout, smartLockLayout;
    SwitchButton optimizeSwitch, notificationSwitch, junkRemindSwitch, ramRemindSwitch, cpuRemindSwitch;
    SwitchButton fastChargerSwitch, smartLockSwitch;
    /**
     * One listener instance serves the back button and every settings row, receiving the clicked
     * view.
     */
    View.OnClickListener clickListener = new SettingClickListener(this);
    SettingsDatabase appPrefs;
    /**
     * Assigned in loadLanguage and read by setLocale, so loadLanguage must run before setLocale is
     * called.
     */
    private SettingsDatabase languagePrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // Created before initViews, which reads every stored switch state from it.
        appPrefs = new SettingsDatabase(this);
        initViews();
    }

    public void initViews() {
        // The status bar colour is set only on Lollipop and later; older versions keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        // The title, section headings and temperature unit use the bold face; the row labels use
        // the regular one.
        Typeface tfr = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        Typeface tfb = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        ignoreAppLayout = (RelativeLayout) findViewById(R.id.setting_ignore_app);
        languageLayout = (RelativeLayout) findViewById(R.id.setting_language);
        aboutLayout = (RelativeLayout) findViewById(R.id.setting_about);
        shareLayout = (RelativeLayout) findViewById(R.id.setting_share);
        rateLayout = (RelativeLayout) findViewById(R.id.setting_rate);
        notificationLayout = (RelativeLayout) findViewById(R.id.setting_notification);
        junkRemindLayout = (RelativeLayout) findViewById(R.id.setting_junk_remind);
        ramRemindLayout = (RelativeLayout) findViewById(R.id.setting_ram_remind);
        cpuRemindLayout = (RelativeLayout) findViewById(R.id.setting_cpu_remind);
        backButton = (FrameLayout) findViewById(R.id.btn_back);
        fastChargerLayout = (RelativeLayout) findViewById(R.id.setting_fast_charger);
        autoCleanLayout = (RelativeLayout) findViewById(R.id.setting_auto_clean);
        tempLayout = (RelativeLayout) findViewById(R.id.setting_temp);
        smartLockLayout = (RelativeLayout) findViewById(R.id.setting_smart_lock);
        uninstallLayout = (RelativeLayout) findViewById(R.id.setting_uninstall);
        optimizeSwitch = (SwitchButton) findViewById(R.id.switch_enable_optimize);
        fastChargerSwitch = (SwitchButton) findViewById(R.id.switch_enable_fast_charger);
        notificationSwitch = (SwitchButton) findViewById(R.id.switch_enable_notification);
        junkRemindSwitch = (SwitchButton) findViewById(R.id.switch_enable_junk_remind);
        ramRemindSwitch = (SwitchButton) findViewById(R.id.switch_enable_ram_remind);
        cpuRemindSwitch = (SwitchButton) findViewById(R.id.switch_enable_cpu_remind);
        smartLockSwitch = (SwitchButton) findViewById(R.id.switch_enable_smart_lock);
        ((TextView) findViewById(R.id.tv_title)).setTypeface(tfb);
        ((TextView) findViewById(R.id.tv_advanced)).setTypeface(tfb);
        ((TextView) findViewById(R.id.tv_other)).setTypeface(tfb);
        ((TextView) findViewById(R.id.tv_notif)).setTypeface(tfb);
        ((TextView) findViewById(R.id.tv_optimize)).setTypeface(tfr);
        ((TextView) findViewById(R.id.tv_fast_charger)).setTypeface(tfr);
        ((TextView) findViewById(R.id.tv_ignore)).setTypeface(tfr);
        ((TextView) findViewById(R.id.tv_language)).setTypeface(tfr);
        ((TextView) findViewById(R.id.tv_about)).setTypeface(tfr);
        ((TextView) findViewById(R.id.tv_temp)).setTypeface(tfr);
        ((TextView) findViewById(R.id.tv_temp_unit)).setTypeface(tfb);
        ((TextView) findViewById(R.id.tv_share)).setTypeface(tfr);
        ((TextView) findViewById(R.id.tv_rate)).setTypeface(tfr);
        ((TextView) findViewById(R.id.tv_notification)).setTypeface(tfr);
        ((TextView) findViewById(R.id.tv_junk_remind)).setTypeface(tfr);
        ((TextView) findViewById(R.id.tv_ram_remind)).setTypeface(tfr);
        ((TextView) findViewById(R.id.tv_cpu_remind)).setTypeface(tfr);
        ((TextView) findViewById(R.id.tv_smart_lock)).setTypeface(tfr);
        ((TextView) findViewById(R.id.tv_uninstall)).setTypeface(tfr);
        ignoreAppLayout.setOnClickListener(clickListener);
        languageLayout.setOnClickListener(clickListener);
        aboutLayout.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        autoCleanLayout.setOnClickListener(clickListener);
        fastChargerLayout.setOnClickListener(clickListener);
        tempLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        rateLayout.setOnClickListener(clickListener);
        notificationLayout.setOnClickListener(clickListener);
        junkRemindLayout.setOnClickListener(clickListener);
        ramRemindLayout.setOnClickListener(clickListener);
        cpuRemindLayout.setOnClickListener(clickListener);
        cpuRemindLayout.setOnClickListener(clickListener);
        smartLockLayout.setOnClickListener(clickListener);
        uninstallLayout.setOnClickListener(clickListener);
        // Auto optimize and fast charger are on only when the stored value is "true", ignoring
        // case; any other stored value leaves them off.
        if (appPrefs.getSetting("SETTINGS_AUTO_OPTIMIZE").equalsIgnoreCase("true")) {
            optimizeSwitch.setChecked(true);
        } else {
            optimizeSwitch.setChecked(false);
        }
        if (appPrefs.getSetting("FAST_CHARGE_ENABLE").equalsIgnoreCase("true")) {
            fastChargerSwitch.setChecked(true);
        } else {
            fastChargerSwitch.setChecked(false);
        }
        // The notification switch and the three reminder switches work the other way round: they
        // are on unless the stored value is "false", ignoring case.
        if (!appPrefs.getSetting("SHOW_NOTIFICATION").equalsIgnoreCase("false")) {
            notificationSwitch.setCheckedNoEvent(true);
        } else {
            notificationSwitch.setCheckedNoEvent(false);
        }
        if (!appPrefs.getSetting("JUNK_OVER_NOTI").equalsIgnoreCase("false")) {
            junkRemindSwitch.setChecked(true);
        } else {
            junkRemindSwitch.setChecked(false);
        }
        if (!appPrefs.getSetting("RAM_OVER_NOTI").equalsIgnoreCase("false")) {
            ramRemindSwitch.setChecked(true);
        } else {
            ramRemindSwitch.setChecked(false);
        }
        if (!appPrefs.getSetting("TEMP_OVER_NOTI").equalsIgnoreCase("false")) {
            cpuRemindSwitch.setChecked(true);
        } else {
            cpuRemindSwitch.setChecked(false);
        }
        // A stored "0" shows Fahrenheit; any other value shows Celsius.
        if (appPrefs.getSetting("TEMP_UNIT").equalsIgnoreCase("0")) {
            ((TextView) findViewById(R.id.tv_temp_unit)).setText("\u00B0F");
        } else {
            ((TextView) findViewById(R.id.tv_temp_unit)).setText("\u00B0C");
        }
        // The smart lock switch follows the stored DATA_00 value and, like the reminders, is on
        // unless it reads "false".
        if (!appPrefs.getSetting("DATA_00").equalsIgnoreCase("false")) {
            smartLockSwitch.setChecked(true);
        } else {
            smartLockSwitch.setChecked(false);
        }
        // Listeners are attached only after all initial states are set, so restoring the stored
        // values cannot reach them as if the user had changed a switch.
        optimizeSwitch.setOnCheckedChangeListener(new AutoOptimizeCheckListener(this));
        fastChargerSwitch.setOnCheckedChangeListener(new FastChargeCheckListener(this));
        notificationSwitch.setOnCheckedChangeListener(new ShowNotificationCheckListener(this));
        junkRemindSwitch.setOnCheckedChangeListener(new JunkOverNotiCheckListener(this));
        ramRemindSwitch.setOnCheckedChangeListener(new RamOverNotiCheckListener(this));
        cpuRemindSwitch.setOnCheckedChangeListener(new TempOverNotiCheckListener(this));
        smartLockSwitch.setOnCheckedChangeListener(new SmartLockSettingCheckListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLanguage();
    }

    public void loadLanguage() {
        // A new store object is made on each call, using the application context.
        languagePrefs = new SettingsDatabase(getApplicationContext());
        String language = languagePrefs.getSetting("LANGUAGE");
        setLocale(language);
    }

    /**
     * Turns the stored language string into a Locale. A value of "N/A", in any case, falls back to
     * LANGUAGE_DEFAULT. The string is split on spaces: "pt BR" gives Locale("pt", "BR"), "fr"
     * gives Locale("fr"), and any parts after the second are ignored.
     */
    public void setLocale(String lang) {
        String language = languagePrefs.getSetting("LANGUAGE_DEFAULT");
        if (lang.equalsIgnoreCase("N/A")) {
            lang = language;
        }
        String[] lang_country = lang.split(" ");
        Locale myLocale;
        if (lang_country.length > 1) {
            myLocale = new Locale(lang_country[0], lang_country[1]);
        } else {
            myLocale = new Locale(lang_country[0]);
        }
        // Both the JVM default locale and the base context's resource configuration are replaced;
        // apart from the locale, the new Configuration holds default values.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        // Every label is set again after the update so its string is loaded from the new locale;
        // text already on screen does not change by itself.
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.action_settings);
        ((TextView) findViewById(R.id.tv_optimize)).setText(R.string.auto_optimize);
        ((TextView) findViewById(R.id.tv_fast_charger)).setText(R.string.fast_charger);
        ((TextView) findViewById(R.id.tv_ignore)).setText(R.string.ignore_app);
        ((TextView) findViewById(R.id.tv_language)).setText(R.string.language);
        ((TextView) findViewById(R.id.tv_about)).setText(R.string.about);
        ((TextView) findViewById(R.id.tv_temp)).setText(R.string.temperature_unit);
        ((TextView) findViewById(R.id.tv_rate)).setText(R.string.grade_dialog_title);
        ((TextView) findViewById(R.id.tv_share)).setText(R.string.share_apk_file);
        ((TextView) findViewById(R.id.tv_advanced)).setText(R.string.string_advanced_menu);
        ((TextView) findViewById(R.id.tv_other)).setText(R.string.other_type);
        ((TextView) findViewById(R.id.tv_notification)).setText(R.string.setting_notification);
        ((TextView) findViewById(R.id.tv_junk_remind)).setText(R.string.setting_junk_clean_reminder);
        ((TextView) findViewById(R.id.tv_ram_remind)).setText(R.string.setting_task_reminder);
        ((TextView) findViewById(R.id.tv_cpu_remind)).setText(R.string.setting_cpu_reminder);
        ((TextView) findViewById(R.id.tv_smart_lock)).setText(R.string.dialog_smart_charge_title);
        ((TextView) findViewById(R.id.tv_notif)).setText(R.string.setting_notification_category);
        ((TextView) findViewById(R.id.tv_uninstall)).setText(R.string.uninstall);
    }
}
