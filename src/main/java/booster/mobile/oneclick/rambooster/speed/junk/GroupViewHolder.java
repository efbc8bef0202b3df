/*
 * Holds the views of one group header row so a recycled header can be rebound directly.
 */
package booster.mobile.oneclick.rambooster.speed.junk;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    ImageView expandIcon;
    TextView sizeView;
    TextView nameView;
    ImageView checkIcon;
    FrameLayout checkBox;

    GroupViewHolder() {
    }
}
