/*
 * Checks the charging lock screen. The tests cover what it shows for a battery level and charger
 * type, how far a horizontal drag must go to unlock it, and that switching the feature off stores
 * the choice and closes it. Each test builds the activity and feeds it a battery broadcast through
 * charging.
 */
package booster.mobile.oneclick.rambooster.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.activity.SmartLockActivity;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmartLockActivityTest {

    private static String text(SmartLockActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds a visible activity, then sends the battery update from it so the screen shows that
     * state; status 2 is charging and the temperature is fixed.
     */
    private static SmartLockActivity charging(int level, int plugged) {
        SmartLockActivity activity = Robolectric.buildActivity(SmartLockActivity.class).setup().get();
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("plugged", plugged)
                .putExtra("status", 2).putExtra("temperature", 300));
        Device.runUntil(() -> true);
        return activity;
    }

    @Test
    public void showsTheBatteryAndTheTimeToFullCharge() {
        SmartLockActivity activity = charging(40, 1);

        assertEquals("Current: 40%", text(activity, R.id.tv_battery_percent));
        assertEquals(40, ((ProgressBar) activity.findViewById(R.id.pb_battery_progressbar)).getProgress());
        assertEquals("Time to full charge", text(activity, R.id.tv_time_remain));
        // At 40% on AC the estimate to full reads 01 h 31 min, while USB at 90% gives 33 min
        // below.
        assertEquals("01", text(activity, R.id.tv_time_h));
        assertEquals("31", text(activity, R.id.tv_time_min));
        assertEquals(SmartLockActivity.formatDate(System.currentTimeMillis(), "dd/MM EEE"), text(activity, R.id.lock_date));
        // The highlighted charging stage is drawn in #FAFAFA and the others in #87969C: speed at
        // 40%, continuous at 90%.
        assertEquals(Color.parseColor("#FAFAFA"), ((TextView) activity.findViewById(R.id.tv_speed)).getCurrentTextColor());
        assertEquals(Color.parseColor("#87969C"), ((TextView) activity.findViewById(R.id.tv_continuous)).getCurrentTextColor());
        assertEquals(View.GONE, activity.findViewById(R.id.adNativeView).getVisibility());

        SmartLockActivity usb = charging(90, 2);
        assertEquals("33", text(usb, R.id.tv_time_min));
        assertEquals(Color.parseColor("#FAFAFA"), ((TextView) usb.findViewById(R.id.tv_continuous)).getCurrentTextColor());
        assertEquals(Color.parseColor("#87969C"), ((TextView) usb.findViewById(R.id.tv_trickle)).getCurrentTextColor());
    }

    @Test
    public void slidingTheContentAsideUnlocks() {
        SmartLockActivity activity = charging(40, 1);
        View swipe = activity.findViewById(R.id.swipeback);
        // Giving the swipe container an exact 1080 by 1920 size makes the drag distances below
        // count against a known width.
        swipe.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        swipe.layout(0, 0, 1080, 1920);
        long now = SystemClock.uptimeMillis();
        // A 200 px drag from x 100 to 300 does not unlock.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 900, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 150, 900, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 300, 900, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 300, 900, 0));
        assertFalse(activity.isFinishing());

        // A 700 px drag to x 800 finishes the activity, so the unlock distance lies between 200
        // and 700 px of a 1080 px width.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_DOWN, 100, 900, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300, 900, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_MOVE, 800, 900, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 70, MotionEvent.ACTION_UP, 800, 900, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchingItOffStoresTheChoiceAndCloses() {
        SmartLockActivity activity = charging(100, 1);
        // Back does not close the lock screen; only the switch below does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ((SwitchButton) activity.findViewById(R.id.switch_enable_smart_lock)).setChecked(false);

        // Turning the switch off writes DATA_00 false, the same key the settings screen's smart
        // lock row uses.
        assertEquals("false", new SettingsDatabase(RuntimeEnvironment.getApplication()).getSetting("DATA_00"));
        assertTrue(activity.isFinishing());
    }
}
