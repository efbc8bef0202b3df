/*
 * Holds the views of one child row so a recycled row can be rebound without searching its layout
 * again.
 */
package booster.mobile.oneclick.rambooster.speed.junk;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
    FrameLayout checkBox;
    ImageView checkIcon;
    ImageView appIcon;
    FrameLayout iconLayout;
    ImageView fileIcon;
    TextView nameView;
    TextView sizeView;

    ChildViewHolder() {
    }
}
