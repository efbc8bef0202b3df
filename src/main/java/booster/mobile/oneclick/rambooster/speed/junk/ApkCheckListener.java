/*
 * Toggles the checkbox of one APK row, keyed by the clicked view's tag, and adjusts the APK total
 * in initialSizes by that row's size. It then refreshes the adapter's list, summary and selection,
 * in that order.
 */
package booster.mobile.oneclick.rambooster.speed.junk;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class ApkCheckListener implements View.OnClickListener {
    final JunkExpandableAdapter adapter;

    final int position;

    ApkCheckListener(JunkExpandableAdapter junkExpandableAdapter, int i) {
        this.adapter = junkExpandableAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Boolean bool = this.adapter.checkedStates.get(view.getTag());
        // A row with no stored state counts as unchecked, so its first click checks it, matching
        // the APK group default.
        this.adapter.checkedStates.put((String) view.getTag(), Boolean.valueOf(bool == null || !bool.booleanValue()));
        if (this.adapter.checkedStates.get(view.getTag()).booleanValue()) {
            // The group total falls when a row is checked and rises when it is unchecked. With a
            // total of 5000 and a 1200-byte row, checking gives 3800. The row's size is looked up
            // through its key at this position in the APK map's key order.
            this.adapter.initialSizes.put("APK", Double.valueOf(this.adapter.initialSizes.get("APK").doubleValue() - this.adapter.sizes.get(new ArrayList<String>(((HashMap) this.adapter.data.get("APK")).keySet()).get(this.position)).doubleValue()));
        } else {
            this.adapter.initialSizes.put("APK", Double.valueOf(this.adapter.initialSizes.get("APK").doubleValue() + this.adapter.sizes.get(new ArrayList<String>(((HashMap) this.adapter.data.get("APK")).keySet()).get(this.position)).doubleValue()));
        }
        this.adapter.notifyDataSetChanged();
        this.adapter.updateSummary();
        this.adapter.collectSelected();
    }
}
