/*
 * Binds one dialog's views: a FrameLayout root with two lists, a balance text, an info image, a
 * full-screen view and an included reward sub-layout, plus section titles and a watch-ad row. bind
 * checks six views by id and throws on the first one absent. The constructor then looks up the
 * remaining views with findViewById, unchecked, so they are null if the layout lacks them. The
 * included sub-layout gets its own binding from RewardActionBinding.bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.RewardActionBinding;
import com.ralvitec.virtualcharacter.app.R;

/** Views of dialog_subscription_and_top_up.xml. */
public final class DialogSubscriptionAndTopUpBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final View fullscreen;

  public final ImageView infoMembership;

  public final RecyclerView rcvGem;

  public final RecyclerView rcvSubscription;

  public final RewardActionBinding subviewRewardGems;

  public final TextView txtBalance;

  public DialogSubscriptionAndTopUpBinding(
      FrameLayout rootView, View fullscreen, ImageView infoMembership, RecyclerView rcvGem,
      RecyclerView rcvSubscription, RewardActionBinding subviewRewardGems, TextView txtBalance) {
    this.rootView = rootView;
    this.fullscreen = fullscreen;
    this.infoMembership = infoMembership;
    this.rcvGem = rcvGem;
    this.rcvSubscription = rcvSubscription;
    this.subviewRewardGems = subviewRewardGems;
    this.txtBalance = txtBalance;
    // These lookups run in the constructor, so every instance, whether made by bind or directly,
    // searches rootView again. findViewById also checks rootView itself and returns null when no
    // view has the id.
    this.titleBalance = rootView.findViewById(R.id.title_balance);
    this.titleStore = rootView.findViewById(R.id.title_store);
    this.titleSolleTix = rootView.findViewById(R.id.title_solle_tix);
    this.titleMission = rootView.findViewById(R.id.title_mission);
    this.titleMembership = rootView.findViewById(R.id.title_membership);
    this.layoutWatchAds = rootView.findViewById(R.id.layout_watch_ads);
    // item_reward must be present: ItemReward calls findViewById on the view it receives, so a
    // null here throws a NullPointerException before the binding is built.
    this.itemReward = new ItemReward(rootView.findViewById(R.id.item_reward));
  }

  /** The section titles that SubscriptionDialogObserver relabels in the chosen language. */
  public final TextView titleBalance;

  public final TextView titleStore;

  public final TextView titleSolleTix;

  public final TextView titleMission;

  public final TextView titleMembership;

  /** The watch-ad mission and its row, as SubscriptionDialogStateObserver shows them. */
  public final View layoutWatchAds;

  public final ItemReward itemReward;

  /** The watch-ad row: icon, title, gems, and its button (label or spinner). */
  public static final class ItemReward {
    public final View root;

    public final ImageView imgIcon;

    public final TextView txtTitle;

    public final TextView txtGem;

    public final View btnAction;

    public final TextView txtAction;

    public final View loading;

    /**
     * Package-private, so only code in this package builds the row. Each child is looked up under
     * root, and any absent id leaves that field null.
     */
    ItemReward(View root) {
      this.root = root;
      this.imgIcon = root.findViewById(R.id.img_icon);
      this.txtTitle = root.findViewById(R.id.txt_title);
      this.txtGem = root.findViewById(R.id.txt_gem);
      this.btnAction = root.findViewById(R.id.btn_action);
      this.txtAction = root.findViewById(R.id.txt_action);
      this.loading = root.findViewById(R.id.loading);
    }
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogSubscriptionAndTopUpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSubscriptionAndTopUpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // As in the other inflate methods, attaching is done by addView rather than the inflater, so
    // the result is the layout root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_subscription_and_top_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first one missing is named in the exception. */
  public static DialogSubscriptionAndTopUpBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.fullscreen;
      View fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.info_membership;
      ImageView infoMembership = ViewBindings.findChildViewById(rootView, id);
      if (infoMembership == null) {
        break missingId;
      }

      id = R.id.rcv_gem;
      RecyclerView rcvGem = ViewBindings.findChildViewById(rootView, id);
      if (rcvGem == null) {
        break missingId;
      }

      id = R.id.rcv_subscription;
      RecyclerView rcvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (rcvSubscription == null) {
        break missingId;
      }

      id = R.id.subview_reward_gems;
      // The included layout is first found as a plain View, so its absence is reported by id like
      // the others.
      View subviewRewardGemsRoot = ViewBindings.findChildViewById(rootView, id);
      if (subviewRewardGemsRoot == null) {
        break missingId;
      }
      // Checks inside the included layout belong to RewardActionBinding.bind. Any exception it
      // throws is not caught here and leaves this method after the earlier lookups have passed.
      RewardActionBinding subviewRewardGems = RewardActionBinding.bind(subviewRewardGemsRoot);

      id = R.id.txt_balance;
      TextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      // Only these six views are checked here; the titles, watch-ad layout and row are resolved by
      // the constructor without checks.
      return new DialogSubscriptionAndTopUpBinding(
          (FrameLayout) rootView, fullscreen, infoMembership, rcvGem, rcvSubscription,
          subviewRewardGems, txtBalance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
