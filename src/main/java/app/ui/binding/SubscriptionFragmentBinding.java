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
import com.google.android.gms.internal.play_billing.f2_2;
import com.ralvitec.virtualcharacter.app.R;

/** Views of fragment_subscription.xml (the subscription page), whose root is a FrameLayout. */
public final class SubscriptionFragmentBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView appName;
  public final TextView autoRenewDesc;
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
  public final NestedScrollView rootLayout;
  public final TextView unlimitedCharacterFeature;
  public final TextView unlimitedChatFeature;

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
    View rootView = inflater.inflate(R.layout.fragment_subscription, null, false);
    int id;
    missingId: {
      id = R.id.app_name;
      TextView appName = (TextView) f2_2.o(id, rootView);
      if (appName == null) {
        break missingId;
      }
      id = R.id.auto_renew_desc;
      TextView autoRenewDesc = (TextView) f2_2.o(id, rootView);
      if (autoRenewDesc == null) {
        break missingId;
      }
      id = R.id.bottom_space;
      View bottomSpace = (View) f2_2.o(id, rootView);
      if (bottomSpace == null) {
        break missingId;
      }
      id = R.id.close;
      ImageView close = (ImageView) f2_2.o(id, rootView);
      if (close == null) {
        break missingId;
      }
      id = R.id.content;
      LinearLayout content = (LinearLayout) f2_2.o(id, rootView);
      if (content == null) {
        break missingId;
      }
      id = R.id.content_iap;
      LinearLayout contentIap = (LinearLayout) f2_2.o(id, rootView);
      if (contentIap == null) {
        break missingId;
      }
      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) f2_2.o(id, rootView);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.desc_1;
      TextView desc1 = (TextView) f2_2.o(id, rootView);
      if (desc1 == null) {
        break missingId;
      }
      id = R.id.desc_2;
      TextView desc2 = (TextView) f2_2.o(id, rootView);
      if (desc2 == null) {
        break missingId;
      }
      id = R.id.desc_3;
      TextView desc3 = (TextView) f2_2.o(id, rootView);
      if (desc3 == null) {
        break missingId;
      }
      id = R.id.desc_4;
      TextView desc4 = (TextView) f2_2.o(id, rootView);
      if (desc4 == null) {
        break missingId;
      }
      id = R.id.desc_5;
      TextView desc5 = (TextView) f2_2.o(id, rootView);
      if (desc5 == null) {
        break missingId;
      }
      id = R.id.gem_reward_feature;
      TextView gemRewardFeature = (TextView) f2_2.o(id, rootView);
      if (gemRewardFeature == null) {
        break missingId;
      }
      id = R.id.no_ads_feature;
      TextView noAdsFeature = (TextView) f2_2.o(id, rootView);
      if (noAdsFeature == null) {
        break missingId;
      }
      id = R.id.privacy_policy;
      TextView privacyPolicy = (TextView) f2_2.o(id, rootView);
      if (privacyPolicy == null) {
        break missingId;
      }
      id = R.id.rcv_subscription;
      RecyclerView rcvSubscription = (RecyclerView) f2_2.o(id, rootView);
      if (rcvSubscription == null) {
        break missingId;
      }
      id = R.id.refund_policy;
      TextView refundPolicy = (TextView) f2_2.o(id, rootView);
      if (refundPolicy == null) {
        break missingId;
      }
      id = R.id.restore_purchase;
      TextView restorePurchase = (TextView) f2_2.o(id, rootView);
      if (restorePurchase == null) {
        break missingId;
      }
      id = R.id.root_layout;
      NestedScrollView rootLayout = (NestedScrollView) f2_2.o(id, rootView);
      if (rootLayout == null) {
        break missingId;
      }
      id = R.id.unlimited_character_feature;
      TextView unlimitedCharacterFeature = (TextView) f2_2.o(id, rootView);
      if (unlimitedCharacterFeature == null) {
        break missingId;
      }
      id = R.id.unlimited_chat_feature;
      TextView unlimitedChatFeature = (TextView) f2_2.o(id, rootView);
      if (unlimitedChatFeature == null) {
        break missingId;
      }
      return new SubscriptionFragmentBinding((FrameLayout) rootView, appName, autoRenewDesc, bottomSpace, close, content, contentIap, contentLayout, desc1, desc2, desc3, desc4, desc5, gemRewardFeature, noAdsFeature, privacyPolicy, rcvSubscription, refundPolicy, restorePurchase, rootLayout, unlimitedCharacterFeature, unlimitedChatFeature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
