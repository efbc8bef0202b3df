package booster.mobile.oneclick.rambooster.speed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Toggles the tapped process and keeps fullMem equal to the sum over selected processes. For
 * example, selecting a 40 entry at 100 gives 140, and deselecting it returns 100.
 */
class ListItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    final MemoryCleanerActivity activity;

    ListItemClickListener(MemoryCleanerActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.sortedItems.get(position).isSelected()) {
            activity.sortedItems.get(position).setSelected(false);
            activity.fullMem = activity.fullMem - activity.sortedItems.get(position).getSize();
        } else {
            activity.sortedItems.get(position).setSelected(true);
            activity.fullMem = activity.fullMem + activity.sortedItems.get(position).getSize();
        }
        activity.updateBoostText();
        activity.adapter.notifyDataSetChanged();
    }
}
