/*
 * Runs the launcher screen under Robolectric on a simulated device with five running apps and
 * prints what it shows. It waits until the list adapter exists and the rotation has finished, then
 * prints each visible text of the content view and each listed app's title with its size. The test
 * asserts nothing; its printed output is what matters.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's start in its host: `mvn test -Dtest=AppStart` launches the launcher screen on a device
 * with a few apps running, lets the scan finish and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.MemoryShadow.class)
public class AppStart {

    @Test
    public void start() {
        // Each run call installs a package and gives it a service in its own process, with the
        // given pid and PSS in KB, so the scan has five processes to measure.
        new Device(RuntimeEnvironment.getApplication())
                .run("com.android.chrome", "Chrome", 2101, 184320)
                .run("com.whatsapp", "WhatsApp", 2102, 96256)
                .run("com.spotify.music", "Spotify", 2103, 131072)
                .run("com.google.android.gm", "Gmail", 2104, 61440)
                .run("com.facebook.katana", "Facebook", 2105, 215040);
        MemoryCleanerActivity activity = Robolectric.buildActivity(MemoryCleanerActivity.class).setup().get();
        // Polls the main looper for up to 30 seconds so the scan's background work can post its
        // results.
        Device.runUntil(() -> activity.adapter != null && activity.rotationDone);

        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.findViewById(android.R.id.content));
        System.out.println("-- apps listed --");
        for (AppInfo app : activity.sortedItems) {
            // Builds a fresh row from the adapter at the app's position, so the size text is read
            // as the list would render it.
            TextView size = activity.list.getAdapter().getView(activity.sortedItems.indexOf(app), null, activity.list).findViewById(R.id.tv_size);
            System.out.println(app.title + "  " + size.getText());
        }
    }

    private static void print(View view) {
        // Subtrees that are invisible or gone are skipped, and the horizontal list is left out
        // entirely.
        if (view.getVisibility() != View.VISIBLE || view instanceof HorizontalListView) {
            return;
        }
        // A TextView with text is printed, and its walk stops there. An empty one is passed over,
        // and ViewGroups are walked depth first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
