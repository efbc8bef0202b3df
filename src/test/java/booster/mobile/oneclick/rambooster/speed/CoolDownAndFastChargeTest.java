/*
 * Robolectric tests of the CPU cool-down and fast-charge screens on a simulated device. The device
 * runs two other apps plus a service of this app, and one of the other apps is on the stored
 * ignore list. Each scan test waits for the scanning text and checks that back is ignored while
 * the work runs. It then waits for the done state and checks which packages were killed and what
 * the screen says. A third test stores a new language while fast charge is paused and checks the
 * locale applied on resume.
 */
package booster.mobile.oneclick.rambooster.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.activity.FastChargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.MemoryShadow.class)
public class CoolDownAndFastChargeTest {

    @Before
    public void setUp() {
        // Each new Device clears the recorded kills and the PSS table, so every test starts with
        // an empty kill list.
        new Device(RuntimeEnvironment.getApplication())
                .run("com.example.chat", "Chat", 103, 51200)
                .run("com.example.maps", "Maps", 102, 153600)
                .service(RuntimeEnvironment.getApplication().getPackageName(), 100, 1024);
        new SettingsDatabase(RuntimeEnvironment.getApplication()).insertIgnoredApp("com.example.maps");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void coolDownSparesTheIgnoreListThenShowsTheDeviceCool() {
        CoolDownCPUActivity activity = Robolectric.buildActivity(CoolDownCPUActivity.class).setup().get();
        // Waiting for the scanning text makes the back press below land while the work is still
        // running.
        Device.runUntil(() -> text(activity, R.id.tv_cpu_cool_down_content_info).startsWith("Scanning"));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        Device.runUntil(() -> activity.doneButtonLayout.getVisibility() == View.VISIBLE);

        // MemoryShadow records every killBackgroundProcesses call, so exactly one call, for chat,
        // is expected.
        assertEquals(Collections.singletonList("com.example.chat"), Device.killed);
        assertEquals("Your device is cool", text(activity, R.id.tv_cpu_cool_down_info));
        assertEquals(View.VISIBLE, activity.doneImage.getVisibility());
        activity.doneButtonLayout.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(11, shadowOf(activity).getResultIntent().getIntExtra("RESULT_MODE", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fastChargeSparesTheIgnoreListThenShowsBoosted() {
        FastChargeActivity activity = Robolectric.buildActivity(FastChargeActivity.class).setup().get();
        Device.runUntil(() -> text(activity, R.id.tv_fast_charge_content_info).startsWith("Scanning"));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        Device.runUntil(() -> activity.findViewById(R.id.ll_btn_done).getVisibility() == View.VISIBLE);

        assertEquals(Collections.singletonList("com.example.chat"), Device.killed);
        assertEquals("Fast charge boosted", text(activity, R.id.tv_fast_charge_info));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_fast_charge_done).getVisibility());
        // Once the screen is done, back finishes it at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fastChargeAppliesTheStoredLanguageOnResume() {
        ActivityController<FastChargeActivity> controller = Robolectric.buildActivity(FastChargeActivity.class).setup();
        // The language is stored after setup, so only the pause and resume cycle can apply it.
        new SettingsDatabase(RuntimeEnvironment.getApplication()).updateSetting("LANGUAGE", "de");
        controller.pause().resume();
        assertEquals(Locale.GERMAN, controller.get().getResources().getConfiguration().locale);
        // The default locale is put back for the tests that follow.
        Locale.setDefault(Locale.US);
        // Lets the screen reach its done state before the test ends.
        Device.runUntil(() -> controller.get().findViewById(R.id.ll_btn_done).getVisibility() == View.VISIBLE);
    }
}
