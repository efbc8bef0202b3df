/*
 * Shows installed packages in two lists: one for packages whose names appear in the stored ignore
 * list, and one for all the rest. The user can search the lists and move entries between them.
 * onCreate builds the views, reads the stored package names into ignoredPackages and starts
 * LoadAppsTask. That task builds a JunkItem per package off the UI thread, sorts each into
 * ignoredApps or otherApps, and then puts user apps first. onAppsLoaded then wraps both lists in
 * adapters on the UI thread. The click, item and search listeners receive this activity and work
 * on its public lists. The lists are guarded by the activity's lock because onDestroy may null
 * them while the load is still running.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.junk.JunkItem;
import booster.mobile.oneclick.rambooster.speed.view.CircularProgressView;

import java.util.ArrayList;
import java.util.List;

public class IgnoreAppActivity extends Activity {
    private CircularProgressView progressView;
    ListView ignoredListView, otherListView;
    /**
     * Both adapters stay null until onAppsLoaded runs after the background load, so anything
     * reaching them earlier finds null.
     */
    public IgnoreAppListAdapter ignoredAdapter, otherAdapter;
    TextView titleView;
    TextView emptyText;
    TextView appCountText;
    LinearLayout searchButton;
    LinearLayout appCountLayout;
    FrameLayout addButton;
    FrameLayout addButtonLayout;
    SettingsDatabase appPrefs;
    /**
     * Filled by LoadAppsTask, reordered by moveUserAppsFirst and handed to the adapters in
     * onAppsLoaded; onDestroy clears them and sets them to null.
     */
    public ArrayList<JunkItem> ignoredApps = new ArrayList<>();
    public ArrayList<JunkItem> otherApps = new ArrayList<>();
    /**
     * Holds the full contents of whichever list is being searched; onBackPressed copies it back
     * into otherApps or ignoredApps, chosen by searchActive, and then empties it.
     */
    public ArrayList<JunkItem> searchBackup = new ArrayList<>();
    /**
     * Replaced in onCreate with the stored names before the load starts; each installed package
     * name is compared with these ignoring case.
     */
    public ArrayList<String> ignoredPackages = new ArrayList<String>();
    EditText searchEdit;
    /**
     * When true, onBackPressed treats the other-app list as the one on screen: it restores
     * otherApps after a search, or otherwise switches back to the ignored list instead of closing.
     */
    boolean searchActive = false;
    RelativeLayout searchLayout;
    private ImageView searchIcon, backIcon, searchBtnIcon, cancelIcon;
    private LinearLayout btnBackLayout;
    private RelativeLayout actionBarView;
    /**
     * Created during field initialization with this activity, and shared by the back, add, search
     * and cancel buttons.
     */
    View.OnClickListener clickListener = new IgnoreAppClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ignore_app_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        } else {
            setStatusBarTint(findViewById(R.id.statusBarBackground), 0xFF000000);
        }
        // initViews must run before applyThemeColors, which uses actionBarView and progressView as
        // looked up by initViews.
        initViews();
        applyThemeColors();
        appPrefs = new SettingsDatabase(getApplicationContext());
        // Read before the task starts, because loadInstalledApps compares every package against
        // this list.
        ignoredPackages = appPrefs.getIgnoredApps();
        LoadAppsTask task = new LoadAppsTask();
        // The empty String array matches the cast in doInBackground; loadInstalledApps never reads
        // its parameters.
        task.execute(new String[0]);
        ignoredListView.setOnItemClickListener(new IgnoreAppAddListener(this));
        otherListView.setOnItemClickListener(new IgnoreAppRemoveListener(this));
    }

    /**
     * Removes only the first entry whose package name matches, ignoring case; with no match, or a
     * null backup, the list is unchanged.
     */
    public void removeFromBackup(String packageName) {
        if (searchBackup != null) {
            for (int i = 0; i < searchBackup.size(); i++) {
                if (searchBackup.get(i).getPackageName().equalsIgnoreCase(packageName)) {
                    searchBackup.remove(i);
                    break;
                }
            }
        }
    }

    public void initViews() {
        Typeface tfr = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        Typeface tfb = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        btnBackLayout = (LinearLayout) findViewById(R.id.btn_back);
        btnBackLayout.setOnClickListener(clickListener);
        addButton = (FrameLayout) findViewById(R.id.btn_add);
        addButtonLayout = (FrameLayout) findViewById(R.id.btn_add_layout);
        addButton.setOnClickListener(clickListener);
        progressView = (CircularProgressView) findViewById(R.id.progress_bar);
        ignoredListView = (ListView) findViewById(R.id.list_view);
        otherListView = (ListView) findViewById(R.id.list_view_app);
        emptyText = (TextView) findViewById(R.id.tv_no_item);
        appCountText = (TextView) findViewById(R.id.app_count);
        titleView = (TextView) findViewById(R.id.title_name);
        emptyText.setTypeface(tfr);
        appCountText.setTypeface(tfr);
        titleView.setTypeface(tfb);
        searchButton = (LinearLayout) findViewById(R.id.btn_search);
        appCountLayout = (LinearLayout) findViewById(R.id.ll_app_count);
        actionBarView = (RelativeLayout) findViewById(R.id.view_action_bar);
        searchLayout = (RelativeLayout) findViewById(R.id.layout_search);
        searchIcon = (ImageView) findViewById(R.id.icon_search);
        backIcon = (ImageView) findViewById(R.id.ic_back);
        searchBtnIcon = (ImageView) findViewById(R.id.btn_ic_search);
        cancelIcon = (ImageView) findViewById(R.id.icon_cancel);
        searchEdit = (EditText) findViewById(R.id.edt_search);
        searchButton.setOnClickListener(clickListener);
        cancelIcon.setOnClickListener(clickListener);
        titleView.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        appCountLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        searchIcon.setColorFilter(Color.parseColor("#D4D4D4"));
        backIcon.setColorFilter(getResources().getColor(R.color.color_blue_3));
        searchBtnIcon.setColorFilter(getResources().getColor(R.color.color_ignore_progress_bar));
        cancelIcon.setColorFilter(getResources().getColor(R.color.color_text_black));
        searchEdit.addTextChangedListener(new IgnoreAppSearchWatcher(this));
    }

    private void applyThemeColors() {
        actionBarView.setBackgroundColor(getResources().getColor(R.color.color_ignore_action_bar));
        progressView.setColor(getResources().getColor(R.color.color_ignore_progress_bar));
    }

    /**
     * Does nothing below KitKat. Otherwise it makes the status bar translucent so content draws
     * under it, then sizes the given placeholder view to the status bar height and paints it in
     * the colour. onCreate calls it only below Lollipop.
     */
    public void setStatusBarTint(View view, int color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight();
            view.getLayoutParams().height = statusBarHeight;
            view.setBackgroundColor(color);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension; getIdentifier returns 0 when it is
     * absent, and the height is then 0 pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Moves each entry whose path is the user-app string to the front, in place, and returns the
     * same list. Inserting at 0 shifts the current item to i + 1, where it is removed, so index i
     * + 1 next holds the next unvisited item. For [S1, U1, S2, U2]: i = 1 gives [U1, S1, S2, U2],
     * and i = 3 gives [U2, U1, S1, S2]. User apps end up in reverse scan order; system apps keep
     * their order.
     */
    public ArrayList<JunkItem> moveUserAppsFirst(ArrayList<JunkItem> apps) {
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getPath().equals(getString(R.string.user_app))) {
                apps.add(0, apps.get(i));
                apps.remove(i + 1);
            }
        }
        return apps;
    }

    /**
     * Raw AsyncTask: doInBackground runs loadInstalledApps off the UI thread, and onPostExecute
     * hands its result, which is always null, to onAppsLoaded on the UI thread.
     */
    class LoadAppsTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            return loadInstalledApps((String[]) objects);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String loadInstalledApps(String... params) {
            // Flags of 0 request only the basic PackageInfo of every installed package.
            List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                // Packages with no versionName go into neither list.
                if (packageInfo.versionName != null) {
                    JunkItem item = new JunkItem();
                    item.setTitle(packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());
                    item.setPackageName(packageInfo.packageName);
                    // FLAG_SYSTEM marks apps in the system image; the path string chosen here is
                    // what moveUserAppsFirst later compares with.
                    boolean isSystemPackage =
                            ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
                    if (isSystemPackage) {
                        item.setPath(getString(R.string.system_app));
                    } else {
                        item.setPath(getString(R.string.user_app));
                    }
                    item.setIcon(packageInfo.applicationInfo.loadIcon(getPackageManager()));
                    item.setSelected(true);
                    // onDestroy nulls these lists under the same lock, so a load still running
                    // after the screen closes stops here and never sees a list go away midway.
                    synchronized (IgnoreAppActivity.this) {
                        if (ignoredPackages == null || otherApps == null) {
                            return null;
                        }
                        // With no stored names, every package goes straight to otherApps, because
                        // the inner loop would never reach a last index.
                        if (ignoredPackages.size() != 0) {
                            // An app goes to the other list only after it has been compared with every ignored package
                            for (int j = 0; j < ignoredPackages.size(); j++) {
                                if (packageInfo.packageName.toString()
                                        .equalsIgnoreCase(ignoredPackages.get(j).toString())) {
                                    item.setChecked(true);
                                    ignoredApps.add(item);
                                    break;
                                } else {
                                    if (j == ignoredPackages.size() - 1) {
                                        item.setChecked(false);
                                        otherApps.add(item);
                                    }
                                }
                            }
                        } else {
                            otherApps.add(item);
                        }
                    }
                }
            }
            // Checked again under the lock, because onDestroy may have run after the loop; with
            // ignoredApps null there is nothing left to sort.
            synchronized (IgnoreAppActivity.this) {
                if (ignoredApps == null) {
                    return null;
                }
                ignoredApps = moveUserAppsFirst(ignoredApps);
                otherApps = moveUserAppsFirst(otherApps);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            onAppsLoaded((String) result);
        }

        /**
         * Runs on the UI thread. A null ignoredApps means onDestroy has already cleared the lists,
         * so only the spinner is hidden.
         */
        protected void onAppsLoaded(String result) {
            super.onPostExecute(result);
            progressView.setVisibility(View.GONE);
            if (ignoredApps != null) {
                ignoredAdapter = new IgnoreAppListAdapter(IgnoreAppActivity.this, R.layout.item_ignore_app, ignoredApps);
                ignoredListView.setAdapter(ignoredAdapter);
                otherAdapter = new IgnoreAppListAdapter(IgnoreAppActivity.this, R.layout.item_ignore_app, otherApps);
                otherListView.setAdapter(otherAdapter);
                // The count shows ignored apps only; when there are none, the empty text shows in
                // place of the list.
                appCountText.setText(ignoredApps.size() + "");
                if (ignoredApps.size() > 0) {
                    ignoredListView.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                }
                addButton.setVisibility(View.VISIBLE);
                addButtonLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search bar, which is recognized by the hidden search button.
        // It then leaves the other-app list, and only after both closes the screen.
        if (searchButton.getVisibility() == View.GONE) {
            searchEdit.setText("");
            titleView.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            appCountLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            // searchActive picks which list gets the saved full contents back; the backup is
            // emptied afterwards in either case.
            if (searchActive) {
                otherApps.clear();
                otherApps.addAll(searchBackup);
                otherAdapter.notifyDataSetChanged();
            } else {
                ignoredApps.clear();
                ignoredApps.addAll(searchBackup);
                if (ignoredAdapter != null) ignoredAdapter.notifyDataSetChanged();
            }
            searchBackup.clear();
        } else {
            if (searchActive) {
                // The ignored list and its count are refreshed before it is shown again; with no
                // ignored apps the empty text shows in its place.
                ignoredAdapter.notifyDataSetChanged();
                appCountText.setText(ignoredApps.size() + "");
                searchActive = false;
                titleView.setText(R.string.ignore_app);
                emptyText.setVisibility(View.GONE);
                if (ignoredApps.size() > 0) {
                    otherListView.setVisibility(View.GONE);
                    ignoredListView.setVisibility(View.VISIBLE);
                } else {
                    otherListView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
                addButton.setVisibility(View.VISIBLE);
                addButtonLayout.setVisibility(View.VISIBLE);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Clears and nulls the lists, holding the lock LoadAppsTask takes around each use of them. A
     * LoadAppsTask still running checks for null and stops.
     */
    @Override
    public synchronized void onDestroy() {
        if (ignoredPackages != null) {
            ignoredPackages.clear();
            ignoredPackages = null;
        }
        if (ignoredApps != null) {
            ignoredApps.clear();
            ignoredApps = null;
        }
        if (otherApps != null) {
            otherApps.clear();
            otherApps = null;
        }
        super.onDestroy();
    }
}
