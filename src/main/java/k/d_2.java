package k;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

/**
 * Action mode drawn in an ActionBarContextView. It owns its menu and forwards events to the
 * callback in e.
 */
public class d_2
extends a_2
implements androidx.appcompat.view.menu.e.a_2 {
    public Context c;
    public a_2.a_3 e;
    public ActionBarContextView d;
    public boolean g;
    public WeakReference<View> f;
    public androidx.appcompat.view.menu.e h;

    public d_2(Context context, ActionBarContextView actionBarContextView, a_2.a_3 actionModeCallback, boolean flag) {
        this.c = context;
        this.d = actionBarContextView;
        this.e = actionModeCallback;
        androidx.appcompat.view.menu.e menu = new androidx.appcompat.view.menu.e(actionBarContextView.getContext());
        menu.l = 1;
        this.h = menu;
        // Registers this instance with the menu, so item selection and menu changes arrive at a
        // and b.
        menu.e = this;
    }

    @Override
    public boolean a(androidx.appcompat.view.menu.e menuBuilder, MenuItem menuItem) {
        return this.e.a(this, menuItem);
    }

    @Override
    public void b(androidx.appcompat.view.menu.e menuBuilder) {
        this.i();
        // The context view may have no menu presenter. In that case only the callback refresh in i
        // runs.
        androidx.appcompat.widget.c_2 menuPresenter = this.d.d;
        if (menuPresenter != null) {
            menuPresenter.q();
        }
    }

    @Override
    public void c() {
        // g makes the finish callback run at most once per instance.
        if (this.g) {
            return;
        }
        this.g = true;
        this.e.d(this);
    }

    @Override
    public View d() {
        WeakReference<View> customViewRef = this.f;
        // The custom view is held weakly. This returns null if none was set, it was cleared, or it
        // has been collected.
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public Menu e() {
        return this.h;
    }

    @Override
    public MenuInflater f() {
        return new f_2(this.d.getContext());
    }

    @Override
    public CharSequence g() {
        return this.d.getSubtitle();
    }

    @Override
    public CharSequence h() {
        return this.d.getTitle();
    }

    @Override
    public void i() {
        this.e.b(this, this.h);
    }

    @Override
    public boolean j() {
        return this.d.s;
    }

    @Override
    public void k(View view) {
        this.d.setCustomView(view);
        // Passing null clears the stored reference as well as the view.
        this.f = view != null ? new WeakReference<View>(view) : null;
    }

    @Override
    public void l(int resId) {
        // Resource strings resolve through the context given to the constructor, while f uses the
        // context view's own context.
        String subtitle = this.c.getString(resId);
        this.d.setSubtitle(subtitle);
    }

    @Override
    public void m(CharSequence subtitle) {
        this.d.setSubtitle(subtitle);
    }

    @Override
    public void n(int resId) {
        String title = this.c.getString(resId);
        this.d.setTitle(title);
    }

    @Override
    public void o(CharSequence title) {
        this.d.setTitle(title);
    }

    @Override
    public void p(boolean titleOptional) {
        // The flag is stored on this object and also passed on to the view.
        this.b = titleOptional;
        this.d.setTitleOptional(titleOptional);
    }
}
