package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import j3.a_2;

public final class TextPairBinding implements a_2 {
  /**
   * The root is itself a TextView, returned unchanged by getRoot.
   */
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
