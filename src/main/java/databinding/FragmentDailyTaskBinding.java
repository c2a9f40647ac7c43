/*
 * Holds the views of a screen layout: a ConstraintLayout root, a back image, a toolbar with its
 * title, and two nested bindings for included sub-layouts. The constructor stores each reference
 * and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.CardViewBinding;
import databinding.DailyRewardBinding;

/** Views of fragment_daily_task.xml. */
public final class FragmentDailyTaskBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView back;

  /**
   * dailyReward and taskReward are bindings rather than views, so callers reach the included
   * layouts' children through them.
   */
  public final DailyRewardBinding dailyReward;

  public final CardViewBinding taskReward;

  public final TextView titleToolbar;

  public final LinearLayout toolbar;

  public FragmentDailyTaskBinding(
      ConstraintLayout rootView, ImageView back, DailyRewardBinding dailyReward,
      CardViewBinding taskReward, TextView titleToolbar, LinearLayout toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.dailyReward = dailyReward;
    this.taskReward = taskReward;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
