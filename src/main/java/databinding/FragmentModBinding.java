/*
 * Inflates the mod page layout or wraps one already inflated, then finds its eight child views by
 * id and keeps them as typed fields. inflate and bind share one path: inflate builds the view
 * detached and hands it to bind. bind either returns a binding with every field set or throws,
 * naming the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import silver.mods.among.mod.R;

/** Binds fragment_mod.xml, as a generated view binding would. */
public final class FragmentModBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView blockList;
  public final TextView description;
  public final AppCompatButton downloadBtn;
  /**
   * The download layer, text and button are looked up like the rest, so a layout without any of
   * them fails in bind rather than later.
   */
  public final LinearLayout downloadLayer;
  public final TextView downloadText;
  public final TabLayout galleryTabs;
  public final ViewPager2 galleryVp;
  public final TextView title;

  public FragmentModBinding(LinearLayout rootView, TextView blockList, TextView description, AppCompatButton downloadBtn, LinearLayout downloadLayer, TextView downloadText, TabLayout galleryTabs, ViewPager2 galleryVp, TextView title) {
    this.rootView = rootView;
    this.blockList = blockList;
    this.description = description;
    this.downloadBtn = downloadBtn;
    this.downloadLayer = downloadLayer;
    this.downloadText = downloadText;
    this.galleryTabs = galleryTabs;
    this.galleryVp = galleryVp;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentModBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards means the returned root is the inflated
    // layout itself, not the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_mod, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentModBinding bind(View rootView) {
    int id;
    // Lookups run in field order. With block_list, description and the download views present but
    // gallery_tabs absent, id is R.id.gallery_tabs at the break and the message names it.
    missingId: {
      id = R.id.block_list;
      TextView blockList = ViewBindings.findChildViewById(rootView, id);
      if (blockList == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.download_btn;
      AppCompatButton downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }
      id = R.id.download_layer;
      LinearLayout downloadLayer = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayer == null) {
        break missingId;
      }
      id = R.id.download_text;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }
      id = R.id.gallery_tabs;
      TabLayout galleryTabs = ViewBindings.findChildViewById(rootView, id);
      if (galleryTabs == null) {
        break missingId;
      }
      id = R.id.gallery_vp;
      ViewPager2 galleryVp = ViewBindings.findChildViewById(rootView, id);
      if (galleryVp == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, matching getRoot's type.
      return new FragmentModBinding((LinearLayout) rootView, blockList, description, downloadBtn, downloadLayer, downloadText, galleryTabs, galleryVp, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
