/*
 * Holds a TextView root and a second TextView, warmupText; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
  public final TextView root;

  public final TextView warmupText;

  public TextPairBinding(TextView rootView, TextView warmupText) {
    this.root = rootView;
    this.warmupText = warmupText;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
