/*
 * Binds a list of JunkItem entries to rows that show an icon, a title, a path line and an add or
 * remove mark. getView reuses the row it is given or inflates the layout passed to the
 * constructor. It then fills that row from the item at the same position in the list it shares
 * with the ArrayAdapter base. The font is loaded once at construction and applied to both text
 * views on every bind.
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

import booster.mobile.oneclick.rambooster.speed.junk.JunkItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class IgnoreAppListAdapter extends ArrayAdapter<JunkItem> {

    private Activity activity;
    private int layoutRes;
    private ArrayList<JunkItem> items;
    private Typeface typeface;

    public IgnoreAppListAdapter(Activity activity, int layoutRes, ArrayList<JunkItem> items) {
        super(activity, layoutRes, items);
        this.activity = activity;
        this.layoutRes = layoutRes;
        this.items = items;
        // Loaded once here and reused by every getView call rather than read from the assets for
        // each row.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
    }

    class ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView typeView;
        private ImageView checkView;

        ViewHolder(View itemView) {
            iconView = itemView.findViewById(R.id.img_icon);
            nameView = itemView.findViewById(R.id.tv_app_name);
            typeView = itemView.findViewById(R.id.tv_app_type);
            checkView = itemView.findViewById(R.id.img_check);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        }
        // A new holder is built from the row's views on each call, and setTag stores it on that
        // row.
        ViewHolder viewHolder = new ViewHolder(convertView);
        JunkItem item = items.get(position);
        viewHolder.nameView.setTypeface(typeface);
        viewHolder.typeView.setTypeface(typeface);

        convertView.setTag(viewHolder);

        // Items without an icon skip the load and clear the row, so a reused row never keeps the
        // icon it showed before.
        if (item.getIcon() != null) {
            Glide.with(activity).load("").placeholder(item.getIcon()).override(60, 60).into(viewHolder.iconView);
        } else {
            Glide.clear(viewHolder.iconView);
            viewHolder.iconView.setImageDrawable(null);
        }

        // A null title falls back to the package name, so an item with no title is labelled by its
        // package.
        if (item.getTitle() != null) {
            viewHolder.nameView.setText(item.getTitle());
        } else {
            viewHolder.nameView.setText(item.getPackageName());
        }

        viewHolder.typeView.setText(item.getPath());

        // The mark follows isChecked. Checked items show the remove icon with one colour filter
        // and unchecked items show the add icon with another. Both branches set the icon and the
        // filter, so a reused row carries neither over from its last item.
        if (item.isChecked()) {
            viewHolder.checkView.setImageResource(R.drawable.icon_remove_app);
            viewHolder.checkView.setColorFilter(Color.parseColor("#F44336"));
        }
        else {
            viewHolder.checkView.setImageResource(R.drawable.icon_add_app);
            viewHolder.checkView.setColorFilter(Color.parseColor("#2196F3"));
        }

        return convertView;
    }
}
