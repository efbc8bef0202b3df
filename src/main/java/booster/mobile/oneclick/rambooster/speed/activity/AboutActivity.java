/*
 * Shows a static about screen. onCreate inflates the layout and then setupViews paints the status
 * bar black on API 21 and up. setupViews also applies two condensed Roboto typefaces from the
 * assets to the title, version, team and privacy policy texts, and wires the back button to a
 * separate click listener.
 */
package booster.mobile.oneclick.rambooster.speed.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.R;

import com.rey.material.widget.FrameLayout;

public class AboutActivity extends Activity {

    // Views
    private FrameLayout btnBack;

    /**
     * Built at field initialisation with this activity, so it already exists when setupViews
     * attaches it to the back button.
     */
    View.OnClickListener clickListener = new AboutBackClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);

        setupViews();
    }

    public void setupViews(){

        // Status bar colouring needs API 21; older devices keep the theme's default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }


        // Both typefaces are loaded from the APK assets on every call; a missing font file makes
        // createFromAsset throw.
        Typeface robotoThin = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        Typeface robotoBold = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Bold.ttf");

        btnBack = (FrameLayout) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(clickListener);

        ((TextView) findViewById(R.id.tv_title)).setTypeface(robotoBold);
        ((TextView) findViewById(R.id.memory_clean)).setTypeface(robotoBold);
        ((TextView) findViewById(R.id.memory_clean_ver)).setTypeface(robotoThin);
        ((TextView) findViewById(R.id.tv_about_team)).setTypeface(robotoThin);
        ((TextView) findViewById(R.id.btn_privacy_policy)).setTypeface(robotoThin);
    }
}
