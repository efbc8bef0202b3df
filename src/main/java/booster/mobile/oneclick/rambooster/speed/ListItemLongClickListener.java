/*
 * Consumes long presses on the list by returning true, which marks the event handled, so no other
 * action follows and the ordinary item click does not also fire.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.view.View;
import android.widget.AdapterView;

class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MemoryCleanerActivity activity;

    ListItemLongClickListener(MemoryCleanerActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }
}
