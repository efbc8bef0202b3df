/*
 * Backs an expandable list of junk scan results, with one group per category key (system cache,
 * APK, Ad Cache, Download, bin). Children come from the nested path map, except system cache,
 * whose children come from the JunkItem list. Checked state lives in checkedStates, keyed by child
 * key. A group's shown size is its entry in sizes minus its entry in initialSizes, so that figure
 * changes only when one of those two maps changes. The first group row drawn sends the total and
 * the selected paths to the owning JunkResultFragment, and each per-row check listener receives
 * this adapter and the row position.
 */
package booster.mobile.oneclick.rambooster.speed.junk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class JunkExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Stays true until the first getGroupView call, which uses it to send the initial summary and
     * selection exactly once.
     */
    private boolean firstLoad = true;
    private Context context;
    private String summaryText; //summary of size to be removed

    /**
     * The outer key is the category and the inner key is the child key. The value is the list of
     * paths that collectSelected gathers when that child is selected.
     */
    HashMap<String, HashMap<String, ArrayList<String>>> data; //hash map group data that contains children with path
    /**
     * Indexed by group position, while getGroupCount uses data.size(), so both must hold the same
     * categories.
     */
    ArrayList<String> groupKeys; //keys of groups
    /**
     * Rebuilt from the group's keySet on every getChild call. A child position is an index into
     * the HashMap's iteration order, which stays steady only while that inner map is unchanged.
     */
    private ArrayList<String> cachedChildKeys; //keys of children of each group (the path)

    /**
     * Passed to the fragment with each selection update.
     */
    boolean allSelected = true;
    /**
     * Checked flags of the group headers
     */
    SparseBooleanArray groupChecked;
    SparseBooleanArray childChecked;
    SparseBooleanArray apkChecked;
    /**
     * Sizes excluded from each group's total
     */
    HashMap<String, Double> initialSizes;
    HashMap<String, File> files;
    /**
     * Hash Map storing checked state of each children's path (over all groups)
     */
    HashMap<String, Boolean> checkedStates;
    /**
     * Hash Map storing sizes of each group and of each child path
     */
    HashMap<String, Double> sizes;

    /**
     * Array list of selected paths
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Hash Map storing apk icons by apk path
     */
    HashMap<String, Drawable> appIcons;
    /**
     * List storing system cache items after scanning
     */
    public ArrayList<JunkItem> systemCacheItems = new ArrayList<>();
    /**
     * {@link JunkResultFragment} that owns this adapter
     */
    private JunkResultFragment callback;
    private Typeface typeface;
    /**
     * packageInfo holder for loading apk icons
     */
    private PackageManager packageManager;
    /**
     * Reused as scratch by loadApkIcons for each archive it reads.
     */
    private PackageInfo packageInfo;

    /**
     * If any argument is null the constructor returns at once and leaves data, sizes and the other
     * fields unset. Any list method called afterwards then throws NullPointerException.
     */
    public JunkExpandableAdapter(JunkResultFragment jf, Context c,
                                 HashMap<String, HashMap<String, ArrayList<String>>> mData,
                                 ArrayList<String> dAppList,
                                 HashMap<String, Double> sizesList,
                                 ArrayList<JunkItem> systemCacheList) {
        if (jf == null || c == null || mData == null || dAppList == null || sizesList == null || systemCacheList == null)
            return;
        context = c;
        data = mData;
        groupKeys = dAppList;
        groupChecked = new SparseBooleanArray(dAppList.size());
        childChecked = new SparseBooleanArray(dAppList.size());
        // Assumes data has an APK entry; without one, this line throws NullPointerException.
        apkChecked = new SparseBooleanArray(data.get("APK").size());
        callback = jf;
        initialSizes = new HashMap<>();
        files = new HashMap<>();
        // System cache and Ad Cache start with nothing excluded, so their full size counts as
        // selected. APK, Download and bin exclude their whole size, so those groups first show
        // zero. Example: an APK size of 50 with 50 excluded shows 0.
        initialSizes.put("system cache", 0D);
        // A missing APK, Download or bin size puts null here, and the later subtraction in
        // getGroupView and updateSummary then throws when it unboxes that null.
        initialSizes.put("APK", sizesList.get("APK"));
        initialSizes.put("Ad Cache", 0D);
        initialSizes.put("Download", sizesList.get("Download"));
        initialSizes.put("bin", sizesList.get("bin"));
        checkedStates = new HashMap<>();
        sizes = sizesList;
        systemCacheItems = systemCacheList;
        typeface = Typeface.createFromAsset(c.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        // Makes the clean button in the fragment's activity clickable once results are bound.
        LinearLayout btnClean = jf.getActivity().findViewById(R.id.btn_boost);
        btnClean.setClickable(true);
        packageManager = c.getPackageManager();
        // Needs packageManager, so it must run after the line above.
        loadApkIcons();
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // System cache children are counted from systemCacheItems, not from its inner map.
        if (groupKeys.get(groupPosition).equals("system cache"))
            return systemCacheItems.size();
        return data.get(groupKeys.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupKeys.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupKeys.get(groupPosition).equals("system cache")) {
            return systemCacheItems.get(childPosition).getTitle();
        } else {
            cachedChildKeys = new ArrayList<>(data.get(groupKeys.get(groupPosition)).keySet());
            return cachedChildKeys.get(childPosition);
        }
    }

    /**
     * Positions double as ids, and hasStableIds returns false, so the list does not rely on them
     * across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Translate names of groups based on system's lang setting
     */
    public String getGroupTitle(int groupPosition) {
        // Maps the five fixed category keys to localized strings and returns any other key
        // unchanged.
        String groupTitle = (String) getGroup(groupPosition);
        if (groupTitle.equals("system cache")) {
            groupTitle = context.getString(R.string.system_cache);
        } else if (groupTitle.equals("APK")) {
            groupTitle = context.getString(R.string.obsolete_apk);
        } else if (groupTitle.equals("Download")) {
            groupTitle = context.getString(R.string.downloaded_file);
        } else if (groupTitle.equals("Ad Cache")) {
            groupTitle = context.getString(R.string.ad_cache);
        } else if (groupTitle.equals("bin")) {
            groupTitle = context.getString(R.string.large_file);
        }
        return groupTitle;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // The raw key indexes sizes and initialSizes and selects the default check state; only the
        // displayed text uses the translated title.
        final String orgGroupTitle = (String) getGroup(groupPosition);
        final String groupTitle;

        groupTitle = getGroupTitle(groupPosition);

        // A fresh row gets its holder stored as the tag; a reused row gets its holder back from
        // the tag.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);

            holder = new GroupViewHolder();
            holder.expandIcon = convertView.findViewById(R.id.btn_img_more);
            holder.nameView = convertView.findViewById(R.id.tv_name_group);
            holder.sizeView = convertView.findViewById(R.id.tv_size_group);
            holder.checkIcon = convertView.findViewById(R.id.img_cb_group);
            holder.checkBox = convertView.findViewById(R.id.cb_group);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.nameView.setTypeface(typeface);
        holder.sizeView.setTypeface(typeface);
        if (isExpanded) {
            holder.expandIcon.setImageResource(R.drawable.ic_expand_less);
        } else {
            holder.expandIcon.setImageResource(R.drawable.ic_expand_more);
        }
        holder.expandIcon.setColorFilter(context.getResources().getColor(R.color.color_button_group_more));

        holder.nameView.setText(groupTitle);
        // The shown size is the group total minus the excluded part. Both maps must contain the
        // key, or unboxing throws.
        String size = SizeFormatter.formatSize(sizes.get(orgGroupTitle) - initialSizes.get(orgGroupTitle));
        holder.sizeView.setText(size);
        // The checkbox carries its group position as its tag.
        holder.checkBox.setTag(groupPosition);

        /*
        Ad Cache and system cache groups are checked by default
         */
        if (orgGroupTitle.equals("Ad Cache") || orgGroupTitle.equals("system cache")) {
            // With no stored entry, these two groups read as checked, which matches Ad Cache
            // children defaulting to selected in getChildView and collectSelected.
            boolean isChecked = groupChecked.get(groupPosition, true);
            if (isChecked) {
                holder.checkIcon.setImageResource(R.drawable.checked);
                holder.checkIcon.setColorFilter(context.getResources().getColor(R.color.checked));
            } else {
                holder.checkIcon.setImageResource(R.drawable.unchecked);
                holder.checkIcon.setColorFilter(context.getResources().getColor(R.color.unchecked));
            }
        } else { // set the rest as unselected
            // Every other group reads as unchecked until an entry is stored.
            boolean isChecked = groupChecked.get(groupPosition, false);
            if (isChecked) {
                holder.checkIcon.setImageResource(R.drawable.checked);
                holder.checkIcon.setColorFilter(context.getResources().getColor(R.color.checked));
            } else {
                holder.checkIcon.setImageResource(R.drawable.unchecked);
                holder.checkIcon.setColorFilter(context.getResources().getColor(R.color.unchecked));
            }
        }

        // Runs once, on the first group drawn. updateSummary goes first because collectSelected
        // passes its summaryText on to the fragment.
        if (firstLoad) {
            updateSummary();
            collectSelected();
            firstLoad = false;
        }

        // A new listener holding this adapter is attached on every bind.
        holder.checkBox.setOnClickListener(new CategoryCheckListener(this));

        return convertView;
    }

    private String getChildTitle(String child) {
        String childTitle;

        // Checks run in order and the first match wins, so a key containing both "thumbnails" and
        // "Log" is titled as thumbnails.
        if (child.contains("Empty folders")) {
            childTitle = context.getString(R.string.empty_folders);
        } else if (child.contains("Face detection cache")) {
            childTitle = context.getString(R.string.face_detection_cache);
        } else if (child.contains("Game cache")) {
            childTitle = context.getString(R.string.game_cache);
        } else if (child.contains("thumbnails")) {
            childTitle = context.getString(R.string.thumbnails);
        } else if (child.contains("Log")) {
            childTitle = context.getString(R.string.log);
        } else {
            // Otherwise the title is the last path segment: "/sdcard/Download/a.zip" gives
            // "a.zip". split drops trailing empty strings, so "a/b/" gives "b".
            String[] folders = child.split("/");
            childTitle = folders[folders.length - 1].toString();

        }
        return childTitle;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        ChildViewHolder holder;
        // For system cache this is the item title, not a path, yet it still becomes the checkbox
        // tag.
        final String path = (String) getChild(groupPosition, childPosition);
        final String groupTitle = (String) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);

            holder = new ChildViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_name_item);
            holder.sizeView = convertView.findViewById(R.id.tv_size_item);
            holder.fileIcon = convertView.findViewById(R.id.img_file);
            holder.checkIcon = convertView.findViewById(R.id.img_cb);
            holder.appIcon = convertView.findViewById(R.id.img_app);
            holder.iconLayout = convertView.findViewById(R.id.layout_img);
            holder.checkBox = convertView.findViewById(R.id.cb_item);

            holder.sizeView.setTypeface(typeface);
            holder.nameView.setTypeface(typeface);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        /*
        set name and size of the child
         */
        if (groupTitle.contains("system cache")) {
            holder.nameView.setText(systemCacheItems.get(childPosition).getTitle());
            holder.sizeView.setText(SizeFormatter.formatSize(systemCacheItems.get(childPosition).getSize()));
        } else {
            holder.nameView.setText(getChildTitle(path));
            holder.sizeView.setText(SizeFormatter.formatSize((sizes.get(path))));
        }

        /*
        apply properties to children based on whether they are APK, Download, Ad Cache, system cache, or bin
         */
        switch (groupTitle) {
            // System cache rows hide the checkbox, so they cannot be toggled one by one.
            case "system cache":
                holder.nameView.setSelected(true);
                holder.checkBox.setTag(path);
                holder.appIcon.setVisibility(View.VISIBLE);
                holder.iconLayout.setBackgroundResource(0);
                holder.fileIcon.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.GONE);
                break;
            case "APK":
                holder.nameView.setSelected(true);
                holder.checkBox.setTag(path);
                holder.appIcon.setVisibility(View.VISIBLE);
                holder.iconLayout.setBackgroundResource(0);
                holder.fileIcon.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                // No stored entry counts as unchecked for APK, Download and bin.
                if (checkedStates.get(path) == null || !checkedStates.get(path)) {
                    holder.checkIcon.setImageResource(R.drawable.unchecked);
                    holder.checkIcon.setColorFilter(context.getResources().getColor(R.color.unchecked));
                } else {
                    holder.checkIcon.setImageResource(R.drawable.checked);
                    holder.checkIcon.setColorFilter(context.getResources().getColor(R.color.checked));
                }
                // Each category has its own listener, given this adapter and the child position.
                holder.checkBox.setOnClickListener(new ApkCheckListener(this, childPosition));
                break;
            case "Ad Cache":
                Glide.with(context).load(R.drawable.ad_cache).into(holder.fileIcon);
                holder.appIcon.setVisibility(View.GONE);
                holder.fileIcon.setVisibility(View.VISIBLE);
                holder.iconLayout.setBackgroundResource(R.drawable.image_group_scan_shape);
                holder.checkBox.setTag(path);
                holder.checkBox.setVisibility(View.VISIBLE);
                // Ad Cache is the reverse: only an explicit false shows as unchecked, so entries
                // with no state appear checked, just as collectSelected treats them.
                if (checkedStates.get(path) != null && !checkedStates.get(path)) {
                    holder.checkIcon.setImageResource(R.drawable.unchecked);
                    holder.checkIcon.setColorFilter(context.getResources().getColor(R.color.unchecked));
                } else {
                    holder.checkIcon.setImageResource(R.drawable.checked);
                    holder.checkIcon.setColorFilter(context.getResources().getColor(R.color.checked));
                }
                holder.checkBox.setOnClickListener(new AdCacheCheckListener(this, childPosition));
                break;
            case "Download":
                Glide.with(context).load(R.drawable.ic_file).into(holder.fileIcon);
                holder.appIcon.setVisibility(View.GONE);
                holder.fileIcon.setVisibility(View.VISIBLE);
                holder.iconLayout.setBackgroundResource(R.drawable.image_group_scan_shape);
                holder.checkBox.setTag(path);
                holder.checkBox.setVisibility(View.VISIBLE);
                if (checkedStates.get(path) == null || !checkedStates.get(path)) {
                    holder.checkIcon.setImageResource(R.drawable.unchecked);
                    holder.checkIcon.setColorFilter(context.getResources().getColor(R.color.unchecked));
                } else {
                    holder.checkIcon.setImageResource(R.drawable.checked);
                    holder.checkIcon.setColorFilter(context.getResources().getColor(R.color.checked));
                }
                holder.checkBox.setOnClickListener(new DownloadCheckListener(this, childPosition));
                break;
            case "bin":
                Glide.with(context).load(R.drawable.ic_file).into(holder.fileIcon);
                holder.appIcon.setVisibility(View.GONE);
                holder.fileIcon.setVisibility(View.VISIBLE);
                holder.iconLayout.setBackgroundResource(R.drawable.image_group_scan_shape);
                holder.checkBox.setTag(path);
                holder.checkBox.setVisibility(View.VISIBLE);
                if (checkedStates.get(path) == null || !checkedStates.get(path)) {
                    holder.checkIcon.setImageResource(R.drawable.unchecked);
                    holder.checkIcon.setColorFilter(context.getResources().getColor(R.color.unchecked));
                } else {
                    holder.checkIcon.setImageResource(R.drawable.checked);
                    holder.checkIcon.setColorFilter(context.getResources().getColor(R.color.checked));
                }
                holder.checkBox.setOnClickListener(new BinCheckListener(this, childPosition));
                break;
        }

        /*
        load app icons for APK and system cache children
         */
        if (groupTitle.equals("APK")) {

            // The icon key is the first path in the child's list, the same key loadApkIcons stored
            // the icon under.
            String apkPath = data.get(groupTitle).get(path).get(0);

            // The preloaded drawable is passed to Glide as the placeholder, sized 60 by 60. A
            // missing icon falls back to the launcher icon.
            Glide.with(context).load("")
                    .placeholder(appIcons.get(apkPath) == null ? context.getResources().getDrawable(R.drawable.ic_launcher) : appIcons.get(apkPath))
                    .override(60, 60).into(holder.appIcon);

        } else if (groupTitle.equals("system cache")) {
            Glide.with(context).load("")
                    .placeholder(systemCacheItems.get(childPosition).getIcon() == null ? context.getResources().getDrawable(R.drawable.ic_launcher) : systemCacheItems.get(childPosition).getIcon())
                    .override(60, 60).into(holder.appIcon);
        }

        return convertView;
    }

    /**
     * Gets apk icons for child icon
     */
    private void loadApkIcons() {
        // Builds the icon map once at construction, so rows read from it instead of parsing an
        // archive each time they are drawn.
        appIcons = new HashMap<>();
        final ArrayList<String> tmpKey = new ArrayList<>(data.get("APK").keySet());

        for (int i = 0; i < data.get("APK").size(); i++) {
            String apkPath = data.get("APK").get(tmpKey.get(i)).get(0);
            // getPackageArchiveInfo reads an APK file that need not be installed, and returns null
            // for a file it cannot parse.
            packageInfo = packageManager.getPackageArchiveInfo(apkPath, 0);
            if (packageInfo != null) {
                // Pointing both source dirs at the file lets loadIcon take the icon from that
                // archive.
                packageInfo.applicationInfo.sourceDir = apkPath;
                packageInfo.applicationInfo.publicSourceDir = apkPath;
                appIcons.put(apkPath, packageInfo.applicationInfo.loadIcon(packageManager));
            } else {
                // Stores null so the key exists; getChildView then shows the launcher icon for it.
                appIcons.put(apkPath, null);
            }
        }
    }

    /**
     * Collect paths that are selected
     */
    final void collectSelected() {
        // Clears and refills the same list on each call, and the fragment is passed this same
        // instance each time.
        if (selectedPaths != null)
            selectedPaths.clear();
        // APK, Download and bin children count only with an explicit true, and each selected child
        // adds all of its paths. System cache is not gathered here.
        final ArrayList<String> aPK = new ArrayList<>(data.get("APK").keySet());

        for (int i = 0; i < data.get("APK").size(); i++) {
            final Boolean checked = checkedStates.get(aPK.get(i));
            if (checked != null && checked) {
                for (int j = 0; j < data.get("APK").get(aPK.get(i)).size(); j++) {
                    selectedPaths.add(data.get("APK").get(aPK.get(i)).get(j));
                }
            }
        }
        final ArrayList<String> adC = new ArrayList<>(data.get("Ad Cache").keySet());

        for (int i = 0; i < data.get("Ad Cache").size(); i++) {
            final Boolean checked = checkedStates.get(adC.get(i));
            // Ad Cache children count unless explicitly false. Example: an Ad Cache child with no
            // entry and paths [p1, p2] adds both.
            if (checked == null || checked) {
                for (int j = 0; j < data.get("Ad Cache").get(adC.get(i)).size(); j++) {
                    selectedPaths.add(data.get("Ad Cache").get(adC.get(i)).get(j));
                }
            }
        }
        final ArrayList<String> dL = new ArrayList<>(data.get("Download").keySet());

        for (int i = 0; i < data.get("Download").size(); i++) {
            final Boolean checked = checkedStates.get(dL.get(i));
            if (checked != null && checked) {
                for (int j = 0; j < data.get("Download").get(dL.get(i)).size(); j++) {
                    selectedPaths.add(data.get("Download").get(dL.get(i)).get(j));
                }
            }
        }
        final ArrayList<String> f = new ArrayList<>(data.get("bin").keySet());

        for (int i = 0; i < data.get("bin").size(); i++) {
            final Boolean checked = checkedStates.get(f.get(i));
            if (checked != null && checked) {
                for (int j = 0; j < data.get("bin").get(f.get(i)).size(); j++) {
                    selectedPaths.add(data.get("bin").get(f.get(i)).get(j));
                }
            }
        }
        // An empty selection makes no call to the fragment.
        if (selectedPaths.size() > 0) {
            callback.updateCategory(selectedPaths, allSelected, summaryText);
        }
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports selectable; checking itself is done by the checkbox listeners.
        return true;
    }

    /**
     * Update total size to be cleaned
     */
    public void updateSummary() {
        // Sums all five groups and subtracts their excluded parts. Example: sizes 10, 50, 5, 20, 0
        // with excluded 0, 50, 0, 20, 0 give 15. All five keys must exist in both maps.
        final double diff = sizes.get("system cache") + sizes.get("APK") + sizes.get("Ad Cache") +
                sizes.get("Download") + sizes.get("bin") - initialSizes.get("system cache") - initialSizes.get("APK") - initialSizes.get("Ad Cache") - initialSizes.get("Download")
                - initialSizes.get("bin");
        summaryText = SizeFormatter.formatSize(diff);
        // Writes to a view in the fragment's activity, so the fragment must be attached when this
        // runs.
        TextView txt = callback.getActivity().findViewById(R.id.tv_scanning);
        txt.setText(context.getString(R.string.clean) + " " + summaryText);
    }
}
