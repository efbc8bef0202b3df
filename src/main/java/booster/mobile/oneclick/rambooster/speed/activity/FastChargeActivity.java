/*
 * Runs a timed pass that kills background processes behind an animated progress display. onCreate
 * reads the KILL flag, loads an interstitial ad when AdEligibility allows and loads the kept-app
 * list from SettingsDatabase. It then prepares the views and status bar and starts ScanTask on the
 * thread pool. ScanTask kills each running package that is neither kept nor this app, tops a
 * counter up to 361, then fades the views out; while it runs, back presses do nothing.
 */
package booster.mobile.oneclick.rambooster.speed.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.R;
import booster.mobile.oneclick.rambooster.speed.SettingsDatabase;
import booster.mobile.oneclick.rambooster.speed.util.AdEligibility;
import booster.mobile.oneclick.rambooster.speed.view.ProgressWheel;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

public class FastChargeActivity extends Activity {

    private boolean killOnDestroy = true;
    private boolean optimizeDone = false;
    private boolean scanning = false;

    // THE SETTINGS DATABASE
    private SettingsDatabase prefs;

    // Scanning variables
    private int scanProgress = 0;
    /**
     * Package names to keep alive. onCreate replaces the list from the settings database, and the
     * scan compares each process against it by exact string match.
     */
    public ArrayList<String> keptProcesses = new ArrayList<>();

    // Views
    private ImageView imgOptimize, imgStar;
    private ImageView imgFastCharge;
    ImageView imgFastChargeDone;
    private FrameLayout btnBoosting;
    private ProgressWheel progressWheel;
    LinearLayout llBtnDone;
    TextView tvFastChargeInfo;
    private TextView tvFastChargeContent;
    private FrameLayout viewBoost;
    View.OnClickListener clickListener = new FastChargeDoneClickListener(this);
    /**
     * Stays null when the eligibility check fails; onDestroy only drops the reference.
     */
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_charge);

        Bundle b = getIntent().getExtras();

        if (b != null) {
            killOnDestroy = b.getBoolean("KILL");
        }
        // If eligible, load an ad
       if(AdEligibility.isEligible(this ) ){
            loadAd();
        }
        // Closes open system dialogs, such as the notification shade, before the scan screen
        // shows.
        sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // Open the app settings database
        prefs = new SettingsDatabase(getApplicationContext());
        keptProcesses = null;
        // Must be loaded before ScanTask starts, since the background loop reads this list for
        // every package.
        keptProcesses = prefs.getIgnoredApps();

        initViews();
        setupStatusBar();
        scanProgress = 0;
        progressWheel.startProgress();
        // Runs on the shared thread pool rather than the default serial executor, so it does not
        // wait behind other AsyncTasks in the process.
        new ScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
    public void loadAd(){
        // Create the interstitial
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_interstitial_unit_id));

        // Interstitial listener to catch interactions
        interstitialAd.setAdListener(new FastChargeAdCallback(this, this));

        // Create the ad request and load a new interstitial ad
        AdRequest.Builder ad = new AdRequest.Builder();
        // Registers the device id string from resources as a test device, so that device is served
        // test ads.
        ad.addTestDevice(getString(R.string.device_test));
        AdRequest adrequest = ad.build();
        interstitialAd.loadAd(adrequest);
    }
    @Override
    public void onResume() {
        super.onResume();

        // The stored language is reapplied on every resume; prefs was already opened in onCreate.
        applyStoredLanguage();
    }

    public void applyStoredLanguage() {
        setLanguage(prefs.getSetting("LANGUAGE"));
    }

    /**
     * Turns a stored setting into the default Locale and this context's resource configuration.
     * The value "N/A" is first replaced by LANGUAGE_DEFAULT.
     */
    public void setLanguage(String language) {
        String lang = language;
        String defLang = prefs.getSetting("LANGUAGE_DEFAULT");

        // Check for the defaults and replace with the stored default language
        if (language.equalsIgnoreCase("N/A")) {
            lang = defLang;
        }

        // Build the language
        Locale locale;
        // A space separates language and country: "en US" yields Locale("en", "US"), while "fr"
        // has one token and yields Locale("fr").
        String[] l = lang.split(" ");

        if (l.length > 1)
            locale = new Locale(l[0], l[1]);
        else
            locale = new Locale(l[0]);

        // Apply the locale
        Locale.setDefault(locale);

        Configuration configuration = new Configuration();
        configuration.locale = locale;
        // Updates the base context's resources, so strings loaded afterwards use the new locale;
        // text already shown keeps its language.
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
    }


    /**
     * Called from setupStatusBar only below API 21. On KitKat and later it makes the status bar
     * translucent and gives the placeholder view the system bar height and the given colour, so
     * the view shows behind the bar.
     */
    public void tintStatusBar(View statusBar, int color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int height = getStatusBarHeight();

            // Apply the height/color and we're done
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            params.height = height;

            statusBar.setBackgroundColor(color);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when no resource
     * id is found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    public void initViews(){
        final Typeface robotoThin = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        viewBoost = (FrameLayout) findViewById(R.id.view_boost);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_fast_charge_boosting);
        // Reset here, before onCreate calls startProgress, so each run starts from an empty wheel.
        progressWheel.resetProgress();
        imgFastChargeDone = (ImageView) findViewById(R.id.img_fast_charge_done);
        imgFastCharge = (ImageView) findViewById(R.id.img_fast_charge);
        imgOptimize = (ImageView) findViewById(R.id.img_optimize);
        imgStar = (ImageView) findViewById(R.id.img_star);
        llBtnDone = (LinearLayout)findViewById(R.id.ll_btn_done);
        btnBoosting = (FrameLayout) findViewById(R.id.button_fast_charge_boosting);
        tvFastChargeInfo = (TextView) findViewById(R.id.tv_fast_charge_info);
        tvFastChargeContent = (TextView) findViewById(R.id.tv_fast_charge_content_info);
        tvFastChargeInfo.setTypeface(robotoThin);
        tvFastChargeContent.setTypeface(robotoThin);
        ((TextView) findViewById(R.id.tv_done)).setTypeface(robotoThin);
        llBtnDone.setOnClickListener(clickListener);
        imgOptimize.setVisibility(View.GONE);
        // The animation lists are set as backgrounds and started through the AnimationDrawable
        // each view returns. The cast holds only while those drawables are animation lists.
        imgFastCharge.setBackgroundResource(R.drawable.animation_fast_charge);
        AnimationDrawable fastCharge = (AnimationDrawable) imgFastCharge.getBackground();
        fastCharge.start();
        imgStar.setBackgroundResource(R.drawable.animation_star);
        AnimationDrawable star = (AnimationDrawable) imgStar.getBackground();
        star.start();

    }


    public void setupStatusBar() {
        // API 21 and later colour the system bar directly. Below that, the layout's
        // statusBarBackground view is tinted instead.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        else {
            // Tint the status bar background view on older versions
            int statusColor = Color.BLACK;
            View statusBar = findViewById(R.id.statusBarBackground);

            tintStatusBar(statusBar, statusColor);
        }
    }

    @Override
    public void onBackPressed() {

        // While ScanTask runs, back presses are ignored, so the activity stays until the scan
        // finishes.
        if(!scanning){
            super.onBackPressed();
        }
    }

    @Override
    public void finish(){
        super.finish();

    }

    @Override
    public void onDestroy() {
        // Clears the kept list and drops the ad reference before the optional process kill.
        if (keptProcesses != null) keptProcesses.clear();
        keptProcesses = null;

        if (interstitialAd != null) {
            interstitialAd = null;
        }

        super.onDestroy();

        if (killOnDestroy) {
            // When KILL is absent or true, the whole app process ends here.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * An inner task, so it reads and writes the activity's fields directly: scanning,
     * scanProgress, keptProcesses and the views.
     */
    public class ScanTask extends AsyncTask<Void, Void, Void> {
        final FastChargeActivity activity = FastChargeActivity.this;

        /**
         * Written on the worker thread by setProgressText and read on the main thread by
         * updateProgressText.
         */
        String progressPercent, progressLabel;

        public void setProgressText(String percent, String label) {
            this.progressPercent = percent;
            this.progressLabel = label;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Set on the worker thread; onBackPressed checks it and animateOut clears it.
            scanning = true;
            // Find the processes we can safely kill
            try {
                PackageManager pm = getPackageManager();

                // Scan running processes and match against packages
                if (Build.VERSION.SDK_INT > 21) {
                    Hashtable<String, List<ActivityManager.RunningServiceInfo>> h = new Hashtable<String, List<ActivityManager.RunningServiceInfo>>();
                    ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(Integer.MAX_VALUE);

                    // Groups services by package, so each package is handled once. The first
                    // service's process stands for the whole package.
                    for (ActivityManager.RunningServiceInfo info : list) {
                        String pckgName = info.service.getPackageName();

                        List<ActivityManager.RunningServiceInfo> iList = h.get(pckgName);
                        if (iList == null) {
                            iList = new ArrayList<ActivityManager.RunningServiceInfo>();
                            iList.add(info);
                            h.put(pckgName, iList);
                        } else {
                            iList.add(info);
                        }
                    }
                    for (String key : h.keySet()) {
                        List<ActivityManager.RunningServiceInfo> iList = h.get(key);
                        // Published before this package's label is set. onProgressUpdate runs
                        // later on the main thread and shows whichever label is current by then.
                        publishProgress();
                        boolean isIgnored = false;
                        // The text before the first colon is the base process name, e.g.
                        // "com.example:remote" gives "com.example". Names containing this app's
                        // package are skipped without advancing scanProgress.
                        if (!iList.get(0).process.split(":")[0].contains(getPackageName())) {
                            for (int i = 0; i < keptProcesses.size(); i++) {

                                // If it's in our processes to not kill then we skip
                                if (iList.get(0).process.split(":")[0].equals(keptProcesses.get(i))) {

                                    isIgnored = true;
                                    break;
                                }
                            }
                            if (isIgnored == false) {
                                // Asks the system to kill that package's background processes.
                                manager.killBackgroundProcesses(iList.get(0).process.split(":")[0]);

                            }

                            CharSequence label = null;

                            try {
                                // If the name is not an installed package, label stays null for
                                // this package. The older branch below instead keeps the previous
                                // label.
                                ApplicationInfo appInfo = pm.getApplicationInfo(iList.get(0).process.split(":")[0], PackageManager.GET_META_DATA);
                                label = pm.getApplicationLabel(appInfo);
                            } catch (PackageManager.NameNotFoundException nnfe) {
                            }
                            // Percent is scaled to 360 steps: scanProgress 90 gives 9000 / 360 =
                            // 25%, and 180 gives 50%.
                            setProgressText((scanProgress * 100) / 360 + "%", getText(R.string.scanning) + " " + label);
                            progressWheel.incrementProgress();
                            // Increment the progress
                            scanProgress++;

                            try {
                                // 50 ms per package paces the scan so the progress is visible. An
                                // interruption is printed and the loop goes on.
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                    h.clear();

                } else {
                    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

                    CharSequence label = null;
                    for (ActivityManager.RunningAppProcessInfo ps : am.getRunningAppProcesses()) {
                        // A contains match on this app's package skips its main process and any of
                        // its sub-processes.
                        if (ps.processName.contains(getPackageName())) continue;
                        publishProgress();
                        // Don't kill certain processes
                        boolean isIgnored = false;

                        for (int i = 0; i < keptProcesses.size(); i++) {

                            // If it's in our processes to not kill then we skip
                            if (ps.processName.equals(keptProcesses.get(i))) {
                                isIgnored = true;
                                break;
                            }
                        }

                        // Sort out the actual process we want to kill
                        if (isIgnored == false) {
                            am.killBackgroundProcesses(ps.processName);

                        }

                        // Look up the app label; keep the previous one if it can't be found
                        try {
                            // The process name is used as the package name, so only processes
                            // named exactly after their package get a label.
                            ApplicationInfo appInfo = pm.getApplicationInfo(ps.processName, PackageManager.GET_META_DATA);
                            label = pm.getApplicationLabel(appInfo);
                        } catch (PackageManager.NameNotFoundException nnfe) {
                        }
                        setProgressText((scanProgress * 100) / 360 + "%", getText(R.string.scanning) + " " + label);
                        progressWheel.incrementProgress();

                        scanProgress++;
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
                // Scan till we get to 100%
                while (scanProgress < 361) {
                    progressWheel.incrementProgress();
                    scanProgress++;
                    publishProgress();
                    setProgressText((scanProgress * 100) / 360 + "%", getText(R.string.scanning) + " " + getText(R.string.btn_optimize) + " CPU, GPU, RAM");
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                }

            } catch (Exception e) {
            }

            // Reached after the loops or after any swallowed exception; either way onPostExecute
            // then runs the fade-out.
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... result) {
            updateProgressText();
        }

        /**
         * Runs on the main thread through onProgressUpdate, the only place the content text
         * changes during the scan.
         */
        protected void updateProgressText() {

            tvFastChargeContent.setText(progressLabel);
        }

        @Override
        protected void onPostExecute(Void result) {
            animateOut(result);

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        /**
         * Runs on the main thread from onPostExecute. Each view is made hidden before its fade-out
         * starts, so it stays hidden once the animation ends. Each animation gets its own
         * listener, built with this task.
         */
        protected void animateOut(Void result) {

            super.onPostExecute(result);
            btnBoosting.setVisibility(View.GONE);
            Animation buttonFade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);

            btnBoosting.startAnimation(buttonFade);

            buttonFade.setAnimationListener(new FastChargeFadeInListener(this));
            tvFastChargeInfo.setVisibility(View.INVISIBLE);
            Animation infoFade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
            tvFastChargeInfo.startAnimation(infoFade);
            infoFade.setAnimationListener(new FastChargeBoostedTextListener(this));
            tvFastChargeContent.setVisibility(View.INVISIBLE);
            Animation contentFade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
            tvFastChargeContent.startAnimation(contentFade);
            contentFade.setAnimationListener(new FastChargeAnimationFinishListener(this));

            // Clearing scanning here lets back presses through again, even while the fade-outs may
            // still be running.
            scanning = false;
        }
    }
}
