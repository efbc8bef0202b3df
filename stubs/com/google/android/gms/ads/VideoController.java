/*
 * Stand-in for the mobile ads SDK, which is not rebuilt here: no ad ever loads.
 */
package com.google.android.gms.ads;

/** Controls the video of an ad; with no ad there is no video, so no callback comes. */
public final class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    /** a() is called when the video ends. */
    public abstract static class VideoLifecycleCallbacks {
        public void a() {
        }
    }
}
