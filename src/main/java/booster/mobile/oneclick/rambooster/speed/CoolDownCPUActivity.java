/*
 * Runs a one-pass "cool down" screen that stops the background processes of other apps and shows
 * the progress of that pass. onCreate reads the launch options and the ignored-app list, binds the
 * views, and starts CoolDownTask on a thread pool. The task walks the running packages (or
 * processes, on older releases), stops each one not on the list, and advances a progress wheel and
 * status text. It then fills the wheel to a full circle, and onPostExecute fades out the button
 * and texts through listener classes. onDestroy releases the list and, unless told otherwise, ends
 * the app's own process.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.util.AdEligibility;
import booster.mobile.oneclick.rambooster.speed.view.ProgressWheel;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Screen that hosts the cool-down pass; the task, the click listener and the animation listeners
 * all read and write its fields.
 */
public class CoolDownCPUActivity extends Activity {
    private FrameLayout boostView;
    private ProgressWheel cpuProgress;
    LinearLayout doneButtonLayout;
    private FrameLayout cooldownButtonLayout;
    TextView contentInfoText, infoText;
    private SettingsDatabase whitelistLoader;
    /**
     * Steps taken by the task: 360 steps make 100%, so the wheel's position and the shown
     * percentage both come from this one counter.
     */
    private int progressCount = 0;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    private boolean loading = false;
    /**
     * Set true once the task starts; while true, onBackPressed ignores the back key.
     */
    boolean backPressBlocked = false;
    /**
     * Stays true when the intent has no extras at all; with extras present, a missing KILL key
     * gives false.
     */
    private boolean killOnExit = true;
    /**
     * Names exempt from being stopped; replaced in onCreate by the list from the settings database
     * before the task starts.
     */
    public ArrayList<String> whitelistedProcesses = new ArrayList<String>();
    ImageView doneImage;
    /**
     * Created with the field, so it exists before initViews attaches it to the done button.
     */
    View.OnClickListener doneClickListener = new CoolDownClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cool_down_cpu);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Bundle.getBoolean returns false when the key is absent.
            killOnExit = b.getBoolean("KILL");
        }
        // Init interstitial ad
        if (AdEligibility.isEligible(this)) {
            loadInterstitialAd();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        // Asks the system to dismiss open system dialogs, such as the notification shade, before
        // the pass begins.
        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        sendBroadcast(it);

        whitelistLoader = new SettingsDatabase(this.getApplicationContext());
        whitelistedProcesses = null;
        // Must be loaded before the task starts, because both scan branches read this list on the
        // worker thread.
        whitelistedProcesses = whitelistLoader.getIgnoredApps();

        // initViews assigns cpuProgress, so it has to run before resetProgress is called on the
        // wheel.
        initViews();
        progressCount = 0;
        cpuProgress.resetProgress();
        CoolDownTask coolDownTask = new CoolDownTask();
        // Uses the shared thread pool rather than the default serial executor, so other queued
        // tasks do not hold back the scan.
        coolDownTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void initViews() {
    	Typeface coondensFontForButton = Typeface.createFromAsset(this.getAssets(),
    			"fonts/RobotoCondensed-Regular.ttf");
    	
        boostView = (FrameLayout) findViewById(R.id.view_boost);
    	
        cpuProgress = (ProgressWheel) findViewById(R.id.progress_cpu_cool_down);
        // Prepares the wheel here, before onCreate resets its progress.
        cpuProgress.prepare();
        
        doneImage = (ImageView) findViewById(R.id.img_fast_charge_done);
        doneButtonLayout = (LinearLayout) findViewById(R.id.ll_btn_done);
        infoText = (TextView) findViewById(R.id.tv_cpu_cool_down_info);
        contentInfoText = (TextView) findViewById(R.id.tv_cpu_cool_down_content_info);
        contentInfoText.setTypeface(coondensFontForButton);
        infoText.setTypeface(coondensFontForButton);
        TextView tv = (TextView) findViewById(R.id.tv_done);
        tv.setTypeface(coondensFontForButton);
        cooldownButtonLayout = (FrameLayout) findViewById(R.id.button_cpu_cool_down);
        // Only the done layout gets a click handler; the cool-down button has none in this class.
        doneButtonLayout.setOnClickListener(doneClickListener);
    }

    public void loadInterstitialAd() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_interstitial_unit_id));
        interstitialAd.setAdListener(new CoolDownAdListener(this, this));
        // The test-device id comes from a string resource, so ads on that device are served as
        // test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.device_test)).build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        if (!backPressBlocked) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
    	super.finish();
    }
    
    @Override
    public void onDestroy() {
        // Releases the list before the activity is torn down.
        if (whitelistedProcesses != null) whitelistedProcesses.clear();
        whitelistedProcesses = null;

        if (interstitialAd != null) interstitialAd = null;
        super.onDestroy();
        // Runs after super.onDestroy, so the whole app process ends once the activity has finished
        // its own teardown.
        if(killOnExit) android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Worker that stops processes in doInBackground, hands status text to the UI thread through
     * setStatus and publishProgress, and runs the closing animations in onPostExecute.
     */
    public class CoolDownTask extends AsyncTask<Void, Void, Void> {
        final CoolDownCPUActivity activity = CoolDownCPUActivity.this;
        String percentText;
        String messageText;

        /**
         * Stores status text on the worker thread; updateProgressText later reads messageText on
         * the UI thread.
         */
        public void setStatus(String percentText, String messageText) {
            this.percentText = percentText;
            this.messageText = messageText;
        }

        protected Void doInBackground(Void... progress) {
            // Set on the worker thread, so back presses are ignored from the moment the scan
            // starts.
            backPressBlocked = true;
            try {
                PackageManager pm = getPackageManager();
                // API 22 and up lists running services and groups them by package; older releases
                // list running app processes directly.
                if (android.os.Build.VERSION.SDK_INT > 21) {
                    Hashtable<String, List<ActivityManager.RunningServiceInfo>> groups = new Hashtable<String,
                            List<ActivityManager.RunningServiceInfo>>();
                    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    // Integer.MAX_VALUE asks for every running service rather than a capped
                    // number.
                    List<ActivityManager.RunningServiceInfo> procs = am.getRunningServices(Integer.MAX_VALUE);
                    for (ActivityManager.RunningServiceInfo proc : procs) {
                        String pkg = proc.service.getPackageName();
                        //get all services list of packages
                        if (groups.get(pkg) == null) {
                            List<ActivityManager.RunningServiceInfo> group = new ArrayList<ActivityManager.RunningServiceInfo>();
                            group.add(proc);
                            groups.put(pkg, group);
                        } else {
                            groups.get(pkg).add(proc);
                        }
                    }

                    // One step per package, however many services that package runs.
                    for (String key : groups.keySet()) {
                        List<ActivityManager.RunningServiceInfo> serviceList = groups.get(key);
                        // Posted before setStatus, so the UI shows whatever message the task holds
                        // when onProgressUpdate actually runs.
                        publishProgress();
                        // Service process names can carry a ":suffix" for a secondary process, so
                        // only the part before the colon is used as the package name. Any name
                        // containing this app's package is skipped, so the app never stops itself.
                        // A whitelisted package is not stopped, but still gets a step and a status.
                        if (!serviceList.get(0).process.split(":")[0].contains(getPackageName())) {
                            if (!whitelistedProcesses.contains(serviceList.get(0).process.split(":")[0]))
                                am.killBackgroundProcesses(serviceList.get(0).process.split(":")[0]);
                            CharSequence label = null;
                            try {
                                label = pm.getApplicationLabel(
                                        pm.getApplicationInfo(serviceList.get(0).process.split(":")[0],
                                                PackageManager.GET_META_DATA));
                            } catch (PackageManager.NameNotFoundException e) {
                                label = serviceList.get(0).process.split(":")[0];
                            }
                            // Percentage is integer math on the step count: at step 90, 90 * 100 /
                            // 360 gives "25%".
                            setStatus(progressCount * 100 / 360 + "%", getText(R.string.scanning) + " " + label);
                            cpuProgress.incrementProgress();
                            progressCount++;
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Drops the grouped service lists once every package has been visited.
                    groups.clear();
                } else {
                    // this is the way other devices can give us list
                    // of processes
                    ActivityManager activityManager = (ActivityManager) CoolDownCPUActivity.this
                            .getSystemService(ACTIVITY_SERVICE);
                    CharSequence label = null;
                    for (ActivityManager.RunningAppProcessInfo process : activityManager
                            .getRunningAppProcesses()) {
                        // Skips every process whose name contains this app's package, including
                        // its own secondary processes.
                        if (!process.processName.contains(getPackageName())) {
                            publishProgress();
                            // Exact string match against each ignored name, so a process name with
                            // a suffix does not match its plain package name.
                            boolean isWhitelisted = false;
                            for (int i = 0; i < whitelistedProcesses.size(); i++) {
                                if (process.processName.equals(whitelistedProcesses.get(i))) {
                                    isWhitelisted = true;
                                    break;
                                }
                            }
                            if (!isWhitelisted) {
                                // Whitelisted processes are not stopped but still get a step and a
                                // status line below.
                                activityManager.killBackgroundProcesses(process.processName);
                            }
                            try {
                                label = pm.getApplicationLabel(
                                        pm.getApplicationInfo(process.processName,
                                                PackageManager.GET_META_DATA));
                            } catch (PackageManager.NameNotFoundException e) {
                            }
                            setStatus(progressCount * 100 / 360 + "%", getText(R.string.scanning) + " " + label);
                            cpuProgress.incrementProgress();
                            progressCount++;
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // when scan finished this code will update progress to full
                // circle
                while (progressCount < 361) {
                    cpuProgress.incrementProgress();
                    progressCount++;
                    publishProgress();
                    setStatus(progressCount * 100 / 360 + "%", getText(R.string.scanning) + " " +
                            getText(R.string.btn_optimize) + " CPU, GPU, RAM");
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception localException) {
                Log.i("sam.lee","localException = "+localException);
            }
            return null;
        }

        /**
         * Runs on the UI thread after the scan; each view is hidden first, then plays a fade-out,
         * and its listener receives this task.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            
            // Fade out the cool-down button when finished cooling
            cooldownButtonLayout.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
            cooldownButtonLayout.startAnimation(anim);
            // Attached after startAnimation; the listener is still in place when the animation
            // ends, so it receives the end callback.
            anim.setAnimationListener(new CoolDownIconFadeListener(this));
            
            // Fade out the info text when finished cooling
            infoText.setVisibility(View.INVISIBLE);
            anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
            infoText.startAnimation(anim);
            anim.setAnimationListener(new CoolDownTextFadeListener(this));
            
        	// Fade out the content info text when finished cooling
            contentInfoText.setVisibility(View.INVISIBLE);
            anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
            contentInfoText.startAnimation(anim);
            anim.setAnimationListener(new CoolDownSpinnerListener(this));
            

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
            // Shows only messageText; percentText is stored but not displayed here.
            updateProgressText();
        }

        protected void updateProgressText() {
            contentInfoText.setText(messageText);
        }
    }

}
