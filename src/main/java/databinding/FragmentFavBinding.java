/*
 * Holds the favourites screen's root layout with its banner frame, recycler and title, all
 * supplied by the caller. There is no lookup here, so nothing checks them for null, and getRoot
 * returns the layout unchanged.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binds fragment_fav.xml, as a generated view binding would. */
public final class FragmentFavBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout banner;
  public final RecyclerView recycler;
  public final TextView title;

  public FragmentFavBinding(ConstraintLayout rootView, FrameLayout banner, RecyclerView recycler, TextView title) {
    this.rootView = rootView;
    this.banner = banner;
    this.recycler = recycler;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
