/*
 * Gives typed access to the warning dialog's card, its body and title texts and its ok button,
 * built either from a fresh inflate or from an existing view.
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

/** Binds dialog_warning.xml, as a generated view binding would. */
public final class DialogWarningBinding implements ViewBinding {
  private final CardView rootView;

  public final TextView body;
  public final AppCompatButton okBtn;
  public final TextView title;

  public DialogWarningBinding(CardView rootView, TextView body, AppCompatButton okBtn, TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.okBtn = okBtn;
    this.title = title;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static DialogWarningBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_warning, null, false));
  }

  public static DialogWarningBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      id = R.id.ok_btn;
      AppCompatButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root is cast to CardView, so a layout whose top view is another type throws
      // ClassCastException here even when all three children exist.
      return new DialogWarningBinding((CardView) rootView, body, okBtn, title);
    }
    // Reached only through a break: the resource name of the first id not found goes into the
    // exception text, for example ok_btn when body exists but the button does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
