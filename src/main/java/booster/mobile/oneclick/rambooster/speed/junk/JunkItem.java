/*
 * Plain data holder for one junk entry: title, package name, path, size, icon and two flags.
 */
package booster.mobile.oneclick.rambooster.speed.junk;

import android.graphics.drawable.Drawable;

public class JunkItem {
    /**
     * title, selected and checked are package-visible, so code in this package can read them
     * directly. selected has a setter but no getter.
     */
    CharSequence title;
    boolean selected;
    boolean checked;
    private String packageName;
    private String path;
    /**
     * Size is an int here, while the result maps hold sizes as doubles.
     */
    private int size;
    private Drawable icon;

    public Drawable getIcon() {
        return icon;
    }


    public CharSequence getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked){
        this.checked = checked;
    }

    public void setPath(String path){
        this.path = path;
    }

    public String getPath(){
        return path;
    }
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
