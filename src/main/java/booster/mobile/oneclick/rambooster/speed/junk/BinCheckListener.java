/*
 * Toggles the checkbox of one bin row and moves that row's size out of or back into the bin total
 * in initialSizes. The adapter then redraws and recomputes its summary and selection.
 */
package booster.mobile.oneclick.rambooster.speed.junk;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class BinCheckListener implements View.OnClickListener {
    final JunkExpandableAdapter adapter;

    final int position;

    BinCheckListener(JunkExpandableAdapter junkExpandableAdapter, int i) {
        this.adapter = junkExpandableAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Boolean checkedBox = this.adapter.checkedStates.get(view.getTag());
        // A missing state reads as unchecked, so the first click on a row checks it, as the bin
        // group does by default.
        this.adapter.checkedStates.put((String) view.getTag(), Boolean.valueOf(checkedBox == null || !checkedBox.booleanValue()));
        if (this.adapter.checkedStates.get(view.getTag()).booleanValue()) {
            // The position indexes a fresh list of the bin map's keys, so it must follow the same
            // key order the rows were drawn in. A checked row subtracts its size: for example, 900
            // minus 300 leaves 600.
            this.adapter.initialSizes.put("bin", Double.valueOf(this.adapter.initialSizes.get("bin").doubleValue() - this.adapter.sizes.get(new ArrayList<String>(((HashMap) this.adapter.data.get("bin")).keySet()).get(this.position)).doubleValue()));
        } else {
            this.adapter.initialSizes.put("bin", Double.valueOf(this.adapter.initialSizes.get("bin").doubleValue() + this.adapter.sizes.get(new ArrayList<String>(((HashMap) this.adapter.data.get("bin")).keySet()).get(this.position)).doubleValue()));
        }
        this.adapter.notifyDataSetChanged();
        this.adapter.updateSummary();
        this.adapter.collectSelected();
    }
}
