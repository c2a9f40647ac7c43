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
public final class DialogSubscriptionAndTopUpBinding implements j3.a_2 {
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
      View subviewRewardGemsRoot = ViewBindings.findChildViewById(rootView, id);
      if (subviewRewardGemsRoot == null) {
        break missingId;
      }
      RewardActionBinding subviewRewardGems = RewardActionBinding.bind(subviewRewardGemsRoot);

      id = R.id.txt_balance;
      TextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      return new DialogSubscriptionAndTopUpBinding(
          (FrameLayout) rootView, fullscreen, infoMembership, rcvGem, rcvSubscription,
          subviewRewardGems, txtBalance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
