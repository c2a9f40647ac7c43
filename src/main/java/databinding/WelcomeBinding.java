/*
 * Holds the welcome layout's views: an AppCompatButton and a title TextView under a
 * ConstraintLayout root, stored once by the constructor; getRoot returns the root typed as
 * ConstraintLayout, not plain View.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of welcome_fragment.xml. */
public final class WelcomeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton start;

  public final TextView title;

  public WelcomeBinding(ConstraintLayout rootView, AppCompatButton start, TextView title) {
    this.rootView = rootView;
    this.start = start;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
