/*
 * Runs a junk-cleaning screen. On creation it reads storage totals from the data partition, plus
 * external storage when that is a separate volume, and shows them. It then starts CacheScanTask
 * with a ScanFragment, and the scan reports back through a listener and setCleanParams.
 * setCleanParams stores the paths, the cache flag and the size label that the inner CleanTask
 * later uses. CleanTask frees app caches through PackageManager methods found by reflection,
 * deletes per-app cache folders and the listed files, and drives the progress wheel to 360 steps.
 * It then switches the UI to a finished state, shows an interstitial ad if one has loaded, and the
 * activity may end its own process when destroyed.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;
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

import booster.mobile.oneclick.rambooster.speed.junk.CacheScanTask;
import booster.mobile.oneclick.rambooster.speed.junk.JunkItem;
import booster.mobile.oneclick.rambooster.speed.junk.JunkResultFragment;
import booster.mobile.oneclick.rambooster.speed.junk.ScanFragment;
import booster.mobile.oneclick.rambooster.speed.util.AdEligibility;
import booster.mobile.oneclick.rambooster.speed.view.ProgressWheel;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class CleanJunkActivity extends AppCompatActivity {

    LinearLayout boostButton;
    FrameLayout boostView;
    ProgressWheel progressWheel;
    ImageView ramBoostImage;
    /**
     * Shared step counter. CleanTask raises it in its deletion loops and in its final top-up loop,
     * and the percentage shown is progress / 360 * 100.
     */
    int progress = 0;
    public ArrayList<JunkItem> runningApps= new ArrayList<JunkItem>();
    public ArrayList<JunkItem> cachedApps= new ArrayList<JunkItem>();
    ScanFragment boostFragment;
    android.support.v4.app.FragmentTransaction fragmentTransaction;
    CacheScanTask boostTask;
    JunkResultFragment memoryInfo;
    private LinearLayout actionBarFrame, ramInfoLayout, backButton,doneButtonLayout;
    private FrameLayout scanProgressFrame;
    private TextView scanFinishText, currentRamText, totalRamText, ramUnitText, scanningText, boostCompleteText;
    private Method freeStorageMethod;
    private ImageView boostDoneImage;

    /**
     * Byte counts filled by computeMemoryStats from StatFs; totalBytes includes external storage
     * only when it is not emulated.
     */
    long availableBytes = 0;
    long totalBytes = 0;
    /**
     * When true, onDestroy kills this process. It defaults to true when the intent has no extras,
     * and otherwise takes the "KILL" extra.
     */
    private boolean killProcesses = true;

    public ArrayList<String> selectedPaths = new ArrayList<String>();
    // clear cache data of all apps
    private boolean clearCache = true;
    private ArrayList<String> junkFilePaths;
    private String cleanedSize;
    private InterstitialAd interstitialAd;
    /**
     * One listener instance is shared by the back, boost and done buttons wired up in initViews.
     */
    View.OnClickListener clickListener = new CleanJunkClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_junk_activity);
        Bundle b = getIntent().getExtras();

        // Bundle.getBoolean returns false for a missing key, so an intent that has extras but no
        // "KILL" entry turns process killing off.
        if (b != null) {
            killProcesses = b.getBoolean("KILL");
        }

        // The ad is only created and loaded when AdEligibility allows it; otherwise interstitialAd
        // stays null and onPostExecute skips showing it.
        if(AdEligibility.isEligible(this)) initInterstitialAd();
        initViews();

        // From Lollipop on, the window paints its own status bar black; older versions fall back
        // to sizing and colouring a placeholder view.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        } else {
            applyStatusBarColor(findViewById(R.id.statusBarBackground), Color.BLACK);
        }
        // Asks the system to close open system dialogs, such as the notification shade, over this
        // screen.
        sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // hidden PackageManager API, looked up by reflection
        try {
            // When the lookup fails, the exception is printed and freeStorageMethod stays null.
            freeStorageMethod = getPackageManager().getClass().getMethod(
                    "freeStorageAndNotify", long.class, IPackageDataObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Must run after initViews, because it writes into totalRamText and currentRamText.
        computeMemoryStats();

        boostFragment = new ScanFragment();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.layout_detail, boostFragment);
        fragmentTransaction.commit();

        // The task is started before its listener is attached on the next line.
        boostTask = new CacheScanTask(CleanJunkActivity.this, boostFragment, memoryInfo);
        boostTask.execute();
        boostTask.setListener(new CleanJunkResultCallback(this));
    }

    public void initInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_interstitial_unit_id));
        interstitialAd.setAdListener(new CleanJunkAdListener(this,this));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.device_test))
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Acts only on API 19 and above. It makes the status bar translucent and stretches the given
     * view to the status bar height, so the view's colour shows behind the bar; below 19 nothing
     * changes.
     */
    public void applyStatusBarColor(View statusBar, int color) {
        if (Build.VERSION.SDK_INT >= 19) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //status bar height
            int statusBarHeight = getStatusBarHeight();
            statusBar.getLayoutParams().height = statusBarHeight;
            statusBar.setBackgroundColor(color);
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; getIdentifier returns 0 when it is
        // absent, and the height then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void initViews() {
        Typeface tfr = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        Typeface tfb = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        Typeface tfl = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Light.ttf");

        backButton = (LinearLayout) findViewById(R.id.icon_back);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_bar_boost_done);
        // Starts the wheel from empty before the cleaning task increments it.
        progressWheel.resetProgress();
        boostDoneImage = (ImageView) findViewById(R.id.img_boosting_done);

        doneButtonLayout = (LinearLayout) findViewById(R.id.ll_btn_done);
        scanProgressFrame = (FrameLayout) findViewById(R.id.button_battery_info);
        scanFinishText = (TextView) findViewById(R.id.tv_ram_scan_finish);
        currentRamText = (TextView) findViewById(R.id.tv_ram_current);
        totalRamText = (TextView) findViewById(R.id.tv_ram_total);
        ramUnitText = (TextView) findViewById(R.id.tv_ram_unit);
        scanFinishText.setTypeface(tfl);
        currentRamText.setTypeface(tfb);
        totalRamText.setTypeface(tfb);
        ramUnitText.setTypeface(tfr);

        scanningText = (TextView) findViewById(R.id.tv_scanning);
        boostCompleteText = (TextView) findViewById(R.id.tv_boost_complete_info);
        scanningText.setTypeface(tfb);
        boostCompleteText.setTypeface(tfr);

        boostButton = (LinearLayout) findViewById(R.id.btn_boost);

        boostView = (FrameLayout) findViewById(R.id.view_boost);
        ramBoostImage = (ImageView) findViewById(R.id.img_ram_boost);

        backButton.setOnClickListener(clickListener);
        boostButton.setOnClickListener(clickListener);
        doneButtonLayout.setOnClickListener(clickListener);
        // The boost button starts disabled, so its clicks reach the shared listener only after it
        // is made clickable.
        boostButton.setClickable(false);
        actionBarFrame = (LinearLayout) findViewById(R.id.frameview_actionbar);
        ramInfoLayout = (LinearLayout) findViewById(R.id.ll_view_ram_info);

        ((TextView)findViewById(R.id.title_name)).setTypeface(tfb);
        ((TextView)findViewById(R.id.tv_ram_freeable)).setTypeface(tfr);
        ((TextView)findViewById(R.id.tv_done)).setTypeface(tfr);
        ((TextView)findViewById(R.id.tv_ram_current_name)).setTypeface(tfr);
        ((TextView)findViewById(R.id.tv_ram_total_name)).setTypeface(tfr);
    }

    private void computeMemoryStats() {
        // Reads block counts of the internal data partition. The long casts keep block count times
        // block size out of int range: 2,000,000 blocks of 4096 bytes is about 8.2e9.
        StatFs data = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        availableBytes = (long)data.getAvailableBlocks() * (long)data.getBlockSize();
        totalBytes = (long)data.getBlockCount() * (long)data.getBlockSize();

        // Emulated external storage lives on the data partition, so it is added only when it is a
        // separate volume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Environment.isExternalStorageEmulated() == false) {
            StatFs extData = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            totalBytes += (long)extData.getBlockCount() * (long)extData.getBlockSize();
            availableBytes += (long)extData.getAvailableBlocks() * (long)extData.getBlockSize();
        }

        // 0x100000 is 1,048,576 bytes per MB. For example, 3,221,225,472 bytes is 3072 MB, which
        // is 1024 or more, so it prints "3.00" plus the gb string; 512 MB prints "/512" plus the
        // mb string. The "/" prefix appears only in the MB branch.
        double totalMB = totalBytes / (double) 0x100000;
        if(totalMB < 1024) {
            totalRamText.setText("/" + (int) totalMB + getString(R.string.mb));
        } else {
            double totalGB = totalMB/1024.0;
            totalRamText.setText(String.format("%.2f", totalGB) + getString(R.string.gb));
        }

        // This is used space, total minus available: 3072 MB total with 2048 MB free gives 1024
        // MB, which takes the GB branch and shows "1.00".
        double availableMB = (totalBytes - availableBytes) / (double) 0x100000;
        if(availableMB < 1024) {
            currentRamText.setText((int) availableMB + getString(R.string.mb));
        } else {
            double availableGB = availableMB/1024.0;
            currentRamText.setText(String.format("%.2f", availableGB) + getString(R.string.gb));
        }
    }

    /**
     * Stores scan results for CleanTask: the file paths deleteFiles removes, whether cache
     * clearing runs, and the size label shown when cleaning ends.
     */
    public void setCleanParams(ArrayList<String> junkFilePaths, boolean clearCache, String cleanedSize) {
        this.cleanedSize = cleanedSize;
        this.junkFilePaths = junkFilePaths;
        this.clearCache = clearCache;
    }

    @Override
    public void finish() {
        // After finishing, a running scan task is cancelled with interruption allowed and its
        // reference is dropped.
        super.finish();
        if(boostTask!=null){
            boostTask.cancel(true);
        }

        boostTask = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The lists are cleared and set to null before super.onDestroy, so any later access to
        // runningApps or cachedApps sees null.
        if(runningApps != null) {
            runningApps.clear();
            runningApps = null;
        }

        if(cachedApps != null) {
            cachedApps.clear();
            cachedApps = null;
        }

        if(interstitialAd != null) {
            interstitialAd = null;
        }

        super.onDestroy();
        // Runs last, after super.onDestroy, so the lifecycle callbacks complete before the process
        // is ended.
        if(killProcesses) Process.killProcess(Process.myPid());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Background cleaning step. It reads clearCache, junkFilePaths and cleanedSize as set through
     * setCleanParams, and advances the activity's shared progress counter.
     */
    public class CleanTask extends AsyncTask<Void, Void, Void> {
        String path;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The latch starts at one, and await below blocks until it reaches zero. The else
            // branch counts it down itself; otherwise it is handed to the observer passed to
            // freeStorageAndNotify.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            StatFs data = new StatFs(Environment.getDataDirectory().getAbsolutePath());

            if(clearCache) {
                try {
                    if (canClearAppCache(CleanJunkActivity.this) && Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                        // Requests the whole data partition size, block count times block size, as
                        // the amount of storage to free.
                        freeStorageMethod.invoke(getPackageManager(), data.getBlockCount() * (long) data.getBlockSize(), new PackageDataClearObserver(this, countDownLatch));
                    } else {
                        countDownLatch.countDown();
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        if (isExternalStorageMounted()) {
                            File rootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data");
                            // Each package folder name fills the %s: a folder named com.example
                            // gives .../Android/data/com.example/cache.
                            String pathFormat = rootDir.getAbsolutePath() + "/%s/cache";

                            if (rootDir.isDirectory()) {
                                for (File f : rootDir.listFiles()) {
                                    // deleteRecursively returns false only when external storage
                                    // is not mounted. The task then ends at once, skipping the
                                    // await, the file deletion and the remaining progress, and
                                    // onPostExecute still runs.
                                    if (!deleteRecursively(new File(String.format(pathFormat, f.getName())), true))
                                        return null;

                                    progressWheel.incrementProgress();
                                    progress++;
                                    publishProgress();
                                    // path holds the percentage text. For example, progress 90
                                    // gives round(90 / 360 * 100) = 25, so "25%".
                                    setPath(Math.round(((float) progress / 360f) * 100) + "%");

                                    try {
                                        Thread.sleep(10);
                                    } catch (InterruptedException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        // from API 23 on, the hidden freeStorage(long, IntentSender) is called instead
                        PackageManager pm = getPackageManager();
                        // Scans the declared methods for freeStorage. The first overload with two
                        // parameters is invoked with 0 and null, any exception is swallowed, and
                        // the loop stops.
                        Method[] methods = pm.getClass().getDeclaredMethods();

                        for (Method m : methods) {
                            if (m.getName().equals("freeStorage")) {
                                if (m.getParameterTypes().length == 2) {
                                    try {
                                        m.invoke(pm, 0L, null);
                                    } catch (Exception e1) {
                                    }
                                    break;
                                }

                                // Reached only for freeStorage overloads without two parameters;
                                // each one advances the progress by one step.
                                progressWheel.incrementProgress();
                                progress++;
                                publishProgress();
                                setPath(Math.round(((float) progress / 360f) * 100) + "%");

                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                    // Inside the try, so an interrupt lands in the InterruptedException catch and
                    // the task goes on to file deletion.
                    countDownLatch.await();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not cache clearing was enabled.
            deleteFiles(junkFilePaths);
            // Tops the counter up to 360 at one step per 10 ms sleep, so starting from zero it
            // takes at least 3.6 seconds; if earlier loops already reached 360 it does nothing.
            while(progress < 360) {
                if (progressWheel != null) {
                    progressWheel.incrementProgress();
                }
                progress++;
                publishProgress();
                setPath(Math.round(((float) progress / 360f) * 100) + "%");

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void arg) {
            super.onPostExecute(arg);
            // Replaces the progress frame with the done image, faded in.
            scanProgressFrame.setVisibility(View.GONE);
            boostDoneImage.setVisibility(View.VISIBLE);

            Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
            boostDoneImage.startAnimation(fadeInAnimation);

            // The text is hidden with a fade-out, given the cleaned size, then shown again with a
            // fade-in.
            boostCompleteText.setVisibility(View.INVISIBLE);
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
            boostCompleteText.startAnimation(fadeOutAnimation);

            // A missing size, or the text "null" in any letter case, becomes "0 MB" before it is
            // displayed.
            if(cleanedSize == null || cleanedSize.toLowerCase().equalsIgnoreCase("null")) cleanedSize = "0 MB";
            boostCompleteText.setText(getString(R.string.cleaned) + " " + cleanedSize);
            Log.i("jdoe.dev", getString(R.string.cleaned) + " " + cleanedSize);
            boostCompleteText.setVisibility(View.VISIBLE);

            Animation translateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
            boostCompleteText.startAnimation(translateAnimation);

            doneButtonLayout.setVisibility(View.VISIBLE);
            Animation fadeInAnimation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
            doneButtonLayout.startAnimation(fadeInAnimation1);

            // Shown only when an ad was requested in onCreate and has finished loading.
            if (interstitialAd != null) if (interstitialAd.isLoaded()) interstitialAd.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        /**
         * Each entry is passed to File.delete, which removes files and empty directories; an entry
         * that cannot be deleted is skipped without notice.
         */
        private void deleteFiles(ArrayList<String> junkFilePaths) {
            if(junkFilePaths != null) {
                for (int i = 0; i < junkFilePaths.size(); i++) {
                    File file = new File(junkFilePaths.get(i));
                    if (file != null) {
                        file.delete();
                    }
                }
            }
        }

        /**
         * With deleteRoot true, f must be a directory, or it is left alone and the result is true.
         * Its contents are removed depth first with deleteRoot false, so nested files are deleted
         * too, then f itself. A missing path counts as success.
         */
        private boolean deleteRecursively(File f, boolean deleteRoot) {
            if(isExternalStorageMounted()) {
                if (f == null || !f.exists() || deleteRoot && !f.isDirectory())
                    return true;

                if (f.isDirectory()) {
                    File[] files = f.listFiles();
                    if (files != null) {
                        for (File child : files) {
                            if (!deleteRecursively(child, false))
                                return false;
                        }
                    }
                }

                // the result of delete() is not checked
                f.delete();
                return true;
            } else return false;
        }

        /**
         * A null storage state counts as not mounted; only MEDIA_MOUNTED returns true.
         */
        private boolean isExternalStorageMounted() {
            if (Environment.getExternalStorageState() == null)
                return false;
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Returns true for any permission, so canClearAppCache is always true, and only the API level
     * check in doInBackground decides whether freeStorageAndNotify is called.
     */
    private static boolean checkPermission(final Context context, final String permission) {
        return true;
    }

    public static boolean canClearAppCache(final Context context) {
        return checkPermission(context, "android.permission.CLEAR_APP_CACHE");
    }
}
