/*
 * Turns a byte count into a short KB, MB or GB string with up to two, one or no decimals.
 */
package booster.mobile.oneclick.rambooster.speed.junk;

import java.text.DecimalFormat;

public class SizeFormatter {


    public static String formatSize(double size) {
        // Below 1048576 bytes (1 MiB), the value is divided by 1024 and shown in KB. 20000 bytes
        // gives 19.53, shown as "19.5 KB".
        if (size < 1048576.0d) {
            size /= 1024.0d;
            // "#" patterns drop trailing zeros, so 1024 bytes gives "1 KB". 1048575 bytes rounds
            // to "1024 KB". DecimalFormat uses the default locale, so the separator may be a
            // comma.
            if (size < 10.0d) {
                return new DecimalFormat("#.##").format(size) + " KB";
            } else if (size < 100.0d) {
                return new DecimalFormat("#.#").format(size) + " KB";
            } else {
                return new DecimalFormat("#").format(size) + " KB";
            }
        } else if (size < 1.073741824E9d) {
            size /= 1048576.0d;
            if (size < 10.0d) {
                return new DecimalFormat("#.##").format(size) + " MB";
            } else if (size < 100.0d) {
                return new DecimalFormat("#.#").format(size) + " MB";
            } else {
                return new DecimalFormat("#").format(size) + " MB";
            }
        } else {
            size /= 1.073741824E9d;
            if (size < 10.0d) {
                return new DecimalFormat("#.##").format(size) + " GB";
            } else if (size < 100.0d) {
                return new DecimalFormat("#.#").format(size) + " GB";
            } else {
                return new DecimalFormat("#").format(size) + " GB";
            }
        }
    }

}
