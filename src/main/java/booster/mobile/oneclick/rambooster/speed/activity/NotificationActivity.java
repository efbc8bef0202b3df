/*
 * Settings screen for the notification theme. It shows which of the light and dark themes is
 * selected, based on the stored DATA_01 value, and sends the back button and both theme rows to
 * one NotificationThemeClickListener. sendUpdateBroadcast sends the app-defined
 * MEMORY_CLEAN_NOTIFICATION_UPDATE action with mode 0 for any receiver registered for that action.
 */
package booster.mobile.oneclick.rambooster.speed.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.R;
import booster.mobile.oneclick.rambooster.speed.SettingsDatabase;

import com.rey.material.widget.FrameLayout;
import com.rey.material.widget.RelativeLayout;

public class NotificationActivity extends Activity {
    SettingsDatabase settings;
    private FrameLayout btnBack;
    private RelativeLayout btnThemesLight, btnThemesDark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);

        settings = new SettingsDatabase(this);

        initViews();
    }

    /**
     * Sends an implicit broadcast with no target package and no permission. The
     * MEMORY_CLEAN_NOTIFICATION_UPDATE_MODE extra is 0 on every call from this method.
     */
    final void sendUpdateBroadcast() {
        Intent updateIntent = new Intent();
        updateIntent.setAction("MEMORY_CLEAN_NOTIFICATION_UPDATE");
        updateIntent.putExtra("MEMORY_CLEAN_NOTIFICATION_UPDATE_MODE", 0);
        sendBroadcast(updateIntent);
    }

    /**
     * Created when the activity is constructed, before onCreate, so the listener holds the
     * activity before any of its views exist.
     */
    View.OnClickListener clickListener = new NotificationThemeClickListener(this);

    /**
     * Must run after setContentView and after settings is created, because it looks up views by id
     * and reads DATA_01.
     */
    private void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        Typeface tfRegular = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        Typeface tfBold = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Bold.ttf");

        btnBack = (FrameLayout) findViewById(R.id.btn_back);
        btnThemesLight = (RelativeLayout) findViewById(R.id.btn_themes_light);
        btnThemesDark = (RelativeLayout) findViewById(R.id.btn_themes_dark);

        ((TextView) findViewById(R.id.tv_title)).setTypeface(tfBold);
        ((TextView) findViewById(R.id.tv_themes)).setTypeface(tfBold);
        ((TextView) findViewById(R.id.tv_clean)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_boost)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.cpu)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_time_out)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_flashlight)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_lock_screen)).setTypeface(tfRegular);
        btnBack.setOnClickListener(clickListener);
        btnThemesLight.setOnClickListener(clickListener);
        btnThemesDark.setOnClickListener(clickListener);
        // "0" selects the light notification theme, anything else the dark one
        String data = settings.getSetting("DATA_01");
        // Only the initial check marks and tints are set here; nothing in this class refreshes
        // them after a theme row is clicked.
        if (data.equalsIgnoreCase("0")) {
            ((ImageView) findViewById(R.id.img_light)).setImageResource(R.drawable.checked);
            ((ImageView) findViewById(R.id.img_dark)).setImageResource(R.drawable.unchecked);
            ((ImageView) findViewById(R.id.img_light)).setColorFilter(getResources().getColor(R.color.color_blue_3));
            ((ImageView) findViewById(R.id.img_dark)).setColorFilter(getResources().getColor(R.color.color_icon_notifi));
        } else {
            ((ImageView) findViewById(R.id.img_light)).setImageResource(R.drawable.unchecked);
            ((ImageView) findViewById(R.id.img_dark)).setImageResource(R.drawable.checked);
            ((ImageView) findViewById(R.id.img_dark)).setColorFilter(getResources().getColor(R.color.color_blue_3));
            ((ImageView) findViewById(R.id.img_light)).setColorFilter(getResources().getColor(R.color.color_icon_notifi));
        }
    }
}
