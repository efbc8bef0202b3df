/*
 * Shows scan results as an expandable list with five fixed groups, all expanded, backed by a
 * JunkExpandableAdapter built from the maps passed in. Child taps go to ItemClickListener. When a
 * child screen returns request code 1, the removed item is taken out of the maps and its size is
 * subtracted from its group's total. updateCategory forwards cleaning choices to the owning
 * activity.
 */
package booster.mobile.oneclick.rambooster.speed.junk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import booster.mobile.oneclick.rambooster.speed.CleanJunkActivity;
import booster.mobile.oneclick.rambooster.speed.R;

import java.util.ArrayList;
import java.util.HashMap;

public class JunkResultFragment extends Fragment {
    /**
     * Static, so it outlives this fragment. ItemClickListener fills it with the tapped item's
     * paths.
     */
    public static ArrayList<String> selectedPaths;
    /**
     * Holds both group totals, keyed by group name, and item sizes, keyed by item key.
     */
    HashMap<String, Double> sizes;
    /**
     * Maps group name to a map from item key to that item's path list.
     */
    HashMap<String, HashMap<String, ArrayList<String>>> children;
    /**
     * Group order is fixed here, and the adapter and click listener index groups by these
     * positions.
     */
    ArrayList<String> groupNames;
    ExpandableListView listView;
    JunkExpandableAdapter adapter;
    CleanJunkActivity activity;
    public ArrayList<JunkItem> items = new ArrayList();

    public JunkResultFragment() {
    }

    @SuppressLint({"ValidFragment"})
    public JunkResultFragment(CleanJunkActivity junkActivity, HashMap<String, Double> smap, HashMap<String, HashMap<String, ArrayList<String>>> map, ArrayList<JunkItem> list) {
        this.sizes = smap;
        this.children = map;
        this.activity = junkActivity;
        this.items = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result,container,false);
        this.listView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        this.groupNames = new ArrayList();
        this.groupNames.add("system cache");
        this.groupNames.add("APK");
        this.groupNames.add("Ad Cache");
        this.groupNames.add("Download");
        this.groupNames.add("bin");
        // The adapter is built before the null check below, so it exists even when no view is
        // returned.
        this.adapter = new JunkExpandableAdapter(this, getActivity(), this.children, this.groupNames, this.sizes, this.items);
        // A fragment that the system recreated with the no-argument constructor has no data to
        // show; the activity's new scan adds a fragment that has.
        if (this.children == null) {
            return null;
        }
        this.listView.setAdapter(this.adapter);
        // Every group starts expanded, from the first to the last in groupNames.
        for (int i = 0; i < this.groupNames.size(); i++) {
            this.listView.expandGroup(i);
        }
        this.listView.setOnChildClickListener(new ItemClickListener(this));
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode 1 with resultCode -1 is handled, and only by a fragment that holds the
        // scan's data. The intent must carry "group" and "item" extras or the lookups below throw.
        if (requestCode == 1 && this.children != null) {
            switch (resultCode) {
                case -1:
                    String group = data.getStringExtra("group");
                    String item = data.getStringExtra("item");
                    this.children.get(group).remove(item);
                    // The item's size must be read before it is removed on the next line. For
                    // example, a group of 10000 with a 3000-byte item drops to 7000.
                    this.sizes.put(group, Double.valueOf(this.sizes.get(group).doubleValue() - this.sizes.get(item).doubleValue()));
                    this.sizes.remove(item);
                    this.adapter.notifyDataSetChanged();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The constructor keeps the caller's list itself, so clearing it here also empties that
        // list for anyone else holding it.
        if (this.items != null) {
            this.items.clear();
        }
    }

    /**
     * Passes the paths, add flag and action string to the activity unchanged. A fragment made with
     * the no-argument constructor has no activity set, and calling this on it throws.
     */
    public void updateCategory(ArrayList<String> paths, boolean add, String action) {
        this.activity.setCleanParams(paths, add, action);
    }
}
