/*
 * Holds the views of the subscription and top-up layout, stored once by the constructor in final
 * fields for the screen to fill. Gem packs and subscriptions get separate RecyclerViews, and
 * subviewRewardGems is a nested binding rather than a view.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.RewardActionBinding;

/** Views of fragment_subscription_top_up.xml. */
public final class SubscriptionAndTopUpBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView back;

  public final TextView currentGem;

  public final ImageView infoMembership;

  public final FrameLayout layoutWatchAds;

  public final RecyclerView rcvGem;

  public final RecyclerView rcvSubscription;

  /**
   * A nested binding, so the reward row's own views are reached through this object rather than
   * found on the root.
   */
  public final RewardActionBinding subviewRewardGems;

  public final TextView titleSolleTix;

  public final TextView titleMembership;

  public final TextView titleMission;

  public final TextView titleToolbar;

  public final FrameLayout toolbar;

  /**
   * Does no lookup or null check, storing each argument as given; the caller must pass views
   * already found in the inflated layout.
   */
  public SubscriptionAndTopUpBinding(
      FrameLayout rootView, ImageView back, TextView currentGem, ImageView infoMembership,
      FrameLayout layoutWatchAds, RecyclerView rcvGem, RecyclerView rcvSubscription,
      RewardActionBinding subviewRewardGems, TextView titleSolleTix, TextView titleMembership,
      TextView titleMission, TextView titleToolbar, FrameLayout toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.currentGem = currentGem;
    this.infoMembership = infoMembership;
    this.layoutWatchAds = layoutWatchAds;
    this.rcvGem = rcvGem;
    this.rcvSubscription = rcvSubscription;
    this.subviewRewardGems = subviewRewardGems;
    this.titleSolleTix = titleSolleTix;
    this.titleMembership = titleMembership;
    this.titleMission = titleMission;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
