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

abstract class p extends AppCompatDelegate {

    /**
     * True only below API 21; it is what lets the static block install the exception handler
     * wrapper.
     */
    private static final boolean n = Build.VERSION.SDK_INT < 21;
    private static boolean m = false;

    private static final int[] o = { android.R.attr.windowBackground };

    final Context a_5;
    final Window b_4;
    final Window.Callback c_3;
    final Window.Callback d;
    final AppCompatCallback e;
    ActionBar f_3;
    MenuInflater g_3;

    private boolean q;
    private boolean r;

    private CharSequence p_2;

    boolean h;
    boolean i_3;
    boolean j_2;
    boolean k;
    boolean l;

    static {
        // Before API 21 the default uncaught exception handler is wrapped once
        if (n && !m) {
            final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

            Thread.setDefaultUncaughtExceptionHandler(new q(defaultHandler));

            // Marking m after installing means a second run of this block in the same process
            // leaves the handler wrapped only once.
            m = true;
        }
    }

    p(Context context, Window window, AppCompatCallback host) {
        this.a_5 = context;
        this.b_4 = window;
        this.e = host;

        // The window's callback is read before it is replaced, so c_3 is the callback that d wraps
        // and r() inspects.
        c_3 = this.b_4.getCallback();
        // If the window already holds this wrapper type, a second instance would wrap it again, so
        // construction fails instead.
        if (c_3 instanceof a) {
            throw new IllegalStateException("AppCompat has already installed itself into the Window");
        }
        // The wrapper comes from the overridable a(Window.Callback), so subclasses can install
        // their own wrapper type.
        d = a(c_3);
        this.b_4.setCallback(d);

        // The window background is read from the theme; o holds one attribute, so it is index 0.
        final TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, null, o);
        final Drawable winBg = typedArray.getDrawableIfKnown(0);
        // With no themed background, the window keeps whatever it already has.
        if (winBg != null) {
            this.b_4.setBackgroundDrawable(winBg);
        }
        typedArray.recycle();
    }

    Window.Callback a(Window.Callback callback) {
        return new a(callback);
    }

    @Override
    public ActionBar getSupportActionBar() {
        // l() runs first so that f_3 is whatever l() leaves there; m() returns the field without
        // calling l().
        l();
        return f_3;
    }

    final ActionBar m() {
        return f_3;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // The inflater is built once. It uses the action bar's context if a bar exists then, and
        // later bar changes do not rebuild it.
        if (g_3 == null) {
            l();
            g_3 = new SupportMenuInflater(f_3 != null ? f_3.getThemedContext() : a_5);
        }
        return g_3;
    }

    final Context n() {
        Context context = null;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            context = actionBar.getThemedContext();
        }
        // Falls back to a_5 when there is no action bar or its context is null.
        return context != null ? context : a_5;
    }

    @Override
    public void onStart() {
        q = true;
    }

    @Override
    public void onStop() {
        q = false;
    }

    @Override
    public void onDestroy() {
        this.r = true;
    }

    abstract void l();

    public boolean o() {
        return false;
    }

    @Override
    public boolean applyDayNight() {
        return false;
    }

    final boolean p() {
        return r;
    }

    final Window.Callback q() {
        return b_4.getCallback();
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.p_2 = title;
        b(title);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    final CharSequence r() {
        // An Activity's own title wins; otherwise this is the last title passed to
        // setTitle(CharSequence), which is null until one is set.
        return c_3 instanceof Activity ? ((Activity) c_3).getTitle() : p_2;
    }

    abstract void b(CharSequence title);

    abstract ActionMode a(ActionMode.Callback callback);

    abstract boolean a(KeyEvent event);

    abstract boolean a(int keyCode, KeyEvent event);

    abstract boolean b(int featureId, Menu menu);

    abstract void a(int featureId, Menu menu);

    class a extends WindowCallbackWrapper {

        a(Window.Callback callback) {
            super(callback);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // This class sees key events first, and the wrapped callback gets them only when
            // a(event) does not consume them.
            return p.this.a(event) || super.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchKeyShortcutEvent(KeyEvent ev) {
            // Shortcuts go the other way: the wrapped callback first, then a(keyCode, event).
            return super.dispatchKeyShortcutEvent(ev) || p.this.a(ev.getKeyCode(), ev);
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

            p.this.b(featureId, menu);
            // Reports true whatever the wrapped callback returned.
            return true;
        }

        @Override
        public void onPanelClosed(int featureId, Menu menu) {
            super.onPanelClosed(featureId, menu);

            p.this.a(featureId, menu);
        }
    }
}
