/*
 * Holds one mod card of the main list: the card root, a download button, the btnFav image button,
 * image views inside imageCard, and the rate, tags and title texts. All come ready from the
 * caller, and getRoot returns the card so it can serve as a list item's view.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Binds item_main_rv.xml, as a generated view binding would. */
public final class ItemMainRvBinding implements ViewBinding {
  private final CardView rootView;

  public final AppCompatButton btnDownload;
  public final ImageButton btnFav;
  public final ImageView image;
  public final CardView imageCard;
  public final ImageView imageZoom;
  public final TextView rate;
  public final ImageView star;
  public final TextView tags;
  public final TextView title;

  public ItemMainRvBinding(CardView rootView, AppCompatButton btnDownload, ImageButton btnFav, ImageView image, CardView imageCard, ImageView imageZoom, TextView rate, ImageView star, TextView tags, TextView title) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnFav = btnFav;
    this.image = image;
    this.imageCard = imageCard;
    this.imageZoom = imageZoom;
    this.rate = rate;
    this.star = star;
    this.tags = tags;
    this.title = title;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
