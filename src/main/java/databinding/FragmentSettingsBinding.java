/*
 * Holds the settings screen's root layout, banner frame, title and five switches, each handed to
 * the constructor and never checked. The five switches line up with the five entries of
 * ModViewModel.settings: defaultSettings starts them all true, and the SwitchListeners write them
 * at positions 0 to 4.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** Binds fragment_settings.xml, as a generated view binding would. */
public final class FragmentSettingsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout banner;
  public final SwitchMaterial switch1;
  public final SwitchMaterial switch2;
  public final SwitchMaterial switch3;
  public final SwitchMaterial switch4;
  public final SwitchMaterial switch5;
  public final TextView title;

  public FragmentSettingsBinding(ConstraintLayout rootView, FrameLayout banner, SwitchMaterial switch1, SwitchMaterial switch2, SwitchMaterial switch3, SwitchMaterial switch4, SwitchMaterial switch5, TextView title) {
    this.rootView = rootView;
    this.banner = banner;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.switch3 = switch3;
    this.switch4 = switch4;
    this.switch5 = switch5;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
