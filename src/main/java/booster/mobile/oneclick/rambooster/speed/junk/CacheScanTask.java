/*
 * Runs a junk scan on a background thread in five stages: per-app caches, .apk files, known cache
 * folders together with logs, temp files and empty folders, the Download folders, and large
 * leftover files. Each file-system stage walks the primary external storage and the path in the
 * SECONDARY_STORAGE environment variable, fills a category map of paths and the shared sizeByPath
 * table, then sets that stage's flag and publishes progress. On the UI thread, onProgressUpdate
 * recomputes the total, rebinds the views from ScanFragment and swaps each finished stage's
 * spinner for its icon. The order of stages matters: the bin stage skips paths the ad-cache stage
 * put in adCacheMap, and the app-size query blocks on a latch that StatsObserver callbacks count
 * down. onPostExecute hands the category map, sizes and sorted app list to the CleanCallback,
 * which must be set through setListener before the scan ends.
 */
package booster.mobile.oneclick.rambooster.speed.junk;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.MemoryComparator;
import booster.mobile.oneclick.rambooster.speed.R;
import booster.mobile.oneclick.rambooster.speed.view.CircularProgressView;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The result maps a category name to a map from group name or file path to the paths in it;
 * progress values are path strings, but onProgressUpdate ignores their content and only redraws.
 */
public class CacheScanTask extends AsyncTask<Void, String, HashMap<String, HashMap<String, ArrayList<String>>>> {

    /**
     * Resolved by reflection in queryPackageSizes; it stays null when the package manager's class
     * has no getPackageSizeInfo, and then no per-app sizes are requested.
     */
    private Method packageSizeInfoMethod;

    AppCompatActivity host;
    ScanFragment fragment;
    JunkResultFragment callback;
    /**
     * Called from onPostExecute with the finished result; a null listener there would throw, so
     * setListener must come first.
     */
    CleanCallback listener;

    ImageView systemCacheIcon, adCacheIcon, apkIcon, binIcon, downloadIcon;
    CircularProgressView systemCacheProgress, adCacheProgress, apkProgress, binProgress, downloadProgress;
    TextView systemCacheSizeView, adCacheSizeView, apkSizeView, binSizeView, downloadSizeView, scanFinishView, unitView;
    /**
     * Written by formatSize and read straight after by showSizes for the total display.
     */
    String sizeUnit, sizeText;
    /**
     * apkList, downloadFiles and binFiles are replaced by a fresh one-element list for each
     * matching file, so each map entry has its own list; the other lists each collect every path
     * of one ad-cache group.
     */
    ArrayList<String> apkList, logFiles = new ArrayList<String>(),
            webCacheFiles = new ArrayList<String>(),
            faceFiles = new ArrayList<String>(),
            imSdkFiles = new ArrayList<String>(),
            unityAdsFiles = new ArrayList<String>(),
            gameCacheFiles = new ArrayList<String>(),
            shareSdkFiles = new ArrayList<String>(),
            tempFiles = new ArrayList<String>(),
            thumbnailFiles = new ArrayList<String>(),
            emptyFolders = new ArrayList<String>(),
            downloadFiles = new ArrayList<String>(),
            binFiles = new ArrayList<String>();

    /**
     * The APK, Download and bin maps are keyed by file path with a one-element list, while
     * adCacheMap is keyed by group name with all paths of that group.
     */
    HashMap<String, ArrayList<String>> apkMap = new HashMap<String, ArrayList<String>>(),
            adCacheMap = new HashMap<String, ArrayList<String>>(),
            downloadMap = new HashMap<String, ArrayList<String>>(),
            binMap = new HashMap<String, ArrayList<String>>();

    /**
     * Returned from doInBackground; it is filled only at the end of runScan, so it is empty before
     * then.
     */
    HashMap<String, HashMap<String, ArrayList<String>>> resultsByCategory = new HashMap<String, HashMap<String, ArrayList<String>>>();

    /**
     * Holds two kinds of key in bytes: category and group names such as "APK" or "Log" map to
     * totals, while file paths from the APK, Download and bin stages map to single file sizes.
     */
    HashMap<String, Double> sizeByPath = new HashMap<String, Double>();

    /**
     * Filled by StatsObserver callbacks through collectCacheSize, which add to it while holding
     * its lock, then reordered by sortApps.
     */
    public ArrayList<JunkItem> appItems = new ArrayList<JunkItem>();

    /**
     * Byte totals. systemCacheSize grows in the observer callbacks; adCacheSize is the sum of
     * every per-group ad-cache total on these lines, and totalSize is recomputed on each progress
     * update.
     */
    double systemCacheSize = 0, apkSize = 0, downloadSize = 0, binSize = 0, adCacheSize = 0,
            totalSize = 0, apkFileSize = 0, downloadFileSize = 0, binFileSize = 0, imSdkSize = 0, shareSdkSize = 0, unityAdsSize = 0, faceSize = 0, webCacheSize = 0,
            gameCacheSize = 0, thumbnailSize = 0, emptyFolderSize = 0, logSize = 0, tempSize = 0;
    /**
     * Null when the variable is unset; scanApkFiles, scanMediaFolders and scanBinFolders return at
     * once for a null root.
     */
    public String secondaryStoragePath = System.getenv("SECONDARY_STORAGE");
    /**
     * Set on the worker thread as each stage ends and cleared on the UI thread by
     * hideScanIndicators, so each row's spinner is swapped only once.
     */
    boolean systemCacheScanning = false, apkScanning = false, adCacheScanning = false,
            downloadScanning = false, binScanning = false;

    public CacheScanTask(AppCompatActivity host, ScanFragment fragment, JunkResultFragment callback) {
        this.host = host;
        this.fragment = fragment;
        this.callback = callback;
    }

    public void setListener(CleanCallback listener) {
        this.listener = listener;
    }

    @Override
    protected HashMap<String, HashMap<String, ArrayList<String>>> doInBackground(Void... params) {
        // The whole scan runs synchronously on the worker thread, and the returned map is complete
        // because runScan fills it last.
        runScan();
        return resultsByCategory;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);
        if (!isCancelled()) {
            // Runs once per published path, so the on-screen totals follow each file as it is
            // counted; the per-group ad-cache totals are left out because adCacheSize already
            // includes them.
            totalSize = apkSize + adCacheSize + downloadSize + binSize + systemCacheSize;
            bindViews();
            showSizes();
            hideScanIndicators();
        }
    }

    @Override
    protected void onPostExecute(HashMap<String, HashMap<String, ArrayList<String>>> result) {
        super.onPostExecute(result);
        // On cancellation nothing is delivered; otherwise the listener receives the task's own
        // sizeByPath and appItems objects.
        if (!isCancelled()) {
            listener.onResult(result, sizeByPath, appItems);
        }
    }

    /**
     * The five rows come from ScanFragment and the total text and unit from the host activity's
     * layout; showSizes and hideScanIndicators need all of them non-null, so the fragment's view
     * must exist before the first progress update.
     */
    public void bindViews() {
        systemCacheSizeView = fragment.getSystemCacheSizeView();
        scanFinishView = (TextView) host.findViewById(R.id.tv_ram_scan_finish);
        unitView = (TextView) host.findViewById(R.id.tv_ram_unit);
        apkSizeView = fragment.getApkSizeView();
        adCacheSizeView = fragment.getAdCacheSizeView();
        downloadSizeView = fragment.getDownloadSizeView();
        binSizeView = fragment.getBinSizeView();

        systemCacheProgress = fragment.getSystemCacheProgress();
        apkProgress = fragment.getApkProgress();
        adCacheProgress = fragment.getAdCacheProgress();
        downloadProgress = fragment.getDownloadProgress();
        binProgress = fragment.getBinProgress();

        systemCacheIcon = fragment.getSystemCacheIcon();
        apkIcon = fragment.getApkIcon();
        adCacheIcon = fragment.getAdCacheIcon();
        downloadIcon = fragment.getDownloadIcon();
        binIcon = fragment.getBinIcon();
    }

    public void runScan() {
        // The size query blocks until its callbacks have reported, so systemCacheSize and appItems
        // are final before they are sorted, recorded and published.
        queryPackageSizes();
        systemCacheScanning = true;
        sortApps();
        sizeByPath.put("system cache", systemCacheSize);
        publishProgress("");

        // Secondary storage first; a null path is skipped inside scanApkFiles, and both roots add
        // to the same apkSize.
        scanApkFiles(secondaryStoragePath);
        scanApkFiles(Environment.getExternalStorageDirectory().toString());
        sizeByPath.put("APK", apkSize);
        apkScanning = true;
        publishProgress("");

        scanMediaFolders(secondaryStoragePath);
        scanMediaFolders(Environment.getExternalStorageDirectory().toString());
        // Only groups that found at least one path get an entry in adCacheMap and sizeByPath, so
        // the result holds no empty group.
        if (imSdkFiles.size() > 0) {
            adCacheMap.put("Im SDK", this.imSdkFiles);
            sizeByPath.put("Im SDK", imSdkSize);
        }
        if (unityAdsFiles.size() > 0) {
            adCacheMap.put("UnityAdsCache", this.unityAdsFiles);
            sizeByPath.put("UnityAdsCache", unityAdsSize);
        }
        if (faceFiles.size() > 0) {
            adCacheMap.put("Face detection cache", this.faceFiles);
            sizeByPath.put("Face detection cache", faceSize);
        }
        if (webCacheFiles.size() > 0) {
            adCacheMap.put("Ali's Webcache", this.webCacheFiles);
            sizeByPath.put("Ali's Webcache", webCacheSize);
        }
        if (gameCacheFiles.size() > 0) {
            adCacheMap.put("Game cache", this.gameCacheFiles);
            sizeByPath.put("Game cache", gameCacheSize);
        }
        if (shareSdkFiles.size() > 0) {
            adCacheMap.put("ShareSDK's ads", this.shareSdkFiles);
            sizeByPath.put("ShareSDK's ads", shareSdkSize);
        }
        if (thumbnailFiles.size() > 0) {
            adCacheMap.put("thumbnails", this.thumbnailFiles);
            sizeByPath.put("thumbnails", thumbnailSize);
        }
        if (emptyFolders.size() > 0) {
            adCacheMap.put("Empty folders", this.emptyFolders);
            sizeByPath.put("Empty folders", emptyFolderSize);
        }
        if (logFiles.size() > 0) {
            adCacheMap.put("Log", this.logFiles);
            sizeByPath.put("Log", logSize);
        }
        if (tempFiles.size() > 0) {
            adCacheMap.put("temp files", this.tempFiles);
            sizeByPath.put("temp files", tempSize);
        }
        adCacheScanning = true;
        publishProgress("");
        // Recorded after the publish, unlike the other stages; the value is already final because
        // the ad-cache walk has ended.
        sizeByPath.put("Ad Cache", adCacheSize);

        // A Download folder is scanned only when it can be listed, and here the primary storage
        // comes before the secondary one.
        if (new File(Environment.getExternalStorageDirectory().toString() + "/Download").listFiles() != null)
            scanDownloadFolder(Environment.getExternalStorageDirectory().toString() + "/Download");
        if (new File(secondaryStoragePath + "/Download").listFiles() != null)
            scanDownloadFolder(secondaryStoragePath + "/Download");
        sizeByPath.put("Download", downloadSize);
        downloadScanning = true;
        publishProgress("");

        // Must run after the ad-cache stage, because isAdCache looks in adCacheMap to avoid
        // counting those files again.
        scanBinFolders(Environment.getExternalStorageDirectory().toString());
        scanBinFolders(secondaryStoragePath);
        sizeByPath.put("bin", binSize);
        binScanning = true;
        publishProgress("");

        resultsByCategory.put("Ad Cache", adCacheMap);
        resultsByCategory.put("APK", apkMap);
        resultsByCategory.put("bin", binMap);
        resultsByCategory.put("Download", downloadMap);
        // The system-cache category has no path list, so its entry is null; its total is only in
        // sizeByPath and its apps only in appItems.
        resultsByCategory.put("system cache", null);
        // A last update redraws the totals with every stage done, and onPostExecute then follows
        // half a second later.
        publishProgress("");
        SystemClock.sleep(500);
    }

    private void queryPackageSizes() {
        try {
            // The method is looked up on the package manager's runtime class with a (String,
            // IPackageStatsObserver) signature; a missing method is only logged.
            packageSizeInfoMethod = host.getPackageManager().getClass().getMethod(
                    "getPackageSizeInfo", new Class[]{String.class, IPackageStatsObserver.class});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        List<ApplicationInfo> appInfoLst = host.getPackageManager().getInstalledApplications(
                PackageManager.GET_META_DATA);
        // One count per installed app, or none when the method is missing and no request is
        // sent. An InterruptedException ends the wait early, and the scan goes on with whatever
        // totals have arrived.
        CountDownLatch countDownLatch = new CountDownLatch(packageSizeInfoMethod != null ? appInfoLst.size() : 0);

        try {
            // Sends one asynchronous request per installed app; each StatsObserver adds that app's
            // cache to systemCacheSize and counts the latch down once.
            for (final ApplicationInfo appInfo : appInfoLst) {
                if (packageSizeInfoMethod != null) {
                    packageSizeInfoMethod.invoke(host.getPackageManager(), appInfo.packageName,
                            new StatsObserver(this, countDownLatch));
                }
            }
            countDownLatch.await();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts a shallow copy with MemoryComparator, then points appItems at a further copy holding
     * the sorted order.
     */
    public void sortApps() {
        ArrayList<JunkItem> appItemsTemp = (ArrayList<JunkItem>) appItems.clone();
        Collections.sort(appItemsTemp, new MemoryComparator());
        appItems = (ArrayList<JunkItem>) appItemsTemp.clone();
    }

    /**
     * The app's cache is its internal cache plus, from API 11 on, its external cache; for example
     * 3000 + 1200 gives 4200. A failed query or a zero cache returns 0 and adds no item. Otherwise
     * a pre-selected JunkItem with label and icon is added; if the package name is not found, the
     * size is still returned but no item is added.
     */
    long collectCacheSize(List<JunkItem> appItems,
                          PackageStats packageStats, boolean succeeded) {
        long cacheSize = 0;
        if (Build.VERSION.SDK_INT >= 11)
            cacheSize += packageStats.cacheSize + packageStats.externalCacheSize;
        else
            cacheSize += packageStats.cacheSize;
        if (succeeded && cacheSize > 0) {

            try {
                PackageManager mgr = host.getPackageManager();
                ApplicationInfo appInfo;
                appInfo = mgr.getApplicationInfo(packageStats.packageName,
                        PackageManager.GET_META_DATA);
                JunkItem item = new JunkItem();
                item.setPackageName(packageStats.packageName);
                item.setTitle(mgr.getApplicationLabel(appInfo).toString());
                item.setIcon(mgr.getApplicationIcon(packageStats.packageName));
                item.setSelected(true);
                item.setChecked(true);
                item.setSize((int) cacheSize);
                appItems.add(item);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            cacheSize = 0;
        }
        return cacheSize;
    }

    /**
     * Recurses into every visible directory and records each .apk file under its own path, once in
     * apkMap with a one-element list and once in sizeByPath with its byte length, while adding to
     * apkSize; hidden directories are not entered and a folder that cannot be listed is skipped.
     */
    private void scanApkFiles(String rootDir) {
        if (rootDir != null) {
            File rootFolder = new File(rootDir);
            if (rootFolder.listFiles() != null) {
                for (File file : rootFolder.listFiles()) {
                    if (file != null) {
                        if (file.isDirectory() && !file.isHidden()) {
                            scanApkFiles(file.toString());
                        } else if (file.getName().endsWith(".apk")) {
                            apkList = new ArrayList<String>();
                            apkList.add(file.getAbsolutePath());
                            apkSize = apkSize + file.length();
                            apkFileSize = file.length();
                            sizeByPath.put(file.getPath(), apkFileSize);
                            apkMap.put(file.getPath(), apkList);
                            publishProgress(file.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    /**
     * For the known cache folders, only their direct children are collected into the matching
     * group; those folders are not descended into. Other directories, and a known folder that
     * cannot be listed, are recursed, which skips what cannot be listed. Empty directories count
     * as a fixed 4096 bytes each.
     */
    private void scanMediaFolders(String rootDir) {
        // Counts the empty subfolders found in this call, to compare with the number of entries in
        // the folder being listed.
        int emptyFolderCount = 0;
        if (rootDir != null) {
            File rootFolder = new File(rootDir);
            if (rootFolder.listFiles() != null) {
                for (File file : rootFolder.listFiles()) {
                    if (file != null) {
                        if (file.isDirectory()) {
                            // Every direct child of a known folder, file or subfolder, is added
                            // with its length, and publishProgress is given the known folder's
                            // path rather than the child's.
                            if (file.getName().endsWith(".face") && file.listFiles() != null) {
                                for (File face : new File(file.toString()).listFiles()) {
                                    if (face != null) {
                                        faceFiles.add(face.getAbsolutePath());
                                        adCacheSize = adCacheSize + face.length();
                                        faceSize = faceSize + face.length();
                                        publishProgress(file.getAbsolutePath());
                                    }
                                }
                            } else if (file.getName().equals("im_sdk") && file.listFiles() != null) {
                                for (File im : new File(file.toString()).listFiles()) {
                                    if (im != null) {
                                        imSdkFiles.add(im.getAbsolutePath());
                                        adCacheSize = adCacheSize + im.length();
                                        imSdkSize = imSdkSize + im.length();
                                        publishProgress(file.getAbsolutePath());
                                    }
                                }
                            } else if (file.getName().equals("UnityAdsVideoCache") && file.listFiles() != null) {
                                for (File unityAds : new File(file.toString()).listFiles()) {
                                    if (unityAds != null) {
                                        unityAdsFiles.add(unityAds.getAbsolutePath());
                                        adCacheSize = adCacheSize + unityAds.length();
                                        unityAdsSize = unityAdsSize + unityAds.length();
                                        publishProgress(file.getAbsolutePath());
                                    }
                                }
                            } else if (file.getName().equals(".SystemConfig") && file.listFiles() != null) {
                                for (File webCache : new File(file.toString()).listFiles()) {
                                    if (webCache != null) {
                                        webCacheFiles.add(webCache.getAbsolutePath());
                                        adCacheSize = adCacheSize + webCache.length();
                                        webCacheSize = webCacheSize + webCache.length();
                                        publishProgress(file.getAbsolutePath());
                                    }
                                }
                            } else if (file.getName().equals(".EveryplayCache") && file.listFiles() != null) {
                                for (File gameCache : new File(file.toString()).listFiles()) {
                                    if (gameCache != null) {
                                        gameCacheFiles.add(gameCache.getAbsolutePath());
                                        adCacheSize = adCacheSize + gameCache.length();
                                        gameCacheSize = gameCacheSize + gameCache.length();
                                        publishProgress(file.getAbsolutePath());
                                    }
                                }
                            } else if (file.getName().equals("ShareSDK") && file.listFiles() != null) {
                                for (File shareSdk : new File(file.toString()).listFiles()) {
                                    if (shareSdk != null) {
                                        shareSdkFiles.add(shareSdk.getAbsolutePath());
                                        adCacheSize = adCacheSize + shareSdk.length();
                                        shareSdkSize = shareSdkSize + shareSdk.length();
                                        publishProgress(file.getAbsolutePath());
                                    }
                                }
                            } else if (file.listFiles() != null && file.listFiles().length == 0) {
                                emptyFolderCount++;
                                emptyFolders.add(file.getAbsolutePath());
                                adCacheSize = adCacheSize + 4096;
                                emptyFolderSize = emptyFolderSize + 4096;
                                // When the empty subfolders counted so far equal all entries of
                                // the folder being listed, that folder is added as well. For
                                // example, a folder holding only two empty subfolders adds the
                                // first, then the second and itself: 3 × 4096 = 12288 bytes.
                                if ((int) file.getParentFile().listFiles().length - emptyFolderCount == 0) {
                                    emptyFolders.add(file.getParentFile().getAbsolutePath());
                                    adCacheSize = adCacheSize + 4096;
                                    emptyFolderSize = emptyFolderSize + 4096;
                                    publishProgress(file.getAbsolutePath());
                                }
                            } else {
                                scanMediaFolders(file.toString());
                            }
                        } else if (file.getName().endsWith(".log")) {
                            logFiles.add(file.getAbsolutePath());
                            adCacheSize = adCacheSize + file.length();
                            logSize = logSize + file.length();
                            publishProgress(file.getAbsolutePath());
                        } else if (file.getName().endsWith(".tmp")) {
                            tempFiles.add(file.getAbsolutePath());
                            adCacheSize = adCacheSize + file.length();
                            tempSize = tempSize + file.length();
                            publishProgress(file.getAbsolutePath());
                        } else if (file.getName().endsWith(".thumbnails")) {
                            thumbnailFiles.add(file.getAbsolutePath());
                            adCacheSize = adCacheSize + file.length();
                            thumbnailSize = thumbnailSize + file.length();
                            publishProgress(file.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    /**
     * Recurses through every subfolder, hidden ones included, and records every file except .apk
     * files, which are left to the APK stage, each under its absolute path with its length in
     * downloadMap and sizeByPath.
     */
    public void scanDownloadFolder(String rootDir) {
        if (rootDir != null) {
            File rootFolder = new File(rootDir);
            if (rootFolder.listFiles() != null) {
                for (File file : rootFolder.listFiles()) {
                    if (file != null) {
                        if (file.isDirectory()) {
                            scanDownloadFolder(file.toString());
                        } else if (!file.getName().endsWith(".apk")) {
                            downloadFiles = new ArrayList<String>();
                            downloadFiles.add(file.getAbsolutePath());
                            downloadSize = downloadSize + file.length();
                            downloadFileSize = file.length();
                            downloadMap.put(file.getAbsolutePath(), downloadFiles);
                            sizeByPath.put(file.getAbsolutePath(), downloadFileSize);
                            publishProgress(file.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    /**
     * Skips directories named Download at any depth, .apk files and the files the ad-cache scan
     * has collected, so none is counted a second time. The size test uses integer division: 10485760 bytes gives 10 and qualifies,
     * while 10485759 gives 9 and does not.
     */
    public void scanBinFolders(String rootDir) {
        if (rootDir != null) {
            File rootFolder = new File(rootDir);
            if (rootFolder.listFiles() != null) {
                for (File file : rootFolder.listFiles()) {
                    if (file != null) {
                        // Unlike scanApkFiles, hidden directories are descended into here.
                        if (file.isDirectory() && !file.getName().equals("Download")) {
                            scanBinFolders(file.toString());
                        } else if (!file.getName().endsWith(".apk") && !isAdCache(file.getAbsolutePath())) {
                            // only files of at least 10 MB count as bin
                            if ((file.length() / 1024) / 1024 >= 10) {
                                // Like the APK and Download stages, each qualifying file gets its
                                // own one-element list keyed by its absolute path.
                                binFiles = new ArrayList<String>();
                                binFiles.add(file.getAbsolutePath());
                                binSize = binSize + file.length();
                                binFileSize = file.length();
                                binMap.put(file.getAbsolutePath(), binFiles);
                                sizeByPath.put(file.getAbsolutePath(), binFileSize);
                                publishProgress(file.getAbsolutePath());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Whether the ad-cache scan, which runs before the bin scan, has collected this path.
     */
    private boolean isAdCache(String path) {
        // A linear search through every group list, so each bin candidate costs time in proportion
        // to the number of ad-cache paths.
        for (ArrayList<String> group : adCacheMap.values()) {
            if (group.contains(path)) {
                return true;
            }
        }
        return false;
    }

    public void showSizes() {

        // Each row shows its own total through SizeFormatter, while the grand total is split into
        // number and unit by formatSize; this must run on the UI thread after bindViews.
        systemCacheSizeView.setText(SizeFormatter.formatSize(systemCacheSize));
        apkSizeView.setText(SizeFormatter.formatSize(apkSize));
        adCacheSizeView.setText(SizeFormatter.formatSize(adCacheSize));
        downloadSizeView.setText(SizeFormatter.formatSize(downloadSize));
        binSizeView.setText(SizeFormatter.formatSize(binSize));
        // Returns nothing; the number and unit are left in sizeText and sizeUnit for the two lines
        // below.
        formatSize(totalSize);

        scanFinishView.setText(sizeText);
        unitView.setText(sizeUnit);
    }

    /**
     * Chooses KB below 1048576 bytes, MB below 1073741824 and GB above, then keeps two decimals
     * under 10, one under 100 and none from 100 up. For example 1536 bytes is 1.5 KB and shows as
     * "1.5"; 5242880 bytes is 5 MB and shows as "5"; 157286400 bytes is 150 MB and shows as "150".
     */
    public void formatSize(double size) {
        DecimalFormat twoDecimals = new DecimalFormat("#.##");
        DecimalFormat oneDecimal = new DecimalFormat("#.#");
        DecimalFormat noDecimals = new DecimalFormat("#");
        double doubleResult = 0;
        if (size < 1048576) {
            doubleResult = (double) size / 1024;
            if (doubleResult < 10) {
                sizeText = twoDecimals.format(doubleResult);
                sizeUnit = "KB";
            } else if (doubleResult < 100) {
                sizeText = oneDecimal.format(doubleResult);
                sizeUnit = "KB";
            } else {
                sizeText = noDecimals.format(doubleResult);
                sizeUnit = "KB";
            }
        } else if (size < 1073741824) {
            doubleResult = (double) size / 1024 / 1024;
            if (doubleResult < 10) {
                sizeText = twoDecimals.format(doubleResult);
                sizeUnit = "MB";
            } else if (doubleResult < 100) {
                sizeText = oneDecimal.format(doubleResult);
                sizeUnit = "MB";
            } else {
                sizeText = noDecimals.format(doubleResult);
                sizeUnit = "MB";
            }
        } else {
            doubleResult = (double) size / 1024 / 1024 / 1024;
            if (doubleResult < 10) {
                sizeText = twoDecimals.format(doubleResult);
                sizeUnit = "GB";
            } else if (doubleResult < 100) {
                sizeText = oneDecimal.format(doubleResult);
                sizeUnit = "GB";
            } else {
                sizeText = noDecimals.format(doubleResult);
                sizeUnit = "GB";
            }
        }
    }

    public void hideScanIndicators() {
        // Each set flag swaps that row's spinner for its done icon and is then cleared, so later
        // updates leave the row alone; the flags are set on the worker thread and read here on the
        // UI thread.
        if (systemCacheScanning) {
            systemCacheProgress.setVisibility(View.GONE);
            systemCacheIcon.setVisibility(View.VISIBLE);
            systemCacheScanning = false;
        }
        if (apkScanning) {
            apkProgress.setVisibility(View.GONE);
            apkIcon.setVisibility(View.VISIBLE);
            apkScanning = false;
        }
        if (adCacheScanning) {
            adCacheProgress.setVisibility(View.GONE);
            adCacheIcon.setVisibility(View.VISIBLE);
            adCacheScanning = false;
        }
        if (downloadScanning) {
            downloadProgress.setVisibility(View.GONE);
            downloadIcon.setVisibility(View.VISIBLE);
            downloadScanning = false;
        }
        if (binScanning) {
            binProgress.setVisibility(View.GONE);
            binIcon.setVisibility(View.VISIBLE);
            binScanning = false;
        }
    }
}
