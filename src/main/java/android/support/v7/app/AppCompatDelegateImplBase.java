package android.support.v7.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.WindowCallbackWrapper;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.TintTypedArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;

abstract class AppCompatDelegateImplBase extends AppCompatDelegate {

    /**
     * True only below API 21; it is what lets the static block install the exception handler
     * wrapper.
     */
    private static final boolean SHOULD_INSTALL_EXCEPTION_HANDLER = Build.VERSION.SDK_INT < 21;
    private static boolean installedExceptionHandler = false;

    private static final int[] WINDOW_BACKGROUND_ATTRS = { android.R.attr.windowBackground };

    final Context context;
    final Window window;
    final Window.Callback originalWindowCallback;
    final Window.Callback appCompatWindowCallback;
    final AppCompatCallback appCompatCallback;
    ActionBar actionBar;
    MenuInflater menuInflater;

    private boolean isStarted;
    private boolean isDestroyed;

    private CharSequence title;

    boolean h;
    boolean i_3;
    boolean j_2;
    boolean k;
    boolean l;

    static {
        // Before API 21 the default uncaught exception handler is wrapped once
        if (SHOULD_INSTALL_EXCEPTION_HANDLER && !installedExceptionHandler) {
            final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

            Thread.setDefaultUncaughtExceptionHandler(new ForwardingExceptionHandler(defaultHandler));

            // Marking it after installing means a second run of this block in the same process
            // leaves the handler wrapped only once.
            installedExceptionHandler = true;
        }
    }

    AppCompatDelegateImplBase(Context context, Window window, AppCompatCallback host) {
        this.context = context;
        this.window = window;
        this.appCompatCallback = host;

        // The window's callback is read before it is replaced, so originalWindowCallback is the
        // callback that appCompatWindowCallback wraps and getTitle() inspects.
        originalWindowCallback = this.window.getCallback();
        // If the window already holds this wrapper type, a second instance would wrap it again, so
        // construction fails instead.
        if (originalWindowCallback instanceof AppCompatWindowCallbackBase) {
            throw new IllegalStateException("AppCompat has already installed itself into the Window");
        }
        // The wrapper comes from the overridable wrapWindowCallback, so subclasses can install
        // their own wrapper type.
        appCompatWindowCallback = wrapWindowCallback(originalWindowCallback);
        this.window.setCallback(appCompatWindowCallback);

        // The window background is read from the theme; WINDOW_BACKGROUND_ATTRS holds one
        // attribute, so it is index 0.
        final TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, null, WINDOW_BACKGROUND_ATTRS);
        final Drawable winBg = typedArray.getDrawableIfKnown(0);
        // With no themed background, the window keeps whatever it already has.
        if (winBg != null) {
            this.window.setBackgroundDrawable(winBg);
        }
        typedArray.recycle();
    }

    Window.Callback wrapWindowCallback(Window.Callback callback) {
        return new AppCompatWindowCallbackBase(callback);
    }

    @Override
    public ActionBar getSupportActionBar() {
        // initWindowDecorActionBar() runs first so that actionBar is whatever it leaves there;
        // peekSupportActionBar() returns the field without calling it.
        initWindowDecorActionBar();
        return actionBar;
    }

    final ActionBar peekSupportActionBar() {
        return actionBar;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // The inflater is built once. It uses the action bar's context if a bar exists then, and
        // later bar changes do not rebuild it.
        if (menuInflater == null) {
            initWindowDecorActionBar();
            menuInflater = new SupportMenuInflater(actionBar != null ? actionBar.getThemedContext() : context);
        }
        return menuInflater;
    }

    final Context getActionBarThemedContext() {
        Context themedContext = null;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            themedContext = actionBar.getThemedContext();
        }
        // Falls back to context when there is no action bar or its context is null.
        return themedContext != null ? themedContext : context;
    }

    @Override
    public void onStart() {
        isStarted = true;
    }

    @Override
    public void onStop() {
        isStarted = false;
    }

    @Override
    public void onDestroy() {
        this.isDestroyed = true;
    }

    abstract void initWindowDecorActionBar();

    public boolean o() {
        return false;
    }

    @Override
    public boolean applyDayNight() {
        return false;
    }

    final boolean isDestroyed() {
        return isDestroyed;
    }

    final Window.Callback getWindowCallback() {
        return window.getCallback();
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.title = title;
        onTitleChanged(title);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    final CharSequence getTitle() {
        // An Activity's own title wins; otherwise this is the last title passed to
        // setTitle(CharSequence), which is null until one is set.
        return originalWindowCallback instanceof Activity ? ((Activity) originalWindowCallback).getTitle() : title;
    }

    abstract void onTitleChanged(CharSequence title);

    abstract ActionMode startSupportActionModeFromWindow(ActionMode.Callback callback);

    abstract boolean dispatchKeyEvent(KeyEvent event);

    abstract boolean onKeyShortcut(int keyCode, KeyEvent event);

    abstract boolean onMenuOpened(int featureId, Menu menu);

    abstract void onPanelClosed(int featureId, Menu menu);

    class AppCompatWindowCallbackBase extends WindowCallbackWrapper {

        AppCompatWindowCallbackBase(Window.Callback callback) {
            super(callback);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // This class sees key events first, and the wrapped callback gets them only when
            // dispatchKeyEvent(event) does not consume them.
            return AppCompatDelegateImplBase.this.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchKeyShortcutEvent(KeyEvent ev) {
            // Shortcuts go the other way: the wrapped callback first, then onKeyShortcut.
            return super.dispatchKeyShortcutEvent(ev) || AppCompatDelegateImplBase.this.onKeyShortcut(ev.getKeyCode(), ev);
        }

        @Override
        public boolean onCreatePanelMenu(int featureId, Menu menu) {
            // Feature 0 is the options panel; a panel menu of any other type is refused there.
            if (featureId == 0 && !(menu instanceof MenuBuilder)) {
                return false;
            }

            return super.onCreatePanelMenu(featureId, menu);
        }

        /**
         * Content changes are not forwarded to the wrapped callback.
         */
        @Override
        public void onContentChanged() {
        }

        @Override
        public boolean onPreparePanel(int featureId, View view, Menu menu) {
            final MenuBuilder mb = menu instanceof MenuBuilder
                    ? (MenuBuilder) menu : null;
            if (featureId == 0 && mb == null) {
                return false;
            }
            if (mb != null) {
                // The flag is set only around the wrapped prepare call and cleared after it; if
                // that call throws, it stays set.
                mb.setOverrideVisibleItems(true);
            }
            final boolean createdPanelMenu = super.onPreparePanel(featureId, view, menu);
            if (mb != null) {
                mb.setOverrideVisibleItems(false);
            }
            return createdPanelMenu;
        }

        @Override
        public boolean onMenuOpened(int featureId, Menu menu) {
            super.onMenuOpened(featureId, menu);

            AppCompatDelegateImplBase.this.onMenuOpened(featureId, menu);
            // Reports true whatever the wrapped callback returned.
            return true;
        }

        @Override
        public void onPanelClosed(int featureId, Menu menu) {
            super.onPanelClosed(featureId, menu);

            AppCompatDelegateImplBase.this.onPanelClosed(featureId, menu);
        }
    }
}
