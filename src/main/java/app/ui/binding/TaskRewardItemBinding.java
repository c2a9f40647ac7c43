/*
 * Holds one task-reward row's views in final fields set once by the constructor, without lookups
 * or null checks. These are the title, icon, gem reward text, the action area with its label and a
 * circular progress indicator. The LinearLayout root is private and reached through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/** Views of item_task_reward.xml. */
public final class TaskRewardItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout action;

  public final TextView gemReward;

  public final ImageView icon;

  public final CircularProgressIndicator loading;

  public final TextView title;

  public final TextView txtAction;

  /**
   * gemReward, title and txtAction are all TextView, so a misplaced argument among them still
   * compiles; the order must follow the field list.
   */
  public TaskRewardItemBinding(
      LinearLayout rootView, FrameLayout action, TextView gemReward, ImageView icon,
      CircularProgressIndicator loading, TextView title, TextView txtAction) {
    this.rootView = rootView;
    this.action = action;
    this.gemReward = gemReward;
    this.icon = icon;
    this.loading = loading;
    this.title = title;
    this.txtAction = txtAction;
  }

  /**
   * Returns the root typed as LinearLayout, narrowing the plain View that the ViewBinding
   * interface declares.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
