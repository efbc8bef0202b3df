/*
 * Manages this app's device administrator grant, which backs a lock screen setting. On creation it
 * takes one of two paths. When the UNINSTALL extra is true, it revokes the admin and opens the
 * system uninstall dialog for this package; otherwise it asks the system to activate the admin
 * with request code 15. updateAdminStatus reads the real admin state and mirrors it on the switch
 * and its on/off label, at creation, on every resume and after a successful activation.
 */
package booster.mobile.oneclick.rambooster.speed.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.R;
import booster.mobile.oneclick.rambooster.speed.widget.MyAdminReceiver;

import com.kyleduo.switchbutton.SwitchButton;
import com.rey.material.widget.FrameLayout;
import com.rey.material.widget.RelativeLayout;

public class DeviceAdminActivity extends Activity{
    /**
     * Defaults to true, so the process is killed on destroy when the launching intent has no
     * extras.
     */
    private boolean killOnDestroy = true;
    private boolean uninstallRequested = false;
    // Views
    private FrameLayout btnBack;
    private RelativeLayout lockScreenLayout;
    SwitchButton switchLockScreen;
    TextView tvLockScreen;
    /**
     * Shared by the back button and the lock screen row.
     */
    View.OnClickListener clickListener = new DeviceAdminClickListener(this);

    DevicePolicyManager devicePolicyManager;
    ComponentName adminComponent;

    boolean adminActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Close any open system dialogs
        sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        setContentView(R.layout.activity_divice_admin);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        Bundle b = getIntent().getExtras();

        if (b != null) {
            // getBoolean returns false for an absent key, so any extras bundle turns off each flag
            // it does not set to true.
            killOnDestroy = b.getBoolean("KILL");
            uninstallRequested = b.getBoolean("UNINSTALL");
        }
        btnBack = (FrameLayout) findViewById(R.id.btn_back);
        lockScreenLayout = (RelativeLayout) findViewById(R.id.setting_lock_screen);
        switchLockScreen = (SwitchButton) findViewById(R.id.switch_enable_lock_screen);
        tvLockScreen = (TextView) findViewById(R.id.tv_lock_screen);

        btnBack.setOnClickListener(clickListener);
        lockScreenLayout.setOnClickListener(clickListener);

        devicePolicyManager = (DevicePolicyManager)getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The same component is used for the activation request, the active check and the removal.
        adminComponent = new ComponentName(DeviceAdminActivity.this, MyAdminReceiver.class);

        // Must follow the view lookups and the policy manager setup above, since it uses all of
        // them.
        updateAdminStatus();

        final Typeface robotoThin = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        final Typeface robotoBold = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Bold.ttf");

        ((TextView) findViewById(R.id.tv_title)).setTypeface(robotoBold);
        ((TextView) findViewById(R.id.tv_lock_screen)).setTypeface(robotoBold);
        ((TextView) findViewById(R.id.tv_title_content)).setTypeface(robotoBold);
        ((TextView) findViewById(R.id.tv_content)).setTypeface(robotoThin);

        // Attached after the first state is applied; changes made with setCheckedNoEvent do not
        // reach this listener.
        switchLockScreen.setOnCheckedChangeListener(new DeviceAdminSwitchListener(this));

        if (uninstallRequested) {
            // The system refuses to uninstall an active device admin, so the admin is removed
            // before the uninstall dialog opens. The switch and label are set to off directly here
            // instead of through updateAdminStatus.
            devicePolicyManager.removeActiveAdmin(adminComponent);
            switchLockScreen.setCheckedNoEvent(false);
            tvLockScreen.setText(R.string.off);
            tvLockScreen.setTextColor(getResources().getColor(R.color.color_text_title_item_setting));

            Uri packageUri = Uri.parse("package:"+getPackageName());
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
            startActivity(uninstallIntent);
        }
        else{
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                    getString(R.string.screen_off_message));
            // Request code 15 is matched in onActivityResult. A cancelled or denied request leaves
            // the display as it was until the next onResume.
            startActivityForResult(intent, 15);
        }

    }

/**
 * The display follows the system's answer rather than the switch itself. For example, after the
 * admin was turned off in system settings, the next resume shows off in the settings title colour.
 */
private void updateAdminStatus() {
    adminActive = devicePolicyManager.isAdminActive(adminComponent);
    if (adminActive) {
        switchLockScreen.setCheckedNoEvent(true);
        tvLockScreen.setText(R.string.on);
        tvLockScreen.setTextColor(getResources().getColor(R.color.color_blue_3));
    } else {

        switchLockScreen.setCheckedNoEvent(false);
        tvLockScreen.setText(R.string.off);
        tvLockScreen.setTextColor(getResources().getColor(R.color.color_text_title_item_setting));
    }
}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 15 && resultCode == RESULT_OK) {
            updateAdminStatus();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        updateAdminStatus();

      }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the whole app process after the activity is torn down, not just this screen.
        if(killOnDestroy){
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
