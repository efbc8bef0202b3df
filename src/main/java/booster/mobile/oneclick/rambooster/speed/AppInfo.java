package booster.mobile.oneclick.rambooster.speed;

import android.graphics.drawable.Drawable;

/**
 * This class is to store information about an application
 */
public class AppInfo {
    private Drawable icon;
    /**
     * title, pid, selected and system are package-private, so classes in this package may read
     * them directly as well as through the accessors.
     */
    CharSequence title;
    /**
     * AppListAdapter shows this value as kilobytes.
     */
    private int size;
    int pid;
    private String packageName;
    /**
     * checked is kept apart from selected; AppListAdapter draws its check icon from selected only.
     */
    public boolean checked;
    private String appType;
    boolean selected;
    boolean system;

    public Drawable getIcon() {
        return icon;
    }

    public int getPid() {
        return pid;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }
}
