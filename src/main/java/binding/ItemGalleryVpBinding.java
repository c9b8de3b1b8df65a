/*
 * Wraps one card and the image view inside it, both found and passed in by the caller; getRoot
 * returns the card as the binding's root view.
 */
package binding;

import android.widget.ImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Binds item_gallery_vp.xml, as a generated view binding would. */
public final class ItemGalleryVpBinding implements ViewBinding {
  private final CardView rootView;

  public final ImageView image;

  public ItemGalleryVpBinding(CardView rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
