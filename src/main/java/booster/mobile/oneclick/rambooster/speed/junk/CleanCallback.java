/*
 * Delivers scan results: grouped junk paths, group and path sizes, and app cache items.
 */
package booster.mobile.oneclick.rambooster.speed.junk;

import java.util.ArrayList;
import java.util.HashMap;

public interface CleanCallback {
    void onResult(HashMap<String, HashMap<String, ArrayList<String>>> data, HashMap<String, Double> trashSizes, ArrayList<JunkItem> trashAppData);
}
