/*
 * Handles taps on result rows by remembering the tapped item's path list and opening a file dialog
 * with its name and size.
 */
package booster.mobile.oneclick.rambooster.speed.junk;

import android.view.View;
import android.widget.ExpandableListView;

import booster.mobile.oneclick.rambooster.speed.DialogManager;

import java.util.ArrayList;

class ItemClickListener implements ExpandableListView.OnChildClickListener {
    final JunkResultFragment fragment;

    ItemClickListener(JunkResultFragment junkResultFragment) {
        this.fragment = junkResultFragment;
    }

    @Override // android.widget.ExpandableListView.OnChildClickListener
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long j) {
        // The check matches any group name containing the text "system cache", and taps on those
        // rows do nothing.
        if (!this.fragment.groupNames.get(groupPosition).contains("system cache")) {
            // Child positions are taken from the group map's key order, copied here into a list.
            ArrayList<String> childKeys = new ArrayList<>( this.fragment.children.get(this.fragment.groupNames.get(groupPosition)).keySet());
            // The paths go into a static field shared through JunkResultFragment rather than being
            // passed to the dialog.
            JunkResultFragment.selectedPaths = this.fragment.children.get(this.fragment.groupNames.get(groupPosition)).get(childKeys.get(childPosition));
            // The size comes from the fragment's flat size map keyed by item. A missing entry
            // throws on unboxing.
            new DialogManager(this.fragment.getActivity()).showFileDialog(childKeys.get(childPosition), this.fragment.sizes.get(childKeys.get(childPosition)).doubleValue());
        }
        // Returning true marks every child click as consumed, whether or not a dialog opened.
        return true;
    }
}
