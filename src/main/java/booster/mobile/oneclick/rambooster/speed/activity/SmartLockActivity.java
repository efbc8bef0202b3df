/*
 * Charging lock screen shown over the keyguard. It displays the date, a shimmering slide-to-unlock
 * hint, battery views, a native express ad and a switch for the smart lock feature. Battery-change
 * and screen-off broadcasts go to SmartLockBatteryReceiver, which is registered in onStart and
 * removed in onStop. The receiver and the listeners are all given this activity, and the battery
 * fields and views they may use are package-visible. updateTextColors maps batteryLevel to which
 * charging-stage labels are lit, and the back key is swallowed.
 */
package booster.mobile.oneclick.rambooster.speed.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.R;
import booster.mobile.oneclick.rambooster.speed.SettingsDatabase;
import booster.mobile.oneclick.rambooster.speed.view.SwipeBackLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.kyleduo.switchbutton.SwitchButton;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SmartLockActivity extends Activity {

    NativeExpressAdView adView;
    VideoController videoController;
    boolean isCharging;
    Animation blinkAnimation;
    TextView batteryPercent, timeRemain, timeHour, timeMinute, speedText, continuousText, trickleText;
    ProgressBar batteryProgress;
    ImageView continuousIcon, trickleIcon;
    private TextView lockDate;
    private SwipeBackLayout swipeBackLayout;
    private ShimmerTextView slideToUnlockText;
    private SwitchButton smartLockSwitch;
    SettingsDatabase settings;

    /**
     * Package-visible battery readings; within this class only batteryLevel is read, by
     * updateTextColors, which compares it against 80 and 100.
     */
    int batteryLevel;
    int batteryStatus;
    int batteryScale;
    int plugType;
    int temperature;

    /**
     * Created with the activity, so the same receiver instance is registered in onStart and
     * unregistered in onStop.
     */
    private BroadcastReceiver batteryReceiver = new SmartLockBatteryReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView. The window flags let this screen
        // appear over the lock screen and dismiss a keyguard that is not secure.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_lock_screen);

        settings = new SettingsDatabase(this);

        // Runs after setContentView because initAds looks up the ad view by id.
        initAds();

        slideToUnlockText = (ShimmerTextView) findViewById(R.id.tv_slide_to_unlock);
        Shimmer shimmer = new Shimmer();
        shimmer.start(slideToUnlockText);

        lockDate = (TextView) findViewById(R.id.lock_date);
        swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipeback);

        swipeBackLayout.setSwipeBackListener(new SwipeBackLayout.SwipeBackListener(this));

        // The date uses the device's default locale and is set once at creation; it is not updated
        // while the screen stays open.
        lockDate.setText(formatDate(System.currentTimeMillis(), "dd/MM EEE"));

        batteryPercent = (TextView) findViewById(R.id.tv_battery_percent);
        timeRemain = (TextView) findViewById(R.id.tv_time_remain);
        timeHour = (TextView) findViewById(R.id.tv_time_h);
        timeMinute = (TextView) findViewById(R.id.tv_time_min);
        speedText = (TextView) findViewById(R.id.tv_speed);
        continuousText = (TextView) findViewById(R.id.tv_continuous);
        trickleText = (TextView) findViewById(R.id.tv_trickle);
        continuousIcon = (ImageView) findViewById(R.id.img_continuous);
        trickleIcon = (ImageView) findViewById(R.id.img_trickle);
        batteryProgress = (ProgressBar) findViewById(R.id.pb_battery_progressbar);

        Typeface tfLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        Typeface tfReguler = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        Typeface tfThin = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");

        ((TextView) findViewById(R.id.lock_time)).setTypeface(tfThin);

        ((TextView) findViewById(R.id.lock_date)).setTypeface(tfReguler);

        ((TextView) findViewById(R.id.tv_slide_to_unlock)).setTypeface(tfReguler);

        ((TextView) findViewById(R.id.tv_battery_percent)).setTypeface(tfLight);
        ((TextView) findViewById(R.id.tv_time_remain)).setTypeface(tfLight);
        ((TextView) findViewById(R.id.tv_time_h)).setTypeface(tfLight);
        ((TextView) findViewById(R.id.tv_h)).setTypeface(tfLight);
        ((TextView) findViewById(R.id.tv_time_min)).setTypeface(tfLight);
        ((TextView) findViewById(R.id.tv_min)).setTypeface(tfLight);

        ((TextView) findViewById(R.id.tv_speed)).setTypeface(tfLight);
        ((TextView) findViewById(R.id.tv_continuous)).setTypeface(tfLight);
        ((TextView) findViewById(R.id.tv_trickle)).setTypeface(tfLight);

        ((ImageView) findViewById(R.id.img_battery_iv_battery_bg)).setColorFilter(Color.parseColor("#FAFAFA"));
        ((ImageView) findViewById(R.id.img_battery_iv_battery)).setColorFilter(Color.parseColor("#FAFAFA"));

        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);

        smartLockSwitch = (SwitchButton) findViewById(R.id.switch_enable_smart_lock);

        smartLockSwitch.setOnCheckedChangeListener(new SmartLockCheckListener(this));
    }

    /**
     * Sets up muted-start video, attaches a lifecycle callback to the ad's video controller and
     * sets the ad listener before requesting an ad, so both are in place before any load event.
     */
    private void initAds() {
        adView = (NativeExpressAdView) findViewById(R.id.adNativeView);
        adView.setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build());

        videoController = adView.getVideoController();
        videoController.setVideoLifecycleCallbacks(new SmartLockAdListener(this));

        adView.setAdListener(new SmartLockBanner(this, this));

        // Start loading ads.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Brightens the charging-stage labels by battery level. At 80 or below, only the speed label
     * is bright (#FAFAFA) and the others are grey (#87969C). From 81 to 99 the continuous label
     * and icon are also bright. At 100 or above all three are bright. Example: batteryLevel 90
     * fails the first test and passes the check for below 100, so speed and continuous are bright
     * while trickle stays grey.
     */
    public void updateTextColors() {
        if(batteryLevel <= 80) {
            speedText.setTextColor(Color.parseColor("#FAFAFA"));
            continuousText.setTextColor(Color.parseColor("#87969C"));
            trickleText.setTextColor(Color.parseColor("#87969C"));
            continuousIcon.setColorFilter(Color.parseColor("#87969C"));
            trickleIcon.setColorFilter(Color.parseColor("#87969C"));
        }
        else if(batteryLevel < 100) {
            speedText.setTextColor(Color.parseColor("#FAFAFA"));
            continuousText.setTextColor(Color.parseColor("#FAFAFA"));
            trickleText.setTextColor(Color.parseColor("#87969C"));
            continuousIcon.setColorFilter(Color.parseColor("#FAFAFA"));
            trickleIcon.setColorFilter(Color.parseColor("#87969C"));
        }
        else {
            speedText.setTextColor(Color.parseColor("#FAFAFA"));
            continuousText.setTextColor(Color.parseColor("#FAFAFA"));
            trickleText.setTextColor(Color.parseColor("#FAFAFA"));
            continuousIcon.setColorFilter(Color.parseColor("#FAFAFA"));
            trickleIcon.setColorFilter(Color.parseColor("#FAFAFA"));
        }
    }

    /**
     * Not calling super stops the back key from finishing the activity.
     */
    @Override
    public void onBackPressed() {
        // The back key is ignored on the lock screen.
    }

    /**
     * Creates a new SimpleDateFormat with the default locale on each call. The Long goes to
     * DateFormat.format(Object), which treats a Number as epoch milliseconds.
     */
    public static String formatDate(Long time, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(time);
    }

    @Override
    public void onStart() {
        super.onStart();
        // One receiver is registered under two filters, battery change and screen off.
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state as soon
        // as it is registered.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onStop() {
        super.onStop();
        // One unregister call removes the receiver for both filters, which keeps it paired with
        // the two registrations made in onStart.
        unregisterReceiver(batteryReceiver);
    }
}
