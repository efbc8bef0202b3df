/*
 * Handles clicks on the memory cleaner screen by switching on the clicked view's id. Three buttons
 * open other screens with a KILL extra of false and request code 11, and the done button hides the
 * boost layout. The optimize button kills the checked background packages, marks the activity as
 * boosting and optimized, and plays a grow-from-bottom animation on the overlay. When that
 * animation ends, AnimationEndListener resets the scan count, starts the ring progress and runs
 * ProcessKillTask.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class MainClickListener implements android.view.View.OnClickListener
{

    final MemoryCleanerActivity activity;

    MainClickListener(MemoryCleanerActivity memoryCleanerActivity)
    {
        activity = memoryCleanerActivity;
    }

    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.ll_btn_done:
                activity.hideBoostLayout();
                break;
            case R.id.btn_setting:
                Intent intentSetting = new Intent(activity.getApplicationContext(), SettingActivity.class);
                intentSetting.putExtra("KILL", false);
                activity.startActivityForResult(intentSetting, 11);
                break;
            case R.id.btn_clean_junk:
                Intent intentCleanJunk = new Intent(activity.getApplicationContext(), CleanJunkActivity.class);
                intentCleanJunk.putExtra("KILL", false);
                activity.startActivityForResult(intentCleanJunk, 11);
                break;
            case R.id.btn_cool_down_cpu:
                Intent intentCPU = new Intent(activity.getApplicationContext(), CoolDownCPUActivity.class);
                intentCPU.putExtra("KILL", false);
                activity.startActivityForResult(intentCPU, 11);
                break;
            case R.id.btn_optimize:
                // Ignores the click after an earlier optimize, or while rotationDone is still
                // false.
                if (activity.isOptimized || !activity.rotationDone) {
                    break;
                }
                // Stores the current time in milliseconds, as a string, under the TIME_DELAY
                // setting.
                activity.pref.updateSetting("TIME_DELAY", "" + System.currentTimeMillis());
                activity.isBoosting = true;
                activity.isOptimized = true;
                // Disabling the button as well as setting isOptimized keeps a second tap from
                // starting another run.
                activity.optimizeButton.setClickable(false);
                ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                // Only items whose checked flag is set are passed to killBackgroundProcesses, by
                // package name.
                for (int i = 0; i < activity.sortedItems.size(); i++) {
                    if (activity.sortedItems.get(i).checked) {
                        activityManager.killBackgroundProcesses(activity.sortedItems.get(i).getPackageName());
                    }
                }
                activity.overlay.setVisibility(View.VISIBLE);

                Animation boostLayoutAppearance = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.grow_from_bottom);
                boostLayoutAppearance.setAnimationListener(new AnimationEndListener(this));
                activity.overlay.startAnimation(boostLayoutAppearance);
                break;
        }
    }
}
