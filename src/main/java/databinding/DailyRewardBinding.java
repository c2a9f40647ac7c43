/*
 * Holds the daily task page's views as final fields set once by the constructor: the balance and
 * title texts, the claimed button, the check-in row with its three ButtonPremium variants, and the
 * reward list. getRoot returns the page's ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.custom_view.ButtonPremium;

/** Views of fragment_daily_task.xml. */
public final class DailyRewardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView btnClaimed;

  /**
   * Three separate ButtonPremium fields cover the plain check-in, the one with a reward ad and the
   * one with a subscription, so each can be shown or wired on its own.
   */
  public final ButtonPremium checkIn;

  public final ButtonPremium checkInWithRewardAd;

  public final ButtonPremium checkInWithSubscription;

  public final TextView currentGem;

  public final LinearLayout layoutCheckIn;

  public final RecyclerView rcvDailyReward;

  public final TextView tvTitleDailyReward;

  public final TextView txtBalance;

  /**
   * The constructor checks nothing, so a null passed in for any view is simply what its field
   * holds afterwards.
   */
  public DailyRewardBinding(ConstraintLayout rootView, TextView btnClaimed, ButtonPremium checkIn,
      ButtonPremium checkInWithRewardAd, ButtonPremium checkInWithSubscription, TextView currentGem,
      LinearLayout layoutCheckIn, RecyclerView rcvDailyReward, TextView tvTitleDailyReward,
      TextView txtBalance) {
    this.rootView = rootView;
    this.btnClaimed = btnClaimed;
    this.checkIn = checkIn;
    this.checkInWithRewardAd = checkInWithRewardAd;
    this.checkInWithSubscription = checkInWithSubscription;
    this.currentGem = currentGem;
    this.layoutCheckIn = layoutCheckIn;
    this.rcvDailyReward = rcvDailyReward;
    this.tvTitleDailyReward = tvTitleDailyReward;
    this.txtBalance = txtBalance;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
