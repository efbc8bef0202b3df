package booster.mobile.oneclick.rambooster.speed.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device readings shared by the screens, the service and the widget: whether ads and the rate
 * dialog may show, the CPU temperature and the memory figures.
 */
public class AdEligibility {
    /**
     * The kernel's first thermal zone, in thousandths of a degree Celsius.
     */
    public static String thermalZone = "/sys/class/thermal/thermal_zone0/temp";
    /**
     * The last CPU reading in tenths of a degree Celsius, e.g. 452 for 45.2°C; 0 when unreadable.
     */
    private static int cpuTemperature = 0;

    /**
     * Ads and the rate dialog need the store, so they may show only while the device is online.
     */
    public static boolean isEligible(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void refreshCpuTemperature() {
        try (BufferedReader reader = new BufferedReader(new FileReader(thermalZone))) {
            cpuTemperature = (int) (Long.parseLong(reader.readLine().trim()) / 100);
        } catch (IOException | RuntimeException e) {
            cpuTemperature = 0;
        }
    }

    public static int getCpuTemperature() {
        return cpuTemperature;
    }

    /**
     * Used RAM as a whole percent of the total, e.g. 3 GB used of 4 GB gives 75.
     */
    public static int getUsedMemoryPercent(Context context) {
        ActivityManager.MemoryInfo info = readMemory(context);
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    /**
     * Available RAM in megabytes.
     */
    public static int getAvailableMemory(Context context) {
        return (int) (readMemory(context).availMem / 1048576L);
    }

    private static ActivityManager.MemoryInfo readMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}
