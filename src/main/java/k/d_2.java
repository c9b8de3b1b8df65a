/*
 * Runs an action mode whose title, subtitle and custom view live on an ActionBarContextView, while
 * its menu events go to an ActionMode.Callback. The constructor builds the menu and registers this
 * object as the menu's callback. Item clicks are forwarded to onActionItemClicked, and menu mode
 * changes re-run onPrepareActionMode through invalidate. finish tells the callback's
 * onDestroyActionMode once.
 */
package k;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class d_2
extends ActionMode
implements MenuBuilder.Callback {
    public Context c;
    public ActionMode.Callback e;
    public ActionBarContextView d;
    /**
     * Set on the first finish and never cleared here, so later finish calls do nothing.
     */
    public boolean g;
    public WeakReference<View> f;
    public MenuBuilder h;

    public d_2(Context context, ActionBarContextView actionBarContextView, ActionMode.Callback actionModeCallback, boolean flag) {
        this.c = context;
        this.d = actionBarContextView;
        this.e = actionModeCallback;
        // The menu uses the context view's context, as does getMenuInflater.
        MenuBuilder menu = new MenuBuilder(actionBarContextView.getContext());
        // Items that set no show-as-action of their own appear in the bar only when there is room.
        menu.setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        this.h = menu;
        // Registers this instance with the menu, so item selection and menu changes arrive at
        // onMenuItemSelected and onMenuModeChange.
        menu.setCallback(this);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // The callback's return value tells the menu whether the click was handled.
        return this.e.onActionItemClicked(this, menuItem);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        this.invalidate();
        // The context view may have no menu presenter. In that case only the callback refresh in
        // invalidate has an effect.
        this.d.showOverflowMenu();
    }

    @Override
    public void finish() {
        if (this.g) {
            return;
        }
        this.g = true;
        this.e.onDestroyActionMode(this);
    }

    @Override
    public View getCustomView() {
        // The view is weakly held, so this returns null once it has been collected or when none
        // was set.
        WeakReference<View> customViewRef = this.f;
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public Menu getMenu() {
        return this.h;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater is made on each call.
        return new SupportMenuInflater(this.d.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return this.d.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return this.d.getTitle();
    }

    @Override
    public void invalidate() {
        this.e.onPrepareActionMode(this, this.h);
    }

    @Override
    public boolean isTitleOptional() {
        return this.d.isTitleOptional();
    }

    @Override
    public void setCustomView(View view) {
        this.d.setCustomView(view);
        // Keeps only a weak reference; passing null also clears the stored reference.
        this.f = view != null ? new WeakReference<View>(view) : null;
    }

    @Override
    public void setSubtitle(int resId) {
        // Resource strings resolve through the context given to the constructor, while getMenuInflater uses the
        // context view's own context.
        String subtitle = this.c.getString(resId);
        this.d.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.d.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int resId) {
        String title = this.c.getString(resId);
        this.d.setTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.d.setTitle(title);
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        // The superclass keeps the hint for isTitleOptionalHint, and the context view gets it for
        // its own layout; isTitleOptional reads it back from the view.
        super.setTitleOptionalHint(titleOptional);
        this.d.setTitleOptional(titleOptional);
    }
}
