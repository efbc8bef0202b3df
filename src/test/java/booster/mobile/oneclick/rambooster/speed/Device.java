package booster.mobile.oneclick.rambooster.speed;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Debug;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What a phone gives the app in tests and in the start: installed packages, running services of
 * other packages with their pids and memory, and the device's memory figures.
 */
public class Device {
    static final Map<Integer, Integer> pssByPid = new HashMap<>();
    /** The packages whose background processes were killed, in order. */
    public static final List<String> killed = new ArrayList<>();
    private final Context context;
    private final List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();

    public Device(Context context) {
        this.context = context;
        pssByPid.clear();
        killed.clear();
        memory(4096L << 20, 1024L << 20);
        Map<String, PackageStats> stats = ReflectionHelpers.getStaticField(ShadowPackageManager.class, "packageStatsMap");
        stats.put(context.getPackageName(), new PackageStats(context.getPackageName()));
    }

    public Device memory(long total, long available) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = total;
        memory.availMem = available;
        shadowOf(activityManager()).setMemoryInfo(memory);
        return this;
    }

    public Device install(String packageName, String label, boolean system) {
        return install(packageName, label, system, 0);
    }

    /** An installed package whose cache the device reports as that many bytes. */
    public Device install(String packageName, String label, boolean system, long cacheBytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | (system ? ApplicationInfo.FLAG_SYSTEM : 0);
        PackageStats stats = new PackageStats(packageName);
        stats.cacheSize = cacheBytes;
        shadowOf(context.getPackageManager()).addPackage(info, stats);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
        return this;
    }

    /** A running service of an installed package, in a process of its own with that much PSS (KB). */
    public Device run(String packageName, String label, int pid, int pssKb) {
        install(packageName, label, false);
        return service(packageName, pid, pssKb);
    }

    /** A running service of that package, in a process of its own with that much PSS (KB). */
    public Device service(String packageName, int pid, int pssKb) {
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(packageName, packageName + ".Service");
        service.process = packageName + ":remote";
        service.pid = pid;
        services.add(service);
        pssByPid.put(pid, pssKb);
        shadowOf(activityManager()).setServices(new ArrayList<>(services));
        return this;
    }

    ActivityManager activityManager() {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Runs the main looper, letting background tasks work, until the condition holds. */
    public static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (!condition.getAsBoolean());
    }

    /** A finger's tap on the view at (x, y). */
    public static void tap(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** The device reports each process's memory as the PSS it was given, and records kills. */
    @Implements(ActivityManager.class)
    public static class MemoryShadow extends ShadowActivityManager {
        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            synchronized (killed) {
                killed.add(packageName);
            }
            super.killBackgroundProcesses(packageName);
        }

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPss = pssByPid.getOrDefault(pids[i], 0);
            }
            return infos;
        }
    }

    /** The home screen shows a provider's update on each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class WidgetShadow extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }
}
