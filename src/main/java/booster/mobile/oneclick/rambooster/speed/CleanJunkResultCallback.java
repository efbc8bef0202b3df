package booster.mobile.oneclick.rambooster.speed;

import booster.mobile.oneclick.rambooster.speed.junk.CleanCallback;
import booster.mobile.oneclick.rambooster.speed.junk.JunkItem;
import booster.mobile.oneclick.rambooster.speed.junk.JunkResultFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is a callback for what we should do after scanning junks
 * for memory cleaner function.
 */
class CleanJunkResultCallback implements CleanCallback {
    /**
     * The junk cleaner screen that receives the result fragment.
     */
    final CleanJunkActivity activity;

    /**
     * Constructor
     *
     * @param cleanJunkActivity the activity that runs
     */
    CleanJunkResultCallback(CleanJunkActivity cleanJunkActivity) {
        activity = cleanJunkActivity;
    }

    /**
     * Called with the scan output; all three collections go into a new JunkResultFragment, which
     * is then handed with R.id.layout_detail to the call chain below.
     */
    @Override
    public void onResult(HashMap<String, HashMap<String, ArrayList<String>>> junkCaches, HashMap<String, Double> appSizes, ArrayList<JunkItem> ramAppList) {
        // memoryInfo is the fragment that shows the junk found on the device
        // junkCaches : cache by package code of app
        // appsizes : size by packaging code of app
        // ramAppList : info of apps using memory
        activity.memoryInfo = new JunkResultFragment(activity, appSizes, junkCaches, ramAppList);
        if (activity.memoryInfo == null) {
            // without a result fragment there is nothing to show, so close the activity
            activity.finish();

        }

        activity.getSupportFragmentManager().beginTransaction().add(R.id.layout_detail, activity.memoryInfo).commit();
    }

}
