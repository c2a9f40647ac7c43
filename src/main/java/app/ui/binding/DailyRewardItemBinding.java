package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** The view binding of item_daily_reward: the coin icon, the day and the gems of one check-in day. */
public final class DailyRewardItemBinding implements ViewBinding {
  public final ImageView icCoin;

  public final LinearLayout rootView;

  public final TextView dayReward;

  public final TextView gemReward;

  public DailyRewardItemBinding(ImageView icCoin, LinearLayout rootView, TextView dayReward,
      TextView gemReward) {
    this.icCoin = icCoin;
    this.rootView = rootView;
    this.dayReward = dayReward;
    this.gemReward = gemReward;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
