/*
 * Routes clicks from the About screen back to its activity: a click on the view with id btn_back
 * runs the activity's back-press handling, and clicks on any other view do nothing.
 */
package booster.mobile.oneclick.rambooster.speed.activity;

import android.view.View;

import booster.mobile.oneclick.rambooster.speed.R;

class AboutBackClickListener implements android.view.View.OnClickListener {
    final AboutActivity activity;

    AboutBackClickListener(AboutActivity aboutactivity) {
        super();
        activity = aboutactivity;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }
}
