/*
 * Lists path strings in a RecyclerView, one TextView row per path, all in a Roboto typeface.
 * onCreateViewHolder and onBindViewHolder delegate to createPathHolder and bindPath, which do the
 * work. The item count is the size of the list given to the constructor.
 */
package booster.mobile.oneclick.rambooster.speed.junk;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.R;

import java.util.ArrayList;

public class PathAdapter extends RecyclerView.Adapter {
    private Context context;
    private Typeface typeface;

    public PathAdapter (Context ctx, ArrayList<String> paths){
        context = ctx;
        // The font is loaded from assets once per adapter and reused for every row, rather than
        // reloaded on each bind.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        this.paths = paths;
    }
    /**
     * The list is kept by reference, so changes to it show up only after the adapter is notified.
     */
    private ArrayList<String> paths;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // There is one row type, so viewType is ignored.
        return createPathHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindPath((PathViewHolder)holder, i);
    }

    public PathViewHolder createPathHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with a null parent means the root's layout_* attributes in item_path are not
        // applied.
        View pathView = inflater.inflate(R.layout.item_path, null);
        PathViewHolder holder = new PathViewHolder(pathView);
        return holder;
    }

    public void bindPath(PathViewHolder holder, int position) {
        // The position must be below paths.size(), which getItemCount reports.
        holder.pathView.setText(paths.get(position));
        holder.pathView.setTypeface(typeface);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class PathViewHolder extends RecyclerView.ViewHolder {
        TextView pathView;
        /**
         * This field hides the base class's itemView but holds the same view.
         */
        View itemView;

        public PathViewHolder (View itemView){
            super(itemView);
            this.itemView = itemView;
            pathView = (TextView)itemView.findViewById(R.id.tv_path);

        }
    }
}
