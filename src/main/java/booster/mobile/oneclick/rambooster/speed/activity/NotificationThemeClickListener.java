/*
 * Lets the user pick the light or dark look of the toolbar notification. Each choice writes "0"
 * (light) or "1" (dark) under "DATA_01", which MyService reads when it builds the notification. It
 * then swaps the checked and unchecked images and the tints of the two marks, and asks the host to
 * send its update broadcast.
 */
package booster.mobile.oneclick.rambooster.speed.activity;

import android.view.View;
import android.widget.ImageView;

import booster.mobile.oneclick.rambooster.speed.R;

/**
 * Handles the light/dark theme buttons of {@link NotificationActivity}: stores the choice under
 * "DATA_01", updates the check marks and asks for a notification update.
 */
class NotificationThemeClickListener implements View.OnClickListener {
    /**
     * Activity that owns the settings store, the two check images and sendUpdateBroadcast.
     */
    final NotificationActivity host;

    NotificationThemeClickListener(NotificationActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Leaves without changing the stored theme.
                host.onBackPressed();
                break;
            case R.id.btn_themes_light:
                // "0" is the value MyService tests for to show the light background; every other
                // value gives the dark one.
                host.settings.updateSetting("DATA_01", "0");
                ((ImageView) host.findViewById(R.id.img_light)).setImageResource(R.drawable.checked);
                ((ImageView) host.findViewById(R.id.img_dark)).setImageResource(R.drawable.unchecked);
                ((ImageView) host.findViewById(R.id.img_light))
                        .setColorFilter(host.getResources().getColor(R.color.color_blue_3));
                ((ImageView) host.findViewById(R.id.img_dark))
                        .setColorFilter(host.getResources().getColor(R.color.color_icon_notifi));
                // The setting is written before the broadcast, so an update that reads it sees the
                // new theme.
                host.sendUpdateBroadcast();
                break;
            case R.id.btn_themes_dark:
                // The check mark moves to dark, which is tinted blue, while light is tinted with
                // the plain icon color.
                host.settings.updateSetting("DATA_01", "1");
                ((ImageView) host.findViewById(R.id.img_light)).setImageResource(R.drawable.unchecked);
                ((ImageView) host.findViewById(R.id.img_dark)).setImageResource(R.drawable.checked);
                ((ImageView) host.findViewById(R.id.img_dark))
                        .setColorFilter(host.getResources().getColor(R.color.color_blue_3));
                ((ImageView) host.findViewById(R.id.img_light))
                        .setColorFilter(host.getResources().getColor(R.color.color_icon_notifi));
                host.sendUpdateBroadcast();
                break;
            default:
                break;
        }
    }
}
