/*
 * Handles clicks on a group header's checkbox. The header's group position picks one of the five
 * named groups, whose checked flag is flipped and copied to the group's child-level flag. The
 * group's total in initialSizes is then reset to zero when checked, or to the group's full size
 * when unchecked. For every group but system cache, each row's state in checkedStates is also set
 * to match. Every click ends with the same redraw, summary and selection refresh that the per-row
 * listeners use.
 */
package booster.mobile.oneclick.rambooster.speed.junk;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class CategoryCheckListener implements View.OnClickListener {
    final JunkExpandableAdapter adapter;

    CategoryCheckListener(JunkExpandableAdapter junkExpandableAdapter) {
        this.adapter = junkExpandableAdapter;
    }

    @Override
    public void onClick(View view) {

        // The view's tag is the group's position, and groupKeys turns it into the group name. A
        // name not listed here skips straight to the refresh, and a null name makes the switch
        // throw.
        switch (this.adapter.groupKeys.get((Integer) view.getTag())) {

            case "system cache":
                // An untouched group counts as checked, so the first click unchecks it. APK,
                // Download and bin default to unchecked instead, so their first click checks them.
                this.adapter.groupChecked.put((Integer) view.getTag(), Boolean.valueOf(!this.adapter.groupChecked.get(((Integer) view.getTag()).intValue(), true)));
                // The child-level flag copies the new group flag, so the rows are drawn in the
                // group's state.
                this.adapter.childChecked.put((Integer) view.getTag(), this.adapter.groupChecked.get(((Integer) view.getTag()).intValue()));
                if (this.adapter.groupChecked.get(((Integer) view.getTag()).intValue())) {
                    // A checked group leaves nothing unselected, so its total drops to 0. When
                    // unchecked, the total is restored from the group's full size in sizes.
                    this.adapter.initialSizes.put("system cache", Double.valueOf(0.0d));
                    // allSelected follows only the system cache group. Unlike the other groups, no
                    // row states are written for it here.
                    this.adapter.allSelected = true;
                } else {
                    this.adapter.initialSizes.put("system cache", this.adapter.sizes.get("system cache"));
                    this.adapter.allSelected = false;
                }
                break;
            case "Ad Cache":
                // Ad Cache defaults to checked like system cache, so the first click unchecks it
                // and its total becomes the full size.
                this.adapter.groupChecked.put((Integer) view.getTag(), Boolean.valueOf(!this.adapter.groupChecked.get(((Integer) view.getTag()).intValue(), true)));
                this.adapter.childChecked.put((Integer) view.getTag(), this.adapter.groupChecked.get(((Integer) view.getTag()).intValue()));
                if (this.adapter.groupChecked.get(((Integer) view.getTag()).intValue())) {
                    this.adapter.initialSizes.put("Ad Cache", Double.valueOf(0.0d));
                } else {
                    this.adapter.initialSizes.put("Ad Cache", this.adapter.sizes.get("Ad Cache"));
                }
                // Every row key takes the group's new state, so a later row click in the per-row
                // listener toggles from a value that matches the header.
                for (String keys : new ArrayList<String>(((HashMap) this.adapter.data.get("Ad Cache")).keySet())) {
                    this.adapter.checkedStates.put(keys, this.adapter.groupChecked.get(((Integer) view.getTag()).intValue()));
                }
                break;


            case "Download":
                // Download starts unchecked. If the group is 5000 bytes, the first click sets its
                // total to 0 and checks every row, and the second sets it back to 5000 with every
                // row unchecked.
                this.adapter.groupChecked.put((Integer) view.getTag(), Boolean.valueOf(!this.adapter.groupChecked.get(((Integer) view.getTag()).intValue(), false)));
                this.adapter.childChecked.put((Integer) view.getTag(), this.adapter.groupChecked.get(((Integer) view.getTag()).intValue()));
                if (this.adapter.groupChecked.get(((Integer) view.getTag()).intValue())) {
                    this.adapter.initialSizes.put("Download", Double.valueOf(0.0d));
                } else {
                    this.adapter.initialSizes.put("Download", this.adapter.sizes.get("Download"));
                }
                for (String keys2 : new ArrayList<String>(((HashMap) this.adapter.data.get("Download")).keySet())) {
                    this.adapter.checkedStates.put(keys2, this.adapter.groupChecked.get(((Integer) view.getTag()).intValue()));
                }
                break;

            case "APK":
                // APK starts unchecked, so its first click selects the whole group.
                this.adapter.groupChecked.put((Integer) view.getTag(), Boolean.valueOf(!this.adapter.groupChecked.get(((Integer) view.getTag()).intValue(), false)));
                this.adapter.childChecked.put((Integer) view.getTag(), this.adapter.groupChecked.get(((Integer) view.getTag()).intValue()));
                if (this.adapter.groupChecked.get(((Integer) view.getTag()).intValue())) {
                    this.adapter.initialSizes.put("APK", Double.valueOf(0.0d));
                } else {
                    this.adapter.initialSizes.put("APK", this.adapter.sizes.get("APK"));
                }
                for (String keys3 : new ArrayList<String>(((HashMap) this.adapter.data.get("APK")).keySet())) {
                    this.adapter.checkedStates.put(keys3, this.adapter.groupChecked.get(((Integer) view.getTag()).intValue()));
                }
                break;

            case "bin":
                // bin also starts unchecked. The loop below reuses the keys3 name, which is fine
                // because each case's loop variable is scoped to its own loop.
                this.adapter.groupChecked.put((Integer) view.getTag(), Boolean.valueOf(!this.adapter.groupChecked.get(((Integer) view.getTag()).intValue(), false)));
                this.adapter.childChecked.put((Integer) view.getTag(), this.adapter.groupChecked.get(((Integer) view.getTag()).intValue()));
                if (this.adapter.groupChecked.get(((Integer) view.getTag()).intValue())) {
                    this.adapter.initialSizes.put("bin", Double.valueOf(0.0d));
                } else {
                    this.adapter.initialSizes.put("bin", this.adapter.sizes.get("bin"));
                }
                for (String keys3 : new ArrayList<String>(((HashMap) this.adapter.data.get("bin")).keySet())) {
                    this.adapter.checkedStates.put(keys3, this.adapter.groupChecked.get(((Integer) view.getTag()).intValue()));
                }
                break;
        }
        // The refresh runs after any branch, including an unknown group name.
        this.adapter.notifyDataSetChanged();
        this.adapter.updateSummary();
        this.adapter.collectSelected();
    }
}
