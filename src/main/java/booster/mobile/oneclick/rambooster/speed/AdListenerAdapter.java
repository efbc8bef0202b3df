package booster.mobile.oneclick.rambooster.speed;

import android.content.Context;

/**
 * Ad listener with empty callbacks, so listeners for other activities
 * only need to override the callbacks they use.
 */
public class AdListenerAdapter extends com.google.android.gms.ads.a {
    private Context context;

    public AdListenerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void a(int i) {
        // Every code falls into the default branch, so this callback does nothing for any value.
        switch (i) {
            default: {
                break;
            }
        }
    }

    /**
     * The empty bodies let subclasses override only the callbacks they need.
     */
    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }
}
