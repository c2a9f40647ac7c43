/*
 * Holds the views of the memory dialog. The root is reached only through getRoot, which returns it
 * as a ConstraintLayout, so callers need no cast.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of dialog_memory.xml. */
public final class MemoryDialogBinding implements binding.LayoutBinding {
  private final ConstraintLayout rootView;

  public final TextView active;

  public final ImageView close;

  public MemoryDialogBinding(ConstraintLayout rootView, TextView active, ImageView close) {
    this.rootView = rootView;
    this.active = active;
    this.close = close;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
