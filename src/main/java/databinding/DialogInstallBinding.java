/*
 * Inflates or wraps the install dialog's card and finds its body, button and title views, failing
 * at once when any of them is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import silver.mods.among.mod.R;

/** Binds dialog_install.xml, as a generated view binding would. */
public final class DialogInstallBinding implements ViewBinding {
  private final CardView rootView;

  public final TextView body;
  public final AppCompatButton button;
  public final TextView title;

  public DialogInstallBinding(CardView rootView, TextView body, AppCompatButton button, TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.button = button;
    this.title = title;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent and no attach gives a detached card, so the caller decides where it
   * goes; bind then checks its children.
   */
  public static DialogInstallBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_install, null, false));
  }

  public static DialogInstallBinding bind(View rootView) {
    int id;
    // The ids are tried in the order body, button, title, and id holds the one being looked up, so
    // breaking out leaves the missing one behind: with no button, the message names R.id.button's
    // resource.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new DialogInstallBinding((CardView) rootView, body, button, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
