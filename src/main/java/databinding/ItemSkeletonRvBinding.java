/*
 * Holds the root card of the skeleton list item and five inner cards named after
 * ItemMainRvBinding's btnDownload, btnFav, imageCard, tags and title. Every field is a plain
 * CardView rather than a button, image or text.
 */
package databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Binds item_skeleton_rv.xml, as a generated view binding would. */
public final class ItemSkeletonRvBinding implements ViewBinding {
  private final CardView rootView;

  public final CardView btnDownload;
  public final CardView btnFav;
  public final CardView imageCard;
  public final CardView tags;
  public final CardView title;

  public ItemSkeletonRvBinding(CardView rootView, CardView btnDownload, CardView btnFav, CardView imageCard, CardView tags, CardView title) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnFav = btnFav;
    this.imageCard = imageCard;
    this.tags = tags;
    this.title = title;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
