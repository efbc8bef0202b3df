/*
 * A memory-booster screen that lists running apps by memory use, shows a gauge, and kills
 * background processes of apps that are not on an ignore list. onCreate binds the views, loads
 * settings and the ignore list, then either starts a short countdown timer or, if the last clean
 * was under five minutes ago, shows the finished layout. AppLoadTask fills items with one AppInfo
 * per app and adds each one's PSS to fullMem; showResults sorts them, fills the list, derives
 * targetRotation and starts RotateDownTask to sweep the needle. ProcessKillTask kills processes,
 * steps the ring until scan reaches 361 and then fades out the boosting views. The tasks share the
 * activity's fields (items, fullMem, scan, pointerAngle, isBoosting), written on background
 * threads and read by the UI-thread callbacks.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Debug;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import booster.mobile.oneclick.rambooster.speed.service.MyService;
import booster.mobile.oneclick.rambooster.speed.util.AdEligibility;
import booster.mobile.oneclick.rambooster.speed.view.ProgressWheel;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MemoryCleanerActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Filled only by AppLoadTask on SDK 21 and below, from getRunningAppProcesses.
     */
    private List<ActivityManager.RunningAppProcessInfo> runningProcesses;
    /**
     * Used only to call getProcessMemoryInfo for the pids collected by AppLoadTask.
     */
    private ActivityManager memoryManager;
    private ActivityManager processManager;
    TextView optimizeText;
    TextView appCountText;
    FrameLayout optimizeButton;
    FrameLayout overlay;
    private ImageView optIcon;
    /**
     * Scan results in the order AppLoadTask added them; during the memory phase index i here
     * matches index i of the pids array and of the returned MemoryInfo array.
     */
    public ArrayList<AppInfo> items = new ArrayList();
    /**
     * A sorted copy of items, largest size first, which backs the list adapter and sets appCount.
     */
    public ArrayList<AppInfo> sortedItems = new ArrayList();
    private LinearLayout cleanJunkButton;
    private LinearLayout coolCpuButton;
    private FrameLayout settingButton;
    private PackageManager packageManager;
    HorizontalListView list;
    AppListAdapter adapter;
    public ProgressWheel mem;
    ProgressWheel ring;
    private ImageView pointer;
    /**
     * Needle angle in degrees: onCreate sets it to 128, RotateDownTask lowers it to targetRotation
     * and RotateUpTask raises it to 126.
     */
    private int pointerAngle;
    int appCount = 0;
    /**
     * Sum of total PSS, in kilobytes as reported by Debug.MemoryInfo, over the selected items;
     * updateBoostText turns it into the MB or GB label.
     */
    int fullMem = 0;
    SettingsDatabase pref;
    RelativeLayout done;
    TextView boostInfoText;
    private TextView boostContentText;
    private FrameLayout boostingButton;
    LinearLayout btns;
    /**
     * Ring steps taken by ProcessKillTask; the shown percentage is scan*100/360 and the final loop
     * runs it up to 361.
     */
    int scan = 0;
    boolean isBoosting = false;
    /**
     * When true, updateBoostText shows the optimize label instead of a size; onCreate sets it when
     * the last clean was recent.
     */
    boolean isOptimized = false;
    boolean rotationDone = false;
    float temperature = 0.0F;
    ImageView doneIcon;
    InterstitialAd mInterstitialAd;
    private ImageView scanAnimIcon;
    private ImageView scanBackground;
    /**
     * Time of the last handled back press, for the one-second press-again-to-exit window.
     */
    private long lastBackPressTime = 0L;
    /**
     * Process or package names that the kill pass compares against and leaves alone; loaded in
     * onCreate, emptied and nulled in onDestroy.
     */
    public ArrayList<String> ignoreList = new ArrayList();
    /**
     * This one listener instance is attached in onCreate to the done buttons, optimize, clean
     * junk, cool CPU and setting buttons.
     */
    View.OnClickListener boostClick = new MainClickListener(this);
    /**
     * Runs 300 ms with 100 ms ticks; onCreate starts it only when more than five minutes have
     * passed since the stored TIME_DELAY.
     */
    private final CountDownTimer countDownTimer = new CleanCountdownTimer(this, 300L, 100L);


    /**
     * Each call builds a new InterstitialAd and replaces the field; onCreate calls it only when
     * AdEligibility.isEligible says so. The request adds the test-device id from resources, and
     * the listener is given the activity twice.
     */
    public void loadInterstitialAd() {
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(this.getResources().getString(R.string.ad_interstitial_unit_id));
        this.mInterstitialAd.setAdListener(new MemoryCleanerAdListener(this, this));
        this.mInterstitialAd.loadAd((new AdRequest.Builder()).addTestDevice(this.getString(R.string.device_test)).build());
    }

    /**
     * Walks every running service reported by ActivityManager and returns true at the first whose
     * component class name equals the given class's fully qualified name.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        Iterator iterator = ((ActivityManager)this.getSystemService(ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE).iterator();

        ActivityManager.RunningServiceInfo info;
        // hasNext is tested before each next, so an empty service list returns false without
        // reading anything.
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            info = (ActivityManager.RunningServiceInfo)iterator.next();
        } while(!serviceClass.getName().equals(info.service.getClassName()));

        return true;
    }

    /**
     * Must run after list has been looked up in onCreate, or the listeners would be set on null.
     */
    private void setupListListeners() {
        this.list.setOnItemClickListener(new ListItemClickListener(this));
        this.list.setOnItemLongClickListener(new ListItemLongClickListener(this));
    }

    /**
     * Makes the optimize button clickable again and hides the overlay, then plays the scale-down
     * animation; OptimizeAnimationListener handles its end.
     */
    public void hideBoostLayout() {
        this.optimizeButton.setClickable(true);
        this.overlay.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fab_scale_down);
        animation.setAnimationListener(new OptimizeAnimationListener(this));
        this.overlay.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        // While isBoosting is true, back presses are ignored entirely.
        if (this.overlay.getVisibility() == View.VISIBLE && !this.isBoosting) {
            // An open overlay is closed first, so closing it takes one press and leaving the
            // screen needs later presses.
            this.hideBoostLayout();
        } else if (!this.isBoosting) {
            // The exit dialog appears only when ads are eligible and RATE_APP is 0; otherwise a
            // second press within one second leaves. RATE_APP is parsed only in the eligible case,
            // and a non-numeric value there throws NumberFormatException.
            if (!AdEligibility.isEligible(this) || Integer.parseInt(this.pref.getSetting("RATE_APP")) != 0) {
                // Example: a press at 5000 ms stores 5000; a press at 5800 ms sees 6000 > 5800 and
                // leaves, while one at 6200 ms only shows the toast again.
                if (this.lastBackPressTime + 1000L > System.currentTimeMillis()) {
                    super.onBackPressed();
                } else {
                    Toast.makeText(this.getApplicationContext(), R.string.press_once_again_to_exit, Toast.LENGTH_LONG).show();
                }
            } else {
                (new DialogManager(this)).showExitDialog(this);
            }

            // Stored after the toast, the exit and the dialog alike, so each press starts a new
            // one-second window.
            this.lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.memory_cleaner, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no further action; other items go to the superclass.
        return item.getItemId() == R.id.action_settings?true:super.onOptionsItemSelected(item);
    }

    /**
     * fullMem is in kilobytes, and the integer division by 1024 drops the fraction before the
     * value becomes a double. Example: 500000 KB gives 488 and "488MB"; 1572864 KB gives 1536,
     * then 1536/1024 and "1.50GB".
     */
    public void updateBoostText() {
        if(this.isOptimized) {
            this.optimizeText.setText(this.getString(R.string.btn_optimize));
        } else {
            double megabytes = this.fullMem/1024;
            if(megabytes < 1024) {
                this.optimizeText.setText(this.getString(R.string.boost) + " " +(int)megabytes + "MB");
            } else {
                // String.format uses the default locale, which applyLanguage sets, so the decimal
                // separator follows the chosen language.
                this.optimizeText.setText(this.getString(R.string.boost) + " " + String.format("%.2f", megabytes/1024) + "GB");
            }
        }
    }

    /**
     * Asks at once for whichever of camera and external storage write are not yet granted, on API
     * 23 and up only; checkSelfPermission returns 0 for granted.
     */
    private void requestStoragePermissions() {
        int length = 0;
        int index = 0;
        if(Build.VERSION.SDK_INT >= 23) {
            String[] requests = new String[2];
            if(android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
                requests[0] = "android.permission.CAMERA";
                ++length;
            }
            if(android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                requests[1] = "android.permission.WRITE_EXTERNAL_STORAGE";
                ++length;
            }
            // Sized to the missing count so no null slot reaches requestPermissions. Example: only
            // storage missing gives requests {null, storage}, length 1 and permissions {storage}.
            String[] permissions = new String[length];
            // Copies the non-null slots in order, packing them from index 0.
            for(int i = 0; i < 2; i++) {
                if(requests[i] != null && requests[i].length() > 0) {
                    permissions[index] = requests[i];
                    ++index;
                }
            }
            // Nothing is requested when both are granted; request code 1 identifies this request
            // in the result callback.
            if(length > 0) {
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so a language picked on another screen shows when the user
        // returns here.
        this.refreshLanguage();
    }

    @Override
    public void onDestroy() {
        if(this.ignoreList != null) {
            this.ignoreList.clear();
        }
        // Nulling the list after clearing it means any later read of ignoreList in a task still
        // running would see null.
        this.ignoreList = null;
        if(this.mInterstitialAd != null) {
            this.mInterstitialAd = null;
        }
        super.onDestroy();
        // Killing its own pid after super.onDestroy ends the app's whole process, not just this
        // activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so the battery receiver only gets
        // broadcasts while the screen is visible; the two calls must stay paired or
        // unregisterReceiver throws.
        this.registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    }

    @Override
    public void onStop() {
        super.onStop();
        this.unregisterReceiver(this.batteryReceiver);
    }


    /**
     * Reads the saved LANGUAGE setting; pref must exist first, which onCreate ensures before
     * onResume runs.
     */
    public void refreshLanguage() {
        this.applyLanguage(this.pref.getSetting("LANGUAGE"));
    }

    /**
     * "N/A" means no choice has been made, so the system language that onCreate saved as
     * LANGUAGE_DEFAULT is used instead.
     */
    public void applyLanguage(String language) {
        String defaultLanguage = this.pref.getSetting("LANGUAGE_DEFAULT");
        if(language.equalsIgnoreCase("N/A")) {
            language = defaultLanguage;
        }

        // The stored value is "language" or "language country"
        String[] parts = language.split(" ");
        Locale locale;
        if(parts.length > 1) {
            // Example: "pt BR" becomes Locale("pt", "BR"), while "de" becomes Locale("de") with no
            // country.
            locale = new Locale(parts[0], parts[1]);
        } else {
            locale = new Locale(parts[0]);
        }

        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        // Only resources fetched after this use the new locale, so the visible texts below are set
        // again by hand.
        this.getBaseContext().getResources().updateConfiguration(configuration, this.getBaseContext().getResources().getDisplayMetrics());
        ((TextView)this.findViewById(R.id.tv_title)).setText(R.string.memory_clean);
        ((TextView)this.findViewById(R.id.tv_slow)).setText(R.string.slow);
        ((TextView)this.findViewById(R.id.tv_fast)).setText(R.string.fast);
        ((TextView)this.findViewById(R.id.tv_power_issue)).setText(R.string.power_issue);
        ((TextView)this.findViewById(R.id.tv_slowing_down)).setText(R.string.slowing_down_your_phone);
        // The boost label is built from string resources as well, so it is rebuilt in the new
        // language too.
        this.updateBoostText();
        ((TextView)this.findViewById(R.id.tv_clean_junk)).setText(R.string.clean_up);
        ((TextView)this.findViewById(R.id.tv_cpu_cooler)).setText(R.string.cpu);
        ((TextView)this.findViewById(R.id.tv_prolem_has_been_fixed)).setText(R.string.prolem_has_been_fixed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the views and pref must be ready before the countdown and permission
        // request at the end, and before onResume calls refreshLanguage.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_memory_cleaner);
        // Starts MyService only if isServiceRunning does not find it among the running services.
        if(!this.isServiceRunning(MyService.class)) {
            this.startService(new Intent(this.getApplicationContext(), MyService.class));
        }

        // This broadcast asks the system to close open system dialogs, such as the notification
        // shade, when the screen opens.
        this.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        if(AdEligibility.isEligible(this)) {
            this.loadInterstitialAd();
        }

        AdEligibility.refreshCpuTemperature();
        this.pref = new SettingsDatabase(this.getApplicationContext());
        // Saved on every launch, so LANGUAGE_DEFAULT always holds the current system language code
        // in lower case.
        this.pref.updateSetting("LANGUAGE_DEFAULT", this.getResources().getConfiguration().locale.getLanguage().toLowerCase());
        this.ignoreList = null;
        // Replaces the list field with the ignored apps stored in the settings database.
        this.ignoreList = this.pref.getIgnoredApps();
        this.mem = (ProgressWheel)this.findViewById(R.id.progress_bar_ram_info);
        this.mem.resetProgress();
        // Mirrored around its vertical axis, so the wheel fills in the opposite direction.
        this.mem.setRotationY(180.0F);
        this.mem.setPaddings(0, 0, 0, 0);
        this.pointer = (ImageView)this.findViewById(R.id.img_1);
        // 128 is the top of the -128..128 range that showResults maps targetRotation onto, so
        // RotateDownTask sweeps down from there.
        this.pointerAngle = 128;
        this.pointer.setRotation(126.0F);
        this.list = (HorizontalListView)this.findViewById(R.id.hlvSimpleList);
        this.setupListListeners();
        this.optimizeText = (TextView)this.findViewById(R.id.tv_optimize);
        this.appCountText = (TextView)this.findViewById(R.id.tv_num_power_issue);
        this.optimizeButton = (FrameLayout)this.findViewById(R.id.btn_optimize);
        this.overlay = (FrameLayout)this.findViewById(R.id.layout_boost);
        this.cleanJunkButton = (LinearLayout)this.findViewById(R.id.btn_clean_junk);
        this.coolCpuButton = (LinearLayout)this.findViewById(R.id.btn_cool_down_cpu);
        this.settingButton = (FrameLayout)this.findViewById(R.id.btn_setting);
        this.done = (RelativeLayout)this.findViewById(R.id.layout_fixed);
        this.ring = (ProgressWheel)this.findViewById(R.id.progress_fast_charge_boosting);
        this.ring.prepare();
        this.doneIcon = (ImageView)this.findViewById(R.id.img_fast_charge_done);
        this.optIcon = (ImageView)this.findViewById(R.id.img_optimize);
        this.scanAnimIcon = (ImageView)this.findViewById(R.id.iv_start_scan_anim);
        this.scanBackground = (ImageView)this.findViewById(R.id.bg_animation_scan);
        this.btns = (LinearLayout)this.findViewById(R.id.ll_btn_done);
        this.boostingButton = (FrameLayout)this.findViewById(R.id.button_fast_charge_boosting);
        this.boostInfoText = (TextView)this.findViewById(R.id.tv_fast_charge_info);
        this.boostContentText = (TextView)this.findViewById(R.id.tv_fast_charge_content_info);
        this.btns.setOnClickListener(this.boostClick);
        this.boostInfoText.setText(R.string.btn_optimize);
        // The drawable must be the background before the cast below, which starts the frame
        // animation.
        this.optIcon.setBackgroundResource(R.drawable.animation_boost_ram);
        ((AnimationDrawable)this.optIcon.getBackground()).start();
        this.optimizeButton.setOnClickListener(this.boostClick);
        this.cleanJunkButton.setOnClickListener(this.boostClick);
        this.coolCpuButton.setOnClickListener(this.boostClick);
        this.settingButton.setOnClickListener(this.boostClick);
        // Status bar colouring needs API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // setStatusBarColor to apply.
        if(Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        ((ImageView)this.findViewById(R.id.img_bg_bottom)).setColorFilter(Color.parseColor("#FA904A"));
        // Both typefaces come from bundled assets; a missing file makes createFromAsset throw,
        // which stops onCreate.
        Typeface regular = Typeface.createFromAsset(this.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        Typeface bold = Typeface.createFromAsset(this.getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        ((TextView)this.findViewById(R.id.tv_title)).setTypeface(bold);
        ((TextView)this.findViewById(R.id.tv_slow)).setTypeface(regular);
        ((TextView)this.findViewById(R.id.tv_fast)).setTypeface(regular);
        ((TextView)this.findViewById(R.id.tv_num_power_issue)).setTypeface(regular);
        ((TextView)this.findViewById(R.id.tv_power_issue)).setTypeface(regular);
        ((TextView)this.findViewById(R.id.tv_slowing_down)).setTypeface(regular);
        ((TextView)this.findViewById(R.id.tv_optimize)).setTypeface(regular);
        ((TextView)this.findViewById(R.id.tv_clean_junk)).setTypeface(bold);
        ((TextView)this.findViewById(R.id.tv_cpu_cooler)).setTypeface(bold);
        ((TextView)this.findViewById(R.id.tv_prolem_has_been_fixed)).setTypeface(bold);
        ((ImageView)this.findViewById(R.id.img_clean)).setColorFilter(Color.parseColor("#fafafa"));
        this.boostInfoText.setTypeface(regular);
        this.boostContentText.setTypeface(regular);
        ((TextView)this.findViewById(R.id.tv_done)).setTypeface(regular);
        // TIME_DELAY holds a time in milliseconds, and a missing or non-numeric value makes
        // parseLong throw. Example: a value stored two minutes ago gives 120000, which is not over
        // 300000, so the finished layout is shown and no countdown runs.
        long elapsed = System.currentTimeMillis() - Long.parseLong(this.pref.getSetting("TIME_DELAY"));
        if(elapsed > 300000L) {
           this.countDownTimer.start();
        } else {
            this.isOptimized = true;
            this.optimizeText.setText(this.getString(R.string.btn_optimize));
            this.done.setVisibility(View.VISIBLE);
        }
        // Runs last, so the permission dialog opens over a fully set-up screen.
        this.requestStoragePermissions();
    }


    /**
     * Built when the activity object is built, so it already exists when onStart registers it.
     */
    private BroadcastReceiver batteryReceiver = new TemperatureReceiver(this);

    /**
     * Raw AsyncTask: the overrides at the bottom cast their arguments and forward to the named
     * helpers. Its work runs from the background kill pass through progress updates to
     * onScanFinished on the UI thread.
     */
    public class ProcessKillTask extends AsyncTask {
        final MemoryCleanerActivity activity = MemoryCleanerActivity.this;
        /**
         * Written on the worker thread by setStatus and read on the UI thread by
         * updateProgressText.
         */
        String percent;
        String message;

        /**
         * Kills by service package on SDK above 21 and by running app process on 21 and below,
         * then finishes the ring; each handled entry takes one scan step.
         */
        protected Void killBackgroundApps(Void... params) {
            try {
                PackageManager pm = MemoryCleanerActivity.this.getPackageManager();
                if(Build.VERSION.SDK_INT > 21) {
                    // Group the running services by their package
                    Hashtable servicesByPackage = new Hashtable<>();
                    ActivityManager activityManager = (ActivityManager)MemoryCleanerActivity.this.getSystemService(ACTIVITY_SERVICE);
                    for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                        String packageName = info.service.getPackageName();
                        if (servicesByPackage.get(packageName) == null) {
                            List services = new ArrayList<>();
                            services.add(info);
                            servicesByPackage.put(packageName, services);
                            continue;
                        }
                        ((List)servicesByPackage.get(packageName)).add(info);
                    }

                    Iterator keys = servicesByPackage.keySet().iterator();
                    while(keys.hasNext()) {
                        List services = (List)servicesByPackage.get((String)keys.next());
                        // Progress is published before setStatus runs, so each UI update shows the
                        // message set in the previous step.
                        this.publishProgress(new Void[0]);
                        // The process name before ":" is the package. Example:
                        // "com.example.app:sync" becomes "com.example.app". Any process containing
                        // this app's own package name is skipped and takes no scan step.
                        if(!((ActivityManager.RunningServiceInfo)services.get(0)).process.split(":")[0].contains(MemoryCleanerActivity.this.getPackageName())) {
                            boolean ignored = false;
                            for(int pos = 0; pos < MemoryCleanerActivity.this.ignoreList.size(); ++pos) {
                                // An exact, case-sensitive match against the ignore list spares
                                // the package; it is still counted and labelled.
                                if(((ActivityManager.RunningServiceInfo)services.get(0)).process.split(":")[0].equals(MemoryCleanerActivity.this.ignoreList.get(pos))) {
                                    ignored = true;
                                    break;
                                }
                            }
                            if(!ignored) {
                                activityManager.killBackgroundProcesses(((ActivityManager.RunningServiceInfo)services.get(0)).process.split(":")[0]);
                            }

                            CharSequence label;
                            try {
                                // The readable app label is shown when the package resolves;
                                // otherwise the raw package name is used.
                                label = pm.getApplicationLabel(pm.getApplicationInfo(((ActivityManager.RunningServiceInfo)services.get(0)).process.split(":")[0], PackageManager.GET_META_DATA));
                            } catch (PackageManager.NameNotFoundException e) {
                                label = ((ActivityManager.RunningServiceInfo)services.get(0)).process.split(":")[0];
                            }

                            // Example: at scan 180 the percent is 180*100/360 = 50, giving "50%".
                            this.setStatus(MemoryCleanerActivity.this.scan*100/360 + "%", MemoryCleanerActivity.this.getText(R.string.scanning) + " " + label);
                            MemoryCleanerActivity.this.ring.incrementProgress();
                            MemoryCleanerActivity.this.scan++;

                            try {
                                // 50 ms per package sets the pace of the kill phase on the ring.
                                Thread.sleep(50L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    servicesByPackage.clear();
                } else {
                    ActivityManager activityManager = (ActivityManager)MemoryCleanerActivity.this.getSystemService(ACTIVITY_SERVICE);
                    Iterator<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses().iterator();
                    // A label that cannot be resolved keeps the previous one
                    CharSequence previousLabel = null;

                    while(processes.hasNext()) {
                        ActivityManager.RunningAppProcessInfo app = processes.next();
                        CharSequence label;
                        // This app's own processes are skipped; they publish no progress and take
                        // no ring step.
                        if(!app.processName.contains(MemoryCleanerActivity.this.getPackageName())) {
                            this.publishProgress(new Void[0]);
                            boolean found = false;
                            for(int pos = 0; pos < MemoryCleanerActivity.this.ignoreList.size(); ++pos) {
                                if(app.processName.equals(MemoryCleanerActivity.this.ignoreList.get(pos))) {
                                    found = true;
                                    break;
                                }
                            }
                            if(!found) {
                                // The process name is passed as the package to
                                // killBackgroundProcesses.
                                activityManager.killBackgroundProcesses(app.processName);
                            }

                            try {
                                label = pm.getApplicationLabel(pm.getApplicationInfo(app.processName, PackageManager.GET_META_DATA));
                            } catch (PackageManager.NameNotFoundException e) {
                                label = previousLabel;
                            }

                            this.setStatus(MemoryCleanerActivity.this.scan*100/360 + "%", MemoryCleanerActivity.this.getText(R.string.scanning) + " " + label);
                            MemoryCleanerActivity.this.ring.incrementProgress();
                            MemoryCleanerActivity.this.scan++;

                            try {
                                Thread.sleep(50L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            label = previousLabel;
                        }
                        previousLabel = label;
                    }
                }

                // Fills the ring whatever number of apps was handled. Example: after 40 packages
                // scan is 40, so 321 more steps of 5 ms follow; at 361 the percent is 36100/360 =
                // 100.
                while(MemoryCleanerActivity.this.scan < 361) {
                    MemoryCleanerActivity.this.ring.incrementProgress();
                    MemoryCleanerActivity.this.scan++;
                    this.publishProgress(new Void[0]);
                    this.setStatus(MemoryCleanerActivity.this.scan*100/360 + "%", MemoryCleanerActivity.this.getText(R.string.scanning) + " " + MemoryCleanerActivity.this.getText(R.string.btn_optimize) + " CPU, GPU, RAM");

                    try {
                        Thread.sleep(5L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }

            return null;
        }

        /**
         * Runs on the UI thread once the pass ends. It clears isBoosting so the back button works
         * again, then fades out the button, the info text and the content text, each with its own
         * listener.
         */
        protected void onScanFinished(Void result) {
            super.onPostExecute(result);
            MemoryCleanerActivity.this.isBoosting = false;
            MemoryCleanerActivity.this.boostingButton.setVisibility(View.GONE);
            Animation buttonFade = AnimationUtils.loadAnimation(MemoryCleanerActivity.this.getApplicationContext(), R.anim.fade_out);
            MemoryCleanerActivity.this.boostingButton.startAnimation(buttonFade);
            buttonFade.setAnimationListener(new FadeInAnimationListener(this));
            MemoryCleanerActivity.this.boostInfoText.setVisibility(View.INVISIBLE);
            Animation infoFade = AnimationUtils.loadAnimation(MemoryCleanerActivity.this.getApplicationContext(), R.anim.fade_out);
            MemoryCleanerActivity.this.boostInfoText.startAnimation(infoFade);
            infoFade.setAnimationListener(new OptimizedTextAnimationListener(this));
            MemoryCleanerActivity.this.boostContentText.setVisibility(View.INVISIBLE);
            Animation contentFade = AnimationUtils.loadAnimation(MemoryCleanerActivity.this.getApplicationContext(), R.anim.fade_out);
            MemoryCleanerActivity.this.boostContentText.startAnimation(contentFade);
            contentFade.setAnimationListener(new ResultAnimationListener(this));
        }


        /**
         * Only message is displayed by updateProgressText; percent is stored but never read in
         * this class.
         */
        public void setStatus(String percent, String message) {
            this.percent = percent;
            this.message = message;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Shows the last message stored by setStatus.
         */
        protected void updateProgressText(Void... values) {
            MemoryCleanerActivity.this.boostContentText.setText(this.message);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast to Void[] only holds if execute is given an array whose runtime type is
            // Void[].
            return this.killBackgroundApps((Void[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            this.onScanFinished((Void)result);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            // Each publishProgress call in this class passes new Void[0], so this cast holds.
            this.updateProgressText((Void[])values);
        }
    }

    /**
     * Raises pointerAngle by one each 2 ms until it reaches 126; each published step rotates the
     * needle and lowers the mem wheel one unit. Example: from -64 that is 190 steps, about 0.38 s.
     */
    public class RotateUpTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
        }

        protected String animateRotationUp(String... params) {
            while(MemoryCleanerActivity.this.pointerAngle < 126) {
                MemoryCleanerActivity.this.pointerAngle++;
                this.publishProgress(new Void[0]);

                try {
                    Thread.sleep(2L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        /**
         * Nothing happens when the upward sweep ends.
         */
        protected void onRotationUpDone(String result) {
        }

        protected void updateRotationUp(Void... values) {
            // Reads the current angle rather than a value passed with the step, so several queued
            // updates can show the same latest angle.
            MemoryCleanerActivity.this.pointer.setRotation(MemoryCleanerActivity.this.pointerAngle);
            MemoryCleanerActivity.this.mem.decrementProgress();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return this.animateRotationUp((String[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            this.onRotationUpDone((String)result);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            this.updateRotationUp((Void[])values);
        }
    }

    /**
     * Lowers pointerAngle one degree each 3 ms until it reaches targetRotation, raising the mem
     * wheel one unit per step; showResults starts it.
     */
    public class RotateDownTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
        }

        protected String animateRotationDown(String... params) {
            // If the angle is already at or below targetRotation the loop does not run and the
            // wheel does not move.
            while(MemoryCleanerActivity.this.pointerAngle > MemoryCleanerActivity.this.targetRotation) {
                MemoryCleanerActivity.this.pointerAngle--;
                this.publishProgress(new Void[0]);

                try {
                    Thread.sleep(3L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        protected void markRotationDone(String result) {
            // Set on the UI thread after the last step has been queued.
            MemoryCleanerActivity.this.rotationDone = true;
        }

        protected void updateRotationDown(Void... values) {
            MemoryCleanerActivity.this.pointer.setRotation(MemoryCleanerActivity.this.pointerAngle);
            // The wheel moves one unit per published step, so its total change equals the degrees
            // swept.
            MemoryCleanerActivity.this.mem.incrementProgress();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return this.animateRotationDown((String[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            this.markRotationDone((String)result);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            this.updateRotationDown((Void[])values);
        }
    }

    /**
     * Raw Comparator whose compare casts both values to AppInfo, so it can only sort lists of
     * AppInfo.
     */
    public class MemorySorter implements Comparator {
        @Override
        public int compare(Object first, Object second) {
            return this.compareItems((AppInfo)first, (AppInfo)second);
        }

        // Larger memory use comes first
        public int compareItems(AppInfo first, AppInfo second) {
            // Returns 1 when first is smaller, placing it later; equal sizes return 0, and
            // Collections.sort is stable, so ties keep scan order.
            return first.getSize() == second.getSize()?0:(first.getSize() < second.getSize()?1:-1);
        }
    }

    /**
     * Written by showResults before RotateDownTask starts and read by that task's loop.
     */
    private int targetRotation;

    /**
     * Raw AsyncTask that collects running apps and their memory, then shows them. Progress runs in
     * three equal thirds: listing, pid collection and memory lookup.
     */
    class AppLoadTask extends AsyncTask {
        /**
         * Set by setProgress as a percent string; nothing in this class reads it.
         */
        String progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Rebuilds items from scratch. fullMem is only added to here, so it starts from whatever
         * value it held before the call.
         */
        protected String scanRunningApps(String... params) {
            int memoryIndex = 0;
            if(MemoryCleanerActivity.this.items != null) {
                MemoryCleanerActivity.this.items.clear();
            }

            if(MemoryCleanerActivity.this.sortedItems != null) {
                MemoryCleanerActivity.this.sortedItems.clear();
            }

            MemoryCleanerActivity.this.packageManager = MemoryCleanerActivity.this.getPackageManager();
            // Above SDK 21 apps come from running services grouped by package; at 21 and below
            // they come from running app processes.
            if(Build.VERSION.SDK_INT > 21) {
                // Group the running services by their package
                Hashtable servicesByPackage = new Hashtable<>();
                ActivityManager activityManager = (ActivityManager)MemoryCleanerActivity.this.getSystemService(ACTIVITY_SERVICE);
                for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                    String packageName = info.service.getPackageName();
                    if (servicesByPackage.get(packageName) == null) {
                        List services = new ArrayList<>();
                        services.add(info);
                        servicesByPackage.put(packageName, services);
                        continue;
                    }
                    ((List)servicesByPackage.get(packageName)).add(info);
                }

                Iterator keys = servicesByPackage.keySet().iterator();
                int len = 0;

                while(keys.hasNext()) {
                    this.publishProgress(new Void[0]);
                    // First third of progress. Example: 10 packages, len 5 gives 5/30*100 = 16.7,
                    // rounded to 17.
                    this.setProgress("" + Math.round((float)len / (servicesByPackage.size() * 3) * 100.0F));
                    List services = (List)servicesByPackage.get((String)keys.next());
                    AppInfo appInfo = new AppInfo();
                    // The pid of the first service in the group is used below for the memory query.
                    appInfo.setPid(((ActivityManager.RunningServiceInfo)services.get(0)).pid);
                    // The part of the process name before ":" is used as the package for the
                    // label, icon and type lookups below.
                    appInfo.setPackageName(((ActivityManager.RunningServiceInfo)services.get(0)).process.split(":")[0]);
                    appInfo.setSystem(true);
                    // Every item starts selected, so every item's PSS is added to fullMem in the
                    // memory phase.
                    appInfo.setSelected(true);
                    // Stays null when the label lookup fails, and such packages are left out by
                    // the check below.
                    CharSequence title = null;

                    try {
                        title = MemoryCleanerActivity.this.packageManager.getApplicationLabel(MemoryCleanerActivity.this.packageManager.getApplicationInfo(((ActivityManager.RunningServiceInfo)services.get(0)).process.split(":")[0], PackageManager.GET_META_DATA));
                        appInfo.setTitle(title);
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    try {
                        appInfo.setIcon(MemoryCleanerActivity.this.packageManager.getApplicationIcon(MemoryCleanerActivity.this.packageManager.getApplicationInfo(((ActivityManager.RunningServiceInfo)services.get(0)).process.split(":")[0], PackageManager.GET_META_DATA)));
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    // Leaves out this app itself and any package without a label.
                    if(!appInfo.getPackageName().equalsIgnoreCase(MemoryCleanerActivity.this.getApplicationContext().getPackageName()) && title != null) {
                        boolean isNew = true;

                        // Two service groups can yield the same process package, so a
                        // case-insensitive match against the packages already added keeps only the
                        // first.
                        for(int i = 0; i < MemoryCleanerActivity.this.items.size(); ++i) {
                            if(appInfo.getPackageName().equalsIgnoreCase(MemoryCleanerActivity.this.items.get(i).getPackageName().toString())) {
                                isNew = false;
                                break;
                            }
                        }

                        if(isNew) {
                            // "1" marks a user app, "2" a system app
                            try {
                                // A failed lookup leaves the app type unset, but the item is still
                                // added.
                                if((MemoryCleanerActivity.this.packageManager.getApplicationInfo(((ActivityManager.RunningServiceInfo)services.get(0)).process.split(":")[0], PackageManager.GET_META_DATA).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                                    appInfo.setAppType("1");
                                } else {
                                    appInfo.setAppType("2");
                                }
                            } catch (Exception e) {
                            }

                            if(MemoryCleanerActivity.this.items == null) {
                                return null;
                            }

                            MemoryCleanerActivity.this.items.add(appInfo);
                        }
                    }

                    try {
                        // The 10 ms pauses stretch the scan so the progress label visibly changes.
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    len++;
                }

                servicesByPackage.clear();

                try {
                    MemoryCleanerActivity.this.memoryManager = (ActivityManager)MemoryCleanerActivity.this.getSystemService(ACTIVITY_SERVICE);
                    // Built in items order, so each pid shares its index with its AppInfo.
                    int[] pids = new int[MemoryCleanerActivity.this.items.size()];

                    for(int i = 0; i < MemoryCleanerActivity.this.items.size(); ++i) {
                        this.publishProgress(new Void[0]);
                        this.setProgress("" + Math.round((float)(MemoryCleanerActivity.this.items.size() + i) / (MemoryCleanerActivity.this.items.size() * 3) * 100.0F));
                        pids[i] = MemoryCleanerActivity.this.items.get(i).getPid();

                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // The platform returns one MemoryInfo per pid, in the order the pids were
                    // given.
                    Debug.MemoryInfo[] memoryInfos = MemoryCleanerActivity.this.memoryManager.getProcessMemoryInfo(pids);

                    for(; memoryIndex < memoryInfos.length; ++memoryIndex) {
                        this.publishProgress(new Void[0]);
                        this.setProgress("" + Math.round((float)(MemoryCleanerActivity.this.items.size() * 2 + memoryIndex) / (MemoryCleanerActivity.this.items.size() * 3) * 100.0F));
                        // Total PSS is in kilobytes; it sets the item's sort size and, for
                        // selected items, adds to fullMem.
                        MemoryCleanerActivity.this.items.get(memoryIndex).setSize(memoryInfos[memoryIndex].getTotalPss());
                        if(MemoryCleanerActivity.this.items.get(memoryIndex).isSelected()) {
                            MemoryCleanerActivity.this.fullMem = MemoryCleanerActivity.this.fullMem + memoryInfos[memoryIndex].getTotalPss();
                        }

                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Throwable e) {
                }
            } else {
                // In this branch the full process name serves as the package name, and items are
                // also marked checked.
                MemoryCleanerActivity.this.processManager = (ActivityManager)MemoryCleanerActivity.this.getSystemService(ACTIVITY_SERVICE);
                MemoryCleanerActivity.this.runningProcesses = MemoryCleanerActivity.this.processManager.getRunningAppProcesses();
                if(MemoryCleanerActivity.this.runningProcesses != null) {
                    for(int i = 0; i < MemoryCleanerActivity.this.runningProcesses.size(); ++i) {
                        this.publishProgress(new Void[0]);
                        // Progress here divides by the process count, not the item count. Example:
                        // 30 processes give i/90 in this first third.
                        this.setProgress("" + Math.round((float)i / (MemoryCleanerActivity.this.runningProcesses.size() * 3) * 100.0F));
                        ActivityManager.RunningAppProcessInfo process = MemoryCleanerActivity.this.runningProcesses.get(i);
                        AppInfo appInfo = new AppInfo();
                        appInfo.setPackageName(process.processName);
                        appInfo.setPid(process.pid);
                        appInfo.setChecked(true);
                        appInfo.setSystem(true);
                        appInfo.setSelected(true);
                        CharSequence title = null;

                        try {
                            title = MemoryCleanerActivity.this.packageManager.getApplicationLabel(MemoryCleanerActivity.this.packageManager.getApplicationInfo(MemoryCleanerActivity.this.runningProcesses.get(i).processName, PackageManager.GET_META_DATA));
                            appInfo.setTitle(title);
                        } catch (PackageManager.NameNotFoundException e) {
                        }

                        try {
                            appInfo.setIcon(MemoryCleanerActivity.this.packageManager.getApplicationIcon(MemoryCleanerActivity.this.packageManager.getApplicationInfo(MemoryCleanerActivity.this.runningProcesses.get(i).processName, PackageManager.GET_META_DATA)));
                        } catch (PackageManager.NameNotFoundException e) {
                        }

                        // No duplicate check is made in this branch, unlike the SDK above 21
                        // branch.
                        if(!process.processName.equalsIgnoreCase(MemoryCleanerActivity.this.getApplicationContext().getPackageName()) && title != null) {
                            // "1" marks a user app, "2" a system app
                            try {
                                if((MemoryCleanerActivity.this.packageManager.getApplicationInfo(appInfo.getPackageName(), PackageManager.GET_META_DATA).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                                    appInfo.setAppType("1");
                                } else {
                                    appInfo.setAppType("2");
                                }
                            } catch (Exception e) {
                            }

                            if(MemoryCleanerActivity.this.items == null) {
                                return null;
                            }

                            MemoryCleanerActivity.this.items.add(appInfo);
                        }

                        try {
                            Thread.sleep(3L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        MemoryCleanerActivity.this.memoryManager = (ActivityManager)MemoryCleanerActivity.this.getSystemService(ACTIVITY_SERVICE);
                        int[] pids = new int[MemoryCleanerActivity.this.items.size()];

                        for(int i = 0; i < MemoryCleanerActivity.this.items.size(); ++i) {
                            this.publishProgress(new Void[0]);
                            // Uses the process count, so the second phase starts at one third even
                            // when fewer items were added. Example: 30 processes and i = 0 give
                            // 30/90, about 33%.
                            this.setProgress("" + Math.round((float)(MemoryCleanerActivity.this.runningProcesses.size() + i) / (MemoryCleanerActivity.this.runningProcesses.size() * 3) * 100.0F));
                            pids[i] = MemoryCleanerActivity.this.items.get(i).getPid();

                            try {
                                Thread.sleep(3L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        Debug.MemoryInfo[] memoryInfos = MemoryCleanerActivity.this.memoryManager.getProcessMemoryInfo(pids);

                        for(; memoryIndex < memoryInfos.length; ++memoryIndex) {
                            this.publishProgress(new Void[0]);
                            this.setProgress("" + Math.round((float)(MemoryCleanerActivity.this.runningProcesses.size() * 2 + memoryIndex) / (MemoryCleanerActivity.this.runningProcesses.size() * 3) * 100.0F));
                            MemoryCleanerActivity.this.items.get(memoryIndex).setSize(memoryInfos[memoryIndex].getTotalPss());
                            if(MemoryCleanerActivity.this.items.get(memoryIndex).isSelected()) {
                                MemoryCleanerActivity.this.fullMem = MemoryCleanerActivity.this.fullMem + memoryInfos[memoryIndex].getTotalPss();
                            }

                            try {
                                Thread.sleep(3L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Throwable e) {
                    }
                }
            }

            return null;
        }

        /**
         * Runs on the UI thread after the scan and does nothing when sorting returns null.
         */
        protected void showResults(String result) {
            MemoryCleanerActivity.this.sortedItems = this.sortByMemory(MemoryCleanerActivity.this.items);
            if(MemoryCleanerActivity.this.sortedItems != null && MemoryCleanerActivity.this.getApplicationContext() != null) {
                MemoryCleanerActivity.this.adapter = new AppListAdapter(MemoryCleanerActivity.this, R.layout.item_app_running, MemoryCleanerActivity.this.sortedItems);
                MemoryCleanerActivity.this.list.setAdapter(MemoryCleanerActivity.this.adapter);
                // appCount follows the sorted list, which holds as many entries as items.
                MemoryCleanerActivity.this.appCount = MemoryCleanerActivity.this.sortedItems.size();
                MemoryCleanerActivity.this.appCountText.setText("" + MemoryCleanerActivity.this.sortedItems.size());
                MemoryCleanerActivity.this.updateBoostText();
                int fillPercent;
                // Fewer apps use a smaller divisor, so the fill jumps between tiers. Example: 19
                // apps give 63, but 20 give 2000/50 = 40.
                if(MemoryCleanerActivity.this.appCount < 20) {
                    fillPercent = MemoryCleanerActivity.this.appCount * 100 / 30;
                } else if(MemoryCleanerActivity.this.appCount < 40) {
                    fillPercent = MemoryCleanerActivity.this.appCount * 100 / 50;
                } else if(MemoryCleanerActivity.this.appCount < 60) {
                    fillPercent = MemoryCleanerActivity.this.appCount * 100 / 70;
                } else if(MemoryCleanerActivity.this.appCount < 80) {
                    fillPercent = MemoryCleanerActivity.this.appCount * 100 / 100;
                } else {
                    fillPercent = MemoryCleanerActivity.this.appCount * 100 / 200;
                }

                // Only counts above 200 reach the cap. Example: 250 apps give 125, capped to 100.
                if(fillPercent > 100) {
                    fillPercent = 100;
                }

                // Map the fill percentage onto the pointer range of -128..128 degrees
                MemoryCleanerActivity.this.targetRotation = (100 - fillPercent) * 256 / 100 - 128;
                // The list is made visible and animated only once its adapter is set.
                MemoryCleanerActivity.this.list.setVisibility(View.VISIBLE);
                MemoryCleanerActivity.this.list.startAnimation(AnimationUtils.loadAnimation(MemoryCleanerActivity.this.getApplicationContext(), R.anim.grow_from_bottom));
                (new RotateDownTask()).execute(new String[]{""});
                // AsyncTask's own onPostExecute does nothing, so this call only keeps the chain to
                // the superclass.
                super.onPostExecute(result);
            }
        }

        /**
         * Sorts a copy, leaving items in scan order, and returns another new list; null input
         * returns null.
         */
        public ArrayList<AppInfo> sortByMemory(ArrayList<AppInfo> apps) {
            if(apps == null) {
                return null;
            } else {
                ArrayList copy = (ArrayList)apps.clone();
                Collections.sort(copy, new MemorySorter());
                apps = (ArrayList)copy.clone();
                return apps;
            }
        }


        public void setProgress(String progress) {
            this.progress = progress;
        }

        /**
         * Called for each published step, so the boost label grows as fullMem is summed during the
         * memory phase.
         */
        protected void updateProgress(Void... values) {
            MemoryCleanerActivity.this.updateBoostText();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast to String[] holds only if execute is given a String[].
            return this.scanRunningApps((String[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            this.showResults((String)result);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            // Each publishProgress call passes new Void[0], so this cast holds.
            this.updateProgress((Void[])values);
        }
    }
}
