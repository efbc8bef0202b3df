/*
 * Binds each AppInfo in the given list to one row, showing its icon, its size scaled to KB, MB or
 * GB, and a checkbox image chosen by its selected flag. The same list is handed to ArrayAdapter
 * and kept in items, and getView reads rows from items by position, so later changes to that list
 * show once notifyDataSetChanged is called. The condensed font is loaded once in the constructor
 * and set on every size label.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * This adapter is to show info of application infolist we have.
 * This adapter need a list of AppInfo
 */
public class AppListAdapter extends ArrayAdapter<AppInfo> {
    private Activity activity;
    private int layoutResId;
    private ArrayList<AppInfo> items;
    Typeface typeface;

    /**
     * Constructor
     * @param activity activity that shows the list
     * @param layoutResId layout of a list item
     * @param items apps to show
     */
    public AppListAdapter(Activity activity, int layoutResId, ArrayList<AppInfo> items) {
        super(activity, layoutResId, items);
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.items = items;
        // The typeface is created once per adapter and reused for every row, so rows don't load
        // the font asset again as they scroll.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
    }

    /**
     * ViewHolder is the one that holds all the list item views
     */
    class ViewHolder {
        private ImageView icon;
        private ImageView checkIcon;
        private TextView sizeText;

        /**
         * Looks up the three views by id, so each row layout passed as layoutResId must contain
         * img_icon, img_icon_check and tv_size.
         */
        ViewHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.img_icon);
            checkIcon = (ImageView) v.findViewById(R.id.img_icon_check);
            sizeText = (TextView) v.findViewById(R.id.tv_size);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // A row is inflated only when there is no recycled view. With a null parent, the layout
        // params on the XML root are not applied.
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(layoutResId, null);
        }
        holder = new ViewHolder(v);
        AppInfo item = items.get(position);
        v.setTag(holder);
        holder.icon.setImageDrawable(item.getIcon());
        // The size is treated as KB and scaled in steps of 1024. For example, 800 shows as
        // "800KB", 1536 becomes 1.5 and shows as "1.5MB", and 2097152 becomes 2.0 and shows as
        // "2.0GB". %.1f follows the default locale, so the decimal mark may be a comma.
        double num = items.get(position).getSize();
        if (num < 1024) {
            holder.sizeText.setText((int) num + "KB");
        } else if ((num / 1024) < 1024) {
            num = num / 1024;
            String str = String.format("%.1f", num);
            holder.sizeText.setText(str + "MB");
        } else {
            num = (num / 1024) / 1024;
            String str = String.format("%.1f", num);
            holder.sizeText.setText(str + "GB");
        }

        holder.sizeText.setTypeface(typeface);
        // A selected app gets the pressed checkbox with a fully transparent tint, which leaves the
        // image as drawn. Other apps get the normal checkbox tinted with the light blue-grey.
        if (item.isSelected()) {
            holder.checkIcon.setImageResource(R.mipmap.checkbox_select_pressed);
            holder.checkIcon.setColorFilter(Color.parseColor("#00000000"));
        } else {
            holder.checkIcon.setImageResource(R.mipmap.checkbox_select_normal);
            holder.checkIcon.setColorFilter(Color.parseColor("#adbdd6"));
        }

        return v;
    }
}
