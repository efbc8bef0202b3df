/*
 * Reads and writes the system SCREEN_OFF_TIMEOUT setting in milliseconds, reading 30000 (30
 * seconds) when it is unset.
 */
package booster.mobile.oneclick.rambooster.speed.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads and writes the system's screen-off timeout, in milliseconds.
 */
public class ScreenTimeoutManager {
    public static int getScreenTimeout(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
    }

    public static void setScreenTimeout(Context context, int timeout) {
        // Writing system settings needs the WRITE_SETTINGS permission; without it the platform
        // throws a SecurityException.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
    }
}
