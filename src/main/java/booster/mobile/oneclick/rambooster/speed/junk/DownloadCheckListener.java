package booster.mobile.oneclick.rambooster.speed.junk;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Toggles one Download child and keeps the Download entry in initialSizes equal to the unchecked
 * total. A child with no recorded state becomes checked.
 */
class DownloadCheckListener implements View.OnClickListener {
    final JunkExpandableAdapter adapter;

    final int position;

    DownloadCheckListener(JunkExpandableAdapter junkExpandableAdapter, int i) {
        this.adapter = junkExpandableAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Boolean bool = this.adapter.checkedStates.get(view.getTag());
        this.adapter.checkedStates.put((String) view.getTag(), Boolean.valueOf(bool == null || !bool.booleanValue()));
        if (this.adapter.checkedStates.get(view.getTag()).booleanValue()) {
            // The Download entry must already exist in initialSizes, or unboxing it throws.
            this.adapter.initialSizes.put("Download", Double.valueOf(this.adapter.initialSizes.get("Download").doubleValue() - this.adapter.sizes.get(new ArrayList<String>(((HashMap) this.adapter.data.get("Download")).keySet()).get(this.position)).doubleValue()));
        } else {
            this.adapter.initialSizes.put("Download", Double.valueOf(this.adapter.initialSizes.get("Download").doubleValue() + this.adapter.sizes.get(new ArrayList<String>(((HashMap) this.adapter.data.get("Download")).keySet()).get(this.position)).doubleValue()));
        }
        this.adapter.notifyDataSetChanged();
        this.adapter.updateSummary();
        this.adapter.collectSelected();
    }
}
