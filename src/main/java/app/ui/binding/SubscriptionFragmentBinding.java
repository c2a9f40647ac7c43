/*
 * Binds the subscription page's layout to typed fields. The single inflate method builds
 * R.layout.fragment_subscription with no parent, then looks up twenty-one child views one by one
 * inside a labeled block. The first view that is missing breaks out, and the method throws a
 * NullPointerException carrying that view's resource name. Only when every lookup succeeds does
 * the constructor run, with the root cast to FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;

/** Views of fragment_subscription.xml (the subscription page), whose root is a FrameLayout. */
public final class SubscriptionFragmentBinding implements ViewBinding {
  /**
   * Public and also returned by getRoot, so callers can reach the same FrameLayout either way.
   */
  public final FrameLayout rootView;

  public final TextView appName;
  public final TextView autoRenewDesc;
  /**
   * Typed only as View, so any narrower use needs a cast by the caller.
   */
  public final View bottomSpace;
  public final ImageView close;
  public final LinearLayout content;
  public final LinearLayout contentIap;
  public final LinearLayout contentLayout;
  public final TextView desc1;
  public final TextView desc2;
  public final TextView desc3;
  public final TextView desc4;
  public final TextView desc5;
  public final TextView gemRewardFeature;
  public final TextView noAdsFeature;
  public final TextView privacyPolicy;
  public final RecyclerView rcvSubscription;
  public final TextView refundPolicy;
  public final TextView restorePurchase;
  /**
   * Found beneath the root by its own id, so it is a scroll view inside the page and not rootView
   * itself.
   */
  public final NestedScrollView rootLayout;
  public final TextView unlimitedCharacterFeature;
  public final TextView unlimitedChatFeature;

  /**
   * The constructor checks nothing itself; non-null views are ensured only when it is reached
   * through inflate.
   */
  public SubscriptionFragmentBinding(FrameLayout rootView, TextView appName, TextView autoRenewDesc, View bottomSpace, ImageView close, LinearLayout content, LinearLayout contentIap, LinearLayout contentLayout, TextView desc1, TextView desc2, TextView desc3, TextView desc4, TextView desc5, TextView gemRewardFeature, TextView noAdsFeature, TextView privacyPolicy, RecyclerView rcvSubscription, TextView refundPolicy, TextView restorePurchase, NestedScrollView rootLayout, TextView unlimitedCharacterFeature, TextView unlimitedChatFeature) {
    this.rootView = rootView;
    this.appName = appName;
    this.autoRenewDesc = autoRenewDesc;
    this.bottomSpace = bottomSpace;
    this.close = close;
    this.content = content;
    this.contentIap = contentIap;
    this.contentLayout = contentLayout;
    this.desc1 = desc1;
    this.desc2 = desc2;
    this.desc3 = desc3;
    this.desc4 = desc4;
    this.desc5 = desc5;
    this.gemRewardFeature = gemRewardFeature;
    this.noAdsFeature = noAdsFeature;
    this.privacyPolicy = privacyPolicy;
    this.rcvSubscription = rcvSubscription;
    this.refundPolicy = refundPolicy;
    this.restorePurchase = restorePurchase;
    this.rootLayout = rootLayout;
    this.unlimitedCharacterFeature = unlimitedCharacterFeature;
    this.unlimitedChatFeature = unlimitedChatFeature;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SubscriptionFragmentBinding inflate(LayoutInflater inflater) {
    // A null parent means the view is attached nowhere and the root's layout attributes yield no
    // layout params.
    View rootView = inflater.inflate(R.layout.fragment_subscription, null, false);
    // Set before each lookup so that, after a break, it names the view that was missing.
    int id;
    // Every null check leaves this block, so the return at its end runs only if all twenty-one
    // views were found.
    missingId: {
      // Lookups go in the listed order, so if both app_name and close are missing the message
      // names app_name.
      id = R.id.app_name;
      // The cast must match the view's type in the layout; a view of another type throws
      // ClassCastException here instead of the missing-view message.
      TextView appName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }
      id = R.id.auto_renew_desc;
      TextView autoRenewDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (autoRenewDesc == null) {
        break missingId;
      }
      id = R.id.bottom_space;
      // The cast to View accepts any view type, so this lookup can fail only because the id is
      // absent.
      View bottomSpace = (View) ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }
      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.content_iap;
      LinearLayout contentIap = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentIap == null) {
        break missingId;
      }
      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // desc_1 to desc_5 are five separate ids, each looked up and checked on its own, so the
      // message says exactly which one is missing.
      id = R.id.desc_1;
      TextView desc1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc1 == null) {
        break missingId;
      }
      id = R.id.desc_2;
      TextView desc2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc2 == null) {
        break missingId;
      }
      id = R.id.desc_3;
      TextView desc3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc3 == null) {
        break missingId;
      }
      id = R.id.desc_4;
      TextView desc4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc4 == null) {
        break missingId;
      }
      id = R.id.desc_5;
      TextView desc5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc5 == null) {
        break missingId;
      }
      id = R.id.gem_reward_feature;
      TextView gemRewardFeature = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gemRewardFeature == null) {
        break missingId;
      }
      id = R.id.no_ads_feature;
      TextView noAdsFeature = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noAdsFeature == null) {
        break missingId;
      }
      id = R.id.privacy_policy;
      TextView privacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }
      id = R.id.rcv_subscription;
      // The list is bound here but left empty; nothing in this class sets its adapter or layout
      // manager.
      RecyclerView rcvSubscription = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvSubscription == null) {
        break missingId;
      }
      id = R.id.refund_policy;
      TextView refundPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (refundPolicy == null) {
        break missingId;
      }
      id = R.id.restore_purchase;
      TextView restorePurchase = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (restorePurchase == null) {
        break missingId;
      }
      id = R.id.root_layout;
      // Looked up beneath the root, so root_layout must name a child view, not the top view of the
      // layout.
      NestedScrollView rootLayout = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }
      id = R.id.unlimited_character_feature;
      TextView unlimitedCharacterFeature = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unlimitedCharacterFeature == null) {
        break missingId;
      }
      id = R.id.unlimited_chat_feature;
      TextView unlimitedChatFeature = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unlimitedChatFeature == null) {
        break missingId;
      }
      // The root is cast without a lookup; a layout whose top view is not a FrameLayout throws
      // ClassCastException here.
      return new SubscriptionFragmentBinding((FrameLayout) rootView, appName, autoRenewDesc, bottomSpace, close, content, contentIap, contentLayout, desc1, desc2, desc3, desc4, desc5, gemRewardFeature, noAdsFeature, privacyPolicy, rcvSubscription, refundPolicy, restorePurchase, rootLayout, unlimitedCharacterFeature, unlimitedChatFeature);
    }
    // Only reached by a break; getResourceName turns the failed id into its package:id/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
