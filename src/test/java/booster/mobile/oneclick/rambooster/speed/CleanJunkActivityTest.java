/*
 * Robolectric tests of the junk-cleaning screen, run against a simulated device and real files
 * under external storage. setUp installs two non-system packages that report 3 MB and 1 MB of
 * cache and registers the data partition's stats. It also writes an APK, a log, a temp file, an
 * empty folder, a downloaded file and a 10 MB file. Each test starts the activity and polls the
 * looper until the result fragment has a view, which the tests treat as the end of the scan. The
 * tests then read the category sizes, the expandable result groups and the total on the clean
 * button, and click checkboxes, dialogs and the clean button to delete files.
 */
package booster.mobile.oneclick.rambooster.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class CleanJunkActivityTest {
    /**
     * Files made by setUp; tests check which ones still exist after cleaning.
     */
    private File apk, log, tmp, empty, download, large;

    @Before
    public void setUp() throws IOException {
        new Device(RuntimeEnvironment.getApplication())
                .install("com.example.maps", "Maps", false, 3 << 20)
                .install("com.example.mail", "Mail", false, 1 << 20);
        // With the shadow's 4096-byte blocks, 2097152 blocks make 8 GiB in total and 524288 free
        // blocks make 2 GiB. The screen therefore shows 6.00GB used of 8.00GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2097152, 524288, 524288);
        File root = Environment.getExternalStorageDirectory();
        // The sizes are chosen so each category's total can be recognised: 4096 bytes shows as 4
        // KB, and 2000 bytes as 2000 / 1024 = 1.95 KB.
        apk = write(new File(root, "old.apk"), 4096);
        log = write(new File(root, "logs/crash.log"), 1024);
        tmp = write(new File(root, "cache.tmp"), 2048);
        // The empty folder is expected to be deleted by a default clean.
        empty = new File(root, "empty");
        empty.mkdirs();
        download = write(new File(root, "Download/report.pdf"), 2000);
        large = new File(root, "movies/film.mkv");
        large.getParentFile().mkdirs();
        // setLength makes a 10 MB file without writing its bytes.
        try (RandomAccessFile file = new RandomAccessFile(large, "rw")) {
            file.setLength(10L << 20);
        }
    }

    /**
     * Creates the parent folders first, then writes that many zero bytes, replacing any earlier
     * content.
     */
    private static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    private CleanJunkActivity startScanned() {
        CleanJunkActivity activity = Robolectric.buildActivity(CleanJunkActivity.class).setup().get();
        Device.runUntil(() -> activity.memoryInfo != null && activity.memoryInfo.getView() != null);
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static ExpandableListView results(CleanJunkActivity activity) {
        return activity.memoryInfo.getView().findViewById(R.id.expandableListView);
    }

    /**
     * Builds a new group view from the adapter on each call, so its texts reflect the adapter's
     * current checked state.
     */
    private static View group(ExpandableListView list, int position) {
        return list.getExpandableListAdapter().getGroupView(position, true, null, list);
    }

    @Test
    public void scanShowsEachCategoryThenTheFiveGroupsAgainWhenRecreated() throws IOException {
        // A large log is ad cache, not a large file as well.
        try (RandomAccessFile file = new RandomAccessFile(new File(log.getParentFile(), "big.log"), "rw")) {
            // With big.log added, ad cache totals 10 MB plus the small files and still shows 10
            // MB, while large files keeps a single child, the film.
            file.setLength(10L << 20);
        }
        ActivityController<CleanJunkActivity> controller = Robolectric.buildActivity(CleanJunkActivity.class).setup();
        CleanJunkActivity activity = controller.get();
        Device.runUntil(() -> activity.memoryInfo != null && activity.memoryInfo.getView() != null);

        assertEquals("6.00GB", text(activity.getWindow().getDecorView(), R.id.tv_ram_current));
        assertEquals("8.00GB", text(activity.getWindow().getDecorView(), R.id.tv_ram_total));
        View scan = activity.boostFragment.getView();
        // System cache is the cache the two packages report: 3 MB + 1 MB.
        assertEquals("4 MB", text(scan, R.id.tv_size_system_cache));
        assertEquals("4 KB", text(scan, R.id.tv_size_apk));
        assertEquals("10 MB", text(scan, R.id.tv_size_ad_cache));
        assertEquals("1.95 KB", text(scan, R.id.tv_size_download));
        assertEquals("10 MB", text(scan, R.id.tv_size_bin));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.img_scaned_bin).getVisibility());
        assertEquals(View.GONE, scan.findViewById(R.id.pgb_scanning_bin).getVisibility());

        ExpandableListView list = results(activity);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(5, adapter.getGroupCount());
        String[] titles = {"System cache", "Obsolete APK", "Ad cache", "Downloaded files", "Large files"};
        // Child counts per group: the two packages, the single APK, three ad-cache items, the
        // single download and the single large file.
        int[] children = {2, 1, 3, 1, 1};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], text(group(list, i), R.id.tv_name_group));
            assertEquals(children[i], adapter.getChildrenCount(i));
        }
        // System cache and ad cache start checked, the rest unchecked.
        assertEquals("4 MB", text(group(list, 0), R.id.tv_size_group));
        // A group's size shows what is checked in it, so the unchecked APK group reads 0 KB.
        assertEquals("0 KB", text(group(list, 1), R.id.tv_size_group));
        assertEquals("Maps", adapter.getChild(0, 0));
        // The clean total counts checked groups only: 4 MB of system cache plus just over 10 MB of
        // ad cache.
        assertEquals("Clean 14 MB", text(activity.getWindow().getDecorView(), R.id.tv_scanning));

        // The system recreates the screen, and its result fragment without the scan's data.
        CleanJunkActivity recreated = controller.recreate().get();
        Device.runUntil(() -> recreated.memoryInfo != null && recreated.memoryInfo.getView() != null);
        assertEquals(5, results(recreated).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void checkingGroupsAndChildrenChangesTheTotalAndWhatIsCleaned() {
        CleanJunkActivity activity = startScanned();
        ExpandableListView list = results(activity);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();

        // Checking the APK group adds its 4 KB, so 4 MB plus 11 KB of small items shows as 4.01
        // MB.
        group(list, 1).findViewById(R.id.cb_group).performClick();
        assertEquals("4 KB", text(group(list, 1), R.id.tv_size_group));
        assertEquals("Clean 4.01 MB", text(activity.getWindow().getDecorView(), R.id.tv_scanning));
        // Unchecking system cache removes its 4 MB. What is left is the APK's 4 KB plus the
        // checked ad-cache items, 11 KB in all.
        group(list, 0).findViewById(R.id.cb_group).performClick();
        assertEquals("Clean 11 KB", text(activity.getWindow().getDecorView(), R.id.tv_scanning));

        // Unchecks the log child of the ad cache group.
        int logChild = -1;
        // The log is found among the ad-cache children by its title, not by an assumed position.
        for (int i = 0; i < adapter.getChildrenCount(2); i++) {
            if ("Log".equals(adapter.getChild(2, i))) {
                logChild = i;
            }
        }
        adapter.getChildView(2, logChild, false, null, list).findViewById(R.id.cb_item).performClick();
        // Only crash.log's 1 KB comes off, taking the total from 11 KB to 10 KB.
        assertEquals("Clean 10 KB", text(activity.getWindow().getDecorView(), R.id.tv_scanning));

        // The clean deletes exactly what stayed checked and leaves every unchecked file on disk.
        clean(activity);
        assertFalse(apk.exists());
        assertFalse(tmp.exists());
        assertFalse(empty.exists());
        assertTrue(log.exists());
        assertTrue(download.exists());
        assertTrue(large.exists());
    }

    @Test
    public void tappingAFileOpensItsDialogWhoseCleanDeletesIt() {
        CleanJunkActivity activity = startScanned();
        ExpandableListView list = results(activity);
        // performItemClick needs the flat list position of child 0 in group 3, the downloaded
        // file. That position depends on which groups are expanded, so the list computes it.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 0));
        View child = list.getExpandableListAdapter().getChildView(3, 0, true, null, list);
        list.performItemClick(child, position, 0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("report.pdf", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("1.95 KB", text(dialog.getWindow().getDecorView(), R.id.tv_size_size));
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        dialog.findViewById(R.id.btn_clean).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(download.exists());

        // The APK (group 1, child 0) is opened the same way, and its dialog's cancel must leave
        // the file on disk.
        int apkPosition = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        list.performItemClick(list.getExpandableListAdapter().getChildView(1, 0, true, null, list), apkPosition, 0);
        Dialog apkDialog = ShadowDialog.getLatestDialog();
        apkDialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(apkDialog.isShowing());
        assertTrue(apk.exists());
    }

    /**
     * Waits for the done button, which the tests take as the end of cleaning; runUntil fails after
     * 30 seconds otherwise.
     */
    private static void clean(CleanJunkActivity activity) {
        activity.findViewById(R.id.btn_boost).performClick();
        Device.runUntil(() -> activity.findViewById(R.id.ll_btn_done).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cleanDeletesTheSelectionAndDoneReturnsTheResult() {
        CleanJunkActivity activity = startScanned();
        clean(activity);

        assertEquals(360, activity.progress);
        assertFalse(log.exists());
        assertFalse(tmp.exists());
        assertTrue(apk.exists());
        // A default clean covers system cache and the ad-cache items, 4 MB plus 7 KB, shown as
        // 4.01 MB. The APK stays because its group starts unchecked.
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_boost_complete_info).startsWith("Cleaned 4.01 MB"));
        activity.findViewById(R.id.ll_btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(11, shadowOf(activity).getResultIntent().getIntExtra("RESULT_MODE", 0));
        assertTrue(activity.isFinishing());
    }
}
