/*
 * Toggles the checkbox of one Ad Cache row and keeps that group's running size in step. The row's
 * key comes from the clicked view's tag, and its size is added to or taken from the adapter's
 * per-group total in initialSizes. The adapter is then redrawn and asked to update its summary and
 * selection.
 */
package booster.mobile.oneclick.rambooster.speed.junk;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class AdCacheCheckListener implements View.OnClickListener {
    final JunkExpandableAdapter adapter;

    final int position;

    AdCacheCheckListener(JunkExpandableAdapter junkExpandableAdapter, int i) {
        this.adapter = junkExpandableAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Boolean bool = this.adapter.checkedStates.get(view.getTag());
        // A row with no stored state counts as checked, so its first click unchecks it, the same
        // default the Ad Cache group header uses.
        this.adapter.checkedStates.put((String) view.getTag(), Boolean.valueOf(bool != null && !bool.booleanValue()));
        if (this.adapter.checkedStates.get(view.getTag()).booleanValue()) {
            // Checking a row takes its size off the group total and unchecking puts it back. With
            // a total of 0 and a 2048-byte row, a first click gives 2048 and a second gives 0. The
            // row is found by position in the group map's key order, which holds only while that
            // map is unchanged.
            this.adapter.initialSizes.put("Ad Cache", Double.valueOf(this.adapter.initialSizes.get("Ad Cache").doubleValue() - this.adapter.sizes.get(new ArrayList<String>(((HashMap) this.adapter.data.get("Ad Cache")).keySet()).get(this.position)).doubleValue()));
        } else {
            this.adapter.initialSizes.put("Ad Cache", Double.valueOf(this.adapter.initialSizes.get("Ad Cache").doubleValue() + this.adapter.sizes.get(new ArrayList<String>(((HashMap) this.adapter.data.get("Ad Cache")).keySet()).get(this.position)).doubleValue()));
        }
        this.adapter.notifyDataSetChanged();
        this.adapter.updateSummary();
        this.adapter.collectSelected();
    }
}
