/*
 * Keeps the splash screen's root layout together with its card, image, progress bar and text view,
 * exactly as the constructor received them. getRoot returns the layout, and no field is checked
 * for null.
 */
package databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds fragment_splash.xml, as a generated view binding would. */
public final class FragmentSplashBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView cardView;
  public final ImageView imageView;
  public final ProgressBar progressBar;
  public final TextView textView;

  public FragmentSplashBinding(ConstraintLayout rootView, CardView cardView, ImageView imageView, ProgressBar progressBar, TextView textView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
