/*
 * Stand-in for the mobile ads SDK, which is not rebuilt here: no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A native ad view that never has an ad: loadAd tells the listener the load failed. */
public final class NativeExpressAdView extends View {
    private final VideoController videoController = new VideoController();
    private a listener;

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoOptions(VideoOptions options) {
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void setAdListener(a listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.a(3);
        }
    }
}
