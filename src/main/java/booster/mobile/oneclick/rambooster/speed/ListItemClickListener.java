package booster.mobile.oneclick.rambooster.speed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Toggles the tapped process and keeps totalMemory equal to the sum over selected processes. For
 * example, selecting a 40 entry at 100 gives 140, and deselecting it returns 100.
 */
class ListItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    final MemoryCleanerActivity activity;

    ListItemClickListener(MemoryCleanerActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        if (activity.processList.get(i).isSelected()) {
            activity.processList.get(i).setSelected(false);
            activity.totalMemory = activity.totalMemory - activity.processList.get(i).getMemory();
        } else {
            activity.processList.get(i).setSelected(true);
            MemoryCleanerActivity cleanerActivity = activity;
            int j = activity.totalMemory;
            cleanerActivity.totalMemory = j + activity.processList.get(i).getMemory();
        }
        activity.updateOptimizeText();
        activity.appAdapter.notifyDataSetChanged();
    }
}
