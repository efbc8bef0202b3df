package booster.mobile.oneclick.rambooster.speed;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.MemoryShadow.class)
public class MemoryCleanerActivityTest {

    @Test
    public void listsRunningAppsBiggestFirst() {
        new Device(RuntimeEnvironment.getApplication())
                .run("com.example.mail", "Mail", 101, 20480)
                .run("com.example.maps", "Maps", 102, 153600)
                .run("com.example.chat", "Chat", 103, 51200);
        ActivityController<MemoryCleanerActivity> controller = Robolectric.buildActivity(MemoryCleanerActivity.class).setup();
        MemoryCleanerActivity activity = controller.get();
        Device.runUntil(() -> activity.adapter != null && activity.done2);

        assertEquals(3, activity.list.getAdapter().getCount());
        assertEquals("Maps", activity.sortedItems.get(0).title);
        assertEquals("Chat", activity.sortedItems.get(1).title);
        assertEquals("Mail", activity.sortedItems.get(2).title);
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_num_power_issue)).getText().toString());
        assertEquals("Boost 220MB", ((TextView) activity.findViewById(R.id.tv_optimize)).getText().toString());
    }
}
